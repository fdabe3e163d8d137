/*
 * Shows a one-column list of three categories and three social-link header icons, and opens Home
 * for the chosen category. At start, when online, the Linkdata background task fetches a JSON
 * object from Api.HomeLink and fills fb, insta and tweet, which the header taps then open in a
 * viewer. A row tap calls one of three request builders, which replaces requestServer with a new
 * AsyncReuse, registers this activity as its GetResponse and sets flag to 1, 2 or 3. When the
 * server answers, getData reads flag to decide which catalogue to open. The flag field is the only
 * link between the tap and the later callback.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvovel.Adapter.AndroidVersion;
import com.elvovel.Adapter.HomeApdater;
import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.helper.RecyclerItemClickListener;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyContextWrapper;
import com.elvovel.utility.MyUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHome extends AppCompatActivity implements View.OnClickListener, GetResponse {
    private static final String TAG = "MainHome";
    ImageView fbheader,instaheader,tweetheader;
    String fb,tweet,insta;
    String[] hometext;
    ProgressBar cpb;
    RecyclerView recyclerViewHome;
    /**
     * Replaced on every row tap by a builder method, so each request runs on a fresh instance
     * whose getResponse points back to getData.
     */
    private AsyncReuse requestServer;

    private String mParam1;
    private String mParam2;
    View view;
    /**
     * Ends up holding the twitterID of the last array element that parsed in getData, because each
     * element overwrites it.
     */
    String tweet_id=null;
    /**
     * Stays 0 until the first row tap; the builders set it to 1, 2 or 3, and getData reads it when
     * the response arrives.
     */
    int flag=0;

    RelativeLayout relativeLayout;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with App.locale, so resources load in the app's chosen language
        // before any view is inflated.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);

        cpb = (ProgressBar) findViewById(R.id.cpb);
        relativeLayout = (RelativeLayout)findViewById(R.id.relativeLayout);

        // The length of this array sets how many rows prepareData builds.
        hometext = getResources().getStringArray(R.array.array);
        fbheader = (ImageView) findViewById(R.id.fbheader);
        fbheader.setOnClickListener(this);
        instaheader = (ImageView) findViewById(R.id.instaheader);
        instaheader.setOnClickListener(this);
        tweetheader = (ImageView) findViewById(R.id.tweetheader);
        tweetheader.setOnClickListener(this);

        // When offline, no fetch runs and fb, insta and tweet stay unset; their taps then show the
        // connection snackbar.
        if (App.Utils.IsInternetOn()) {
            //API for Social links
            new Linkdata().execute(Api.HomeLink);
        } else {
            Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
        }
        recyclerViewHome = (RecyclerView) findViewById(R.id.recyclerViewHome);
        recyclerViewHome.setHasFixedSize(true);

        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(),1);
        recyclerViewHome.setNestedScrollingEnabled(false);
        recyclerViewHome.setLayoutManager(lLayout);

        recyclerViewHome.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Positions 0, 1 and 2 map to flags 1, 2 and 3. The builder must run
                        // before the calls after it, because those calls configure the new
                        // requestServer that the builder creates.
                        if (position == 0) {

                            if (App.Utils.IsInternetOn()) {
                                executeServerReq();
                                // Every position sends the same POST body, "id=2". The catalogues
                                // differ only in the digit the builder appends to the URL.
                                requestServer.getObjectQ("id=2");
                                requestServer.getRequestMethod("POST");
                                requestServer.setDialogtext("Loading...");
                                requestServer.execute();
                            }else {
                                Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
                            }
                        }
                        if (position == 1) {

                            if (App.Utils.IsInternetOn()) {
                                executeServerReq1();
                                requestServer.getObjectQ("id=2");
                                requestServer.getRequestMethod("POST");
                                requestServer.setDialogtext("Loading...");
                                requestServer.execute();
                            }else {
                                Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
                            }
                        }
                        if (position == 2) {

                            if (App.Utils.IsInternetOn()) {
                                executeServerReq2();
                                requestServer.getObjectQ("id=2");
                                requestServer.getRequestMethod("POST");
                                requestServer.setDialogtext("Loading...");
                                requestServer.execute();
                            }else {
                                Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                })
        );
        initViews();

    }

    private void executeServerReq2() {
        // Builds the URL as Api.twitter_id + "3" + "&l=" + a language code. The English code is
        // used only when the stored language equals Constants.IS_ENGLISH; any other stored value
        // gets the Arabic code.
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.twitter_id+"3"+ "&l=" + Constants.IS_ENGLISH, true, MainHome.this, getApplicationContext());
            requestServer.getResponse = this;
            flag=3;

        } else {
            requestServer = new AsyncReuse(Api.twitter_id+"3"+ "&l=" + Constants.IS_ARABIC, true, MainHome.this, getApplicationContext());
            requestServer.getResponse = this;
            flag=3;
        }
    }

    private void executeServerReq1() {
        // Same as executeServerReq2, but appends "2" and sets flag 2.
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.twitter_id+"2"+ "&l=" + Constants.IS_ENGLISH, true, MainHome.this, getApplicationContext());
            requestServer.getResponse = this;
            flag=2;

        } else {
            requestServer = new AsyncReuse(Api.twitter_id+"2"+ "&l=" + Constants.IS_ARABIC, true, MainHome.this, getApplicationContext());
            requestServer.getResponse = this;
            flag=2;
        }
    }

    private void executeServerReq() {
        // Same as executeServerReq2, but appends "1" and sets flag 1.
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {
            requestServer = new AsyncReuse(Api.twitter_id+"1"+ "&l=" + Constants.IS_ENGLISH, true, MainHome.this, getApplicationContext());
            requestServer.getResponse = this;
            flag=1;

        } else {
            requestServer = new AsyncReuse(Api.twitter_id+"1"+ "&l=" + Constants.IS_ARABIC, true, MainHome.this, getApplicationContext());
            requestServer.getResponse = this;
            flag=1;
        }
    }

    @Override
    public void getData(String data) {
        try {
            // The response must be a JSON array. Anything else throws here, jumps to the outer
            // catch, and no screen opens.
            JSONArray jsonArray = new JSONArray(data);
            LogUtil.Print(TAG,jsonArray.toString());
            for (int i = 0, size = jsonArray.length(); i < size; i++) {

                // Each element has its own try, so an element missing "twitterID" is skipped and
                // the loop carries on with the rest.
                try {
                    JSONObject objectInArray;
                    objectInArray = jsonArray.getJSONObject(i);
                    tweet_id = objectInArray.getString("twitterID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only flag values 1 to 3 start Home. While flag is still 0, a response opens nothing.
            // Home takes its catalogue from Home.from.
            Home.from = flag;
            if(flag==1) {
                Intent intent = new Intent(getApplicationContext(), Home.class);
                // The flag is also saved under Constants.catalogue through MyUtils, so it outlives
                // this activity. For example, a tap on row 1 stores 2 and opens Home.
                MyUtils.putInt(Constants.catalogue, flag);
                startActivity(intent);
            }
            if(flag==2) {
                Intent intent = new Intent(getApplicationContext(), Home.class);
                MyUtils.putInt(Constants.catalogue, flag);
                startActivity(intent);
            }
            if(flag==3) {
                Intent intent = new Intent(getApplicationContext(), Home.class);
                MyUtils.putInt(Constants.catalogue, flag);
                startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fbheader:
                // A link is opened only when the device is online and the link was parsed. A
                // missing link shows the same connection snackbar as being offline.
                if (App.Utils.IsInternetOn() && fb != null) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fb));
                    startActivity(intent);
                } else {
                    Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
                }
                break;


            case R.id.instaheader:
                if (App.Utils.IsInternetOn() && insta != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(insta));
                    startActivity(intent);
                } else {
                    Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
                }
                break;


            case R.id.tweetheader:
                if (App.Utils.IsInternetOn() && tweet != null) {

                    Intent twitter = new Intent(Intent.ACTION_VIEW);
                    twitter.setData(Uri.parse(tweet));
                    startActivity(twitter);
                } else {
                    Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
                }
                break;
        }

    }
