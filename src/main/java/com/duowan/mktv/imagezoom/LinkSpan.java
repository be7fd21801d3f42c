package com.duowan.mktv.imagezoom;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字链接: the spanned text is drawn in the given colour without an underline, and a
 * tap on it goes to the click listener with the tapped TextView.
 */
public class LinkSpan extends ClickableSpan {

	private final View.OnClickListener listener;

	private final int color;

	public LinkSpan(View.OnClickListener listener, int color) {
		this.listener = listener;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {
		// With a null listener the link is still drawn but a tap does nothing.
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		// ClickableSpan underlines by default; this turns it off.
		ds.setUnderlineText(false);
	}
}
