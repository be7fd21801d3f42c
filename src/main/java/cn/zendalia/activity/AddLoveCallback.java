/*
 * Handles the server reply to an add-love request that LoveClickListener starts. When the reply's
 * "result" is zero, it plays the like animation and sets the opus's is_love flag. It also marks
 * the song as cared in both the latest-play and the download records, keyed by save_path with the
 * static host added. Any other reply shows a short toast. Both branches end by refreshing the
 * adapter.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.OpusListData;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

final class AddLoveCallback extends AjaxCallback {
    AddLoveCallback(LoveClickListener parent, OpusListData opus) {
        this.parent = parent;
        this.opus = opus;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        JSONObject json;

        json = (JSONObject) result;
        Logger.verbose(this, "the return data of addMyLove is " + opus);
        // optInt returns 0 when the key is missing or not a number, so a JSON reply without a
        // "result" field counts as success; a null reply takes the failure branch.
        if (json != null && json.optInt("result") == 0) {
            parent.adapter.activity.playLikeAnimation();
            opus.is_love = true;
            // Both stores are keyed by the same host-qualified save_path, so the like shows up
            // wherever that song is listed.
            LatestPlayManager.setLatestPlayCare(((BaseActivity) parent.adapter.activity.getContext()).getHelper(),
                    CommonUtil.withStaticHost(opus.save_path), true);
            MyDownloadManager.careMyDownload(((BaseActivity) parent.adapter.activity.getContext()).getHelper(),
                    CommonUtil.withStaticHost(opus.save_path), true);
            parent.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast("\u6DFB\u52A0\u559C\u6B22\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT, null);
            // The refresh also re-enables the like button, because LoveClickListener disabled it
            // before the request and getView sets it enabled again.
            parent.adapter.notifyDataSetChanged();
            return;
        }
    }

    final LoveClickListener parent;
    private final OpusListData opus;
}
