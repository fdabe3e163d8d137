/*
 * Shows a single-column list of tweets for the user's Twitter ID, plus a row of navigation, card,
 * ticket and social-link buttons. onCreateView sets up the list and starts TwitterAsyncTask when
 * the device is online and a Twitter ID is known, then findViewBId wires every button. The task
 * fetches tweets off the main thread into twitterTweets and then installs a NewsAdapter built with
 * communication, so a tap on a row's tweet button opens twitter_tweet with that tweet's text.
 * Gallery and videos taps go to a static listener registered through setClickOnButton. The three
 * tv_alain buttons restart Home with a number stored in Home.from.
 */
package com.elvovel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.WebViewActivity;
import com.elvovel.Activity.twitter_tweet;
import com.elvovel.Adapter.NewsAdapter;
import com.elvovel.App;
import com.elvovel.R;
import com.elvovel.constants.Constants;
import com.elvovel.implementor.OnButtonClickListener;
import com.elvovel.social.twitter.TwitterAPI;
import com.elvovel.social.twitter.TwitterTweet;
import com.elvovel.utility.MyUtils;

import java.util.ArrayList;

public class News_Fragment extends Fragment {
    private static final String TAG = News_Fragment.class.getSimpleName();

    RecyclerView recyclerViewNews;
    NewsAdapter newsAdapter;
    View view;

    ArrayList<String> al_text = new ArrayList<>();
    /**
     * Holds the tweets from the last finished fetch; doInBackground assigns it and returns the
     * same list, so an index from the adapter also fits this list.
     */
    ArrayList<TwitterTweet> twitterTweets = new ArrayList<>();
    /**
     * Static, so one listener is shared by every instance and outlives any single fragment;
     * setClickOnButton sets it and the gallery and videos taps read it.
     */
    private static OnButtonClickListener listener;


