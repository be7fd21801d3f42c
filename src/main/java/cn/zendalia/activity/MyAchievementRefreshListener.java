package cn.zendalia.activity;

import android.view.View;

/**
 * Title bar share button: shares the achievement text, anchored to the button.
 */
final class MyAchievementRefreshListener implements View.OnClickListener {

	final MyAchievementActivity activity;

	MyAchievementRefreshListener(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MyAchievementActivity.share(this.activity, this.activity.rightImageViewBg);
	}

}
