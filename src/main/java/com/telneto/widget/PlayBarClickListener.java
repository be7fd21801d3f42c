package com.telneto.widget;

import android.content.Intent;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.RecordPlayActivity;

import com.telneto.service.AudioPlayBinder;

/**
 * The bar's buttons: play/pause, next, and the song, which opens the play screen on the song now
 * playing (play mode 8).
 */
final class PlayBarClickListener implements View.OnClickListener {
    final MiniPlayBar bar;

    PlayBarClickListener(MiniPlayBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        // The song text opens the screen even with no service bound, so it is checked before the
        // service.
        if (view == bar.songText) {
            Intent intent = new Intent(view.getContext(), RecordPlayActivity.class);
            intent.putExtra("playMode", 8);
            view.getContext().startActivity(intent);
            return;
        }
        AudioPlayBinder service = KtvApp.getAudioService();
        if (service == null) {
            return;
        }
        if (view == bar.playButton) {
            // This is the test refresh uses for the icon, so a tap does what the icon shows.
            if (service.isPlaying() && !service.isPaused()) {
                service.pause();
            } else {
                // Resumes a paused song, or plays the current one again after a stop.
                service.togglePlayPause();
            }
        } else if (view == bar.nextButton) {
            service.playNext();
        }
        // Redraws the icon at once instead of on the next once-a-second run.
        bar.refresh();
    }
}
