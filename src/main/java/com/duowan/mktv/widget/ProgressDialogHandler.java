/*
 * Handler that, on any message, refreshes a CustomProgressDialog's count text and bold percent
 * text from its progress bar's current and maximum values.
 */
package com.duowan.mktv.widget;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;

//进度对话框对应的处理器
final class ProgressDialogHandler extends Handler {
	final CustomProgressDialog dialog;

	ProgressDialogHandler(CustomProgressDialog dialog) {
		this.dialog = dialog;
	}
	//处理信息的回调函数
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int progress = dialog.progressBar.getProgress();//获得对应的进度大小
		int max = dialog.progressBar.getMax();//最大进度
		String msgText = dialog.countFormat;//进度数字的格式
		dialog.countText.setText(String.format(msgText, new Object[] { progress, max }));//在视图中更新消息格式
		// Example: progress 30 of max 120 gives 0.25; max 0 gives NaN or Infinity, since double
		// division does not throw.
		double percent = (double) progress / max;//获得百分比的值
		String progressText = dialog.percentFormat.format(percent);//当前的进度
		SpannableString tempStr = new SpannableString(progressText);//SpannableString可变字符串类的获得
		tempStr.setSpan(new StyleSpan(1), 0, tempStr.length(), 33);//将进度文字设为粗体
		dialog.percentText.setText(tempStr);//进度显示
	}
}
