/*
 * Builds a home screen that fetches one home-page record from the server and fills the header, the
 * match pager and the section images from it, then sends taps to other fragments, activities or
 * web pages. onCreateView binds the views and, when a connection is present, starts the request
 * through AsyncReuse; getData receives the reply as the GetResponse callback. The same reply is
 * parsed into DataLogin and kept in App.USER_DETAILS, which the card, ticket and social-link
 * handlers read later. When that record carries a Twitter id, a TwitterAsyncTask loads up to three
 * tweets into the RecyclerView. The integer from decides which tabs show and whether the match
 * pager appears.
 */
package com.elvovel.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvovel.Activity.FullScreenImage;
import com.elvovel.Activity.Home;
import com.elvovel.Activity.Video_play;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.Activity.twitter_tweet;
import com.elvovel.Adapter.Section_News;
import com.elvovel.Adapter.ViewFullImagePagerAdapter;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.model.DataImages;
import com.elvovel.model.DataLogin;
import com.elvovel.social.twitter.TwitterAPI;
import com.elvovel.social.twitter.TwitterTweet;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, server-response callback and pager listener, so one instance
 * takes all three kinds of event through the methods below.
 */
public class SectionHome extends Fragment implements View.OnClickListener, GetResponse, ViewPager.OnPageChangeListener {

    /**
     * Visible only while a TwitterAsyncTask is running.
     */
    ProgressBar progressBars;
    RecyclerView recyclerView;
    TwitterAPI twitterAPI;
    /**
     * Created in executeServerReq and configured in onCreateView, so it has to exist before any of
     * its setters are called.
     */
    private AsyncReuse requestServer;
    /**
     * Filled in getData; videoUrl stays null until a reply arrives, and that null is what
     * Video_play receives if the video is tapped earlier.
     */
    String videoimg, videoUrl;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stays -1 when the fragment has no arguments; otherwise it is the "from" argument, defaulting
     * to 2. Fragments built by newInstance never put "from", so they get 2.
     */
    int from = -1;
    private static final String TAG = "SectionHome";
    Button btnnews, btnvideo, btngallery, btnhome;
    LinearLayout lnrsecHome;
    ImageView more, more1, play_video;
    ImageView secimg1, secimg2, secimg3;
    private String mParam1;
    private String mParam2;
    /**
     * Holds at most three tweets and is read by both the list adapter and the communication
     * callback; onPostExecute clears and refills it.
     */
    ArrayList<TwitterTweet> twitterTweets1 = new ArrayList<>();
    private OnFragmentInteractionListener mListener;
    private TextView tv_card, tv_alain_1, tv_alain_2, tv_alain_3, tv_buy_ticket, tv_videos, tv_gallery, tv_news_title, tv_match_title;
    private ImageView iv_fb, iv_twtr, iv_insta;
    private ImageView iv_header_news, iv_left, iv_right;
    /**
     * Static, so one listener is shared by every instance until setClickOnButton replaces it; it
     * may be null, and the handlers check for that.
     */
    private static OnButtonClickListener listener;
    private ViewPager pager;
    /**
     * Backs the pager adapter; getData clears and refills this list in place and then notifies
     * adpVp.
     */
    private List<DataImages> list = new ArrayList<>();
    private ViewFullImagePagerAdapter adpVp;
    private LinearLayout ll_header_2;
    /**
     * Full image URLs (Api.imgurl plus the reply's file name); both are passed to FullScreenImage
     * whichever section image is tapped.
     */
    String img1, img2;

    public SectionHome() {
    }

