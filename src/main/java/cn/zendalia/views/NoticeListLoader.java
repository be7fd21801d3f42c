/*
 * Pages notices into a wrapped NoticeListAdapter and exposes position-based lookups through it.
 * loadMoreData raises the view's page counter and requests that page with the view's lastId
 * through a NoticeLoadCallback. That callback stores result, then calls appendLoadedData and
 * onDataReady. A null or empty page stops appending; otherwise the empty view is hidden and each
 * notice is added.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

import cn.zendalia.model.NoticeInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

public final class NoticeListLoader extends LoadingAdapter {
	 final MyNoticeView view;

	/**
	 * 犯懒，两个相同类型的变量，一个给parent用，一个用来获取list数据
	 */
	NoticeListAdapter adapter;

	/**
	 * 当前请求在第几页
	 */
	protected int pageIndex = 1;

	NoticeInfo.NoticeResult result = null;

	public NoticeListLoader( MyNoticeView view, Context context, ListAdapter list ) {
		super( context, list );
		this.view = view;
		// The wrapped adapter must be a NoticeListAdapter, or this cast throws in the constructor.
		adapter = (NoticeListAdapter) list;
	}

	/**
	 * 获取发送者的id
	 */
	public final long getSenderId( int pos ) {
		return adapter.getSenderId( pos );
	}

	/**
	 * 消息类型
	 */
	public final int getMsgType( int pos ) {
		return adapter.getMsgType( pos );
	}

	/**
	 * 获取消息
	 */
	public final NoticeInfo getNotice( int pos ) {
		return adapter.getNotice( pos );
	}

	@Override
	protected final boolean loadMoreData() {
		NoticeLoadCallback callback = new NoticeLoadCallback(this);

		// The page counter lives on the view, so NoticeRefreshListener's reset to 1 applies to the
		// next page requested here.
		view.page++;
		KtvApi.getNotices( getAQuery(), callback, view.page, view.lastId, null );

		return true;
	}

	@Override
	protected final void appendLoadedData() {
		if( result == null || result.data == null || result.data.size() == 0 ) {
			Logger.verbose( this, "no append data" );
			stopAppending();
		} else {
			view.emptyView.setVisibility( View.GONE );
			NoticeListAdapter adapter = (NoticeListAdapter) getWrappedAdapter();
			for ( NoticeInfo notice : result.data ) {
				adapter.addNotice( notice );
			}
		}

	}

}
