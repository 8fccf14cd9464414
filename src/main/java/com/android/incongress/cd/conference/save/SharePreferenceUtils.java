/*
 * Reads and writes values in one private SharedPreferences file. The file is opened through the
 * application context on each call, so no Activity is needed.
 */
package com.android.incongress.cd.conference.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.incongress.cd.conference.base.AppApplication;

public class SharePreferenceUtils {
    /**
     * Every value lives in this one file, so each key must be unique across all callers.
     */
    private static final String APP_PREFERENCE = "app_preference";

    private static SharedPreferences getPreferences() {
        return AppApplication.getContext().getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static boolean getAppBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveAppBoolean(String key, boolean value) {
        // apply writes to disk in the background and returns at once. The new value can be read
        // immediately within the same process.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * The stored user value, "" when none is stored.
     */
    public static String getUser(String key) {
        return getPreferences().getString(key, "");
    }
}
