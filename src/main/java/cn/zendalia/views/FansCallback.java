/*
 * Handles the response of the fans request. It reports any request error, then checks the login
 * state and passes the result to MyFansView.showFans. That second step runs only if data arrived
 * and the host activity is not finishing, and the host context must be a MyFriendsActivity.
 */
package cn.zendalia.views;

import android.app.Activity;

import cn.zendalia.activity.MyFriendsActivity;
import cn.zendalia.model.FanInfo.FanInfoResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 *  我的粉丝数据回调.
 *
 */
final class FansCallback extends AjaxCallback<FanInfoResult>
{
    final MyFansView fansView;

    /**
     * 构造函数.
     */
    FansCallback(MyFansView fansView)
    {
        this.fansView = fansView;
    }

    /**
     * 处理结果
     */
    @Override
    public final void callback(String url, FanInfoResult result,
            AjaxStatus status)
    {
        // The error is reported before the null check, so a failed request shows its status even
        // when no result came back.
        KtvApi.showRequestError(status);
        // A finishing activity gets no update, so no list is built for a screen that is closing.
        if (result != null && !((Activity) this.fansView.getContext())
                .isFinishing())
        {
            KtvApi.handleLoginInvalid(((MyFriendsActivity) this.fansView.getContext())
                    .getHelper(), result.result);
            this.fansView.showFans(result);
        }
    }
}
