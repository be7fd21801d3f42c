/*
 * Runs a paged search list for accompaniments. When the list wants more rows, loadMoreData moves
 * the page counter that lives on AccompSearchActivity forward by one. It then asks KtvApi for that
 * page of the same keyword, handing over an AccompInfoCallback bound to this adapter.
 * appendLoadedData later copies result.data row by row into the wrapped AccompListAdapter, or ends
 * paging when nothing came back.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.AccompInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

/**
 * Paged search list for accompaniments; each loadMoreData fetches the next page for the same keyword.
 */
public final class AccompSearchAdapter extends LoadingAdapter {

	protected String keyword;
	private ListAdapter adapter;
	protected AccompInfo.AccompInfoResult result;
	final AccompSearchActivity activity;

	public AccompSearchAdapter(AccompSearchActivity activity, Context context, ListAdapter adapter,
							   String keyword) {
		super(context, adapter);
		this.activity = activity;
		this.keyword = keyword;
		this.adapter = adapter;
	}

	@Override
	protected final boolean loadMoreData() {
		AccompInfoCallback callback = new AccompInfoCallback(this);

		// The counter is a static field of AccompSearchActivity, so every instance shares it, and
		// it moves before the request goes out.
		AccompSearchActivity.searchPage++;
		KtvApi.searchAccompaniments(getContext(), callback, AccompSearchActivity.searchPage, keyword, null);
		return true;
	}

	@Override
	protected final void appendLoadedData() {
		// A null or empty result ends paging via stopAppending instead of appending.
		if ((this.result == null) || (this.result.data == null) || (this.result.data.size() <= 0)) {
			Logger.verbose(this, "no append data");
			stopAppending();
			return;
		}
		// The cast needs the adapter given to the constructor to be an AccompListAdapter; any
		// other type throws ClassCastException here.
		AccompListAdapter adapter = (AccompListAdapter)getWrappedAdapter();
		for (AccompInfo info : this.result.data) {
			adapter.addAccomp(info);
        }
	}
}
