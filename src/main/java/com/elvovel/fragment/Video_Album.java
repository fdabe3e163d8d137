/*
 * Shows an album screen with one tab per year: a ViewPager holds one child fragment per year and
 * is linked to a TabLayout, under a header bar of buttons. The "from" value is read from the
 * arguments and defaults to 2. It is passed into every year tab and also decides which of the
 * three section buttons is hidden. onCreate runs before onCreateView, so "from" is already set
 * when the tabs and the header are built. The link buttons read the shared App.USER_DETAILS only
 * when clicked, so details loaded after the view was built are still used.
 */
package com.elvovel.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.Adapter.AndroidVersion;
import com.elvovel.Adapter.GalleryAdapter;
import com.elvovel.Adapter.TabAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.utility.MyUtils;

import java.net.URL;
import java.util.Calendar;
import java.util.List;

public class Video_Album extends Fragment  {

    /**
     * Bundle keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Cleared in onDetach; onButtonPressed forwards to it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;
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

    View view;
    ViewPager vp_gallery;
    TabAdapter tabAdapter;
    GalleryAdapter adapter;
    RecyclerView recyclerViewVideo;

    private List<AndroidVersion> feedsList;
    TabLayout tab_gal;
    URL url = null;

    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    int i = 1;
    TextView tv_error;

    int pager_position=0;
    TextView video_year;

    private AsyncReuse requestServer;


    private static final String TAG = "Video_Album";

    /**
     * This field is static, so one listener serves every Video_Album instance and stays set after
     * this fragment is gone; Video_page keeps its own separate one.
     */
    private static OnButtonClickListener listener;

    /**
     * Section selector, 1, 2 or anything else; the default of 2 holds when no arguments are set or
     * the "from" key is missing.
     */
    private int from = 2;

    public Video_Album() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Video_Album.
     */
    public static Video_Album newInstance(String param1, String param2) {
        // This factory puts only the two string params into the bundle, so an instance made here
        // keeps from = 2.
        Video_Album fragment = new Video_Album();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // getInt falls back to 2 when the key is absent, which matches the field default.
            from = getArguments().getInt("from",2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_video_album, container, false);

        vp_gallery = (ViewPager) view.findViewById(R.id.vp_gallery);
        // The adapter is attached before the TabLayout is linked below.
        setupViewPager(vp_gallery);



        tab_gal = (TabLayout) view.findViewById(R.id.tab_gal);
        // Linking after setupViewPager means the tabs are built from the adapter already on the
        // pager.
        tab_gal.setupWithViewPager(vp_gallery);
        // The header views live in the same inflated layout, so they are bound only after
        // inflation.
        findViewBId(view);
        return view;
    }

    // One tab per year, from 2017 up to the current year
    private void setupViewPager(ViewPager vp_gallery) {
        // Uses the child fragment manager so that the year-tab fragments belong to this fragment
        // rather than to the activity.
        tabAdapter = new TabAdapter(getChildFragmentManager());
        int i;
        // The current year is read on every loop check and the bound is inclusive. With current
        // year Y this gives Y − 2016 pages, and i ends at Y + 1.
        for(i=2017; i<= Calendar.getInstance().get(Calendar.YEAR); i++) {
            tabAdapter.addFragment(Video_tab.newInstance(i,String.valueOf(i),from),String.valueOf(i));
        }
        vp_gallery.setAdapter(tabAdapter);
        // i is now a year value, far past the last index; ViewPager clamps an item past the end to
        // the last page, so the pager opens on the newest year.
        vp_gallery.setCurrentItem(i,true);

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
        // The listener is dropped so a detached fragment no longer forwards interactions.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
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

        // A zero width with weight .16 lets the parent LinearLayout size the button from its
        // weight; the 7dp left margin goes to one visible button only.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, .16f);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_7dp),0,0,0);
        // from hides its own button: 1 hides tv_alain_1, 2 hides tv_alain_2, and any other value
        // hides tv_alain_3. In English the weighted params go to the higher-numbered visible
        // button, otherwise to the lower-numbered one; for example, from = 2 in English gives them
        // to tv_alain_3.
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
                // Both the details object and the link must be present; otherwise a server-error
                // toast is shown instead of opening the web view.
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

        // Each section button passes its own number, 1 to 3, which navigateUserToHomeActivity
        // stores in Home.from.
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

        // The gallery button reports 0 and the videos button reports 1 to the static listener;
        // nothing happens when none is registered.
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

        // The Facebook, Twitter and Instagram buttons follow the same pattern: read the link, add
        // a scheme if needed, then open it with a VIEW intent.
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

    private void findViewById() {

    }

    /**
     * Static setter, so the listener can be registered before any instance exists, and it applies
     * to all instances.
     */
    public static void setClickOnButton(OnButtonClickListener buttonClick) {
        listener = buttonClick;
    }


    private void main() {

    }


    private void navigateUserToHomeActivity(int value) {
        // Home.from is static and is set before the activity starts, so Home can read the chosen
        // section when it is created.
        Home.from = value;
        Intent mainIntent = new Intent(getActivity(), Home.class);
        startActivity(mainIntent);
        // The hosting activity is finished so it is not left under the new Home.
        getActivity().finish();
    }
}
