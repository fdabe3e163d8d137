/*
 * Shows the splash layout for SPLASH_TIME_OUT and then routes on the saved language. With none
 * saved it opens the MainActivity language picker, and with any saved value it opens Home; in both
 * cases the splash finishes. It also contains the same request-and-parse pair as MainActivity:
 * executeServerReq1 sets flag to 2 while building the request, and getData opens Home after
 * reading the twitterID values.
 */
package com.elvovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.elvovel.Activity.Home;
import com.elvovel.Activity.MainActivity;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyContextWrapper;
import com.elvovel.utility.MyUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashScreen extends Activity implements GetResponse {

    /**
     * Delay in milliseconds before routing, which is 3 seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private static final String TAG = "SplashScreen";
    private AsyncReuse requestServer;
    private int flag = 0;
    private String tweet_id = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // App.initializeLanguage applies a locale on first launch without saving it, so
                // the value is still empty here and the first launch reaches the picker.
                if (MyUtils.getString(Constants.LANGUAGE).equalsIgnoreCase("")) {
                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    startActivity(i);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    private void callAPI() {
        if (App.Utils.IsInternetOn()) {
            executeServerReq1();
            // These calls configure the request that executeServerReq1 has just created, so they
            // must follow it.
            requestServer.getObjectQ("id=2");
            requestServer.getRequestMethod("POST");
            requestServer.setDialogtext("Loading...");
            requestServer.execute();
        } else {
            MyUtils.makeToast(getResources().getString(R.string.internet_connection_error));
        }
    }


    private void executeServerReq1() {
        if (MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH)) {

            // The URL is Api.twitter_id followed by "2&l=" and the language code; any stored value
            // other than IS_ENGLISH uses the Arabic code.
            requestServer = new AsyncReuse(Api.twitter_id + "2&l=" + Constants.IS_ENGLISH, true, SplashScreen.this, getApplicationContext());
            requestServer.getResponse = this;
            flag = 2;
        } else {
            requestServer = new AsyncReuse(Api.twitter_id + "2&l=" + Constants.IS_ARABIC, true, SplashScreen.this, getApplicationContext());
            requestServer.getResponse = this;
            flag = 2;
        }
    }

    @Override
    public void getData(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            LogUtil.Print(TAG, jsonArray.toString());
            int jsonLength = jsonArray.length();
            // Each entry overwrites tweet_id, so only the last twitterID is kept; an entry without
            // that key is logged and skipped.
            for (int i = 0; i < jsonLength; i++) {
                try {
                    tweet_id = jsonArray.getJSONObject(i).getString("twitterID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Navigation depends on flag having been set to 2 by executeServerReq1 before the
            // reply arrives.
            if (flag == 2) {
                Intent intent = new Intent(getApplicationContext(), Home.class);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
