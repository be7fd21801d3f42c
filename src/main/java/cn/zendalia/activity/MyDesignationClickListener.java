/*
 * Opens MyDesignationActivity from the achievement screen with request code 16, so its result
 * returns to MyAchievementActivity's onActivityResult.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class MyDesignationClickListener implements View.OnClickListener {

	final MyAchievementActivity activity;

	MyDesignationClickListener(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getContext(), MyDesignationActivity.class);
		activity.startActivityForResult(intent, 16);
	}
}
