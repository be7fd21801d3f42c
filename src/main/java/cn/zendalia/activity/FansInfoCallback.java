package cn.zendalia.activity;

import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Hands the first page of fans to the activity; a failed request is reported and changes nothing.
 */
final class FansInfoCallback extends AjaxCallback<FanInfoResult> {
	final MyFansActivity activity;

	FansInfoCallback(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, FanInfoResult result, AjaxStatus status) {
		KtvApi.showRequestError(status);
		// A late reply is dropped once the activity is finishing, but the error above is reported
		// either way.
		if (result != null && !activity.isFinishing()) {
			activity.showFanInfo(result);
		}
	}
}
