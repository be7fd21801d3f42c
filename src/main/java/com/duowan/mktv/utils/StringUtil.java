/*
 * Tests whether a string is null or empty after trimming leading and trailing whitespace.
 */
package com.duowan.mktv.utils;

public final class StringUtil {
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() <= 0;
    }
}
