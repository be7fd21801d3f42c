/*
 * Captures the current activity window as a bitmap with the status bar cropped off, then writes it
 * out as a JPEG. captureToPath chains captureWindow and saveBitmapToFile, saving screenshot.jpg at
 * quality 50 into KtvApi.getTmpDir(). It returns the file's path, or null when any step fails.
 * Bitmaps are recycled along the way, so none can be used after saving.
 */
package com.duowan.mktv.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import cn.zendalia.service.KtvApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenShot {

	/**
	 * 截取当前屏幕，结果不包括状态栏
	 * 
	 * @param activity
	 * @return Bitmap 当前屏幕截图
	 */
	private static Bitmap captureWindow(Activity activity) {
		try {
			// Frees cached images first so the full-window bitmap has memory to fit in.
			KtvApi.clearBitmapCache();// 图片缓存中释放出内存

			View rootView = activity.getWindow().getDecorView();// 获取截取的view实例
			rootView.setDrawingCacheEnabled(true);// 准备截图：设置计入图片缓存开关
			rootView.buildDrawingCache();// 准备截图：构建图片缓存
			Bitmap originBitmap = rootView.getDrawingCache();// 获得图片住缓存的句柄

			// 兼容方法
			if (originBitmap == null) {
				// Falls back to drawing the view onto a new ARGB_8888 bitmap when no drawing cache
				// is available.
				originBitmap = createBitmapFromView(rootView);
			}

			// 通过状态栏获得了状态栏的高度
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			// 去掉 状态栏的头
			Bitmap seatBitmap = Bitmap.createBitmap(originBitmap, 0, statusBarHeight,
					activity.getWindowManager().getDefaultDisplay().getWidth(),
					activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);

			// createBitmap may return its source when nothing is cut, so the original is recycled
			// only when it differs from the result.
			if (seatBitmap != originBitmap && !originBitmap.isRecycled()) {
				originBitmap.recycle();
			}

			// 销毁绘图缓存
			rootView.destroyDrawingCache();

			return seatBitmap;
		} catch (Exception ex) {
			Logger.logException("ScreenShot", ex);
			return null;
		}
	}

	public static Bitmap createBitmapFromView(View v) {
		Logger.debug("ScreenShot", "loadBitmapFromView = " + v);
		if (v == null) {
			return null;
		}
		// A view with zero width or height makes createBitmap throw; captureWindow's catch turns
		// that into null.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * 将字节码的图片保存到指定目录下
	 * 
	 * @param bitmap
	 * 
	 * @param fileName 保存的文件名
	 * @param quality
	 */
	public static File saveBitmapToFile(Bitmap bitmap, String fileName, File path, int quality) {
		if (!path.exists()) {
			path.mkdir();
		}

		File file = new File(path, fileName);
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream fos = null;

		try {
			file.createNewFile();

			fos = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);

			// Recycled right after compressing, so callers must not draw this bitmap afterwards.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

			Logger.debug("ScreenShot", "screen shot saved. file size = " + file.length() + ", file name="
					+ fileName + ", quality=" + quality);

		} catch (IOException e) {
			Logger.logException("ScreenShot", e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.logException("ScreenShot", e);
				}
			}
		}

		// Returned even when writing failed, so callers must check that the file exists.
		return file;
	}

	/**
	 * 截取屏幕到特定路径
	 * 
	 * @return--生成的图片路径,如果为null说明截图失败
	 */
	public static String captureToPath(Activity activity) {
		try {
			// 生成图片
			Bitmap map = captureWindow(activity);

			// 压缩图片50%并传参到指定的目录
			File file = saveBitmapToFile(map, "screenshot.jpg", KtvApi.getTmpDir(), 50);

			String picPath = null;
			if (file != null && file.exists()) {
				picPath = file.getPath();
			}

			return picPath;

		} catch (Exception e) {
			Logger.logException("ScreenShot", e);
		}

		return null;
	}
}
