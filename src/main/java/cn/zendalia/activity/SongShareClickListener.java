/*
 * Opens the share flow for the tapped opus through DialogUtil.shareSong. It passes the opus name
 * and song_id with the singer name and uid held statically on SingerOpusListActivity.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.model.OpusListData;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.DialogUtil;

final class SongShareClickListener implements View.OnClickListener {
    SongShareClickListener(SingerOpusAdapter singeropusadapter) {
        adapter = singeropusadapter;
    }

    @Override
    public final void onClick(View view) {
        // Clearing loading stops redraws from replaying the menu slide animation.
        adapter.activity.loading = false;
        OpusListData opuslistdata = (OpusListData) view.getTag();
        DialogUtil.shareSong((BaseActivity) adapter.activity.getContext(), view, SingerOpusListActivity.singerName,
                opuslistdata.name, SingerOpusListActivity.singerUid, opuslistdata.song_id);
    }

    final SingerOpusAdapter adapter;
}
