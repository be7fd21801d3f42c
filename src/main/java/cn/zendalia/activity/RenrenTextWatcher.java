/*
 * Text watcher for the Renren share box that keeps a 140-character limit. On each change it
 * updates the counter and its color and enables the send button only while the text fits.
 */
package cn.zendalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zendalia.R;

final class RenrenTextWatcher implements TextWatcher {

	final RenrenShareActivity activity;

	RenrenTextWatcher(final RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// Reads the edit box's whole current text instead of using the s argument.
		String str = this.activity.contentEdit.getText().toString();
		// The counter shows the distance from 140 in either direction: 100 characters shows 40
		// remaining, 150 shows 10 too many, and exactly 140 shows 0.
		int end = 140 - str.length() <= 0 ? str.length() - 140 : 140 - str.length();
		// Exactly 140 characters still counts as fitting, so the counter stays gray and sending
		// stays allowed.
		if (str.length() <= 140) {
			this.activity.tvTextLimit.setTextColor(activity.getResources()
					.getColor(R.color.text_num_gray));
			if (!this.activity.rightText.isEnabled()) {
				this.activity.rightText.setEnabled(true);
			}
		} else {
			// Red counter and a disabled send button both show that the text is too long.
			this.activity.tvTextLimit.setTextColor(0xFFFF0000);
			if (this.activity.rightText.isEnabled()) {
				this.activity.rightText.setEnabled(false);
			}
		}
		this.activity.tvTextLimit.setText(end + "");
	}
}
