/*
 * Small text helpers: picking the current-language half of a bilingual value, setting a TextView
 * without passing it null, and checking for an empty string.
 */
package com.android.incongress.cd.conference.utils;

import android.widget.TextView;

import com.android.incongress.cd.conference.base.AppApplication;

public class StringUtils {

    /**
     * A bilingual value is "中文#@#English": the part of the current language, or the Chinese part
     * when the English one is missing. A value without "#@#" is returned whole, null gives "".
     */
    public static String getNeedString(String value) {
        if (value == null) {
            return "";
        }
        if (!value.contains("#@#")) {
            return value;
        }
        String[] parts = value.split("#@#");
        // systemLanguage 1 selects the Chinese part; any other value takes the second part when
        // there is one. "会议#@#Meeting" gives "Meeting". "会议#@#" splits to one part, because split
        // drops trailing empty strings, so it gives "会议".
        if (AppApplication.systemLanguage != 1 && parts.length > 1) {
            return parts[1];
        }
        // "#@#" alone splits to an empty array, so the length check makes it give "".
        return parts.length > 0 ? parts[0] : "";
    }

    public static void setTextShow(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
