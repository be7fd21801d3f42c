/*
 * Wraps a NoticeListAdapter in a LoadingAdapter that fetches further notices page by page.
 * loadMoreData increments the static MyNoticeActivity.pageIndex and sends a request.
 * NoticeListCallback stores the reply in result and calls appendLoadedData. That method copies the
 * notices into the wrapped list, or stops appending when the page brings nothing.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

import cn.zendalia.model.NoticeInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.Iterator;

public final class NoticeLoadMoreAdapter extends LoadingAdapter {
    protected int page = 1;

    public NoticeLoadMoreAdapter(Context context, ListAdapter wrapped) {
        super(context, wrapped);
        // The cast throws ClassCastException unless the wrapped adapter is a NoticeListAdapter.
        this.adapter = (NoticeListAdapter)wrapped;
    }

    public final long getSenderId(int position) {
        return this.adapter.getSenderId(position);
    }

    public final int getMsgType(int position) {
        return this.adapter.getMsgType(position);
    }

    public final NoticeInfo getNotice(int position) {
        return this.adapter.getNotice(position);
    }

    @Override
    protected final boolean loadMoreData() {
        NoticeListCallback callback = new NoticeListCallback(this);
        // Incrementing before the request means that after a tab resets pageIndex to 1, the first
        // request here asks for page 2.
        MyNoticeActivity.pageIndex = MyNoticeActivity.pageIndex + 1;
        KtvApi.getNotices(this.getContext(), (AjaxCallback)callback, MyNoticeActivity.pageIndex, MyNoticeActivity.lastNoticeId, (View)null);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null result, null data or an empty list all end appending.
        if(result != null && result.data != null && result.data.size() != 0) {
            NoticeListAdapter listAdapter = (NoticeListAdapter)this.getWrappedAdapter();
            Iterator iterator = result.data.iterator();

            while(iterator.hasNext()) {
                NoticeInfo notice = (NoticeInfo)iterator.next();
                listAdapter.addNotice(notice);
            }
        } else {
            Logger.verbose(this, "no append data");
            this.stopAppending();
        }

    }

    /**
     * Set by NoticeListCallback just before appendLoadedData runs.
     */
    NoticeInfo.NoticeResult result;
    NoticeListAdapter adapter;
}
