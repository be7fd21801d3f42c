package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.FanInfo;
import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

/**
 * Loads the further pages of the shown user's fans and appends them to the wrapped FansAdapter.
 */
public final class FansLoadMoreAdapter extends LoadingAdapter {
	/**
	 * The activity loads page 1, so the first request here asks for page 2.
	 */
	protected int page = 1;
	FanInfoResult result;

	public FansLoadMoreAdapter(Context context, ListAdapter fansAdapter) {
		super(context, fansAdapter);
	}

	@Override
	protected boolean loadMoreData() {
		// The page is advanced before the request, so successive calls ask for pages 2, 3, 4 and
		// so on.
		page++;
		KtvApi.getFans(getContext(), new FansPageLoadCallback(this), MyFansActivity.userId, page, null);
		// Returning true means a request is in flight; its callback fills result and then appends
		// it.
		return true;
	}

	@Override
	protected void appendLoadedData() {
		// A null or empty page ends paging.
		if (result == null || result.data == null || result.data.size() == 0) {
			Logger.verbose(this, "no append data");
			stopAppending();
			return;
		}
		FansAdapter adapter = (FansAdapter) getWrappedAdapter();
		for (FanInfo fan : result.data) {
			// Rows go straight into the wrapped adapter's shared list, and notifyDataSetChanged
			// below redraws them.
			adapter.fans.add(fan);
		}
		adapter.notifyDataSetChanged();
	}
}
