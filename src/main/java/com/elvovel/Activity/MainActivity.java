/*
 * Language-picker screen. The Arabic and English buttons save the language and the onstate flag,
 * switch the locale through App.changeLang, and then register the device with the server. A
 * successful registration opens Home and closes this screen, while a failure shows an alert and
 * leaves the user here. A second path pairs executeServerReq1, which builds a language-specific
 * request and sets flag to 2, with getData, which reads twitterID values from the reply and then
 * opens Home.
 */
package com.elvovel.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvovel.App;
import com.elvovel.AsyncReuse.AsyncReuse;
import com.elvovel.AsyncReuse.GetResponse;
import com.elvovel.R;
import com.elvovel.constants.Api;
import com.elvovel.constants.Constants;
import com.elvovel.utility.LogUtil;
import com.elvovel.utility.MyContextWrapper;
import com.elvovel.utility.MyUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, GetResponse {

    Button arb, eng;
    LinearLayout linearlayout;
    boolean isEnglish = true;
    private AsyncReuse requestServer;
    /**
     * Set to 2 by executeServerReq1; getData opens Home only when it holds that value.
     */
    private int flag = 0;
    private String tweet_id = "";
    private static final String TAG = "MainActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        arb = (Button) findViewById(R.id.arb);
        eng = (Button) findViewById(R.id.eng);
        eng.setOnClickListener(this);
        arb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The network check comes before anything is saved, so an offline tap leaves the language
        // unset and SplashScreen will route back here on the next launch.
        if (App.Utils.IsInternetOn()) {
            switch (view.getId()) {
                case R.id.arb:
                    MyUtils.putBoolean(Constants.onstate, true);
                    MyUtils.putString(Constants.LANGUAGE, Constants.IS_ARABIC);
                    // Saves the choice and applies the locale before registration, so the language
                    // stays stored even if registration later fails.
                    App.changeLang(Constants.IS_ARABIC);
                    RegisterDeviceApiRequest();
                    break;
                case R.id.eng:
                    MyUtils.putBoolean(Constants.onstate, true);
                    MyUtils.putString(Constants.LANGUAGE, Constants.IS_ENGLISH);
                    App.changeLang(Constants.IS_ENGLISH);
                    RegisterDeviceApiRequest();
                    break;
            }
        } else {
            Snackbar snackbar = Snackbar.make(linearlayout, getResources().getString(R.string.internet_connection_error), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    private void RegisterDeviceApiRequest() {
        // Checked again so the method can be called on its own; offline here gives an alert rather
        // than the snackbar that onClick uses.
        if (App.Utils.IsInternetOn()) {
            RequestParams params = new RequestParams();
            // The empty-string prefix turns each value into text; a null value would be sent as
            // the word null.
            params.put(Constants.token, "" + MyUtils.getString(Constants.device_token));
            params.put(Constants.ver, "" + Build.VERSION.RELEASE);
            params.put(Constants.model, "" + Build.MODEL);
            params.put(Constants.name, "" + Build.MANUFACTURER);

            LogUtil.Print(TAG, "HomeAPI params --> " + params);
            // Uses the shared App.client, whose timeouts and single retry are set in
            // App.InitializeHttpClient.
            App.client.get(this, Api.Register_device, params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The response body is only logged; any success status opens Home whatever the
                    // body contains.
                    try {
                        LogUtil.Print(TAG, new String(responseBody));
                        Intent i = new Intent(getApplicationContext(), Home.class);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.Print(TAG, "" + e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtil.Print(TAG, "onFailure.." + "statusCode==" + statusCode + "... \n" + ((responseBody != null) ? ("responseBody==" + new String(responseBody)) : ("")));
                    // The user stays on the picker, but the language was already saved in onClick,
                    // so the next splash goes straight to Home.
                    MyUtils.ShowAlert(MainActivity.this, getResources().getString(R.string.text_server_error), getResources().getString(R.string.app_name));
                }
            });
        } else {
            MyUtils.ShowAlert(this, getResources().getString(R.string.text_internet), getResources().getString(R.string.app_name));
        }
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

            // The URL is Api.twitter_id followed by "2&l=" and the language code; the two branches
            // differ only in that code.
            requestServer = new AsyncReuse(Api.twitter_id + "2&l=" + Constants.IS_ENGLISH, true, MainActivity.this, getApplicationContext());
            requestServer.getResponse = this;
            flag = 2;
        } else {
            requestServer = new AsyncReuse(Api.twitter_id + "2&l=" + Constants.IS_ARABIC, true, MainActivity.this, getApplicationContext());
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
            // Each entry overwrites tweet_id, so only the last twitterID read is kept; an entry
            // without that key is logged and skipped.
            for (int i = 0; i < jsonLength; i++) {
                try {
                    tweet_id = jsonArray.getJSONObject(i).getString("twitterID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A reply that fails to parse as an array throws before this point, so no navigation
            // happens.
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
