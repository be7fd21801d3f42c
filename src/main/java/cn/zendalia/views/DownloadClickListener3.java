/*
 * Handles a liked song's accompaniment button. Unless the lyric id is "-1", it requests the lyric
 * record by id and passes the result to LyricDownloadCallback, together with the song's full save
 * path.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

final class DownloadClickListener3 implements View.OnClickListener {

    final LikeListAdapter owner;

    DownloadClickListener3(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.likeView.animateMenu = false;
        LoveSongList coll = (LoveSongList) v.getTag();
        String ktvlyid = coll.ktv_lyric_id;
        // A "-1" lyric id means no accompaniment can be fetched, so the code shows only a toast
        // and sends no request.
        if (String.valueOf(-1).equals(ktvlyid)) {
            ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲伴奏", Toast.LENGTH_SHORT, null);
        } else {
            String save_path = CommonUtil.withStaticHost(coll.save_path);
            KtvApi.getLyricById(owner.likeView.getContext(), new LyricDownloadCallback(this, coll, save_path), ktvlyid);// 根据精确的ktv的歌词id来实现这个功能
        }
    }
}
