/*
 * Reports the language code of the context's current configuration locale. It is read fresh on
 * every call, so a configuration change is seen at once.
 */
package com.android.incongress.cd.conference.utils;

import android.content.Context;

public class LanguageUtil {

    /**
     * The language of the current configuration, such as "zh" or "en".
     */
    public static String getCurrentLan(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
