/*
 * Sets up process-wide state before any activity runs. It publishes the application context and a
 * MyUtils instance, restores a saved DataLogin from its Gson JSON, configures the shared
 * AsyncHttpClient, loads typefaces from CustomFont and applies the saved or device language.
 * Activities read App.locale in attachBaseContext and use App.client and App.Utils, so these steps
 * must finish first. Language switches go through changeLang, which saves the choice and then
 * calls applyLocale. onConfigurationChanged reapplies the language whenever the system
 * configuration changes.
 */
package com.elvovel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvovel.constants.Constants;
import com.elvovel.model.DataLogin;
import com.elvovel.utility.CustomFont;
import com.elvovel.utility.MyUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public class App extends MultiDexApplication {
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * 1000 × 3600 × 24 × 7 = 604,800,000 ms, which is seven days and still fits within int
     * arithmetic before widening to long.
     */
    public static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7;

    public static Context context;
    public static MyUtils Utils;
    public static Locale locale;
    private static final String TAG = "App";

    public static DataLogin USER_DETAILS;
    public static Typeface app_font_regular, app_font_ar,app_font_bold,app_font_light,app_font_medium;
    public static AsyncHttpClient client = new AsyncHttpClient();
    String GCM_reg_id;
    public InputStream databaseInputStream1 = null;

    @Override
    public void onCreate() {
        MultiDex.install(getApplicationContext());
        super.onCreate();

        // context must be assigned before MyUtils, CustomFont and applyLocale run, because all of
        // them are given or read it.
        context = getApplicationContext();
        Utils = new MyUtils(context);

        // An empty stored string means no saved login, so USER_DETAILS stays null.
        if (!MyUtils.getString(Constants.user_gson).equals(""))
        {
            Gson gson = new GsonBuilder().create();
            USER_DETAILS = gson.fromJson(MyUtils.getString(Constants.user_gson), DataLogin.class);
        }
        InitializeHttpClient();
        InitializeFont();
        initializeLanguage();
    }

    private void InitializeFont() {
        CustomFont customFont = new CustomFont(context);
        app_font_regular = customFont.font_regular;
        app_font_ar = customFont.font_ar;
        app_font_bold = customFont.font_bold;
        app_font_light = customFont.font_light;
        app_font_medium = customFont.font_medium;
    }

    /**
     * Builds a TLS context with default key managers and a fresh SecureRandom;
     * InitializeHttpClient wraps it in the client's socket factory.
     */
    public SSLContext getSslContext() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // null trust managers: use the platform's default certificate validation
            sc.init(null, null, new java.security.SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sc;
    }

    private void InitializeHttpClient() {
        // All values are in milliseconds: a 10000 connect timeout, one retry with a 10000 pause,
        // and an overall timeout of 60 × 1000 = 60000.
        client.setConnectTimeout(10000);
        client.setMaxRetriesAndTimeout(1, 10000);
        client.setEnableRedirects(true);
        client.setTimeout(60 * 1000);
        client.setSSLSocketFactory(new SSLSocketFactory(getSslContext(), SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER));
        // Makes every exception type eligible for the retry configured above.
        client.allowRetryExceptionClass(Throwable.class);
    }

    /**
     * With no saved language, follow the device language if it is English or Arabic, otherwise use
     * English; nothing is saved then, so the splash still sends a first launch to the language
     * picker. A saved value is reapplied through changeLang, and an unrecognised one falls back to
     * English.
     */
    private void initializeLanguage() {
        if (MyUtils.getString(Constants.LANGUAGE).equals("")) {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase(Constants.IS_ENGLISH)) {
                applyLocale(Constants.IS_ENGLISH);
            } else if (Locale.getDefault().getLanguage().equalsIgnoreCase(Constants.IS_ARABIC)) {
                applyLocale(Constants.IS_ARABIC);
            } else {
                applyLocale(Constants.IS_ENGLISH);
            }
        } else {
            if (MyUtils.getString(Constants.LANGUAGE).equalsIgnoreCase(Constants.IS_ENGLISH)) {
                changeLang(Constants.IS_ENGLISH);
            } else if (MyUtils.getString(Constants.LANGUAGE).equalsIgnoreCase(Constants.IS_ARABIC)) {
                changeLang(Constants.IS_ARABIC);
            } else {
                changeLang(Constants.IS_ENGLISH);
            }

        }
    }

    /**
     * Called from the language picker and from initializeLanguage for a saved value; it writes the
     * value back before applying it.
     */
    public static void changeLang(String lang) {
        MyUtils.putString(Constants.LANGUAGE, lang);
        applyLocale(lang);
    }

    private static void applyLocale(String lang) {
        Configuration config = context.getResources().getConfiguration();
        // Any value other than IS_ENGLISH, including an unexpected one, gives Arabic.
        if (lang.equals(Constants.IS_ENGLISH))
            locale = new Locale("en");
        else
            locale = new Locale("ar");

        // This also changes what Locale.getDefault returns, which initializeLanguage reads when no
        // language is saved.
        Locale.setDefault(locale);
        Configuration conf = new Configuration(config);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocale(config.getLocales().get(0));
            conf.setLayoutDirection(locale);
            context.createConfigurationContext(conf);
        } else {
            // Before API 24 the shared application resources are updated in place, so later
            // lookups through context use the new locale.
            conf.setLocale(locale);
            context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs initializeLanguage again so that a rotation or system locale change does not
        // replace the app's language.
        super.onConfigurationChanged(newConfig);
        initializeLanguage();
    }


    /**
     * A null view is ignored. Showing fades the view in over 1500 ms, while hiding sets GONE at
     * once with no animation.
     */
    public static void ToggleView(boolean show, View view) {
        Animation fadingAnimation = null;
        if (view == null) {
            return;
        }
        if (show) {
            fadingAnimation = AnimationUtils.loadAnimation(App.context, android.R.anim.fade_in);
            fadingAnimation.setDuration(1500);
            view.startAnimation(fadingAnimation);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void RegisterActivityForBugsense(Context context)
    {

    }


    /**
     * The comparison is case-sensitive, unlike the case-insensitive checks in initializeLanguage.
     */
    public static boolean isArabicLanguage() {
        return MyUtils.getString(Constants.LANGUAGE).equals(Constants.IS_ARABIC);
    }
}
