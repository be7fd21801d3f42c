/*
 * Click handler that closes MyAboutActivity by finishing it.
 */
package cn.zendalia.activity;

import android.view.View;

final class MyAboutCloseListener implements View.OnClickListener {
	final MyAboutActivity activity;

	MyAboutCloseListener(MyAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
