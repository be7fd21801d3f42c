/*
 * Flips the activity's isLoggingIn flag on each click and uses the new value to show or hide the
 * username field's dropdown list.
 */
package cn.zendalia.activity;

import android.view.View;

final class AccountDropdownToggleListener implements View.OnClickListener {
	final MyLoginActivity activity;

	AccountDropdownToggleListener(MyLoginActivity myLoginActivity) {
		activity = myLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.isLoggingIn = !activity.isLoggingIn;
		if (activity.isLoggingIn) {
			activity.usernameText.showDropDown();
		} else {
			activity.usernameText.dismissDropDown();
		}
	}
}
