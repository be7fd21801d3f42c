/*
 * Handles a page of replies: any request error is reported through showRequestError, a non-null
 * result goes to onResponsesLoaded, and the pull-to-refresh indicator is stopped every time, even
 * when the request failed.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class ResponseListCallback extends AjaxCallback {
	final MyCommentResponseActivity activity;

	ResponseListCallback(MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	public void callback(String url, Object json, AjaxStatus status) {
		SongCommentResult result = (SongCommentResult) json;

		KtvApi.showRequestError(status);

		if (result != null) {
			activity.onResponsesLoaded(result);
		}
		activity.pullToRefreshList.onRefreshComplete();
	}
}