    /**
     * Only the two strings go into the bundle. Because "from" is absent, onCreate reads its
     * default of 2 for fragments made here.
     */
    public static SectionHome newInstance(String param1, String param2) {
        SectionHome fragment = new SectionHome();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 and mParam2 stay null and from stays -1. That selects the
        // last branch in findViewBId and hides ll_header_2 in setData.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

            from = getArguments().getInt("from", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_section_home, container, false);
        lnrsecHome = (LinearLayout) view.findViewById(R.id.lnrsecHome);
        progressBars = (ProgressBar) view.findViewById(R.id.progressBars);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        //setting recycler view size
        recyclerView.setHasFixedSize(false);
        // Nested scrolling is turned off, and the size is not fixed because the item count changes
        // once tweets arrive.
        recyclerView.setNestedScrollingEnabled(false);

        //specify a single-column grid layout manager
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        ll_header_2 = (LinearLayout) view.findViewById(R.id.ll_header_2);
        // Hidden for now; setData sets its final visibility from from.
        ll_header_2.setVisibility(View.GONE);

        btnnews = (Button) view.findViewById(R.id.btnnews);
        btnnews.setOnClickListener(this);
        btnhome = (Button) view.findViewById(R.id.btnhome);
        btnhome.setOnClickListener(this);
        btngallery = (Button) view.findViewById(R.id.btngallery);
        btngallery.setOnClickListener(this);
        btnvideo = (Button) view.findViewById(R.id.btnvideo);
        btnvideo.setOnClickListener(this);
        more = (ImageView) view.findViewById(R.id.more);
        more.setOnClickListener(this);
        more1 = (ImageView) view.findViewById(R.id.more1);
        more1.setOnClickListener(this);

        secimg1 = (ImageView) view.findViewById(R.id.secimg1);
        secimg2 = (ImageView) view.findViewById(R.id.secimg2);
        secimg3 = (ImageView) view.findViewById(R.id.secimg3);
        secimg3.setOnClickListener(this);

        secimg1.setOnClickListener(this);
        secimg2.setOnClickListener(this);
        play_video = (ImageView) view.findViewById(R.id.play_video);
        play_video.setOnClickListener(this);

        // executeServerReq must run first because it creates requestServer; the body "id=9", the
        // POST method and the dialog text are all set before execute. When offline, only a
        // snackbar is shown and the views keep their placeholders.
        if (App.Utils.IsInternetOn()) {
            executeServerReq();
            requestServer.getObjectQ("id=9");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        } else {
            Snackbar.make(lnrsecHome, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
        }
        // getData writes to tv_news_title, iv_header_news and adpVp, which setData binds, so these
        // views have to be bound before the reply is handled.
        setData(view);
        findViewBId(view);
        return view;
    }

    /**
     * Binds the header and pager views. The pager starts with the still-empty list, and
     * showImageVisibility(0) sets the arrows and the "next match" title before any data arrives.
     */
    private void setData(View view) {
        //Visibility
        ll_header_2.setVisibility(from == 2 ? View.VISIBLE : View.GONE);

        //Bind Views
        tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
        tv_match_title = (TextView) view.findViewById(R.id.tv_match_title);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        pager = (ViewPager) view.findViewById(R.id.pager);
        adpVp = new ViewFullImagePagerAdapter(getActivity(), list);
        // The adapter keeps the list field, so later changes to that list show up after
        // notifyDataSetChanged.
        pager.setAdapter(adpVp);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(0);
        showImageVisibility(0);

        // The header image and the news title both lead to the same web page through
        // navigateUserToWebViewScreen.
        iv_header_news = (ImageView) view.findViewById(R.id.iv_header_news);

        //Set listener
        iv_header_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUserToWebViewScreen();
            }
        });

        tv_news_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUserToWebViewScreen();
            }
        });
    }

    /**
     * Opens WebViewActivity on the English or Arabic advert URL, chosen by MyUtils.isEnglish, with
     * an empty title.
     */
    private void navigateUserToWebViewScreen() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(Constants.data, MyUtils.isEnglish() ? Api.advEnglish : Api.advArabic);
        intent.putExtra(Constants.title, "");
        startActivity(intent);
    }

    /**
     * The endpoint is the language's base URL followed by the stored catalogue integer; for
     * example, a catalogue of 2 appends "2". Setting getResponse to this is what routes the reply
     * into getData.
     */
    private void executeServerReq() {
        if (MyUtils.isEnglish()) {
            requestServer = new AsyncReuse(Api.homeImageEnglish + MyUtils.getInt(Constants.catalogue), true, getActivity(), getContext());
            requestServer.getResponse = this;
        } else {
            requestServer = new AsyncReuse(Api.homeImageArabic + MyUtils.getInt(Constants.catalogue), true, getActivity(), getContext());
            requestServer.getResponse = this;
        }
        // Logs the English URL form whichever language was chosen.
        LogUtil.Print(TAG, "requestServer --> " + (Api.homeImageEnglish + MyUtils.getInt(Constants.catalogue)));
    }

    /**
     * Handles the server reply. Each getString throws JSONException when its key is missing, and
     * the catch at the end then skips every step after the failing one.
     */
    @Override
    public void getData(String response) {
        try {
            // A malformed reply throws here, before anything is stored or shown.
            JSONObject hresponse = new JSONObject(response);
            LogUtil.Print(TAG, "hresponse --> " + hresponse);

            // The same text is parsed a second time by Gson and persisted under user_gson as JSON,
            // so the full record can be restored later.
            DataLogin dataLogin = new GsonBuilder().create().fromJson(response, DataLogin.class);
            //store the whole object....
            MyUtils.putString(Constants.user_gson, new Gson().toJson(dataLogin));

            // The card, ticket and social-link handlers read this global; until a reply arrives it
            // holds whatever value it had before.
            App.USER_DETAILS = dataLogin;
            // The pager gets data only when from is 2, which is also the only case where
            // ll_header_2 is visible. Entry "1" holds next_match and "2" holds last_match,
            // matching the titles showImageVisibility gives positions 0 and 1.
            if (from == 2) {
                LogUtil.Print(TAG, "Response --> " + hresponse);
                list.clear();
                list.add(new DataImages("1", hresponse.getString("next_match")));
                list.add(new DataImages("2", hresponse.getString("last_match")));
                adpVp.notifyDataSetChanged();
            }

            // With no news_title key, optString returns the null fallback and the title view is
            // hidden.
            if (hresponse.optString("news_title", null) != null) {
                tv_news_title.setText(hresponse.getString("news_title"));
                tv_news_title.setVisibility(View.VISIBLE);
            } else tv_news_title.setVisibility(View.GONE);

            // If news_image is missing, getString throws here, and the Twitter load and section
            // images below are skipped.
            Picasso.with(getActivity())
                    .load(Api.imgurl + hresponse.getString("news_image"))
                    .placeholder(R.drawable.image_placeholder_home_screen)
                    .into(iv_header_news);

            // Tweets are fetched only when the stored record has a Twitter id.
            if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitterID() != null) {
                new TwitterAsyncTask().execute(App.USER_DETAILS.getTwitterID(), SectionHome.this);
            }

            // The two section images open FullScreenImage, the third shows the video's picture.
            img1 = Api.imgurl + hresponse.getString("img1");
            img2 = Api.imgurl + hresponse.getString("img2");
            videoimg = Api.imgurl + hresponse.getString("videoimg");
            videoUrl = hresponse.getString("videoUrl");
            // Each image shows the placeholder until Picasso finishes loading it.
            Picasso.with(getActivity()).load(img1).placeholder(R.drawable.image_placeholder_home_screen).into(secimg1);
            Picasso.with(getActivity()).load(img2).placeholder(R.drawable.image_placeholder_home_screen).into(secimg2);
            Picasso.with(getActivity()).load(videoimg).placeholder(R.drawable.image_placeholder_home_screen).into(secimg3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        if (App.Utils.IsInternetOn()) {

            int id = v.getId();
            // Gallery, news and video albums each replace content_frame and go on the back stack,
            // so Back returns to this screen.
            if (id == R.id.btngallery) {
                GalleryFragment galleryFragment = new GalleryFragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.content_frame, galleryFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            // Goes to Home through the no-argument overload, which also stores catalogue 2.
            if (id == R.id.btnhome) {
                navigateUserToHomeActivity();
            }

            if (id == R.id.btnnews) {
                News_Fragment newsFragment = new News_Fragment();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.content_frame, newsFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
            if (id == R.id.btnvideo) {
                Video_Album albumFragment = new Video_Album();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.content_frame, albumFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            // The play button and the third image both start the video player with the URL from
            // the last reply.
            if (id == R.id.play_video || id == R.id.secimg3) {
                Intent intent = new Intent(getContext(), Video_play.class);
                intent.putExtra(Constants.video, videoUrl);
                startActivity(intent);
            }

            // The second image opens the full-screen viewer on index 1 of the pair; the first
            // image below uses index 0.
            if (id == R.id.secimg2) {
                Intent intent = new Intent(getContext(), FullScreenImage.class);
                intent.putExtra(Constants.img1, img1);
                intent.putExtra(Constants.img2, img2);
                intent.putExtra(Constants.gposition, 1);
                intent.putExtra(Constants.gname, "");
                startActivity(intent);


            }
            if (id == R.id.secimg1) {
                Intent intent = new Intent(getContext(), FullScreenImage.class);
                intent.putExtra(Constants.img1, img1);
                intent.putExtra(Constants.img2, img2);
                intent.putExtra(Constants.gposition, 0);
                intent.putExtra(Constants.gname, "");
                startActivity(intent);
            }

            // Both "more" icons show the same save/share popup anchored to the tapped view.
            if (id == R.id.more || id == R.id.more1) {
                showFilterPopup(v);
            }

            // The arrows are mirrored for Arabic. In English, left goes to page 0 (next match) and
            // right to page 1; in Arabic the two are swapped.
            if (id == R.id.iv_left) {
                pager.setCurrentItem(MyUtils.isEnglish() ? 0 : 1);
            }
            if (id == R.id.iv_right) {
                pager.setCurrentItem(MyUtils.isEnglish() ? 1 : 0);
            }
        } else {
            Snackbar.make(lnrsecHome, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the tab, ticket, gallery, video and social views and sets their handlers. It also
     * picks two of the three tv_alain tabs to show based on from.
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


        // Width 0 with weight 0.33 gives each shown tab a third of the row; the left margin
        // separates the second visible tab, whichever side it lands on in that language.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.33f);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_10dp), 0, 0, 0);

        // For example, with from 2 in English, tabs 1 and 3 are shown and tab 3 gets the margin;
        // in Arabic, tab 1 gets it instead.
        if (from == 1) {
            tv_alain_1.setVisibility(View.GONE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if (MyUtils.isEnglish()) {
                tv_alain_3.setLayoutParams(layoutParams);
            } else {
                tv_alain_2.setLayoutParams(layoutParams);
            }

        } else if (from == 2) {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.GONE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if (MyUtils.isEnglish()) {
                tv_alain_3.setLayoutParams(layoutParams);
            } else {
                tv_alain_1.setLayoutParams(layoutParams);
            }

        } else {
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.GONE);
            if (MyUtils.isEnglish()) {
                tv_alain_2.setLayoutParams(layoutParams);
            } else {
                tv_alain_1.setLayoutParams(layoutParams);
            }
        }

        // The card and ticket links come from App.USER_DETAILS; while that record or the link is
        // absent, a server-error toast is shown instead.
        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.enawy_card));
                    startActivity(intent);
                } else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        // Each tab restarts Home with its own number (1, 2 or 3) through
        // navigateUserToHomeActivity(int).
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
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    intent.putExtra(Constants.title, getResources().getString(R.string.buy_tickets));
                    startActivity(intent);
                } else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        // Gallery reports index 0 and videos index 1 to the shared static listener, if one is set.
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onButtonClick(0);
            }
        });
        tv_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onButtonClick(1);
            }
        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getFacebook() != null) {
                    String url = App.USER_DETAILS.getFacebook();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        iv_twtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitter() != null) {
                    String url = App.USER_DETAILS.getTwitter();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));

            }
        });
        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getInstagram() != null) {
                    String url = App.USER_DETAILS.getInstagram();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
            }
        });

    }

    /**
     * Replaces the listener for every instance, because the field is static.
     */
    public static void setClickOnButton(OnButtonClickListener clickOnButton) {
        listener = clickOnButton;
    }

    /**
     * Home.from is a static field and is set before the activity starts so that Home can read it.
     * The current activity is then finished, so Back does not return here.
     */
    private void navigateUserToHomeActivity(int from) {
        Home.from = from;
        Intent intent = new Intent(getActivity(), Home.class);
        startActivity(intent);
        getActivity().finish();
    }

    // Task that loads tweets asynchronously
    public class TwitterAsyncTask extends AsyncTask<Object, Void, ArrayList<TwitterTweet>> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background load starts.
            progressBars.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<TwitterTweet> doInBackground(Object... par) {

            // par[0] is the Twitter id, turned into text with toString. Any exception is logged
            // and leaves tweets null, which onPostExecute accepts.
            ArrayList<TwitterTweet> tweets = null;
            try {
                if (par.length > 0) {
                    twitterAPI = new TwitterAPI(Constants.TWITTER_API_KEY, Constants.TWITTER_API_SECRET);
                    tweets = twitterAPI.getTwitterTweets(par[0].toString());
                }
            } catch (Exception e) {
                LogUtil.Print(TAG, String.valueOf(e));
            }
            return tweets;
        }

        @Override
        protected void onPostExecute(ArrayList<TwitterTweet> result) {
            progressBars.setVisibility(View.GONE);
            // Clearing first stops a second load from adding to the previous tweets.
            if (twitterTweets1.size() > 0)
                twitterTweets1.clear();
            if (result != null) {
                // show at most the first three tweets
                for (int i = 0; i < 3 && i < result.size(); i++)
                    twitterTweets1.add(result.get(i));
            }
            // A new adapter is built on every load. With a null result it shows an empty list, and
            // with five tweets it shows the first three.
            Section_News myListAdapter = new Section_News(getContext(), twitterTweets1, communication);
            recyclerView.setAdapter(myListAdapter);
        }
    }


    // Interface that is defined in Adapter class to communicate with this Fragment
    Section_News.FragmentCommunication communication = new Section_News.FragmentCommunication() {

        // Called by the adapter. Only callFrom 0 is handled here; it opens the tweet text in
        // twitter_tweet.
        @Override
        public void respond(int position, int callFrom, View view) {
            // Only callFrom 0 opens the tweet. position indexes twitterTweets1, which holds at most
            // three items.
            if (callFrom == 0) {
                Intent i = new Intent(getContext(), twitter_tweet.class);
                i.putExtra("tweet", twitterTweets1.get(position).getText());
                startActivity(i);
            }
        }
    };


    /**
     * Passes the Uri on only while mListener is set; onDetach clears it.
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

    /**
     * Callback that a host can implement to receive a Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Both menu items return true, which marks the click as handled; any other item returns false.
     */
    private void showFilterPopup(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.inflate(R.menu.popup_save_share);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_save:
                        return true;
                    case R.id.menu_share:
                        return true;

                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not needed
    }

    /**
     * Keeps the arrows and the title in step when the user swipes instead of tapping an arrow.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtil.Print(TAG, "Position --> " + position);
        showImageVisibility(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not Needed
    }

    /**
     * Page 0 is the next match and any other page is the previous match. In English, page 0 hides
     * the left arrow and shows the right one; in Arabic the sides are mirrored.
     */
    private void showImageVisibility(final int position) {
        if (position == 0) {
            iv_left.setVisibility(MyUtils.isEnglish() ? View.GONE : View.VISIBLE);
            iv_right.setVisibility(MyUtils.isEnglish() ? View.VISIBLE : View.GONE);
            tv_match_title.setText(getResources().getString(R.string.next_match));
        } else {
            iv_left.setVisibility(MyUtils.isEnglish() ? View.VISIBLE : View.GONE);
            iv_right.setVisibility(MyUtils.isEnglish() ? View.GONE : View.VISIBLE);
            tv_match_title.setText(getResources().getString(R.string.previous_match));
        }
    }

    /**
     * Stores catalogue 2 before starting Home, which changes the endpoint executeServerReq builds
     * next time. Unlike the other overload, it does not finish the current activity.
     */
    private void navigateUserToHomeActivity() {
        Intent intent = new Intent(getActivity(), Home.class);
        MyUtils.putInt(Constants.catalogue, 2);
        startActivity(intent);
    }
}
