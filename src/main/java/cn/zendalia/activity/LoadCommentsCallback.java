/*
 * Receives one page of song comments for CommentLoadMoreAdapter, hands it to appendLoadedData and
 * then signals onDataReady. The reply is cast directly to SongCommentResult, and a null reply
 * still reaches appendLoadedData, which then ends paging.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SongComment.SongCommentResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class LoadCommentsCallback extends AjaxCallback {
	LoadCommentsCallback(CommentLoadMoreAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void callback(String url, Object object, AjaxStatus status) {
		// The result has to be stored before appendLoadedData, which reads owner.result.
		owner.result = (SongCommentResult) object;
		owner.appendLoadedData();
		owner.onDataReady();
	}

	final CommentLoadMoreAdapter owner;
}
