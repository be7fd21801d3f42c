/*
 * Ajax callback for a further page of replies: it stores the result on MyResponseLoadMoreAdapter,
 * appends it, then signals onDataReady. Storing comes first because appendLoadedData reads that
 * field.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SongComment.SongCommentResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class ResponseLoadMoreCallback extends AjaxCallback {
	final MyResponseLoadMoreAdapter adapter;

	ResponseLoadMoreCallback(MyResponseLoadMoreAdapter myResponseLoadMoreAdapter) {
		this.adapter = myResponseLoadMoreAdapter;
	}

	public void callback(String url, Object json, AjaxStatus status) {
		SongCommentResult result = (SongCommentResult) json;
		adapter.result = result;
		adapter.appendLoadedData();
		adapter.onDataReady();
	}
}
