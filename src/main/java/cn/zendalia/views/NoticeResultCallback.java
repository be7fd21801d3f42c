/*
 * Handles the first-page notice reply for MyNoticeView. It reports any request error from the
 * status, then, when a result exists, checks it for an expired login and shows it. The refresh
 * spinner is closed in every case.
 */
package cn.zendalia.views;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.model.NoticeInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class NoticeResultCallback extends AjaxCallback {
	final MyNoticeView view;

	NoticeResultCallback(MyNoticeView view) {
		this.view = view;
	}

	@Override
	public final void callback( String url, Object json, AjaxStatus status ) {
		// 加载列表
		NoticeInfo.NoticeResult result = ( NoticeInfo.NoticeResult ) json;
		// 验证网络情况
		KtvApi.showRequestError( status );
		if( result != null ) {
			// 提示登录失效
			KtvApi.handleLoginInvalid( ( ( MainActivity ) view.getContext() ).getHelper(), result.result );
			view.showResult( result );
		}
		// Runs even when result is null, so a failed request still ends the pull-to-refresh state.
		view.pullListView.onRefreshComplete();
	}
}
