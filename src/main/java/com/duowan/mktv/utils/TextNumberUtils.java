/*
 * Reads a TextView's text as a whole number, adds a delta, writes the sum back and returns it. On
 * any failure it returns -1 without touching the view.
 */
package com.duowan.mktv.utils;

import android.widget.TextView;

public class TextNumberUtils {
	
	/**
	 * 增加TextView文本表示的自增一
	 * 
	 * @param textView view
	 * 
	 * @return 增长后的数据，如果textView为空或者文本不是数字，返回-1
	 */
	public static int increase(TextView textView){
		return increaseBy(textView,1);
	}
	
	/**
	 * 增加TextView文本表示的自增e
	 * 
	 * @param textView view
	 * @param delta 自增delta
	 * @return 增长后的数据，如果textView为空或者文本不是数字，返回-1
	 */
	public static int increaseBy(TextView textView, int delta){
		if (textView==null) {
			return -1;
		}
		String text = textView.getText().toString();
		
		if (text==null || text.length()==0) {
			return -1;
		}

		boolean isDigit = true;
		int length = text.length();  
		for (int i=0; i<length; i++) {  
			// Any non-digit, including a minus sign, rejects the text, so negative numbers are
			// never incremented.
			if (!Character.isDigit(text.charAt(i))) {  
				isDigit = false;  
				break;  
			}  
		}
		
		if(isDigit){
			try{
				int value = Integer.parseInt(text);
				value+=delta;
				textView.setText(String.valueOf(value));
				return value;
			}catch(NumberFormatException nfe){
				nfe.printStackTrace();
				Logger.logException(TextNumberUtils.class, nfe);
			}
		}else
			return -1;
		return -1;
	}
}
