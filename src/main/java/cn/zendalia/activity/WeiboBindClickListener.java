/*
 * Cancel button of the third-party profile screen; it hands off to the activity's
 * finishRegistration rather than calling finish directly.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * 取消：放弃填写资料，离开第三方账号的资料界面
 */
final class WeiboBindClickListener implements View.OnClickListener {

	WeiboBindClickListener(MyInitWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishRegistration();
	}

	final MyInitWeiboActivity activity;
}
