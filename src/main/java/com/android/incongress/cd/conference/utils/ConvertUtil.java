/*
 * Parses trimmed text to an int, so " 42 " gives 42; null or bad text gives defValue.
 */
package com.android.incongress.cd.conference.utils;

public class ConvertUtil {

    public static int convertToInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
