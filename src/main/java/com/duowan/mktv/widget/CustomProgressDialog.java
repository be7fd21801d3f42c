package com.duowan.mktv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mktv.utils.DensityUtils;

import java.text.NumberFormat;

//带进度条的对话框: 标题、消息、水平进度条，下方左侧为百分比，右侧为"进度/最大值"
public class CustomProgressDialog extends AlertDialog {

	ProgressBar progressBar;
	TextView countText;
	TextView percentText;
	private TextView messageText;

	/**
	 * Format of the count text; ProgressDialogHandler fills in progress and max, e.g. "30/120".
	 */
	String countFormat = "%1$d/%2$d";

	/**
	 * Format of the percent text, e.g. 0.25 gives "25%".
	 */
	NumberFormat percentFormat;

	private ProgressDialogHandler handler;

	/**
	 * Values set before the views exist, applied once initView has built them.
	 */
	private CharSequence message;
	private int maxValue = 100;
	private int progressValue = 0;

	public CustomProgressDialog(Context context) {
		super(context);
		percentFormat = NumberFormat.getPercentInstance();
		// Whole percents only, e.g. 0.5 gives "50%".
		percentFormat.setMaximumFractionDigits(0);
	}

	//创建视图; it runs at most once, and onCreate calls it if the caller has not
	public final void initView() {
		// A non-null progressBar marks the views as built, so a second call never runs setView
		// again.
		if (progressBar != null) {
			return;
		}
		Context context = getContext();
		int padding = DensityUtils.dpToPx(10, context);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		messageText = new TextView(context);
		root.addView(messageText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		barParams.topMargin = padding;
		root.addView(progressBar, barParams);

		RelativeLayout numbers = new RelativeLayout(context);
		percentText = new TextView(context);
		RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		percentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		numbers.addView(percentText, percentParams);
		countText = new TextView(context);
		countText.setGravity(Gravity.RIGHT);
		RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		countParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		numbers.addView(countText, countParams);
		root.addView(numbers, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setView(root);
		// Created before refreshTexts below. Setters reach refreshTexts only after progressBar is
		// set, and nothing in initView calls it before this line.
		handler = new ProgressDialogHandler(this);

		messageText.setText(message);
		progressBar.setMax(maxValue);
		progressBar.setProgress(progressValue);
		refreshTexts();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view must be set before AlertDialog builds its layout in super.onCreate.
		initView();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setMessage(CharSequence message) {
		// Kept as well, so a message set before initView appears once the views exist.
		this.message = message;
		if (messageText != null) {
			messageText.setText(message);
		}
	}

	public final void setMaxValue(int max) {
		maxValue = max;
		if (progressBar != null) {
			progressBar.setMax(max);
			refreshTexts();
		}
	}

	public final void setProgressValue(int progress) {
		progressValue = progress;
		if (progressBar != null) {
			progressBar.setProgress(progress);
			refreshTexts();
		}
	}

	// The handler writes the texts; quick updates waiting in its queue are drawn once.
	private void refreshTexts() {
		// Message 0 is the only one sent, so a max and a progress set back to back post a single
		// message.
		if (!handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}
}
