/*
 * LoadingAdapter wrapper that pages in further replies to one comment. loadMoreData raises the
 * activity's page index and requests that page with the singer, song and comment ids, and
 * ResponseLoadMoreCallback stores the reply in result before calling appendLoadedData.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

final class MyResponseLoadMoreAdapter extends LoadingAdapter {
	final MyCommentResponseActivity activity;
	SongCommentResult result;

	public MyResponseLoadMoreAdapter(
			MyCommentResponseActivity myResponseActivity, Context context,
			ListAdapter adapter) {
		super(context, adapter);
		activity = myResponseActivity;
	}

	@Override
	protected boolean loadMoreData() {
		ResponseLoadMoreCallback callback = new ResponseLoadMoreCallback(this);
		activity.pageIndex++;
		KtvApi.getSongReplies(getContext(), callback, activity.pageIndex,
				String.valueOf(activity.singerId),
				String.valueOf(activity.songId),
				activity.commentId);
		return true;
	}

	@Override
	protected void appendLoadedData() {
		// A null result or one with no comments ends appending; otherwise each reply is appended
		// to the wrapped adapter, which redraws after each item.
		if (result == null || result.data == null || result.data.comment == null
				|| result.data.comment.size() == 0) {
			Logger.verbose(this, "no append data");
			stopAppending();
		} else {
			// MyCommentResponseActivity wraps a MyResponseAdapter.
			MyResponseAdapter adapter = (MyResponseAdapter) getWrappedAdapter();
			for (AttentionComment comment : result.data.comment) {
				adapter.addComment(comment);
			}
		}
	}
}
