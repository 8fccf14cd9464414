/*
 * Sets shared statics once when the process starts: the app context, the language code and the
 * saved user. Other classes can then read them without a context of their own. Until onCreate
 * runs, getContext returns null and systemLanguage keeps its default of 1.
 */
package com.android.incongress.cd.conference.base;

import android.app.Application;
import android.content.Context;

import com.android.incongress.cd.conference.beans.ConBean;
import com.android.incongress.cd.conference.save.SharePreferenceUtils;
import com.android.incongress.cd.conference.utils.LanguageUtil;

/**
 * Holds the app-wide state: the language (1 is Chinese, anything else English), the signed-in user
 * and the texts of the live page.
 */
public class AppApplication extends Application {
    private static Context mContext;

    public static int systemLanguage = 1;
    public static String userId;
    public static String userType;
    public static String liveNewTitile;
    public static String liveNewHeaderTitile;
    public static String liveNewFootTitile;
    public static ConBean conBean;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // A current language of "zh" gives 1; "en" or any other value gives 2.
        systemLanguage = "zh".equals(LanguageUtil.getCurrentLan(this)) ? 1 : 2;
        userId = SharePreferenceUtils.getUser("userId");
        userType = SharePreferenceUtils.getUser("userType");
    }

    public static Context getContext() {
        return mContext;
    }
}
