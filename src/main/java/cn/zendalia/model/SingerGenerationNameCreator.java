/*
 * Turns a birth moment, given either as epoch milliseconds or as a string starting with the year,
 * into a generation label. Years before 1960 give "前辈"; later years give the decade within the
 * century followed by "后".
 */
package cn.zendalia.model;

import java.util.Date;

/**
 * 歌手年代的名称生成器
 * 
 * 传入年份，输出对应的名称
 * 
 */
public class SingerGenerationNameCreator {

	public static String getNameByTime(long time) {
		String generationName = "";
		// Zero or negative times give an empty label rather than a generation.
		if (time <= 0) {
			generationName = "";
		} else {
			Date date = new Date(time);
			// Date.getYear() counts from 1900
			int birthYear = date.getYear() + 1900;
			// Example: 1987 gives innerYear 87, and 87 minus 7 is 80, so the label is "80后". 2005
			// gives 5, and 5 minus 5 is 0, so the label is "00后".
			int innerYear = birthYear % 100;

			if (birthYear < 1960) {
				generationName = "前辈";
			} else {
				if ((innerYear - innerYear % 10) == 0) {
					generationName = "00后";
				} else {
					generationName = (innerYear - innerYear % 10) + "后";
				}
			}
		}
		return generationName;
	}

	public static String getByBirth(String birth) {

		// Null input returns null, unlike the time variant, which returns an empty string for
		// non-positive times.
		if (birth == null) {
			return null;
		}
		String generationName = "";
		// The year is the text before the first hyphen, so "1992-03-01" yields 1992 and "90后".
		// With no hyphen, indexOf gives -1 and substring throws; a non-numeric year makes parseInt
		// throw.
		int lastIndex = birth.indexOf("-");
		String year = birth.substring(0, lastIndex);
		int birthYear = Integer.parseInt(year);

		int innerYear = birthYear % 100;

		if (birthYear < 1960) {
			generationName = "前辈";
		} else {
			if ((innerYear - innerYear % 10) == 0) {
				generationName = "00后";
			} else {
				generationName = (innerYear - innerYear % 10) + "后";

			}
		}
		return generationName;
	}
}
