/*
 * Builds a gallery screen: a ViewPager holds one Gallery_tab page per year from 2017 to the
 * current year, and a TabLayout mirrors those pages. The same screen also carries header labels
 * and social icons. The int argument "from" (default 2) is read in onCreate before onCreateView
 * runs. It decides which two of the three navigation labels are visible, and each year page
 * receives it too. Card, ticket and social links are read from App.USER_DETAILS when clicked, and
 * a missing value shows a server-error toast. Gallery and video clicks go to a static
 * OnButtonClickListener registered through setClickOnButton.
 */
package com.elvovel.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.Adapter.TabAdapter;
import com.elvovel.App;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.utility.MyUtils;

import java.net.URL;
import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GalleryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GalleryFragment extends Fragment {
    private static final String TAG = "GalleryFragment";
    View view;
    private ImageView iv_fb;
    private ImageView iv_twtr;
    private ImageView iv_insta;
    private TextView tv_card;
    private TextView tv_alain_1;
    private TextView tv_alain_2;
    private TextView tv_alain_3;
    private TextView tv_buy_ticket;
    private TextView tv_gallery;
    private TextView tv_videos;
    /**
     * Static, so one listener is shared by every instance of this fragment; it stays null until
     * setClickOnButton is called.
     */
    private static OnButtonClickListener listener;
    /**
     * Selects the label layout in findViewBId and is passed to every year tab; it stays 2 unless
     * the arguments hold a "from" int.
     */
    private int from = 2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ViewPager vp_gallery;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    TabLayout tab_gal;
    TabAdapter tabAdapter;
    int pager_position = 0;
    URL url = null;

    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    int i = 1;

    public GalleryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GalleryFragment.
     */
    public static GalleryFragment newInstance(String param1, String param2) {
        // Only param1 and param2 are stored here, so a fragment built by this factory keeps the
        // default "from" of 2.
        GalleryFragment fragment = new GalleryFragment();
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
            // The arguments are read here, before onCreateView, so that setupViewPager and
            // findViewBId see the final value of from.
            from = getArguments().getInt("from", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_gallery, container, false);

        // The adapter must be attached before setupWithViewPager, because the TabLayout builds its
        // tabs from the pager's adapter at that moment.
        vp_gallery = (ViewPager) view.findViewById(R.id.vp_gallery);
        setupViewPager(vp_gallery);
        tab_gal = (TabLayout) view.findViewById(R.id.tab_gal);
        tab_gal.setupWithViewPager(vp_gallery);

        // Binds the header views and their click handlers after the layout is inflated, since
        // findViewById needs the inflated view.
        findViewBId(view);

        return view;
    }

    // One tab per year from 2017 up to the current year
    private void setupViewPager(ViewPager vp_gallery) {
        int year = 2017;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The child fragment manager makes the year pages nested fragments owned by this fragment
        // rather than by the activity.
        tabAdapter = new TabAdapter(getChildFragmentManager());

        // Adds currentYear - 2017 + 1 pages in ascending order; if the clock reports a year before
        // 2017, no page is added.
        for(;year<=currentYear;year++){
            tabAdapter.addFragment(Gallery_tab.newInstance(year, String.valueOf(year), from), String.valueOf(year));
        }

        vp_gallery.setAdapter(tabAdapter);
        // After the loop, year is currentYear + 1, one past the last index. ViewPager clamps an
        // out-of-range item to the last page. For example, with currentYear equal to 2017 + n
        // there are n + 1 pages, year ends at 2018 + n, and the pager lands on index n, the
        // current year.
        vp_gallery.setCurrentItem(year, true);

    }

    /**
     * Forwards the Uri only when mListener is non-null.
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
        // Drops the reference to the host so it is not held after detaching.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds the header views, picks which navigation labels show, and installs a click handler on
     * each label and icon.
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

        // Zero width with weight 0.16 sizes the label from the parent's spare space rather than
        // its text; a left margin of margin_7dp is added. Only one label receives these params in
        // each branch, chosen by the language.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.16f);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_7dp),0,0,0);
        // Each branch hides the label for the current section and shows the other two. from == 1
        // hides label 1, from == 2 hides label 2, and any other value hides label 3.
        if (from == 1) {
            tv_alain_1.setVisibility(View.GONE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if(MyUtils.isEnglish())
                tv_alain_3.setLayoutParams(layoutParams);
            else
                tv_alain_2.setLayoutParams(layoutParams);
        } else if (from == 2) {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.GONE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if(MyUtils.isEnglish())
                tv_alain_3.setLayoutParams(layoutParams);
            else
                tv_alain_1.setLayoutParams(layoutParams);

        } else {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.GONE);
            if(MyUtils.isEnglish())
                tv_alain_2.setLayoutParams(layoutParams);
            else
                tv_alain_1.setLayoutParams(layoutParams);
        }
        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card link is checked at click time, not at setup, so details loaded after
                // the view was built are still used.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.enawy_card));
                    startActivity(intent);
                }
                else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
            }
        });
        // Each label passes its own section number (1, 2 or 3) to navigateUserToHomeActivity.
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
                // Works like the card handler, but opens the ticket link under the buy_tickets
                // title.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.buy_tickets));
                    startActivity(intent);
                }else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery sends 0 and videos sends 1 to the shared static listener; clicks do
                // nothing while no listener is registered.
                if (listener != null)
                    listener.onButtonClick(0);
            }
        });
        tv_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onButtonClick(1);
            }
        });
        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (App.USER_DETAILS != null && App.USER_DETAILS.getFacebook() != null) {
                    String strLink = App.USER_DETAILS.getFacebook();
                    if (strLink.startsWith("https://") || strLink.startsWith("http://")) {
                    } else {
                        strLink = "http://" + strLink;
                    }
                    // startActivity is called without checking for a matching app, so it relies on
                    // a handler for the web scheme being present.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
                    startActivity(intent);
                }else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        iv_twtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same scheme handling as the Facebook icon, applied to the Twitter link.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitter() != null) {
                    String strLink = App.USER_DETAILS.getTwitter();
                    if (strLink.startsWith("https://") || strLink.startsWith("http://")) {
                    } else {
                        strLink = "http://" + strLink;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
                    startActivity(intent);
                }else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same scheme handling as the Facebook icon, applied to the Instagram link.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getInstagram() != null) {
                    String strLink = App.USER_DETAILS.getInstagram();
                    if (strLink.startsWith("https://") || strLink.startsWith("http://")) {
                    } else {
                        strLink = "http://" + strLink;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
                    startActivity(intent);
                }else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
    }

    /**
     * Replaces any earlier listener. Because the field is static, the new listener takes effect
     * for current and future instances alike.
     */
    public static void setClickOnButton(OnButtonClickListener listnr) {
        listener = listnr;
    }

    private void findViewById() {


    }

    private void main() {

    }

    private void navigateUserToHomeActivity(int position) {
        // Home.from is static and is set before the activity starts, so Home can read the chosen
        // section when it opens.
        Home.from = position;
        startActivity(new Intent(getActivity(), Home.class));
        // Finishing the host activity removes it from the back stack, so pressing back from Home
        // does not return to this screen.
        getActivity().finish();
    }

}
