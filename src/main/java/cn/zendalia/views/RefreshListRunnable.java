/*
 * Reloads the recent-play list while keeping its open row menu. It stops if the activity is
 * finishing or has no helper. Otherwise it notes the id of the play whose menu shows, refills the
 * list from LatestPlayManager unless keepList is set, re-marks the play with that id and redraws.
 */
package cn.zendalia.views;

import android.app.Activity;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.utils.Logger;

final class RefreshListRunnable implements Runnable
{
	final LatestPlayAdapter adapter;
	
	RefreshListRunnable(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
	}
	
	public final void run()
	{
		if (((Activity) adapter.latestPlayView.getContext()).isFinishing())
		{
			return;
		}

		OrmHelper helper = ((RecordPlayActivity) adapter.latestPlayView.getContext()).getHelper();
		if (helper == null)
		{
			Logger.error(adapter.latestPlayView, "helper is null");
			return;
		}
        //在刷新最近播放列表，清除抬起按钮的数据
		adapter.latestPlayView.animateMenu = false;
		adapter.latestPlayView.activeView = null;
		// -1 remains when no row has its menu open.
		int selectPlayId = -1;
		//找出最近播放中哪个item条目displayMenu被赋上数值
		for (int i = 0; i < adapter.plays.size(); i++)
		{
			// If several plays show a menu, the last one in list order wins.
			if (adapter.plays.get(i).isShowMenu)
			{
				selectPlayId = adapter.plays.get(i).id;
			}
		}

		if (!adapter.latestPlayView.keepList)
		{
			// Cleared and refilled in place, so the adapter keeps working on the same list object.
			adapter.plays.clear();
			for (LatestPlay play : LatestPlayManager.getLatestPlays(helper))
			{
				adapter.plays.add(play);
			}
		}
		//记录displayMenu再次在viewHolder赋值
		for (LatestPlay play : adapter.plays)
		{
			// Matching by id rather than by object lets the flag carry over to reloaded entries.
			if (play.id == selectPlayId)
			{
				play.isShowMenu = true;
			}
		}

		adapter.notifyDataSetChanged();
	}
}
