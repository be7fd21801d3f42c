/*
 * Click handler that closes MyAchievementActivity by finishing it.
 */
package cn.zendalia.activity;

import android.view.View;

final class MyAchievementCloseListener implements View.OnClickListener {

	final MyAchievementActivity activity;

	MyAchievementCloseListener(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
