/*
 * Wraps CommentListAdapter in a LoadingAdapter that fetches more comment pages on demand.
 * loadMoreData increments activity.page and requests that page for the static singerId and songId
 * with a LoadCommentsCallback. That callback stores the reply in result, calls appendLoadedData to
 * add the comments to the wrapped adapter, then calls onDataReady. The field getters forward to
 * the wrapped adapter, so it must be a CommentListAdapter.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.Iterator;

public final class CommentLoadMoreAdapter extends LoadingAdapter {
	public CommentLoadMoreAdapter(RecordPlayActivity activity,
			Context context, ListAdapter commentAdapter) {
		super(context, commentAdapter);
		this.activity = activity;
		this.commentAdapter = commentAdapter;
	}

	public final String getReviewerId(int i) {
		return ((CommentListAdapter) commentAdapter).getReviewerId(i);
	}

	public final String getCommentId(int i) {
		return ((CommentListAdapter) commentAdapter).getCommentId(i);
	}

	public final String getCreateTime(int i) {
		return ((CommentListAdapter) commentAdapter).getCreateTime(i);
	}

	public final String getCommentCount(int i) {
		return ((CommentListAdapter) commentAdapter).getCommentCount(i);
	}

	public final String getContent(int i) {
		return ((CommentListAdapter) commentAdapter).getContent(i);
	}

	public final String getReviewerIcon(int i) {
		return ((CommentListAdapter) commentAdapter).getReviewerIcon(i);
	}

	public final String getReviewerNick(int i) {
		return ((CommentListAdapter) commentAdapter).getReviewerNick(i);
	}

	@Override
	protected final boolean loadMoreData() {
		LoadCommentsCallback callback = new LoadCommentsCallback(
				this);
		// The page counter lives on the activity and is incremented before the request, so each
		// call asks for the page after the current one; for example, a page of 1 requests page 2.
		activity.page = 1 + activity.page;
		KtvApi.getSongComments(getContext(), callback,
				activity.page, String.valueOf(RecordPlayActivity.singerId),
				String.valueOf(RecordPlayActivity.songId));
		// True means a load has started; the rows are added later by appendLoadedData.
		return true;
	}

	@Override
	protected final void appendLoadedData() {
		// A null reply, a reply with missing data or comments, or an empty page counts as the end
		// of the list, and stopAppending is called.
		if (result == null || result.data == null
				|| result.data.comment == null
				|| result.data.comment.size() == 0) {
			Logger.verbose(this, "no append data");
			stopAppending();
		} else {
			// Each comment goes through addComment, which refreshes the list once per item, so a
			// page of 20 comments triggers 20 refreshes.
			CommentListAdapter adapter = (CommentListAdapter) getWrappedAdapter();
			Iterator iterator = result.data.comment.iterator();
			while (iterator.hasNext()) {
				AttentionComment comment = (AttentionComment) iterator
						.next();
				adapter.addComment(comment);
			}
		}
	}

	final RecordPlayActivity activity;
	ListAdapter commentAdapter;
	/**
	 * Holds the reply for the latest page; LoadCommentsCallback sets it just before
	 * appendLoadedData reads it.
	 */
	SongCommentResult result;
}
