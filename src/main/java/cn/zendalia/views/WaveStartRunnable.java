package cn.zendalia.views;

/**
 * Polls every 20 ms until the surface is ready, then starts the wave thread once.
 */
final class WaveStartRunnable implements Runnable {
    final SurfaceWaveView view;

    WaveStartRunnable(SurfaceWaveView surfacewaveview) {
        super();
        view = surfacewaveview;
    }

    public final void run() {
        if (view.ready) {
            view.waveThread.running = true;
            try {
                view.waveThread.start();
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
