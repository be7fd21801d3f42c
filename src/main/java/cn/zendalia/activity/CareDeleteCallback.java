/*
 * Handles the reply to an unfollow request by reporting any request error, checking for an expired
 * login and passing the server's result code to the personal home page.
 */
package cn.zendalia.activity;

import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/** 取消关注请求回调句柄 */
final class CareDeleteCallback extends AjaxCallback {
    final CareToggleListener owner;

    CareDeleteCallback(CareToggleListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void callback(String url, Object object, AjaxStatus status) {
        JSONObject json = (JSONObject) object;
        // The error is reported from the status before the body is read, so a failed request with
        // no JSON still shows it.
        KtvApi.showRequestError(status);
        if (json != null) {
            // 处理登录信息失效
            KtvApi.handleLoginInvalid(owner.activity.getHelper(), json.optInt("result", -1));
            // 取消关注
            owner.activity.onDeleteCareResponse(json.optInt("result", -1));
        }
    }
}
