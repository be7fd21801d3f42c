/*
 * Converts "mm:ss.xx" text to milliseconds, and milliseconds back to "mm:ss".
 */
package com.duowan.mktv.utils;

public final class TimeUtils {

	/**
	 * 将普通时间转化为毫秒
	 * @param time
	 * @return
	 */
	public static int parseTimeToMillis(String time){
		int millis = 0;
		try {
			String[] firstParts = time.split(":");
			int minute = Integer.parseInt(firstParts[0]);
			
			String[] secondParts = firstParts[1].split("\\.");
			int second = Integer.parseInt(secondParts[0]);
			
			int milliSecond = Integer.parseInt(secondParts[1]);
			// "03:25.40" gives 3*60000 + 25*1000 + 40 = 205040, since the fraction is read as a
			// plain count of milliseconds. Malformed input returns 0.
			millis = minute*60*1000 + second*1000 + milliSecond;
		} catch (Exception e) {
		}
		
		return millis;
	}
	
	/**
	 * 将mills转化为普通方式可以识别的时间
	 * @param millis
	 * @return
	 */
	public static String formatMillis(int millis){
        long duration = millis/1000;
        // 205040 becomes 205 s, which shows as "03:25"; minutes are never wrapped into hours.
        int m = (int)(duration/60);
        int s = (int)(duration - m*60);
        return StringUtils.padTwoDigits(m)+":"+StringUtils.padTwoDigits(s);
	}
}
