/* Stand-in for com.jaedongchicken.ytplayer's logger (not served): logs at info level. */
package com.jaedongchicken.ytplayer;

import android.util.Log;

public class JLog {
    public static void i(String message) {
        Log.i("YoutubePlayerView", message);
    }
}
