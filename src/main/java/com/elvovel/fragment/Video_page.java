/*
 * Loads one video album from the server and shows its videos in a two-column grid; tapping a video
 * opens a player screen. The album key comes from the arguments, and the request goes to an
 * English or a non-English endpoint with the key appended. The fragment registers itself as the
 * response callback, then getData parses the JSON into list models and installs a fresh adapter.
 * It shares a header bar of web links, section buttons and a static button listener with the album
 * list, and its "from" value is handed back to that list by the back button.
 */
package com.elvovel.fragment;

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

import com.elvovel.Activity.Home;
import com.elvovel.Activity.Video_play;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.Adapter.AndroidVersion;
import com.elvovel.Adapter.VideoPlayAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.utility.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video_page extends Fragment implements GetResponse {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    View view;

    TextView albumv_name;
    ImageView btnback;
    RecyclerView recyclerViewV;
    private List<AndroidVersion> photolist;
    /**
     * Album title taken from the latest response and shown in albumv_name.
     */
    String ablname;
    VideoPlayAdapter adapter;

    /**
     * Album key read from the arguments and appended to the request URL.
     */
    String name;

    /**
     * Created in executeServerReq; it must exist before any of the request setters are called.
     */
    private AsyncReuse requestServer;

    private TextView tv_card;
    private TextView tv_alain_1;
    private TextView tv_alain_2;
    private TextView tv_alain_3;
    private TextView tv_buy_ticket;
    private TextView tv_gallery;
    private TextView tv_videos;

    private ImageView iv_fb;
    private ImageView iv_twtr;
    private ImageView iv_insta;

    private static final String TAG = "Video_page";

    /**
     * Static, so it is shared by every Video_page instance and kept apart from Video_Album's
     * listener.
     */
    private static OnButtonClickListener listener;
    /**
     * Set to 2 in the constructor, then overwritten in onCreate if the arguments carry "from".
     */
    private int from;

    /**
     * Handed to each new VideoPlayAdapter; the adapter calls respond with a row position and that
     * row's video URL.
     */
    VideoPlayAdapter.FragmentCommunication communication = new VideoPlayAdapter.FragmentCommunication() {
        @Override
        public void respond(int position, String videoUrl) {

            // Only the URL is passed on, under Constants.video; the position is not used.
            Intent i = new Intent(getContext(), Video_play.class);
            i.putExtra(Constants.video,videoUrl);
            startActivity(i);
        }
    };


    /**
     * The constructor sets the default of 2 because this field has no initializer.
     */
    public Video_page() {
        // Required empty public constructor
        from = 2;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Video_page.
     */
    public static Video_page newInstance(String param1, String param2) {
        Video_page fragment = new Video_page();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album key is read before the null check below, so this fragment expects arguments to
        // be set.
        name = getArguments().getString(Constants.videoname);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The default of 2 matches the constructor's value when the key is missing.
            from = getArguments().getInt("from",2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_video_page, container, false);

        albumv_name = (TextView) view.findViewById(R.id.albumv_name);
        recyclerViewV = (RecyclerView) view.findViewById(R.id.recyclerViewV);
        // The grid's own size is fixed, so swapping in a new adapter does not remeasure the
        // RecyclerView.
        recyclerViewV.setHasFixedSize(true);
        // Two columns, so videos fill row by row: items 0 and 1 share the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        recyclerViewV.setLayoutManager(gridLayoutManager);


        btnback = (ImageView) view.findViewById(R.id.btnback);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album list gets this page's "from". The replace is not added to the back
                // stack.
                Fragment fragment = new Video_Album();
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();
            }
        });


        // With no connection, only a toast is shown; no request is made and the grid stays empty.
        if (App.Utils.IsInternetOn()) {
            // This must come first: it builds requestServer, and the setter calls below would fail
            // on a null field without it.
            executeServerReq();
            // The request carries the body id=7 and is sent as a POST with a loading-dialog text,
            // then started.
            requestServer.getObjectQ("id=7");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        } else {
            MyUtils.makeToast(getResources().getString(R.string.internet_connection_error));
        }


        // Header views are bound after the request starts; they do not depend on the response.
        findViewBId(view);

        return view;
    }

    private void executeServerReq() {

        // The saved language decides the endpoint: when it equals Constants.IS_ENGLISH the English
        // URL is used, and any other value, including a different language code, uses the other
        // one.
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.videophotoEnglish+ name, true, getActivity(),getContext());
            // Registering this fragment as getResponse is what routes the server result into
            // getData; both branches do it.
            requestServer.getResponse = this;
        } else {

            requestServer = new AsyncReuse(Api.videophotoArbi+name, true, getActivity(),getContext());
            requestServer.getResponse = this;
        }

    }
    @Override
    public void getData(String result) {

        JSONObject jsonObject = null;
        try {
            // A body that is not a JSON object throws here and ends in the catch below.
            jsonObject = new JSONObject(result);
            // getString makes album_title required: if it is missing, a JSONException skips the
            // rest, so no list is built.
            ablname = jsonObject.getString("album_title");
            // optJSONArray gives null when album_videos is absent or is not an array; the loop
            // guard then leaves the list empty and an empty grid is shown.
            JSONArray array = jsonObject.optJSONArray("album_videos");
            // A new list on every response, so results do not pile up across calls.
            photolist = new ArrayList<>();

            for(int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                AndroidVersion model = new AndroidVersion();
                // opt getters give 0 or an empty string for missing fields, so a partial entry
                // still becomes a row.
                model.setPhoto_id(object.optInt("id"));
                model.setPhoto_title(object.optString("title"));
                model.setVideoUrl(object.optString("url"));
                model.setGal_img(object.optString("album_image"));
                photolist.add(model);
            }
            // Title and grid are set only after the whole array is parsed; with an empty array the
            // title still shows.
            albumv_name.setText(ablname);
            // Each response replaces the old adapter outright rather than updating the old one's
            // data.
            adapter = new VideoPlayAdapter(getContext(), photolist, communication);
            recyclerViewV.setAdapter(adapter);
        } catch (JSONException e) {
            // On a parse error the exception text is shown as a toast, and the screen keeps its
            // previous content.
            e.printStackTrace();
            MyUtils.makeToast(e.toString());
        }

    }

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
        // The listener is cleared on detach, so onButtonPressed does nothing afterwards.
        mListener = null;
    }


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

        // Weight .16 with zero width lets the LinearLayout size the button; the 7dp left margin
        // applies only to the button chosen below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, .16f);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_7dp),0,0,0);
        // from = 1 hides tv_alain_1, 2 hides tv_alain_2, and any other value hides tv_alain_3.
        // English puts the params on the higher-numbered visible button and other languages on the
        // lower one; for example, from = 3 in a non-English setting gives them to tv_alain_1.
        if (from == 1) {
            tv_alain_1.setVisibility(View.GONE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if (MyUtils.isEnglish())
                tv_alain_3.setLayoutParams(layoutParams);
            else
                tv_alain_2.setLayoutParams(layoutParams);
        } else if (from == 2) {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.GONE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if (MyUtils.isEnglish())
                tv_alain_3.setLayoutParams(layoutParams);
            else
                tv_alain_1.setLayoutParams(layoutParams);
        } else {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.GONE);
            if (MyUtils.isEnglish())
                tv_alain_2.setLayoutParams(layoutParams);
            else
                tv_alain_1.setLayoutParams(layoutParams);
        }

        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link in the in-app WebViewActivity with a fixed title; a missing
                // details object or link shows a server-error toast.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.enawy_card));
                    startActivity(intent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

        // Buttons 1 to 3 hand their number to navigateUserToHomeActivity, which leaves this
        // screen.
        tv_alain_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUserToHomeActivity(1);
            }
        });
        tv_alain_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateUserToHomeActivity(2);
            }
        });
        tv_alain_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    navigateUserToHomeActivity(3);
            }
        });

        tv_buy_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.buy_tickets));
                    startActivity(intent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

        // Gallery reports 0 and videos reports 1 through the static listener, but only if one was
        // registered with setClickOnButton.
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onButtonClick(0);
            }
        });

        tv_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onButtonClick(1);
            }
        });

        // The three social buttons share the same steps: check the link, make it absolute, then
        // send a VIEW intent to whatever app handles web URIs.
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getFacebook() != null) {
                    String name = App.USER_DETAILS.getFacebook();
                    if (!name.startsWith("https://") && !name.startsWith("http://")){
                        name = "http://" + name;
                    }

                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(name));
                    startActivity(browserIntent);

                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

        iv_twtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitter() != null) {
                    String name = App.USER_DETAILS.getTwitter();
                    if (!name.startsWith("https://") && !name.startsWith("http://")){
                        name = "http://" + name;
                    }
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(name));
                    startActivity(browserIntent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });

        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getInstagram() != null) {
                    String name = App.USER_DETAILS.getInstagram();
                    if (!name.startsWith("https://") && !name.startsWith("http://")){
                        name = "http://" + name;
                    }
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(name));
                    startActivity(browserIntent);
                } else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }
            }
        });
    }

    /**
     * Replaces any earlier listener for all Video_page instances.
     */
    public static void setClickOnButton(OnButtonClickListener buttonClick) {
        listener = buttonClick;
    }

    private void navigateUserToHomeActivity(int value) {
        // The static Home.from is written before Home starts so it can read the chosen section.
        Home.from = value;
        Intent mainIntent = new Intent(getActivity(), Home.class);
        startActivity(mainIntent);
        // Finishing the host activity stops back navigation from returning to it.
        getActivity().finish();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
