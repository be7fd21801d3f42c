/*
 * Turns the keyboard's Go action into a click on the login button. Because it returns false in
 * every case, the event is not marked as consumed.
 */
package cn.zendalia.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	LoginEditorActionListener(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO) {
			activity.loginButton.performClick();
		}
		return false;
	}

	final MyLoginActivity activity;
}
