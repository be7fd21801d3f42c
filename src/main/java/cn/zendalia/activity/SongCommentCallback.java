/*
 * Handles the comment list response: it reports any request error and hands a non-null result to
 * onCommentsLoaded.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class SongCommentCallback extends AjaxCallback<SongCommentResult> {
	final MyCommentActivity activity;

	SongCommentCallback(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, SongCommentResult response,
			AjaxStatus status) {
		KtvApi.showRequestError(status);
		if (response != null) {
			activity.onCommentsLoaded(response);
		}
		// Runs on failure too, so the refresh indicator does not stay spinning.
		activity.pullToRefreshList.onRefreshComplete();
	}

}
