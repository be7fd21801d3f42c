/*
 * Starts a username/password login. The trimmed username must be non-empty and the password must
 * pass verifyPassword. It then records the name in history, shows progress and calls
 * KtvApi.loginMobile with a LoginCallback2.
 */
package cn.zendalia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

final class LoginClickListener implements View.OnClickListener {
	final MyLoginActivity activity;

	LoginClickListener(MyLoginActivity myLoginActivity) {
		activity = myLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		String username = activity.usernameText.getText().toString().trim();
		String password = activity.passwordText.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(activity.getContext(), "请输入用户名",
					0).show();
			return;
		}
		if (MyLoginActivity.verifyPassword(password)) {
			activity.pendingUsername = username;
			activity.putIntoHistory(username);
			activity.loadUsernameHistory();
			activity.showProgress(R.string.loging_in);
			// Stays unclickable until LoginCallback2 re-enables it on failure, so repeat taps
			// cannot send a second request.
			activity.loginButton.setClickable(false);

			LoginCallback2 loginCallback = new LoginCallback2(this, username);
			KtvApi.loginMobile(activity.getContext(),
					loginCallback, username, password);
		}
	}
}
