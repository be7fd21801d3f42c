package cn.zendalia.activity;

import android.content.DialogInterface;

/**
 * OnClick listener, when clicking on the dialog
 * <p>
 * OnClick监听器，点击dialog
 * 
 */
final class SinaClearTextListener implements DialogInterface.OnClickListener {

	final SinaWeiboShareActivity activity;

	/**
	 * Constructor。OnClick listener constructor, when clicking on the dialog
	 * <p>
	 * 构造器，OnClick监听器构造器，点击dialog
	 * 
	 * @param activity
	 */
	SinaClearTextListener(final SinaWeiboShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * OnClick listener, when clicking on the dialog
	 * <p>
	 * OnClick监听器，点击dialog
	 * 
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Setting empty text fires the text watcher, so the counter returns to 140 and sending is
		// enabled again.
		this.activity.contentEdit.setText("");
	}
}
