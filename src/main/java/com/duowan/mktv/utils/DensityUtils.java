package com.duowan.mktv.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** 
 * <p>
 * DensityUtils.java
 * </p>
 * 
 * <p>
 * 密度相关帮助类
 * </p>
 */
public final class DensityUtils {
	
	/**
	 * dp转px
	 * @param dpValue
	 * @param context
	 * @return
	 */
	public static int dpToPx(float dpValue, Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager mgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Falls back to a density of 1 when no window service is returned, so the result is then
		// the dp value rounded.
		float density = 1;
		if(mgr!=null){
			 mgr.getDefaultDisplay().getMetrics(metrics);
			 density = metrics.density;// 获得密度
		}
	     // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values,
	     // e.g. 10dp at density 1.5 gives 15.5, stored as 15.
	     return (int) (dpValue * density + 0.5F);
	}
}
