/*
 * Ajax callback for a page of song comments: it stores the result on MyCommentLoadMoreAdapter,
 * appends it, then calls onDataReady. Storing comes first because appendLoadedData reads the
 * result from that field.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SongComment.SongCommentResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class MyCommentLoadCallback extends AjaxCallback {
	final MyCommentLoadMoreAdapter adapter;

	MyCommentLoadCallback(MyCommentLoadMoreAdapter myCommentLoadMoreAdapter) {
		this.adapter = myCommentLoadMoreAdapter;
	}

	public void callback(String url, Object json, AjaxStatus status) {
		SongCommentResult result = (SongCommentResult) json;
		adapter.result = result;
		adapter.appendLoadedData();
		adapter.onDataReady();
	}
}
