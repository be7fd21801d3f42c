/*
 * Opens the share dialog for a recent-play row. It passes the row's singer and song names and ids
 * from the view tag's LatestPlay, along with the tapped view and the hosting BaseActivity.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.DialogUtil;

final class ShareClickListener implements View.OnClickListener
{
	final LatestPlayAdapter adapter;
	
	ShareClickListener(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
	}

	@Override
	public final void onClick(View view)
	{
		LatestPlay play = (LatestPlay) view.getTag();

		DialogUtil.shareSong((BaseActivity) adapter.latestPlayView.getContext(), view, play.singername, play.songname, play.singerid,
				play.songid);
	}
}
