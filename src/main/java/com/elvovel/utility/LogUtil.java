/*
 * Writes debug messages at error level, prefixed with ten equals signs, only while the public
 * static IS_Debug_mode flag is true.
 */
package com.elvovel.utility;

import android.util.Log;

public class LogUtil {

    public static boolean IS_Debug_mode = true;

    public static void Print(String TAG, String message) {
        if (IS_Debug_mode) {
            Log.e(TAG, "==========" + message);
        }
    }
}
