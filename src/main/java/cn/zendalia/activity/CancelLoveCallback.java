/*
 * Handles the server reply to a cancel-love request from LoveClickListener. On success it mirrors
 * AddLoveCallback without the animation: it clears is_love and uncares the song in the latest-play
 * and download records, keyed by the host-qualified save_path. On failure it shows a short toast.
 * Both branches refresh the adapter.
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

final class CancelLoveCallback extends AjaxCallback {
    CancelLoveCallback(LoveClickListener parent, OpusListData opus) {
        this.parent = parent;
        this.opus = opus;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        JSONObject json;

        json = (JSONObject) result;
        Logger.verbose(this, "the return data of cancelMyLove is " + opus);
        // A reply with no "result" key reads as 0 through optInt and counts as success; a null
        // reply fails.
        if (json != null && json.optInt("result") == 0) {
            opus.is_love = false;
            LatestPlayManager.setLatestPlayCare(((BaseActivity) parent.adapter.activity.getContext()).getHelper(),
                    CommonUtil.withStaticHost(opus.save_path), false);
            MyDownloadManager.careMyDownload(((BaseActivity) parent.adapter.activity.getContext()).getHelper(),
                    CommonUtil.withStaticHost(opus.save_path), false);
            parent.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast("\u5220\u9664\u559C\u6B22\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT, null);
            // The redraw re-enables the like button that LoveClickListener disabled, even though
            // is_love is unchanged.
            parent.adapter.notifyDataSetChanged();
            return;
        }
    }

    final LoveClickListener parent;
    private final OpusListData opus;
}
