/*
 * Keeps one application context and one preferences file in static fields for the app's settings,
 * messages and connectivity check. The constructor fills both fields, so any static helper called
 * before it throws a NullPointerException on the null field.
 */
package com.elvovel.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.elvovel.constants.Constants;

/**
 * Saved preferences, toasts, alerts and the connectivity check. The constructor must run (App
 * does it in onCreate) before any static helper is used.
 */
public class MyUtils {

    /**
     * The application context is held rather than the caller's, so a static field never keeps a
     * finished activity alive.
     */
    private static Context context;
    private static SharedPreferences preferences;

    public MyUtils(Context context) {
        MyUtils.context = context.getApplicationContext();
        // Every getter and setter below reads or writes this single private file named "elvovel".
        preferences = MyUtils.context.getSharedPreferences("elvovel", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "".
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but a getString right after it already sees
        // the new value in memory.
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean isEnglish() {
        // Nothing saved reads as "", so isEnglish is false until a language has been chosen.
        return getString(Constants.LANGUAGE).equals(Constants.IS_ENGLISH);
    }

    public static void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    public static void ShowAlert(Activity activity, String message, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A missing ConnectivityManager or no active network both count as offline.
     */
    public boolean IsInternetOn() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
