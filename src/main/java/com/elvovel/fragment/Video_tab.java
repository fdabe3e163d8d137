/*
 * Shows a two-column grid of video albums loaded page by page from the server. newInstance stores
 * the page and title in the fragment arguments, onCreate reads them back, and onCreateView builds
 * the grid and sends the request for page 1; each load-more callback then raises loadPage and
 * sends the next request. executeServerReq must run before each request is configured and
 * executed, because it replaces requestServer and registers this fragment as its receiver, so
 * replies come back through getData, which appends albums to the list the adapter shows. Tapping
 * an album swaps in Video_page.
 */
package com.elvovel.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovel.Adapter.AndroidVersion;
import com.elvovel.Adapter.GalleryAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.helper.OnLoadMoreListener;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Video_tab extends Fragment implements GetResponse {
    View view;
    RecyclerView recyclerViewGallery;
    private List<AndroidVersion> feedsList;
    private int page;
    private String title;
    GalleryAdapter adapter;
    TextView gallery_year;
    URL url = null;
    int loadPage = 1;
    private AsyncReuse requestServer;
    private static final String TAG = "Gallery_tab";
    TextView tv_error;
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 10000;
    /**
     * Static, so each newInstance call overwrites it for every instance; respond passes the latest
     * value to Video_page, and 2 holds until newInstance first runs.
     */
    private static int from = 2;


    public static Video_tab newInstance(int page, String title, int fromScreen) {
        Video_tab fragmentFirst = new Video_tab();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        from = fromScreen;
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        title = getArguments().getString("someTitle");
        page = getArguments().getInt("someInt");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.ll_gallery, container, false);
        tv_error = view.findViewById(R.id.tv_error);
        // The adapter below gets this same list, so getData appends into what the grid shows. A
        // new view starts again from the first page.
        feedsList = new ArrayList<>();
        loadPage = 1;
        recyclerViewGallery = view.findViewById(R.id.recyclerViewGallery);
        recyclerViewGallery.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerViewGallery.setLayoutManager(gridLayoutManager);
        adapter = new GalleryAdapter(recyclerViewGallery, feedsList, getContext(), communication);
        recyclerViewGallery.setAdapter(adapter);
        // Offline, only a Snackbar shows: no request is sent and tv_error stays hidden, so the
        // grid remains empty.
        if (App.Utils.IsInternetOn()) {
            executeServerReq(loadPage);
            // These setters act on the object executeServerReq just created, so they must come
            // after that call.
            requestServer.getObjectQ("id=3");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        } else {
            Snackbar.make(recyclerViewGallery, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_SHORT).show();
        }

        //load the next page of albums
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null placeholder is inserted and removed within this one call: with 10 items
                // it lands at index 10, then removal restores size 10 and notifyItemRemoved(10)
                // names that same index.
                feedsList.add(null);
                adapter.notifyItemInserted(feedsList.size() - 1);
                //Remove loading item
                feedsList.remove(feedsList.size() - 1);
                adapter.notifyItemRemoved(feedsList.size());
                // Pages count from 1, so the first load-more asks for p=2 and the next for p=3.
                loadPage++;
                executeServerReq(loadPage);
                requestServer.getObjectQ("id=3");
                requestServer.getRequestMethod("POST");
                requestServer.setDialogtext("Loading...");
                requestServer.execute();
                tv_error.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                adapter.setLoaded();
            }
        });
        return view;
    }

    private void executeServerReq(int page) {
        // Any language value other than IS_ENGLISH uses the videoalbumArbi base, and only the
        // English branch logs the URL.
        if (App.Utils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            LogUtil.Print(TAG, "API:--" + Api.videoalbumEnglish + App.Utils.getInt(Constants.catalogue) + "&y=" + title + "&p=" + page);
            // The title goes in as y and the page as p; with catalogue 2, title T and page 3 the
            // base is followed by "2&y=T&p=3".
            String url = Api.videoalbumEnglish + App.Utils.getInt(Constants.catalogue) + "&y=" + title + "&p=" + page;
            requestServer = new AsyncReuse(url, true, getActivity(), getContext());
            requestServer.getResponse = this;
        } else {
            String url = Api.videoalbumArbi + App.Utils.getInt(Constants.catalogue) + "&y=" + title + "&p=" + page;
            requestServer = new AsyncReuse(url, true, getActivity(), getContext());
            requestServer.getResponse = this;
        }
    }


    @Override
    public void getData(String result) {
        // A reply that is not a JSON object raises JSONException and only produces a toast with
        // its text.
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonArrayAlbum = json.optJSONArray("albums");
            // A missing or non-array albums value shows tv_error only while the list is empty, so
            // a later page without albums leaves loaded items visible.
            if (jsonArrayAlbum == null) {
                if (isActiveFragment() && adapter != null && feedsList.size() <= 0) {
                    tv_error.setVisibility(View.VISIBLE);
                }
            } else if (isActiveFragment()) {
                tv_error.setVisibility(View.GONE);
                for (int i = 0; i < jsonArrayAlbum.length(); i++) {
                    JSONObject jsonObject = jsonArrayAlbum.optJSONObject(i);
                    AndroidVersion feeds = new AndroidVersion();
                    // The opt getters return 0 or an empty string for missing keys, so an album
                    // without these fields still adds an item.
                    feeds.setGal_id(jsonObject.optInt("album_ID"));
                    feeds.setTxt_gal(jsonObject.optString("album_title"));
                    feeds.setGal_abl(jsonObject.optString("album_image"));
                    LogUtil.Print(TAG, feeds.getTxt_gal());
                    feedsList.add(feeds);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            MyUtils.makeToast(e.toString());
        }
    }

    /**
     * True only while attached to an activity and added, the state in which tv_error and
     * getActivity() can be used.
     */
    private boolean isActiveFragment() {
        return getActivity() != null && isAdded();
    }

    GalleryAdapter.FragmentCommunication communication = new GalleryAdapter.FragmentCommunication() {
        @Override
        public void respond(int position, int videoid) {
            // position is ignored; the id is sent as a string under Constants.videoname together
            // with from.
            Fragment fragment = new Video_page();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.videoname, String.valueOf(videoid));
            bundle.putInt("from", from);
            fragment.setArguments(bundle);
            // The replace is not added to the back stack, so Back does not undo this transaction.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    };
}
