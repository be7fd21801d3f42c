/*
 * Keeps the 140-character counter current as the share text changes. Within the limit it greys the
 * count and enables rightText; above the limit it turns the count red and disables rightText.
 */
package cn.zendalia.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.zendalia.R;

final class WeiboTextWatcher implements TextWatcher {
	final TencentWeiboShareActivity activity;

	WeiboTextWatcher(final TencentWeiboShareActivity activity) {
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
		int result;
		final int len = activity.contentEdit.getText().toString().length();
		// 140 characters shows 0 and stays enabled; 150 shows 10 in red, which is the excess
		// rather than a negative number.
		if (len <= 140) {
			result = 140 - len;
			activity.textLimitView.setTextColor(activity.getResources()
					.getColor(R.color.text_num_gray));
			if (!activity.rightText.isEnabled()) {
				activity.rightText.setEnabled(true);
			}
		} else {
			result = len - 140;
			activity.textLimitView.setTextColor(Color.RED);
			if (activity.rightText.isEnabled()) {
				activity.rightText.setEnabled(false);
			}
		}
		activity.textLimitView.setText(String.valueOf(result));
	}

}
