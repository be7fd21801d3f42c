package cn.zendalia.activity;

import android.view.View;

/**
 * Refreshes by selecting the right tab again.
 */
final class MyAchievementRefreshListener implements View.OnClickListener {

	final MyAchievementActivity activity;

	MyAchievementRefreshListener(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectTab(this.activity, this.activity.rightImageViewBg);
	}

}
