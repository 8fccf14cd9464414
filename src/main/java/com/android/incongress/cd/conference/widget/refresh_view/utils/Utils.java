/*
 * Reads the display width in pixels from the context's resources on each call.
 */
package com.android.incongress.cd.conference.widget.refresh_view.utils;

import android.content.Context;

public class Utils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
