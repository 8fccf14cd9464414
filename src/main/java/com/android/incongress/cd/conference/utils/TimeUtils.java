/*
 * Formats today's date in the device's default time zone as year-month-day.
 */
package com.android.incongress.cd.conference.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Today in the form of the session days, "yyyy-MM-dd".
     */
    public static String getCurrentTimeMD() {
        // A new SimpleDateFormat is made per call because instances of that class are not
        // thread-safe to share.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
