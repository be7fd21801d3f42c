/*
 * Starts the accompaniment download flow from a row's KTV button. It reads the opus from the view
 * tag and refuses, with a toast, any opus whose ktv_lyric_id is "-1". For any other opus it asks
 * KtvApi for the lyric record by that id, and hands DownloadLyricCallback the opus and its
 * host-qualified song URL.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.model.OpusListData;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

final class DownloadClickListener2 implements View.OnClickListener {
    DownloadClickListener2(SingerOpusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        String songUrl;
        // Clearing loading keeps getView from replaying the menu slide animation on the redraws
        // this flow triggers.
        adapter.activity.loading = false;
        OpusListData opus = (OpusListData) view.getTag();
        if (String.valueOf(-1).equals(opus.ktv_lyric_id)) {
            ToastUtils.showToast("\u8BE5\u6B4C\u66F2\u4E0D\u662F\u7531\u5FAE\u5531\u63D0\u4F9B\u7684\u4F34\u594F\uFF0C\u65E0\u6CD5"
                    + "\u4E0B\u8F7D\u8BE5\u6B4C\u66F2\u4F34\u594F", Toast.LENGTH_SHORT, null);
            return;
        }
        // The host-qualified save_path is carried through to the download as the "songurl" extra.
        songUrl = CommonUtil.withStaticHost(opus.save_path);
        KtvApi.getLyricById(adapter.activity.getContext(), new DownloadLyricCallback(this, opus, songUrl),
                opus.ktv_lyric_id);
    }

    final SingerOpusAdapter adapter;
}
