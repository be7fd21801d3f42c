/*
 * Completion handler for a request that lists followed singers: it casts the response to
 * AttentionSingerResult and hands it to MyCareSingerView.showSingers for the view it was built
 * with.
 */
package cn.zendalia.views;

import cn.zendalia.model.AttentionSinger;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class CareSingerCallback extends AjaxCallback {
    final MyCareSingerView singerView;

    CareSingerCallback(MyCareSingerView view) {
        this.singerView = view;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        AttentionSinger.AttentionSingerResult attentionSingerResult = (AttentionSinger.AttentionSingerResult) result;
        // A null result is dropped, leaving the view as it was.
        if (attentionSingerResult != null) {
            MyCareSingerView.showSingers(this.singerView, attentionSingerResult);
        }
    }
}
