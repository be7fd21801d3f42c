/*
 * Opens MyRegisterActivity on click, started through the login activity, which is not finished and
 * so stays underneath.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	final MyLoginActivity activity;

	RegisterClickListener(MyLoginActivity myLoginActivity) {
		activity = myLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getContext(),
				MyRegisterActivity.class);
		activity.startActivity(intent);
	}
}
