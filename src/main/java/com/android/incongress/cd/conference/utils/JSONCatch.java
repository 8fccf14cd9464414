/*
 * Reads values from a JSONObject without throwing, putting defaults in place of absent entries so
 * callers can parse loosely shaped answers.
 */
package com.android.incongress.cd.conference.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONCatch {

    /**
     * The int under key, 0 when it is absent or not a number.
     */
    public static int parseInt(String key, JSONObject json) {
        return json.optInt(key);
    }

    /**
     * The array under key, an empty array when it is absent.
     */
    public static JSONArray parseJsonarray(String key, JSONObject json) {
        JSONArray array = json.optJSONArray(key);
        // A fresh empty array lets callers loop on length() without a null check. It is not stored
        // back into json.
        return array == null ? new JSONArray() : array;
    }
}
