/*
 * Static string helpers: zero padding, packing dotted version parts into one number, whitespace
 * removal, null-safe checks, splitting text around angle-bracket tags, a login hint with a
 * clickable span, and nickname validation that returns a status code. splitTags relies on isAscii
 * to decide which text runs get a trailing space.
 */
package com.duowan.mktv.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.R;

import com.duowan.mktv.imagezoom.LinkSpan;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的工具类
 * 
 * 主要是对字符串的工具类进修扩展 
 * 1：补齐，将字符串的长度补全到指定位数
 * 2：padTwoDigits 补全两位
 * 3：版本转成long的工具类
 * 
 */
public final class StringUtils {

	
	/** 
	 * 将数字的字符串长度补全到两位
	 * 
	 * @param number 要补全的数字
	 * @return 补全后的字符串
	 */
	public static String padTwoDigits(int number) {
		String result = String.valueOf(number);
		int length = result.length();
		// Only one-character results are padded: 7 gives "07", while 123 and -5 come back
		// unchanged.
		if (length < 2) {
			for (int i = 0; i < 2 - length; ++i) {
				result = "0" + result;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param version 要转换的版本号--不带换行
	 * @return
	 */
	public static long versionToLong(String[] version) {
		long longVersion = 0;
		int count = version.length;
		for (int i = count - 1; i >= 0; i--) {

			int value = Integer.valueOf(version[i]);
			if (i < count - 1) {
				// Each part gets 8 bits, with the last part lowest: ["1","2","3"] gives 3 + (2 <<
				// 8) + (1 << 16) = 66051.
				longVersion += value << (count - i - 1) * 8;
			} else {
				longVersion += value;
			}
		}
		return longVersion;
	}

	/**
	 * 移除字符串中的空格
	 * 
	 * @param str
	 *            要移除空格的字符串
	 * @return 移除空格以后的字符串
	 * @attention 此方法调用性能不好，请少用
	 */
	public static String removeWhitespace(String str) {
		// The pattern also matches empty runs, which are replaced by nothing, so only whitespace
		// disappears.
		Pattern pattern = Pattern.compile("\\s*");
		Matcher matcher = pattern.matcher(str);
		String strFilter = matcher.replaceAll("");
		return strFilter;
	}

	/**
	 * 判断字符串是否有值
	 * 
	 * @param input
	 *            要检查的字符串
	 * @return 值为null或空字符串返回true，否则返回false
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.length() == 0;
	}

	/**
	 * 判断两个字符串是否相等
	 * 
	 * @param s1
	 *            字符串1
	 * @param s2
	 *            字符串2
	 * @return 相等返回true，不相等返回false
	 */
	public static boolean equalsNullSafe(String s1, String s2) {
		// Two nulls count as equal; exactly one null gives false.
		boolean equal = false;
		if (s1 != null && s2 != null) {
			equal = s1.equals(s2);
		} else if (s1 == null && s2 == null) {
			equal = true;
		}
		return equal;
	}

	/**
	 * 将字符串转换为Vector，并且每个元素为没有标记的字符串
	 * 
	 * @param input 要转换的字符串
	 * @return Vector<String>
	 */
	public static Vector<String> splitTags(String input) {
        Vector<String> resultVectorViews = new Vector<String>();
        int pos = -1;
        // pos holds the index of the last '>', and text inside a tag is never added. For "a<b>c"
        // the result is ["a ", "c"].
        for (int i = 0; i < input.length(); i++) {
                char ch = input.charAt(i);
                if (ch == '>') {
                        pos = i;
                        continue;
                }
                if (ch == '<') {
                        // An opening '<' ends a text run that follows a '>' or starts the input.
                        // An empty run at the start of the input is skipped.
                        if (pos != -1 || i > 0) {
                                String element = input.substring(pos + 1, i);
                                if (isAscii(element)) {
                                        element += " ";
                                }
                                resultVectorViews.add(element);
                        }
                }
        }
        // The text from the last '>' to the end is always added, even when empty, and never gets
        // the trailing space.
        String lastElement = input.substring(pos + 1, input.length());
        resultVectorViews.add(lastElement);
        return resultVectorViews;

}

private static boolean isAscii(String input) {
boolean asciiFlag = true;
int size = input.length();
        int ascii = 0;
        for (int i = 0; i < size; i++) {
                ascii = input.codePointAt(i);
                // Any code point above 128 marks the text as non-ASCII.
                if (ascii > 128) {
                        asciiFlag = false;
                        break;
                }
        }
        return asciiFlag;
}

	/**
	 * 生成“请 登录 后查看”加传入文本的提示文案
	 * @return
	 */
	public static SpannableString createLoginHintSpan(View.OnClickListener lintListener, String text){
		//默认为请登录后查看 + 传进来的文本
		SpannableString ss = new SpannableString("请 登录 后查看" + text);
		// Indices 2 to 4 cover exactly the two characters 登录 in the fixed prefix, so changing the
		// prefix means moving these offsets.
		ss.setSpan(new LinkSpan(lintListener, KtvApp.instance.getResources().getColor(
				R.color.text_orange)), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	/**
	 * 校验昵称合法性(规则：4-20个字符[1个汉字=2个字符]，下划线，横线，数字和字母的组合，不能包含空格)
	 * @param text 所校验的昵称
	 * @return0-正常 -1-为空 -2-包含空格 -3-全是数字 -4-特殊字符 -5-不在规定范围
	 */
	public static int checkNameValidity(String text) {
		// 返回错误类型
		int status = 0;

		// Checks run in order and the first failure returns, so a name with both a space and a
		// symbol reports -2.
		if (StringUtil.isBlank(text)) {
			status = -1;
			return status;
		}

		// 空格
		if (text.indexOf(" ") >= 0) {
			status = -2;
			return status;
		}

		// 全数字
		Pattern numPattern = Pattern.compile("[0-9]*");
		Matcher numMatcher = numPattern.matcher(text);
		if (numMatcher.matches()) {
			status = -3;
			return status;
		}

		// 特殊字符
		String name = text;
		// The anchored pattern removes the whole name only when every character is a word
		// character, CJK ideograph or hyphen. Any other character leaves the name non-empty, which
		// gives -4.
		name = Pattern.compile("^[\\w\u4e00-\u9fa5-]+$").matcher(name)
				.replaceAll("");

		if (name.length() > 0) {
			status = -4;
			return status;
		}

		// 长度
		int length = 0;
		char[] temp = text.toCharArray();
		for (int i = 0; i < temp.length; i++) {
			// CJK ideographs count as two: "歌手ab" measures 2+2+1+1 = 6 and passes, while "abc"
			// measures 3 and gives -5.
			if (temp[i] >= 0x4e00 && temp[i] <= 0x9fbb) {
				length += 2;
			} else {
				length += 1;
			}
		}
		if (length < 4 || length > 20) {
			status = -5;
			return status;
		}

		return status;
	}
}
