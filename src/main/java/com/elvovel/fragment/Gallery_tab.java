/*
 * Lists the gallery albums for one year as a two-column grid, one page at a time. onCreateView
 * sends the request for page 1. The adapter's load-more callback sends a request for each further
 * page. Every reply goes to getData, which appends albums to a list shared with the adapter.
 * Tapping an album opens Gallery_Photo_Fragment with the album id and the static from value. When
 * no albums arrive and nothing is listed yet, an error text is shown.
 */
package com.elvovel.fragment;

import android.net.Uri;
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

public class Gallery_tab extends Fragment implements GetResponse {
    private static final String TAG = "Gallery_tab";
    private List<AndroidVersion> feedsList;
    GalleryAdapter adapter;
    private AsyncReuse requestServer;
    private String title;
    private int page;
    URL url = null;
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    RecyclerView recyclerViewGallery;
    TextView gallery_year;
    int loadPage = 1;
    View view;

    /**
     * Static, so every instance shares one value. Each newInstance call overwrites it, and album
     * taps in any instance pass the latest value on.
     */
    private static int from=2;
    TextView tv_error;

    public Gallery_tab() {
    }

    /**
     * page and title go into the arguments. from goes into the shared static field, not the
     * bundle.
     */
    public static Gallery_tab newInstance(int page, String title, int from) {
        Gallery_tab fragmentFirst = new Gallery_tab();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
       Gallery_tab.from=from;
        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is used as the y query value in every album request.
        title = getArguments().getString("someTitle");
        page = getArguments().getInt("someInt");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ll_gallery, container, false);

        tv_error = (TextView) view.findViewById(R.id.tv_error);
        // One list per view, shared with the adapter. getData appends to it, so earlier pages stay
        // on screen. A new view starts again from the first page.
        feedsList = new ArrayList<>();
        loadPage = 1;
        recyclerViewGallery = (RecyclerView) view.findViewById(R.id.recyclerViewGallery);
        recyclerViewGallery.setHasFixedSize(true);
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 2);

        recyclerViewGallery.setLayoutManager(lLayout);
        adapter = new GalleryAdapter(recyclerViewGallery, feedsList, getContext(), communication);
        recyclerViewGallery.setAdapter(adapter);


        if (App.Utils.IsInternetOn()) {
            // Starts with page 1. executeServerReq must run first, since it creates the
            // requestServer configured below.
            executeServerReq(loadPage);
            requestServer.getObjectQ("id=3");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        } else {
            Snackbar.make(recyclerViewGallery, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_SHORT).show();
        }

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Adds a null placeholder and removes it at once. The adapter is notified of the
                // insert and then of the removal at the same index, so the list ends up as it
                // started.
                feedsList.add(null);
                adapter.notifyItemInserted(feedsList.size() - 1);
                feedsList.remove(feedsList.size() - 1);
                adapter.notifyItemRemoved(feedsList.size());
                // Request the next page of albums
                loadPage += 1;
                executeServerReq(loadPage);
                requestServer.getObjectQ("id=3");
                requestServer.getRequestMethod("POST");
                requestServer.setDialogtext("Loading...");
                requestServer.execute();
                // The error text is hidden as soon as another page is asked for. getData shows it
                // again only if the list is still empty.
                tv_error.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                adapter.setLoaded();

            }
        });
        return view;
    }

    /**
     * Builds the album URL from the language endpoint, the stored catalogue number, the title and
     * the page. For example, page 2 ends the URL with "&y=" + title + "&p=2". Only the English
     * branch logs the URL.
     */
    private void executeServerReq(int page) {
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            LogUtil.Print(TAG,"API:--" + Api.galleryAlbumEnglish + MyUtils.getInt(Constants.catalogue) + "&y=" + title + "&p=" + page);
            requestServer = new AsyncReuse(Api.galleryAlbumEnglish + MyUtils.getInt(Constants.catalogue) + "&y=" + title + "&p=" + page, true, getActivity(), getContext());
            requestServer.getResponse = this;
        } else {
            requestServer = new AsyncReuse(Api.galleryAlbumArbi + MyUtils.getInt(Constants.catalogue) + "&y=" + title + "&p=" + page, true, getActivity(), getContext());
            requestServer.getResponse = this;
        }
    }


    /**
     * Called by GalleryAdapter with the tapped album's id. The id goes in as a string under
     * Constants.ablname, which is where Gallery_Photo_Fragment reads it. The replace is not added
     * to the back stack.
     */
    GalleryAdapter.FragmentCommunication communication = new GalleryAdapter.FragmentCommunication() {
        @Override
        public void respond(int position, int albumId) {
            Fragment fragment = new Gallery_Photo_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.ablname, String.valueOf(albumId));
            bundle.putInt("from",from);
            fragment.setArguments(bundle);
           getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    };

    @Override
    public void getData(String result) {
        try {
            JSONObject jObj = new JSONObject(result);

            JSONArray gall_arr = jObj.optJSONArray("albums");
            // A reply with no albums array shows the error only while the list is empty. Pages
            // that were already loaded stay on screen when a later page is empty.
            if(gall_arr == null){
                if(adapter != null){
                    if(feedsList.size() <= 0){
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }
            } else if(isActiveFragment()) {
                // Albums are appended only while the fragment is attached to an activity.
                // Otherwise the reply is dropped.
                tv_error.setVisibility(View.GONE);
                for (int i = 0; i < gall_arr.length(); i++) {
                    JSONObject gall_Obj = gall_arr.optJSONObject(i);
                    AndroidVersion addAdapter = new AndroidVersion();
                    addAdapter.setGal_id(gall_Obj.optInt("album_ID"));
                    addAdapter.setTxt_gal(gall_Obj.optString("album_title"));
                    addAdapter.setGal_abl(Api.imgurl + gall_Obj.optString("album_image"));
                    LogUtil.Print(TAG,addAdapter.getTxt_gal());
                    feedsList.add(addAdapter);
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
     * True only when the fragment has an activity and is added. getData uses this check before it
     * touches views.
     */
    private boolean isActiveFragment() {
        return getActivity() != null && this.isAdded();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
