/*
 * Sets up SurfaceWaveThread's background once the view has a size and is about to draw. It builds
 * a bitmap of the view's size, sets the paint and the layout numbers that drawBar uses, and draws
 * the grid into the bitmap.
 */
package cn.zendalia.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class WaveInitListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final SurfaceWaveThread waveThread;

    WaveInitListener(SurfaceWaveThread thread) {
        super();
        waveThread = thread;
    }

    public boolean onPreDraw() {
        // The listener removes itself first, so this setup runs once.
        waveThread.waveView.getViewTreeObserver().removeOnPreDrawListener(this);
        waveThread.bitmap = Bitmap
                .createBitmap(waveThread.waveView.getWidth(),
                        waveThread.waveView.getHeight(),
                        android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(waveThread.bitmap);
        waveThread.paint = new Paint();
        waveThread.paint.setAntiAlias(true);
        waveThread.barLeft = (int) (waveThread.waveView.getWidth() * 0.4F);
        // The height is split into 12 rows. The vertical line sits at 40% of the width and runs
        // from row 1 to row 10. Example: a height of 600 gives a rowHeight of 50, with horizontal
        // lines ending at y 50, 100, up to 500.
        waveThread.rowHeight = waveThread.waveView.getHeight() / 12;
        SurfaceWaveView.topPadding = (int) ((waveThread.rowHeight
                - SurfaceWaveView.barHeight - SurfaceWaveView.lineWidth * 2) * 0.5D) + 1;
        waveThread.barBottom = waveThread.rowHeight * 10;
        waveThread.waveView.yGridLine.setBounds(waveThread.barLeft, waveThread.rowHeight,
                waveThread.barLeft + SurfaceWaveView.lineWidth, waveThread.barBottom);
        waveThread.waveView.yGridLine.draw(canvas);
        int row = 1;
        do {
            if (row >= 11) {
                break;
            }
            int y = row * waveThread.rowHeight;
            waveThread.waveView.xGridLine.setBounds(0, y - SurfaceWaveView.lineWidth,
                    waveThread.waveView.getWidth(), y);
            waveThread.waveView.xGridLine.draw(canvas);
            row++;
        } while (true);
        canvas.save();
        canvas.restore();
        // Returning false cancels this frame's drawing.
        return false;
    }
}
