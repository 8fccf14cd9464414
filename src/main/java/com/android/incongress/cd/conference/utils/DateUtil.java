/*
 * Turns time and day strings into start and end checks, countdowns and display text. Every method
 * parses through parse, which returns null instead of throwing on null or malformed text. Each
 * public method then picks a fixed answer for the null case: false, zeros, or the input unchanged.
 */
package com.android.incongress.cd.conference.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_DAY = "yyyy-MM-dd";

    private static Date parse(String text, String format) {
        try {
            // A new formatter per call means no formatter state is shared between threads. The
            // device's default time zone applies.
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * True once the time has come; a time that does not parse has not.
     */
    public static boolean isStart(String startTime) {
        Date date = parse(startTime, FORMAT_TIME);
        // A time equal to now counts as started.
        return date != null && System.currentTimeMillis() >= date.getTime();
    }

    /**
     * Uses the same test as isStart, applied to the end time: true from that moment on.
     */
    public static boolean isEnd(String endTime) {
        Date date = parse(endTime, FORMAT_TIME);
        return date != null && System.currentTimeMillis() >= date.getTime();
    }

    /**
     * {days, hours, minutes} left until the time; all 0 once it has passed or when it does not
     * parse.
     */
    public static Long[] getRemainsTimeV2(String time) {
        Date date = parse(time, FORMAT_TIME);
        // A time in the past gives a negative difference, which is clamped to 0.
        long left = date == null ? 0 : Math.max(0, date.getTime() - System.currentTimeMillis());
        long minutes = left / 60000;
        // For example, 1 day, 2 hours, 5 minutes and 30 seconds left is 93930000 ms, which is 1565
        // minutes. That gives {1565/1440, 1565/60%24, 1565%60} = {1, 2, 5}; the leftover seconds
        // are dropped.
        return new Long[]{minutes / (24 * 60), minutes / 60 % 24, minutes % 60};
    }

    /**
     * "2019-05-10" gives "5月10日"; text that does not parse is returned as it is.
     */
    public static String getFormatMonthAndDayChinese(String day) {
        Date date = parse(day, FORMAT_DAY);
        // M and d are not zero-padded, so "2019-05-03" prints without leading zeros.
        return date == null ? day : new SimpleDateFormat("M月d日").format(date);
    }

    /**
     * "2019-05-10" gives "May 10".
     */
    public static String getFormatMonthAndDayEnglish(String day) {
        Date date = parse(day, FORMAT_DAY);
        // Locale.ENGLISH keeps the month name in English whatever the device language.
        return date == null ? day : new SimpleDateFormat("MMM d", Locale.ENGLISH).format(date);
    }
}
