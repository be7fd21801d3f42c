/*
 * Checks DateUtil's relative-time labels, which name a gap by its largest whole unit, and its
 * zodiac lookup on the days where one sign gives way to the next.
 */
package com.duowan.mktv.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The "time ago" labels of comments and songs, and the zodiac of a profile's birthday. */
public class DateUtilTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    @Test
    public void timeSinceUsesTheLargestUnit() {
        // A fixed instant keeps the labels independent of the clock.
        Date start = new Date(1_000_000_000_000L);
        assertEquals("1分钟前", DateUtil.timeSince(start, start));
        // A zero gap, or a start after now, still reads as one minute.
        assertEquals("1分钟前", DateUtil.timeSince(start, new Date(start.getTime() - MINUTE)));
        // 5 min 3 s truncates to 5 minutes.
        assertEquals("5分钟前", DateUtil.timeSince(start, new Date(start.getTime() + 5 * MINUTE + 3000)));
        // 185 minutes, 3 h 5 min, truncates to 3 hours.
        assertEquals("3小时前", DateUtil.timeSince(start, new Date(start.getTime() + 185 * MINUTE)));
        assertEquals("2天前", DateUtil.timeSince(start, new Date(start.getTime() + 2 * DAY)));
        assertEquals("2月前", DateUtil.timeSince(start, new Date(start.getTime() + 61 * DAY)));
        assertEquals("1年前", DateUtil.timeSince(start, new Date(start.getTime() + 400 * DAY)));
    }

    @Test
    public void zodiacChangesOnTheBoundaryDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(1990, Calendar.JANUARY, 19);
        assertEquals("魔羯座", DateUtil.getZodiacSign(cal));
        // The boundary day already takes the next sign.
        cal.set(1990, Calendar.JANUARY, 20);
        assertEquals("水瓶座", DateUtil.getZodiacSign(cal));
        cal.set(1990, Calendar.MARCH, 20);
        assertEquals("双鱼座", DateUtil.getZodiacSign(cal));
    }
}
