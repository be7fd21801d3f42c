/*
 * Handles a song ranking response for SongRankActivity. After KtvApi reports any request error
 * from the status, a non-null result goes to showRankResult. A null result only shows a short
 * toast saying the server failed and asking to retry later.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import cn.zendalia.model.SongRankInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.ToastUtils;

final class SongRankCallback extends  AjaxCallback {

    final SongRankActivity activity;

    SongRankCallback(SongRankActivity songRankActivity) {
        super();
        activity = songRankActivity;
    }

    public final void callback(String str, Object output, AjaxStatus status) {
        SongRankInfo.SongRankInfoResult result = (SongRankInfo.SongRankInfoResult) output;
        KtvApi.showRequestError(status);
        if (result != null) {
            activity.showRankResult(result);
        } else {
            ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
        }
    }
}
