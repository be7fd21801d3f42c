/*
 * Handles the system-broadcast query. Each call advances the shared NotifyService.startTime
 * counter. A result with code 0 and data shows one notification per message and stores each msg_id
 * as the push message id.
 */
package cn.zendalia.service;

import cn.zendalia.model.SysBoardCastInfo;
import cn.zendalia.model.SysBoardCastInfo.SysBoardCastInfoResult;
import cn.zendalia.preference.GlobalPreference;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

final class SysBoardcastCallback extends AjaxCallback<SysBoardCastInfoResult> {

	final NotifyService.NotifyTask task;
	SysBoardcastCallback(NotifyService.NotifyTask task){
		this.task = task;
	}

	@Override
	public void callback(String url, SysBoardCastInfoResult object, AjaxStatus status) {
		long count = NotifyService.startTime++;
		Logger.debug(this, "getSysBoardcastInfo count = "+count+", result = "+object);
		// Any other outcome, including a null result from a failed request, is only logged.
		if(object != null && object.result == 0 && object.data != null) {
			for(SysBoardCastInfo sbci : object.data) {
				NotifyService.NotifyTask.showNotification(sbci.msg_content, NotifyService.appName, sbci.msg_content,  sbci.msg_id);
				GlobalPreference.getInstance().setPushMsgId(sbci.msg_id);
			}
		}
	}
}
