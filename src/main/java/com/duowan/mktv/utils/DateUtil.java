/*
 * Formats dates as Chinese relative or absolute time text and maps dates to zodiac signs and
 * decade labels. The relative formatter splits a millisecond gap into years, months, days, hours,
 * minutes and seconds and reports only the largest nonzero part. timeSinceString feeds it an
 * epoch-millisecond string measured against the current clock.
 */
package com.duowan.mktv.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    public static String timeSince(Date fristDate, Date secondDate) {

        long diff = secondDate.getTime() - fristDate.getTime();// 这样得到的差值是毫秒级别

        TimeSpan ts = new TimeSpan();

        // Years count as 365 days and months as 30 days, with whole years removed; 400 days gives
        // 1 year and 13 - 12 = 1 month.
        final long days = diff / (1000 * 60 * 60 * 24);
        final long years = days / 365;
        final long months = (days / 30) - (12 * years);

        // Each smaller unit subtracts the larger ones to leave a remainder; a gap of 26 hours 5
        // minutes gives 1 day, 2 hours and 5 minutes.
        final long hours = (diff / (1000 * 60 * 60)) - (24 * days);
        final long minutes = (diff / (1000 * 60)) - (24 * days * 60) - (60 * hours);
        long seconds = (diff / 1000) - (24 * days * 60 * 60) - (60 * hours * 60) - (60 * minutes);
        // Seconds are clamped to at least 1.
        if (seconds < 1) {
            seconds = 1;
        }
        ts.days = String.valueOf(days);
        ts.years = String.valueOf(years);
        ts.months = String.valueOf(months);
        ts.minutes = String.valueOf(minutes);
        ts.hours = String.valueOf(hours);
        ts.seconds = String.valueOf(seconds);
        String r = "";

        // A zero or negative gap, such as a first date later than the second, shows the
        // one-minute-ago text.
        if (secondDate.getTime() - fristDate.getTime() <= 0) {
            // 时间差不大于0
            r = "1分钟前";
        } else {

            String Y = ts.years;
            String M = ts.months;
            String D = ts.days;
            String h = ts.hours;
            String m = ts.minutes;
            String s = ts.seconds;
            // Only the largest nonzero unit is shown; 400 days reads as one year ago because years
            // are checked first.
            if (!Y.equals("0")) {
                // 时间差是年
                r = Y + "年前";
            } else if (!M.equals("0")) {
                // 时间差是月
                r = M + "月前";
            } else if (!D.equals("0")) {
                // 时间差是天
                r = D + "天前";
            } else if (!h.equals("0")) {
                // 时间差是小时
                r = h + "小时前";
            } else if (!m.equals("0")) {
                // 时间差是分钟
                r = m + "分钟前";
            } else if (!s.equals("0")) {
                // 时间差是秒
                r = s + "秒前";
            } else {
                r = "1秒前";
            }
        }
        return r;

    }

    public static String timeSinceString(String time) {
        // Null or empty input gives empty text; other non-numeric input makes Long.parseLong
        // throw.
        if (time == null || time.length() == 0) {
            return "";
        }
        long t = Long.parseLong(time);
        Date date = new Date(t);
        Date currentTime = new Date(System.currentTimeMillis());
        return timeSince(date, currentTime);
    }

    public static String formatTimestamp(long timestamp) {
        // Negative timestamps return null; the text uses the device's default time zone and a
        // 24-hour clock.
        if (timestamp < 0) {
            return null;
        }
        Date date = new Date(timestamp);
        // 设置要获取到什么样的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取String类型的时间
        String createdate = sdf.format(date);
        return createdate;
    }

    // 根据日期算星座
    public static final String[] zodiacNames = {
            "水瓶座", "双鱼座", "牡羊座",
            "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "魔羯座"
    };
    /**
     * Entry i is the first day of the sign that starts in month i (0 = January); earlier days of
     * that month belong to the previous sign.
     */
    public static final int[] zodiacDayBoundaries = {
            20, 19, 21,
            20, 21, 22,
            23, 23, 23,
            24, 23, 22
    };

    /**
     * March 10 has month 2 and 10 < 21, so month becomes 1 and index 1 is returned; January 5
     * drops to -1, which wraps to the last name.
     */
    public static String getZodiacSign(Calendar cal) {
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        if (day < zodiacDayBoundaries[month]) {
            month--;
        }

        return month >= 0 ? zodiacNames[month] : zodiacNames[11];
    }

    /**
     * 根据年代
     */
    public static String getDecadeLabel(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        // The year modulo its own century start leaves the year within the century; 1987 % 1900 =
        // 87, divided by 10 gives 8 and the 80后 label.
        int centuryYear = year % (year / 100 * 100);
        centuryYear /= 10;
        String label = null;

        // For any year of 100 or more the value is 0 to 9, so one of these cases sets the label.
        switch (centuryYear) {
        case 0:
            label = "00后";
            break;
        case 1:
            label = "10后";
            break;
        case 2:
            label = "20后";
            break;
        case 3:
            label = "30后";
            break;
        case 4:
            label = "40后";
            break;
        case 5:
            label = "50后";
            break;
        case 6:
            label = "60后";
            break;
        case 7:
            label = "70后";
            break;
        case 8:
            label = "80后";
            break;
        case 9:
            label = "90后";
            break;
        }
        return label;
    }
}
