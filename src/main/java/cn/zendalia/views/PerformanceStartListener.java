/*
 * Handles the sing button in the cached-accompaniment dialog. It closes the dialog, stops current
 * playback, and opens VocalPerformanceActivity with the cached ids.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.VocalPerformanceActivity;

import com.telneto.service.AudioPlayService;

final class PerformanceStartListener implements View.OnClickListener {

    final LikeListAdapter owner;
    private final int cid;
    private final String accompanyId;
    private final String accompanyName;
    private final AlertDialog dialog;
    private final String singerType;

    PerformanceStartListener(LikeListAdapter owner, AlertDialog dialog, int cid, String accompanyId,
                             String singerType, String accompanyName) {
        this.owner = owner;
        this.dialog = dialog;
        this.cid = cid;
        this.accompanyId = accompanyId;
        this.singerType = singerType;
        this.accompanyName = accompanyName;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AudioPlayService.stopPlayback();
        Intent intent = new Intent(owner.likeView.getContext(), VocalPerformanceActivity.class);
        // cid is sent as a string under exCid, so the receiver must read it with getStringExtra.
        intent.putExtra("exCid", String.valueOf(cid));
        intent.putExtra("exAccompanyId", accompanyId);
        // Only singer type "4" adds performanceMode 2 and the accompaniment name. Other types,
        // including null, send neither extra.
        if(singerType != null && singerType
                .equals("4")){
            intent.putExtra("performanceMode", 2);
            intent.putExtra("accName", accompanyName);
        }
        owner.likeView.getContext().startActivity(intent);
    }
}
