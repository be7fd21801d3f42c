package cn.zendalia.activity;

import android.os.Handler;
import android.os.Message;

import cn.zendalia.model.LatestPlay;

/**
 * Runs on the thread that owns the handler once SongRankLoadThread has built the play list.
 */
final class SongRankHandler extends Handler {

    final SongRankActivity activity;

    SongRankHandler(SongRankActivity songRankActivity) {
        super();
        activity = songRankActivity;
    }

    // Starts playback with the first entry once the play list has been built.
    public final void handleMessage(Message msg) {
        // Assumes latestPlays is not empty; an empty list would throw here.
        SongRankActivity.startRecordPlay(activity, (LatestPlay) activity.latestPlays.get(0));
        activity.dismissProgress();
        // Re-enables the button disabled by SongRankPlayAllListener.
        activity.playAllView.setEnabled(true);
    }

}
