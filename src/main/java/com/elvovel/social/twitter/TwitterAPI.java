package com.elvovel.social.twitter;

import android.util.Base64;

import com.elvovel.utility.HttpUtil;
import com.elvovel.utility.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Reads an account's timeline with app-only authentication: the key and secret are exchanged for
 * a bearer token, which then authorises the timeline request. Call it off the main thread.
 */
public class TwitterAPI {
    /**
     * The one setting for Twitter's API: this machine, where the stand-in in stubs/ listens.
     */
    public static final String BASE_URL = "http://127.0.0.1:8089/twitter/";
    private static final String TAG = "TwitterAPI";
    private final String key;
    private final String secret;

    public TwitterAPI(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    /**
     * The account's newest tweets first; empty when the credentials are refused or the request
     * fails.
     */
    public ArrayList<TwitterTweet> getTwitterTweets(String account) {
        try {
            String credentials = URLEncoder.encode(key, "UTF-8") + ":" + URLEncoder.encode(secret, "UTF-8");
            HttpPost tokenRequest = new HttpPost(BASE_URL + "oauth2/token");
            tokenRequest.setHeader("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP));
            tokenRequest.setEntity(new StringEntity("grant_type=client_credentials", ContentType.APPLICATION_FORM_URLENCODED));
            String token = JsonParser.parseString(new HttpUtil().getHttpResponse(tokenRequest))
                    .getAsJsonObject().get("access_token").getAsString();

            HttpGet timelineRequest = new HttpGet(BASE_URL + "1.1/statuses/user_timeline.json?screen_name="
                    + URLEncoder.encode(account, "UTF-8") + "&count=20");
            timelineRequest.setHeader("Authorization", "Bearer " + token);
            ArrayList<TwitterTweet> tweets = new Gson().fromJson(new HttpUtil().getHttpResponse(timelineRequest),
                    new TypeToken<ArrayList<TwitterTweet>>() {
                    }.getType());
            if (tweets != null) {
                return tweets;
            }
        } catch (Exception e) {
            LogUtil.Print(TAG, String.valueOf(e));
        }
        return new ArrayList<>();
    }
}
