/*
 * On click, closes the ranking screen by finishing RankActivity.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * 排行榜点击关闭
 */
final class RankFinishListener implements View.OnClickListener {
	final RankActivity activity;

	RankFinishListener(RankActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
