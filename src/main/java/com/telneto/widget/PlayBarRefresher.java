package com.telneto.widget;

/**
 * Refreshes the bar and posts itself again while the bar is refreshing.
 */
final class PlayBarRefresher implements Runnable {
    final MiniPlayBar bar;

    PlayBarRefresher(MiniPlayBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        // Once refreshing is cleared the chain ends here, with no further post.
        if (bar.refreshing) {
            bar.refresh();
            bar.handler.postDelayed(this, MiniPlayBar.REFRESH_INTERVAL);
        }
    }
}
