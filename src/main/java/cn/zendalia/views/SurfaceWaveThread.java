/*
 * Draws SurfaceWaveView's pitch bars and scores the singing. While the thread is running and the
 * grid bitmap exists, each pass clears the surface, copies the bitmap, draws the bars and then
 * sleeps 50 ms. A segment is drawn brown at its reference pitch and, when hasGlide is set, again
 * in green, yellow or red at its sung pitch. As scrollOffset, set through setOffset, passes a
 * segment's end, that segment's pitch gap is collected. scoreLine turns the gaps of each finished
 * line into a score and adds it to totalScore, and reset clears all of this.
 */
package cn.zendalia.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import java.util.Iterator;
import java.util.Vector;

final class SurfaceWaveThread extends Thread {
    int barBottom;
    int barLeft;
    Bitmap bitmap;
    private SurfaceHolder holder;
    private int index;
    Paint paint;
    int rowHeight;
    private int scrollOffset;
    private int totalScore;
    public boolean running;
    /**
     * Highest level seen so far; a segment whose level rises above it closes the current line.
     */
    private int peakValue;
    private Vector values;
    final SurfaceWaveView waveView;

    public SurfaceWaveThread(SurfaceWaveView surfacewaveview,
            SurfaceHolder surfaceholder) {
        super();
        scrollOffset = 0;
        running = false;
        peakValue = 0;
        values = new Vector();
        totalScore = 0;
        bitmap = null;
        index = 0;
        waveView = surfacewaveview;
        holder = surfaceholder;
        surfacewaveview.getViewTreeObserver().addOnPreDrawListener(new WaveInitListener(this));
        running = true;
    }

    public final void setOffset(int offset) {
        scrollOffset = offset;
    }

    public final int getTotalScore() {
        return totalScore;
    }

    public final void run() {
        while (running) {
            // Until the bitmap exists, the loop keeps checking without drawing or sleeping.
            if (bitmap != null) {
                Canvas canvas = null;
                try {
                    synchronized (holder) {
                        canvas = holder.lockCanvas();
                        canvas.drawColor(android.R.color.transparent, PorterDuff.Mode.CLEAR);
                        canvas.drawBitmap(bitmap, new Matrix(), paint);
                        drawBars(canvas);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // Posting in finally keeps the surface from staying locked when drawing
                    // throws. If lockCanvas returns null, drawColor throws, the exception is
                    // printed and nothing is posted.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    sleep(50L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }
        }
    }

    public final void reset() {
        scrollOffset = 0;
        peakValue = 0;
        index = 0;
        values.removeAllElements();
        totalScore = 0;
        // Only the sung marks are cleared, so the bars go back to brown while their times and
        // pitches stay.
        if (waveView.bars != null) {
            Iterator iterator = waveView.bars.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                WaveItem waveitem = (WaveItem) iterator.next();
                waveitem.endPitch = 0;
                waveitem.hasGlide = false;
            } while (true);
        }
    }

    private void drawBars(Canvas canvas) {
        if (waveView.bars.size() > 0) {
            synchronized (waveView.bars) {
                int count = waveView.bars.size();
                // Nothing is drawn before the data is loaded, or after every segment has been
                // scored.
                if (index < count && waveView.dataLoaded) {
                    WaveItem segment = (WaveItem) waveView.bars
                            .get(index);
                    // These limits come from the next unscored segment. windowEnd, 1500 past its
                    // end, limits which bars are drawn, and finishAt, 200 past its end, is the
                    // offset at which the segment is scored.
                    int end = segment.startTime + segment.time;
                    int windowEnd = end + 1500;
                    int finishAt = end + 200;
                    int n = 0;
                    // draw every segment that starts before the end of the visible window
                    while (n < count) {
                        WaveItem item = (WaveItem) waveView.bars.get(n);
                        int time = item.time;
                        // The early break assumes the bars are ordered by time.
                        if (time >= windowEnd) {
                            break;
                        }
                        synchronized (this) {
                            int duration = item.startTime;
                            int sung = item.endPitch;
                            int target = item.startPitch;
                            drawBar(canvas, scrollOffset, time, duration, target, waveView.brownLine);
                            if (item.hasGlide) {
                                // Example: a reference of 100 and a sung pitch of 120 give a gap
                                // of 20, drawn yellow over the brown bar; a gap of 40 or more is
                                // red, and 0 is green.
                                int diff = Math.abs(sung - target);
                                if (diff == 0) {
                                    drawBar(canvas, scrollOffset, time, duration, sung, waveView.greenLine);
                                } else if (diff > 0 && diff <= 39) {
                                    drawBar(canvas, scrollOffset, time, duration, sung, waveView.yellowLine);
                                } else if (diff > 39) {
                                    drawBar(canvas, scrollOffset, time, duration, sung, waveView.redLine);
                                }
                            }
                            n++;
                        }
                    }
                    // Only one segment is scored per pass, so a large jump in offset is scored
                    // over several passes.
                    if (scrollOffset > finishAt && index < count) {
                        segment = (WaveItem) waveView.bars
                                .get(index++);
                        // The line is scored before this segment's gap is added, so this gap opens
                        // the new line; a call made before any gaps are collected does nothing.
                        if (peakValue < segment.level) {
                            peakValue = segment.level;
                            scoreLine();
                        }
                        values.add(Integer.valueOf(Math.abs(segment.endPitch
                                - segment.startPitch)));
                        // After the last segment the final line is scored as well.
                        if (index == count) {
                            scoreLine();
                        }
                    }
                }
            }
        }
    }

    /**
     * Scores the collected pitch differences of a finished line, then clears them.
     */
    private void scoreLine() {
        int count = values.size();
        if (count > 0) {
            // score the collected pitch differences of the finished line
            int share = 10000 / count;
            int score = 0;
            Iterator iterator = values.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Integer gap = (Integer) iterator
                        .next();
                if (gap.intValue() <= 26) {
                    // Example with 4 gaps: share = 2500, a gap of 26 or less adds
                    // 25, and a gap of 50 adds 50*2500/10000 = 12. Integer
                    // division means a full line can score a little under 100
                    // (3 gaps give 99).
                    score = share / 100 + score;
                } else {
                    score = (100 - gap.intValue()) * share
                            / 10000 + score;
                }
            } while (true);
            // The listener receives each line's score separately, and getTotalScore returns the
            // running sum.
            if (waveView.listener != null) {
                waveView.listener
                        .onProgress(score);
            }
            totalScore = totalScore + score;
            values.removeAllElements();
        }
    }

    private void drawBar(Canvas canvas, int i, int j, int k, int l, Drawable drawable) {
        // The view's width spans 3000 time units, with the offset at the middle. Example: width
        // 600, offset 1000, time 1600 and length 300 give a left edge of (0.5+600/3000)*600 = 420
        // and a width of 60-0.5, truncated to 59.
        int barWidth = (int) (((float) (waveView.getWidth() * k) / 3000F) - 0.5);
        j = (int) ((0.5F + ((float) (j - i) / 3000F))
                * (float) waveView.getWidth());
        // Every 13 pitch units move the bar one row up from row 9, so pitch 0 is on row 9 and
        // pitch 117 on row 0.
        i = (9 - l / 13) * rowHeight + SurfaceWaveView.topPadding;
        k = j + barWidth;
        l = i + SurfaceWaveView.barHeight;
        drawable.setBounds(j, i, k, l);
        drawable.draw(canvas);
    }
}
