package cn.zendalia.activity;

import cn.zendalia.model.FanInfo.FanInfoResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Hands one further page of fans to the pager: stores it, appends it, then lets the pager ask again.
 */
final class FansPageLoadCallback extends AjaxCallback<FanInfoResult> {
	final FansLoadMoreAdapter adapter;

	FansPageLoadCallback(FansLoadMoreAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void callback(String url, FanInfoResult result, AjaxStatus status) {
		// The result must be stored before appendLoadedData reads it; onDataReady comes last, so
		// the pager only asks again after appending.
		adapter.result = result;
		adapter.appendLoadedData();
		adapter.onDataReady();
	}
}
