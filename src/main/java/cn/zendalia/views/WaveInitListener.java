package cn.zendalia.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

/**
 * Runs once, on the first pre-draw, when the view has a size. It builds the static background: a
 * centre line and grid lines.
 */
class WaveInitListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final SurfaceWaveThread waveThread;

    WaveInitListener(SurfaceWaveThread surfacewavethread) {
        super();
        waveThread = surfacewavethread;
    }

    public boolean onPreDraw() {
        SurfaceWaveThread surfacewavethread = waveThread;
        SurfaceWaveView surfacewaveview = surfacewavethread.waveView;
        ViewTreeObserver viewtreeobserver = surfacewaveview
                .getViewTreeObserver();
        // Removed first so the bitmap is built only once.
        viewtreeobserver.removeOnPreDrawListener(this);
        SurfaceWaveThread surfacewavethread1 = waveThread;
        Bitmap bitmap = Bitmap
                .createBitmap(waveThread.waveView.getWidth(),
                        waveThread.waveView.getHeight(),
                        android.graphics.Bitmap.Config.ARGB_8888);
        surfacewavethread1.bitmap = bitmap;
        Bitmap bitmap1 = waveThread.bitmap;
        Canvas canvas1 = new Canvas(bitmap1);
        SurfaceWaveThread surfacewavethread2 = waveThread;
        Paint paint1 = new Paint();
        surfacewavethread2.paint = paint1;
        Paint paint2 = waveThread.paint;
        paint2.setAntiAlias(true);
        SurfaceWaveThread surfacewavethread3 = waveThread;
        int j = waveThread.waveView.getWidth();
        float f = 0.4F;
        // The centre line sits at 40% of the width.
        surfacewavethread3.barLeft = (int) (j * f);
        SurfaceWaveThread surfacewavethread4 = waveThread;
        int k = waveThread.waveView.getHeight();
        // 12 rows. Grid lines are drawn at rows 1 to 10, and the centre line runs from row 1 down
        // to row 10.
        surfacewavethread4.rowHeight = k / 12;
        // Centres a bar in its row. Example: rowHeight 40, barHeight 10, lineWidth 2 gives
        // (40-10-4)*0.5+1 = 14.
        SurfaceWaveView.topPadding = (int) ((waveThread.rowHeight
                - SurfaceWaveView.barHeight - SurfaceWaveView.lineWidth * 2) * 0.5D) + 1;
        SurfaceWaveThread surfacewavethread5 = waveThread;
        int l = waveThread.rowHeight * 10;
        surfacewavethread5.barBottom = l;
        SurfaceWaveThread surfacewavethread6 = waveThread;
        Drawable drawable = surfacewavethread6.waveView.yGridLine;
        int i1 = waveThread.barLeft;
        int j1 = waveThread.rowHeight;
        int k1 = waveThread.barLeft;
        int l1 = SurfaceWaveView.lineWidth;
        int i2 = k1 + l1;
        int j2 = waveThread.barBottom;
        drawable.setBounds(i1, j1, i2, j2);
        waveThread.waveView.yGridLine.draw(canvas1);
        int k2 = 1;
        int l2;
        do {
            l2 = 11;
            if (k2 >= l2) {
                break;
            }
            int i3 = waveThread.rowHeight;
            int j3 = k2 * i3;
            int k3 = j3 - SurfaceWaveView.lineWidth;
            Drawable drawable1 = waveThread.waveView.xGridLine;
            int l3 = 0;
            SurfaceWaveView surfacewaveview1 = waveThread.waveView;
            int i4 = surfacewaveview1.getWidth();
            int j4 = j3;
            drawable1.setBounds(l3, k3, i4, j4);
            waveThread.waveView.xGridLine.draw(canvas1);
            k2++;
        } while (true);
        canvas1.save();
        canvas1.restore();
        // Returning false cancels this one draw pass. Later frames come from the thread.
        return false;
    }
}
