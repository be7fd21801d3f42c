/*
 * LoadingAdapter wrapper that fetches further pages of song comments for MyCommentActivity.
 * loadMoreData advances the activity's page index and requests that page; MyCommentLoadCallback
 * stores the reply in result and calls appendLoadedData, which adds each comment to the wrapped
 * adapter or, on an empty reply, stops further loading.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

public final class MyCommentLoadMoreAdapter extends LoadingAdapter {
	final MyCommentActivity activity;
	/**
	 * A second reference to the wrapped adapter, read by the accessors below.
	 */
	ListAdapter adapter;
	SongCommentResult result;

	public MyCommentLoadMoreAdapter(MyCommentActivity myCommentActivity,
			Context context, ListAdapter adapter) {
		super(context, adapter);
		activity = myCommentActivity;
		this.adapter = adapter;
	}
	
	/**
	 * These accessors cast the wrapped adapter to MyCommentAdapter, so they work only when this
	 * wraps one.
	 */
	public String getReviewerId(int position) {
		return ((MyCommentAdapter) adapter).getReviewerId(position);
	}

	public String getCommentId(int position) {
		return ((MyCommentAdapter) adapter).getCommentId(position);
	}

	public String getCreateTime(int position) {
		return ((MyCommentAdapter) adapter).getCreateTime(position);
	}
	
	public String getCommentCount(int position) {
		return ((MyCommentAdapter) adapter).getCommentCount(position);
	}
	
	public String getContent(int position) {
		return ((MyCommentAdapter) adapter).getContent(position);
	}
	
	public String getReviewerIcon(int position) {
		return ((MyCommentAdapter) adapter).getReviewerIcon(position);
	}
	
	public String getReviewerNick(int position) {
		return ((MyCommentAdapter) adapter).getReviewerNick(position);
	}

	@Override
	protected boolean loadMoreData() {
		MyCommentLoadCallback callback = new MyCommentLoadCallback(this);
		// The index is raised before the request, so with the activity at page 1 this asks for
		// page 2.
		activity.pageIndex++;
		KtvApi.getSongComments(getContext(), callback, activity.pageIndex,
				String.valueOf(activity.singerId),
				String.valueOf(activity.songId));

		return true;
	}

	@Override
	protected void appendLoadedData() {
		// A null result, a missing data part or an empty comment list all end appending.
		if (result == null || result.data == null
				|| result.data.comment == null
				|| result.data.comment.size() == 0) {
			Logger.verbose(this, "no append data");
			stopAppending();
		} else {
			// Comments are added one at a time, each notifying the wrapped adapter; a wrapped
			// adapter of any other type receives nothing.
			if(getWrappedAdapter() instanceof MyCommentAdapter){
				MyCommentAdapter adapter = (MyCommentAdapter)getWrappedAdapter();
				for(AttentionComment comment : result.data.comment){
					adapter.addComment(comment);
				}
			}else if(getWrappedAdapter() instanceof MyResponseAdapter){
				MyResponseAdapter adapter = (MyResponseAdapter) getWrappedAdapter();
				for(AttentionComment comment : result.data.comment){
					adapter.addComment(comment);
				}
			}
		}
	}
	
}
