/*
 * Polls SurfaceWaveView.loaded, re-posting itself every 20 ms until it is true, then sets
 * renderer.running and starts the renderer.
 */
package cn.zendalia.views;

final class WaveStartRunnable implements Runnable {
    final SurfaceWaveView view;

    WaveStartRunnable(SurfaceWaveView surfacewaveview) {
        super();
        view = surfacewaveview;
    }

    public final void run() {
        if (view.loaded) {
            view.renderer.running = true;
            // Any exception from start, such as starting a thread that was already started, is
            // swallowed.
            try {
                view.renderer.start();
            } catch (Exception ex) {
            }
            return;
        } else {
            long l = 20L;
            view.postDelayed(this, l);
            return;
        }
    }
}
