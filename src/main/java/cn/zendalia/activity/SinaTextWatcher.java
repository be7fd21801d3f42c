package cn.zendalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zendalia.R;

/**
 * Implement TextWatcher
 * <p>
 * 实现TextWatcher接口
 * 
 */
final class SinaTextWatcher implements TextWatcher {

	final SinaWeiboShareActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	SinaTextWatcher(final SinaWeiboShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Callback to text after it is changed
	 * <p>
	 * 当文本被改变后的回调
	 * 
	 */
	@Override
	public void afterTextChanged(final Editable s) {

	}

	/**
	 * Callback to text before it is changed
	 * <p>
	 * 当文本改变前的回调
	 * 
	 */
	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	/**
	 * Callback to change in text
	 * <p>
	 * 文本改变时的回调
	 * 
	 */
	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		String str = this.activity.contentEdit.getText().toString();
		// Never negative. For example, 100 characters shows 40 and 160 shows 20, and the colour
		// shows which side of 140 it is.
		int remain = 140 - str.length() <= 0 ? str.length() - 140 : 140 - str.length();
		// 140 is the limit. At or under it the count is grey and send is enabled; over it, the
		// count is red and send is disabled.
		if (str.length() <= 140) {
			this.activity.limitText.setTextColor(activity.getResources()
					.getColor(R.color.text_num_gray));
			// The enabled state is changed only when it differs from the wanted one.
			if (!this.activity.rightText.isEnabled()) {
				this.activity.rightText.setEnabled(true);
			}
		} else {
			this.activity.limitText.setTextColor(0xFFFF0000);
			if (this.activity.rightText.isEnabled()) {
				this.activity.rightText.setEnabled(false);
			}
		}
		this.activity.limitText.setText(remain + "");
	}

}
