/*
 * Parses numeric strings without throwing: empty or malformed input is logged and replaced by a
 * fallback value.
 */
package com.duowan.mktv.utils;

public class NumberParser {
    /**
     * 将字符串解析为整型，若字符串无效，则返回-1
     */
    public static int parseInt(String value) {
        // -1 doubles as the failure value, so an input of "-1" can't be told apart from bad input.
        int ret = -1;
        if (!StringUtils.isEmpty(value)) {
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Logger.logException(NumberParser.class, e);
            }
        }
        return ret;
    }

    /**
     * 将字符串解析为长整型，若字符串无效，则返回默认值
     */
    public static long parseLong(String value, long def) {
        // Unlike parseInt, the caller chooses the fallback, so any long can signal failure.
        if (!StringUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                Logger.logException(NumberParser.class, e);
            }
        }
        return def;
    }
}
