/*
 * Draws a scrolling pitch chart for singing: a fixed grid, each reference note as a brown bar, and
 * the sung pitch over it coloured by how far it misses. During playback each draw pass may also
 * advance a cursor past a segment whose end scrollX has passed, collecting pitch differences and
 * turning them into a score when a new segment group starts. Horizontal position is time relative
 * to scrollX, with 3000 time units spanning the view's width; vertical position is the pitch in
 * steps of 13 per row.
 */
package cn.zendalia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.zendalia.R;

import java.util.ArrayList;
import java.util.Vector;

public class WaveView extends View {
    private ArrayList<RecordStatus> waves = new ArrayList<RecordStatus>();
    private Paint paint = new Paint();
    private Drawable greenLine = getResources().getDrawable(R.drawable.green_line);
    private Drawable redLine = getResources().getDrawable(R.drawable.red_line);
    private Drawable brownLine = getResources().getDrawable(R.drawable.brown_line);
    private Drawable yellowLine = getResources().getDrawable(R.drawable.yellow_line);
    private Drawable xGridLine = getResources().getDrawable(R.drawable.x_grid_line);
    private Drawable yGridLine = getResources().getDrawable(R.drawable.y_grid_line);
    /**
     * Current playback position, in the same units as segment start and duration.
     */
    private int scrollX = 0;
    private boolean playing = false;
    /**
     * Index of the first segment not yet passed; it only grows, by at most one per draw pass.
     */
    private int cursor = 0;
    private int rowHeight;
    private int pendingCount = 0;
    /**
     * Highest segmentEnd seen so far; a larger one marks the start of a new group and triggers
     * scoring.
     */
    private int lastSegmentEnd = 0;
    /**
     * Pitch differences gathered for the current group, emptied after each scoring.
     */
    private Vector<Integer> diffs = new Vector<Integer>();
    private int score = 0;
    private RecordMarker scoreListener = null;

    public WaveView(Context context) {
        super(context);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(0xffe2d7c8);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int xGird = (int) (width * 0.4f);
        if (rowHeight == 0) {
            // Row height is computed from the first height that gives a non-zero value; the view
            // is split into 12 rows and the grid lines cover rows 1 to 10.
            rowHeight = getHeight() / 12;
        }
        int yHeight = rowHeight * 10;
        yGridLine.setBounds(xGird, rowHeight, xGird + 2, yHeight);
        yGridLine.draw(canvas);
        for (int i = 1; i < 11; i++) {
            int height = i * rowHeight;
            xGridLine.setBounds(0, height - 2, width, height);
            xGridLine.draw(canvas);
        }
        boolean hasWave = waves.size() > 0 ? true : false;
        if (hasWave) {
            int size = waves.size();
            // Nothing is drawn or scored unless playing with segments left past the cursor.
            if (cursor < size && playing) {
                RecordStatus first = waves.get(cursor);
                // Draw limit: segments starting more than 1500 units after the current segment's
                // end are off screen; the break assumes segments are ordered by start.
                int screenSize = first.start + first.duration + (int) 1500;
                for (int i = 0; i < size; i++) {
                    RecordStatus se = waves.get(i);
                    if (se.start >= screenSize)
                        break;
                    // Reference pitch in brown; the sung pitch is coloured by its distance to it
                    synchronized (this) {
                        drawSegment(canvas, this.scrollX, se.start, se.duration, se.pitch, brownLine);
                        if (se.sung) {
                            // Differences under 5 draw green, 5 to 24 yellow, 25 to 100 red;
                            // larger misses draw no sung bar.
                            int diff = Math.abs(se.sungPitch - se.pitch);
                            if (diff < 5) {
                                drawSegment(canvas, this.scrollX, se.start, se.duration, se.sungPitch, greenLine);
                            } else if (diff >= 5 && diff < 25) {
                                drawSegment(canvas, this.scrollX, se.start, se.duration, se.sungPitch, yellowLine);
                            } else if (diff >= 25 && diff <= 100) {
                                drawSegment(canvas, this.scrollX, se.start, se.duration, se.sungPitch, redLine);
                            }
                        }
                    }
                }
                // At most one segment is passed per draw pass, so the cursor catches up over
                // several frames after a jump.
                if (this.scrollX > first.start + first.duration && cursor < size) {
                    RecordStatus seg = waves.get(cursor++);
                    if (lastSegmentEnd < seg.segmentEnd) {
                        lastSegmentEnd = seg.segmentEnd;
                        // Score the finished segment from the collected pitch differences
                        int diffSize = diffs.size();
                        // Each collected difference is worth 100 / n points: full marks when the
                        // difference divided by 100 is under 0.15, otherwise scaled by 1 minus
                        // that, floored at 0. With diffs 10 and 40, per is 50 and the group scores
                        // 50 + 0.6 * 50 = 80.
                        float per = (float) 100 / diffSize;
                        if (diffSize > 0) {
                            float score = 0;
                            for (int i = 0; i < diffs.size(); i++) {
                                float diff = diffs.get(i) / (float) 100;
                                if (diff < 0.15f) {
                                    score += per;
                                } else {
                                    float scoreTmp = 1.0f - diff;
                                    if (!(scoreTmp >= 0)) {
                                        scoreTmp = 0;
                                    }
                                    score += (scoreTmp) * per;
                                }
                            }
                            int finalScore = (int) score;
                            if (this.scoreListener != null) {
                                RecordMarker sll = this.scoreListener;
                            }
                            this.score += finalScore;
                            diffs.removeAllElements();
                        }
                    } else {
                        // Only segments inside an already-seen group add a difference; the segment
                        // that opens a new group adds none.
                        int diff = Math.abs(seg.sungPitch - seg.pitch);
                        diffs.add(diff);
                    }
                }
            }
        }
        super.onDraw(canvas);
    }

    private void drawSegment(Canvas canvas, int scroll, int start, int duration, int pitch, Drawable drawable) {
        synchronized (this) {
            // A segment starting at scrollX lands at the view's centre; with width 600, one
            // starting 600 units later gives x = 0.2 and left = 0.7 * 600 = 420.
            float x = (float) (start - scroll) / (3 * 1000);
            int left = (int) ((x + 0.5f) * getWidth());
            // pitch / 13 is integer division counted upward from row 9, so pitch 26 sits two rows
            // higher at 7 * rowHeight + 2; bars are 8 pixels tall.
            int top = (9 - pitch / 13) * rowHeight + (int) 2;
            int right = left + (int) ((getWidth() * duration / 3000.0F) - 0.5);
            int bottom = top + 8;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
