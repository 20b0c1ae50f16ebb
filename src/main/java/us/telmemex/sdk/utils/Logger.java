/*
 * Thin wrapper that sends info and error messages to Android's log under one fixed tag.
 */
package us.telmemex.sdk.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "Adsetus";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
