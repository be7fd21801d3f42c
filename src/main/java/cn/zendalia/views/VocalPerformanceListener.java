/*
 * Stops any audio playback, then opens the vocal performance screen for the button's song, passing
 * its cid as a string and its accompaniment id.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.VocalPerformanceActivity;

import com.telneto.service.AudioPlayService;

final class VocalPerformanceListener implements View.OnClickListener {
    final AccompStatusButton button;

    VocalPerformanceListener(AccompStatusButton accompstatusbutton) {
        button = accompstatusbutton;
    }

    @Override
    public final void onClick(View view) {
        try {
            AudioPlayService.stopPlayback();
            Intent intent = new Intent(button.getContext(), VocalPerformanceActivity.class);
            intent.putExtra("exCid", String.valueOf(button.info.cid));
            intent.putExtra("exAccompanyId", button.info.accid);
            // Singer type "4" sets performance mode 2 and also passes the accompaniment name; any
            // other type, or null, sends neither.
            if (button.info.singertype != null && button.info.singertype.equals("4")) {
                intent.putExtra("performanceMode", 2);
                intent.putExtra("accName", button.info.name);
            }
            button.getContext().startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
