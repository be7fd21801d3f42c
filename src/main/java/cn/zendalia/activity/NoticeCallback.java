/*
 * Receives the parsed notice list. A non-null result has its result code passed to
 * KtvApi.handleLoginInvalid, and then the activity displays the notices; a null result only goes
 * through showRequestError.
 */
package cn.zendalia.activity;

import cn.zendalia.model.NoticeInfo.NoticeResult;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import cn.zendalia.service.KtvApi;

final class NoticeCallback extends AjaxCallback<NoticeResult> {

	final MyNoticeActivity activity;

	NoticeCallback(MyNoticeActivity myNoticeActivity) {
		activity = myNoticeActivity;
	}

	@Override
	public final void callback(String url, NoticeResult infos,
			AjaxStatus status) {
		KtvApi.showRequestError(status);
		if (infos != null) {
			KtvApi.handleLoginInvalid(activity.getHelper(), infos.result);
			activity.showNotices(infos);
		}
	}
}
