/*
 * Pages the star's song list. loadMoreData requests the next page when the previous one looked
 * full, and appendLoadedData pushes the fetched songs into the wrapped AccompListAdapter2, or
 * stops appending when none came.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.os.Handler;
import android.widget.ListAdapter;

import cn.zendalia.model.AccompInfo;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.List;

final class AccompPagingAdapter extends LoadingAdapter {
	final StarMusicListActivity activity;

	List<AccompInfo> songs;

	ListAdapter adapter;

	List<LocalAccompInfo> localInfos;

	public AccompPagingAdapter(final StarMusicListActivity activity,
			final Context context, final ListAdapter adapter) {
		super(context, adapter);

		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	protected boolean loadMoreData() {
		final AccompPageCallback callback = new AccompPageCallback(this);
		boolean result = false;
		// A page counts as full at 20 songs. A first page of 20 with firstLoad set, or a last page
		// of 20 or more, asks for page+1; a last page of 13 does not.
		if ((activity.accompList != null
				&& activity.accompList.size() >= 20 && activity.firstLoad)
				|| (songs != null && songs.size() >= 20)) {
			// 有下一页
			StarMusicListActivity.clearFirstLoad(activity);
			activity.page++;
			KtvApi.getMusicBySinger(getContext(), callback,
					String.valueOf(activity.starId), activity.page);
			result = true;
		} else {
			// 没有数据了
			new Handler().postDelayed(new RetryLoadRunnable(this), 100);
		}
		return result;
	}

	@Override
	protected void appendLoadedData() {
		if (songs != null && songs.size() > 0) {
			((AccompListAdapter2) getWrappedAdapter()).appendItems(songs);
		} else {
			Logger.verbose(this, "no append data");
			stopAppending();
		}
	}
}
