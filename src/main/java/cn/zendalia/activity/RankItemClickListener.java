/*
 * On a row click, reads the ranking's type, name, jump page and category from RankAdapter. It
 * opens the matching detail screen and passes the first three values as extras.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 排行榜列表点击事件
 */
final class RankItemClickListener implements AdapterView.OnItemClickListener {
	final RankActivity activity;

	RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RankAdapter adapter = (RankAdapter) activity.rankList.getAdapter();
		int rankType = adapter.getRankType(position);
		String rankName = adapter.getRankName(position);
		String jumpPage = adapter.getJumpPage(position);
		int category = adapter.getCategory(position);

		// Category 1 opens SongRankActivity and category 2 opens SingerRankActivity, both with the
		// same extras; any other category ignores the click.
		if (category == 1) {
			Intent intent = new Intent(activity, SongRankActivity.class);
			intent.putExtra("type", rankType);
			intent.putExtra("rank_name", rankName);
			intent.putExtra("jump_page", jumpPage);
			activity.startActivity(intent);
		} else if (category == 2) {
			Intent intent = new Intent(activity, SingerRankActivity.class);
			intent.putExtra("type", rankType);
			intent.putExtra("rank_name", rankName);
			intent.putExtra("jump_page", jumpPage);
			activity.startActivity(intent);
		}
	}
}