//--------------*Parsing Facebook , Twitter , Instagram links*---------------*//
    private void parseResult(String result) {
        try {
            // getString throws on the first missing key, so later keys stay unset. For example,
            // with no "instagram" key, fb is set but insta and tweet keep their earlier values,
            // null on first load.
            JSONObject response = new JSONObject(result);

            fb = response.getString("facebook");
            insta = response.getString("instagram");
            tweet = response.getString("twitter");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
//--------------*Parsing Facebook , Twitter , Instagram links*---------------*//

    //--------------*Recyclerview layout*---------------*//
    private void initViews() {
        // Sets the adapter once at creation. The row order here is the position order that
        // onItemClick maps to flags.
        ArrayList<AndroidVersion> createList = prepareData();
        HomeApdater adapter = new HomeApdater(getApplicationContext(), createList);
        recyclerViewHome.setAdapter(adapter);
    }

    /**
     * The indexes line up with hometext. Each array has three entries, so a hometext longer than
     * three throws ArrayIndexOutOfBoundsException in prepareData.
     */
    Integer[] homeimg = {R.drawable.logo_home_category_al_ain_club, R.drawable.logo_home_category_al_ain_fc, R.drawable.logo_home_category_al_ain_sg};
    Integer[] homebackimg = {R.drawable.image_al_ain_club_home_screen_full, R.drawable.image_al_ain_fc_home_screen_full, R.drawable.image_al_ain_sg_home_screen_full};
    private ArrayList<AndroidVersion> prepareData() {

        ArrayList<AndroidVersion> android_version = new ArrayList<>();
        // Row i pairs text i with logo i and background i.
        for (int i = 0; i < hometext.length; i++) {
            AndroidVersion androidVersion = new AndroidVersion();
            androidVersion.setTxt_home(hometext[i]);
            androidVersion.setHome_img(homeimg[i]);
            androidVersion.setHome_back_img(homebackimg[i]);
            android_version.add(androidVersion);
        }
        return android_version;
    }
//--------------*Recyclerview layout*---------------*//

//--------------*Asynctask for social links*---------------*//
    private class Linkdata extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the progress bar shows for the whole
            // fetch.
            cpb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // 0 means failure. It stays 0 for a non-200 status, any exception, or an incomplete
            // link set.
            int result = 0;
            try {
                URL homeLinkUrl = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) homeLinkUrl
                        .openConnection();
                // The body is read only on HTTP 200. Any other status skips parsing and returns 0.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    // readLine drops line breaks. The lines are joined with no separator, which
                    // still parses as one JSON object.
                    while ((inputLine = in.readLine()) != null)
                        stringBuilder.append(inputLine);
                    in.close();
                    // parseResult catches its own JSON errors, so success is counted only when all
                    // three links were parsed; otherwise the connection snackbar shows.
                    parseResult(stringBuilder.toString());
                    if (fb != null && insta != null && tweet != null) result = 1;
                }
                connection.disconnect();
            } catch (Exception e) {
                // Any network or URL error ends up here; the result stays 0 and the snackbar
                // shows.
                LogUtil.Print(TAG, e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Hides the progress bar on both outcomes.
            cpb.setVisibility(View.GONE);
            if (result == 1) {
                cpb.setVisibility(View.GONE);




            } else {
                // Shown when fetching or parsing the links failed. The header taps will also show
                // it while their link is null.
                Snackbar.make(relativeLayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG).show();
            }

        }
    }
//--------------*Asynctask for social links*---------------*//

}
