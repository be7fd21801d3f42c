/*
 * Keeps the song list's download state in step with download broadcasts, each carrying a url, a
 * LIST_POSITION row, progress and max. An intent is dropped when the screen is finishing, when
 * there is no adapter, url or ORM helper, or when no song in the adapter has that url. Any other
 * action, or a max of zero or less, makes the activity reload the song through refreshLocalAccomp.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.views.AccompStatusButton;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.Logger;

/**
 * 伴奏下载广播接收器
 * 
 */
final class AccompDownloadReceiver extends BroadcastReceiver {
	final StarMusicListActivity activity;

	AccompDownloadReceiver(final StarMusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String actionStr = intent.getAction();
		final String url = intent.getStringExtra("url");
		// A missing row defaults to -1, which is below any first visible position, so such updates
		// reach only the adapter.
		final int lisPosition = intent.getIntExtra("LIST_POSITION", -1);
		final int progress = intent.getIntExtra("progress", 0);
		final int max = intent.getIntExtra("max", 0);
		Logger.verbose("", "AccomStationView progress : " + progress
				+ ", max : " + max);

		// 获取可视范围
		final int mFirstPosition = activity.listView.getFirstVisiblePosition();
		final int mLastPosition = activity.listView.getLastVisiblePosition();
		if (((Activity) activity.getContext()).isFinishing()) {
			// 没有activity了
			return;
		}

		if (activity.adapter == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			return;
		}

		final OrmHelper ormHelper = ((BaseActivity) activity.getContext())
				.getHelper();
		if (ormHelper == null) {
			return;
		}

		LocalAccompInfo info = activity.adapter.findLocalInfo(url);
		if (info == null) {
			return;
		}

		if (!"cn.zendalia.service.DownloadService.PROGRESS_ACTION".equals(actionStr) || max <= 0) {
			StarMusicListActivity.refreshLocalAccomp(activity, url, ormHelper);
			return;
		}

		// Progress 100 of max 100 gives status 4; progress 50 of 100 gives status 2.
		final int status = progress == max ? 4 : 2;
		if (lisPosition >= mFirstPosition && lisPosition <= mLastPosition) {
			// 视图中显示的
			final AccompStatusButton acbtn = (AccompStatusButton) activity.listView
					.getChildAt(lisPosition - mFirstPosition).findViewById(
							R.id.accomp_status_button);
			// If this row's button holds no info, neither the button nor the adapter is updated.
			info = acbtn.getInfo();
			if (info != null) {
				info.progress = progress;
				info.max = max;
				info.status = status;

				acbtn.bind(info);
				activity.adapter.updateAccompStatus(url, progress, max,
						status);
			}
		} else {
			activity.adapter.updateAccompStatus(url, progress, max, status);
		}
	}

}
