/*
 * Starts a vocal performance session over the button's local accompaniment file, calling
 * AudioPlayService.stopPlayback first.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.VocalPerformanceActivity;

import com.duowan.mktv.utils.Logger;
import com.telneto.service.AudioPlayService;

final class VocalPerformanceClickListener implements View.OnClickListener {
    final LocalAccButton button;

    VocalPerformanceClickListener(LocalAccButton localAccButton) {
        button = localAccButton;
    }

    @Override
    public final void onClick(View view) {
        AudioPlayService.stopPlayback();
        Intent intent = new Intent(view.getContext(), VocalPerformanceActivity.class);
        // Mode 1, the file path and the display name are the only extras passed to the performance
        // screen.
        intent.putExtra("performanceMode", 1);
        intent.putExtra("accPath", button.localAcc.location);
        intent.putExtra("accName", button.localAcc.displayName);
        Logger.info(this, "start vocal localsong:" + button.localAcc.location);
        view.getContext().startActivity(intent);
    }
}
