/*
 * Finishes the login activity it was given whenever the attached view is clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MyLoginActivity activity;

	CloseClickListener(MyLoginActivity myLoginActivity) {
		activity = myLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