    private TextView tv_alain_1;
    private TextView tv_alain_2;
    private TextView tv_alain_3;
    private TextView tv_buy_ticket;
    private TextView tv_card;
    private TextView tv_videos;
    private TextView tv_gallery;
    private ImageView iv_fb;
    private ImageView iv_twtr;
    private ImageView iv_insta;
    /**
     * Chooses which tv_alain button findViewBId hides: 1 hides tv_alain_1, 2 hides tv_alain_2, and
     * any other value hides tv_alain_3.
     */
    private int from = 2;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public News_Fragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle rather than fields, so the framework can rebuild the
     * fragment with them through the empty constructor.
     */
    public static News_Fragment newInstance(String param1, String param2) {
        News_Fragment fragment = new News_Fragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerViewNews = (RecyclerView) view.findViewById(R.id.recyclerViewNews);
        recyclerViewNews.setHasFixedSize(true);
        // One span makes the grid a single-column vertical list.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 1);
        recyclerViewNews.setLayoutManager(gridLayoutManager1);

        // Each failure case shows its own toast and leaves the list without an adapter;
        // findViewBId below still runs, so the buttons work either way.
        if (App.Utils.IsInternetOn()) {
            if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitterID() != null) {
                // The Twitter ID is the first task argument and the fragment is the second.
                new TwitterAsyncTask().execute(App.USER_DETAILS.getTwitterID(), this);
            } else {
                MyUtils.makeToast(getResources().getString(R.string.text_server_error));
            }
        } else {
            MyUtils.makeToast(getResources().getString(R.string.internet_connection_error));
        }
        findViewBId(view);
        return view;
    }
    /**
     * True only while the fragment is attached to an activity; the async task checks it because it
     * can finish after the user has left the screen.
     */
    private boolean isFragmentActive() {
        return getActivity() != null && isAdded();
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
        mListener = null;
    }

    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Must run after the layout is inflated; it looks up the buttons, picks which tv_alain pair is
     * shown from from and the language, then attaches every click handler.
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
        // Width 0 with weight .16 lets the parent LinearLayout size the view from its share of the
        // spare space, and the left margin of margin_7dp separates it from its neighbour.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, .16f);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_7dp), 0, 0, 0);
        // Example: with from 2 in English, tv_alain_1 and tv_alain_3 show, tv_alain_2 is gone, and
        // tv_alain_3 takes params; in the other language tv_alain_1 takes them instead.
        if(from == 1){
            tv_alain_1.setVisibility(View.GONE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if(MyUtils.isEnglish()){
                tv_alain_3.setLayoutParams(params);
            }else{
                tv_alain_2.setLayoutParams(params);
            }
        }else if(from == 2){
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.GONE);
            tv_alain_3.setVisibility(View.VISIBLE);
            if(MyUtils.isEnglish()){
                tv_alain_3.setLayoutParams(params);
            }else{
                tv_alain_1.setLayoutParams(params);
            }
        }else{
            tv_alain_1.setVisibility(View.VISIBLE);
            tv_alain_2.setVisibility(View.VISIBLE);
            tv_alain_3.setVisibility(View.GONE);
            if(MyUtils.isEnglish()){
                tv_alain_2.setLayoutParams(params);
            }else{
                tv_alain_1.setLayoutParams(params);
            }
        }

        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Card and ticket links open inside WebViewActivity, which gets the URL under
                // Constants.data and the screen title under Constants.title; a missing link shows
                // the server error toast.
                if (App.USER_DETAILS != null && App.USER_DETAILS.getCardLink() != null){
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra(Constants.data, App.USER_DETAILS.getCardLink());
                    i.putExtra(Constants.title, getResources().getString(R.string.enawy_card));
                    startActivity(i);
                }else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });
        // Each of the three buttons restarts Home with its own number: 1, 2 or 3.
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
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTicketLink() != null){
                    Intent i = new Intent(getActivity(), WebViewActivity.class);
                    i.putExtra(Constants.data, App.USER_DETAILS.getTicketLink());
                    i.putExtra(Constants.title, getResources().getString(R.string.buy_tickets));
                    startActivity(i);
                }else {
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });

        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener the tap does nothing; 0 requests the gallery here
                // and 1 requests videos below.
                if (listener != null){
                    listener.onButtonClick(0);
                }
            }
        });
        tv_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onButtonClick(1);
                }
            }
        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App.USER_DETAILS != null && App.USER_DETAILS.getFacebook() != null){
                    String url = App.USER_DETAILS.getFacebook();
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else{
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });

        iv_twtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.USER_DETAILS != null && App.USER_DETAILS.getTwitter() != null){
                    String url = App.USER_DETAILS.getTwitter();
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else{
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });

        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(App.USER_DETAILS!=null && App.USER_DETAILS.getInstagram() != null){
                    String url = App.USER_DETAILS.getInstagram();
                    if (!url.startsWith("https://") && !url.startsWith("http://")){
                        url = "http://" + url;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else{
                    MyUtils.makeToast(getResources().getString(R.string.text_server_error));
                }

            }
        });
    }

    /**
     * Replaces the shared static listener for every instance; passing null makes gallery and video
     * taps do nothing.
     */
    public static void setClickOnButton(OnButtonClickListener onButtonClick) {
        listener = onButtonClick;
    }

    /**
     * Home.from is static and is written before the start so Home can read the chosen number;
     * finishing the current activity keeps it off the back stack.
     */
    private void navigateUserToHomeActivity(int FROM) {
        Home.from = FROM;
        startActivity(new Intent(getActivity(), Home.class));
        getActivity().finish();
    }


    public class TwitterAsyncTask extends AsyncTask<Object, Void, ArrayList<TwitterTweet>> {
        /**
         * Built with the fragment's context when the task object is created in onCreateView,
         * before onPreExecute shows it.
         */
        ProgressDialog pdLoading = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            if (isFragmentActive()) {
                pdLoading.setMessage("Loading...");
                pdLoading.setCancelable(false);
                pdLoading.show();
            }
        }

        @Override
        protected ArrayList<TwitterTweet> doInBackground(Object... params) {
            // With no arguments the fetch is skipped and the current twitterTweets is returned,
            // which is an empty list on first use.
            if (params.length > 0) {
                TwitterAPI twitterAPI = new TwitterAPI(Constants.TWITTER_API_KEY, Constants.TWITTER_API_SECRET);
                // Runs off the main thread, so the network call does not block the UI; the field
                // written here is read later on the main thread by communication.
                twitterTweets = twitterAPI.getTwitterTweets(params[0].toString());
            }
            return twitterTweets;
        }

        @Override
        protected void onPostExecute(ArrayList<TwitterTweet> twitterTweets1) {

            // The dialog is dismissed before the null check, so it does not stay up after a fetch
            // that returns null.
            if (isFragmentActive() && pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
            // A null result leaves the list without an adapter.
            if(twitterTweets1 == null) return;

            // The adapter gets communication so that taps on row buttons come back to this
            // fragment.
            newsAdapter = new NewsAdapter(getContext(), twitterTweets1, communication);
            recyclerViewNews.setAdapter(newsAdapter);

        }
    }


    /**
     * Receives taps from adapter rows: i is the row position and callFrom tells which control was
     * pressed; any callFrom other than 0 is ignored.
     */
    NewsAdapter.FragmentCommunication communication = new NewsAdapter.FragmentCommunication() {
        @Override
        public void respond(int i, int callFrom, View view) {
            // 0 is the tweet button of a news row
            if (callFrom == 0) {
                Intent intent = new Intent(getContext(), twitter_tweet.class);
                // i indexes twitterTweets, which is the same list the adapter was built from, so
                // the row and the tweet match.
                intent.putExtra("tweet", twitterTweets.get(i).getText());
                startActivity(intent);
            }
        }
    };



}
