/*
 * Sends app messages to the Android log at info level, under one shared tag.
 */
package com.android.incongress.cd.conference.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "conference";

    public static void println(String msg) {
        // String.valueOf turns a null message into "null".
        Log.i(TAG, String.valueOf(msg));
    }
}
