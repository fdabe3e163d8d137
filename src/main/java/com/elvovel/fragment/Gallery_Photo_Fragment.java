/*
 * Shows the photos of one gallery album in a two-column grid and a bottom navigation bar. onCreate
 * reads the album id and the "from" value from the arguments. onCreateView starts a POST to a
 * language-specific endpoint, and the AsyncReuse task calls back into getData, which fills the
 * grid. Tapping a photo opens a full-screen viewer for the same album. The back button returns to
 * the album list. The bar's links either open web pages or hand control to Home or to a static
 * listener that all instances share.
 */
package com.elvovel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovel.Activity.FullScreenImage;
import com.elvovel.Activity.Home;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.Adapter.AndroidVersion;
import com.elvovel.Adapter.PhotoAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.utility.MyUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_Photo_Fragment extends Fragment implements GetResponse{

    TextView album_name;
    InputStream inputstream;
    OutputStream outputstream;
    URLConnection urlconnection;
    URL url;

    int FileSize;

    long totalSize = 0;
    byte dataArray[]=new byte[1024];
    ImageView imageview;
    ProgressDialog progressdialog;

    public static final int  Progress_Dialog_Progress = 0;
    private static final String TAG = "GalleryPhoto";
    /**
     * Static, so one listener serves every instance of this fragment. It is set only through
     * setClickOnButton, and the last call wins.
     */
    private static OnButtonClickListener listener;
    ImageView saveimg;
    String GetPath;
    RecyclerView recyclerViewPhoto;

    ImageView btnback;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private List<AndroidVersion> photolist;
    String gallery_id, ablname;
    private AsyncReuse requestServer;
    PhotoAdapter adapter;
    View view;
    private OnFragmentInteractionListener mListener;

    private TextView tv_card, tv_alain_1, tv_alain_2, tv_alain_3, tv_buy_ticket, tv_gallery, tv_videos;
    private ImageView iv_fb, iv_twtr, iv_insta;

    /**
     * Which of the three location tabs this page was reached from. It defaults to 2 and is
     * replaced by the "from" argument. findViewBId uses it to pick the tab to hide, and the back
     * button passes it on to GalleryFragment.
     */
    private int from = 2;



    public Gallery_Photo_Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the two strings, under param1 and param2. The album id (Constants.ablname) and
     * "from" that onCreate reads come from bundles built elsewhere, such as Gallery_tab's tap
     * handler. A fragment built only here keeps from at 2.
     */
    public static Gallery_Photo_Fragment newInstance(String param1, String param2) {
        Gallery_Photo_Fragment fragment = new Gallery_Photo_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album id. executeServerReq appends it to the endpoint, and the photo tap handler
        // passes it to FullScreenImage.
        gallery_id = getArguments().getString(Constants.ablname);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // getInt falls back to 2 when the bundle has no "from" key.
            from = getArguments().getInt("from",2);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_gallery_photo, container, false);
        album_name =(TextView) view.findViewById(R.id.album_name);

        recyclerViewPhoto =(RecyclerView) view.findViewById(R.id.recyclerViewPhoto);
        recyclerViewPhoto.setHasFixedSize(true);
        // Two columns, so photos are laid out in pairs per row.
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 2);
        recyclerViewPhoto.setLayoutManager(lLayout);

        btnback =(ImageView) view.findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album list gets this page's "from". The transaction is not added to the back
                // stack, so system back does not come back to this album.
                Fragment fragment = new GalleryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();
            }
        });

        // executeServerReq must run before the next four calls, because it creates the
        // requestServer they configure. The reply reaches getData through the getResponse callback
        // set there. With no connection only a toast is shown, and the grid stays without an
        // adapter.
        if(App.Utils.IsInternetOn()){
            executeServerReq();
            requestServer.getObjectQ("id=6");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        }else {
            MyUtils.makeToast(getResources().getString(R.string.internet_connection_error));
        }

        // Runs whether or not the request was started, so the navigation bar works offline too.
        findViewBId(view);

        return view;
    }

    /**
     * Chooses the English or Arabic photo endpoint from the stored language setting. Any value
     * other than Constants.IS_ENGLISH gets the Arabic one. In both cases the album id is appended
     * and this fragment is registered as the receiver of the reply.
     */
    private void executeServerReq() {
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.galphotoEnglish + gallery_id, true,getActivity(),getContext());
            requestServer.getResponse = this;
        }
        else {
            requestServer = new AsyncReuse(Api.galphotoArbi + gallery_id, true,getActivity(),getContext());
            requestServer.getResponse = this;
        }
    }

    /**
     * Builds the photo list from the reply. A missing album_title makes getString throw, and the
     * catch then leaves the grid untouched and shows the error; a missing photo array gives an
     * empty grid.
     */
    @Override
    public void getData(String result) {
        try {
            JSONObject jObj = new JSONObject(result);
            ablname = jObj.getString("album_title");

            // optJSONArray returns null when the key is absent or not an array. The null check in
            // the loop condition then skips the loop, so the grid gets an empty list.
            JSONArray album_photo_arr = jObj.optJSONArray("album_photos");
            photolist = new ArrayList<AndroidVersion>();

            for (int i = 0; album_photo_arr != null && i < album_photo_arr.length(); i++) {
                JSONObject album_photo_Obj = album_photo_arr.optJSONObject(i);
                AndroidVersion album_list = new AndroidVersion();
                album_list.setPhoto_id(album_photo_Obj.optInt("id"));
                album_list.setPhoto_title(album_photo_Obj.optString("title"));
                // The reply holds a relative image path. Joining it to Api.imgurl gives the full
                // address the adapter loads.
                album_list.setGal_img(Api.imgurl + album_photo_Obj.optString("image"));
                photolist.add(album_list);
            }
            album_name.setText(ablname);
            // A new adapter is built for each reply and replaces any earlier one. It receives
            // communication, so photo taps come back to this fragment.
            adapter = new PhotoAdapter(getContext(), photolist,communication);
            recyclerViewPhoto.setAdapter(adapter);

        }
        catch (JSONException e) {
            e.printStackTrace();
            MyUtils.makeToast(e.toString());
        }
    }

    /**
     * Called by PhotoAdapter on a tap. Only Constants.ITEM_IMAGE views react. They pass the tapped
     * position and the album id, so the viewer can open the same album at that photo. Taps on
     * other view types do nothing.
     */
    PhotoAdapter.FragmentCommunication communication = new PhotoAdapter.FragmentCommunication() {
        @Override
        public void respond(int position, int viewType, View view) {
            if(viewType == Constants.ITEM_IMAGE){
                Intent intent=new Intent(getContext(), FullScreenImage.class);
                intent.putExtra(Constants.gposition,position);
                intent.putExtra(Constants.gname,gallery_id);
                startActivity(intent);

        }
        }
    };


    /**
     * Forwards the URI only while mListener is non-null. onDetach clears it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds the bottom bar and sets its behaviour. It hides the tab matching from, gives one
     * visible tab a weighted layout with a left margin, and attaches a click handler to each item.
     */
    private void findViewBId(View view) {
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_alain_1 = (TextView) view.findViewById(R.id.tv_alain_1);
        tv_alain_2 = (TextView) view.findViewById(R.id.tv_alain_2);
        tv_alain_3 = (TextView) view.findViewById(R.id.tv_alain_3);
        tv_buy_ticket = (TextView) view.findViewById(R.id.tv_buy_ticket);
        tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);
        tv_videos = (TextView) view.findViewById(R.id.tv_videos);
        iv_fb = (ImageView) view.findViewById(R.id.iv_fb);
        iv_twtr = (ImageView) view.findViewById(R.id.iv_twtr);
        iv_insta = (ImageView) view.findViewById(R.id.iv_insta);

        // Width 0 with weight 0.16 lets the LinearLayout give this view a 0.16 share of the row's
        // spare width. The 7dp left margin spaces it from its neighbour. Only one tab receives
        // this object in each branch.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,.16f);
        param.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_7dp),0,0,0);

        // Example: from == 2 in English hides tv_alain_2 and puts the weighted layout on
        // tv_alain_3. In Arabic the layout goes on tv_alain_1 instead. Any value other than 1 or 2
        // takes the last branch and hides tv_alain_3.
        if(from == 1){
            tv_alain_1.setVisibility(View.GONE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if(MyUtils.isEnglish()) {
                tv_alain_3.setLayoutParams(param);
            } else {
                tv_alain_2.setLayoutParams(param);
            }
        } else if(from == 2){
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.GONE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if(MyUtils.isEnglish()) {
                tv_alain_3.setLayoutParams(param);
            } else {
                tv_alain_1.setLayoutParams(param);
            }
        } else {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.GONE);
            if(MyUtils.isEnglish()) {
                tv_alain_2.setLayoutParams(param);
            } else {
                tv_alain_1.setLayoutParams(param);
            }
        }

        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the user details and the card link must be non-null. Otherwise a
                // server-error toast is shown instead of opening the web view.
                if(App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null){
                    Intent in = new Intent(getActivity(), WebViewActivity.class);
                    in.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    in.putExtra(Constants.title,getResources().getString(R.string.enawy_card));
                    startActivity(in);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });
        // Each location tab passes its own number, 1 to 3, to navigateUserToHomeActivity.
        tv_alain_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUserToHomeActivity(1);
            }
        });
        tv_alain_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUserToHomeActivity(2);
            }
        });
        tv_alain_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUserToHomeActivity(3);
            }
        });
        tv_buy_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null){
                    Intent in = new Intent(getActivity(), WebViewActivity.class);
                    in.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    in.putExtra(Constants.title,getResources().getString(R.string.buy_tickets));
                    startActivity(in);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });
        // Gallery sends 0 and videos sends 1 to the shared static listener. With no listener
        // registered the tap is ignored.
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onButtonClick(0);
                }
            }
        });
        tv_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onButtonClick(1);
                }
            }
        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(App.USER_DETAILS != null && App.USER_DETAILS.getFacebook() != null) {
                    String url = App.USER_DETAILS.getFacebook();
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });
        iv_twtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(App.USER_DETAILS != null && App.USER_DETAILS.getTwitter() != null) {
                    String url = App.USER_DETAILS.getTwitter();
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });
        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(App.USER_DETAILS != null && App.USER_DETAILS.getInstagram() != null) {
                    String url = App.USER_DETAILS.getInstagram();
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

    }

    /**
     * Replaces the static listener for every instance, current and future. Passing null turns off
     * the gallery and videos buttons.
     */
    public static void setClickOnButton(OnButtonClickListener onButtonClickListener) {
        Gallery_Photo_Fragment.listener =   onButtonClickListener;
    }

    /**
     * Writes the chosen tab into Home's static from before starting Home. Home can only read it
     * once it starts, so the write must come first. The current activity is then finished so it
     * leaves the stack.
     */
    private void navigateUserToHomeActivity(int type) {
        Home.from = type;
        startActivity(new Intent(getActivity(), Home.class));
        getActivity().finish();
    }
}
