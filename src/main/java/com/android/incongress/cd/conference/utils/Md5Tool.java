/*
 * Turns an arbitrary string into a fixed-length MD5 hex key, which the disk cache uses as its
 * entry name.
 */
package com.android.incongress.cd.conference.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Tool {

    /**
     * The MD5 of the key as 32 lower-case hex digits.
     */
    public static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints the signed byte as unsigned. For example,
                // byte 5 becomes "05" and byte -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is a decimal hashCode string. It is shorter than 32 digits, can be
            // negative and can be shared by different keys.
            return String.valueOf(key.hashCode());
        }
    }
}
