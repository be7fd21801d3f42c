package cn.zendalia.activity;

/**
 * Worker that builds the play list from the ranking.
 */
final class SongRankLoadThread extends Thread {

    final SongRankPlayAllListener owner;

    SongRankLoadThread(SongRankPlayAllListener songRankPlayAllListener) {
        super();
        owner = songRankPlayAllListener;
    }

    // Builds the play list off the UI thread, then notifies the activity's handler.
    public final void run() {
        owner.activity.latestPlays = SongRankActivity.buildLatestPlays(owner.activity);
        SongRankActivity.playAll(owner.activity.latestPlays);
        // Touches the UI only through the handler.
        owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage());
    }
}
