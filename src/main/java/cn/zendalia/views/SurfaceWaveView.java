/*
 * Draws a pitch chart for a vocal performance on a transparent surface. setScoreData builds one
 * WaveItem per lyric segment, loadFromFile reads a comma-separated list of integer pitches into
 * those items, and updateBar records the sung pitch for one item. A SurfaceWaveThread created in
 * init receives the playback offset through setProgress and reports the total score read by
 * getProgress. drawRunnable is posted when the surface is created, and destroying the surface
 * clears the thread's running flag. setScoreData must run before loadFromFile, because pitches are
 * assigned only to items that already exist.
 */
package cn.zendalia.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.activity.VocalPerformanceActivity;

import com.duowan.mktv.karaoke.LyricSegment;
import com.duowan.mktv.utils.DensityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SurfaceWaveView extends SurfaceView implements SurfaceHolder.Callback {
    static int lineWidth;
    static int barHeight;
    static int topPadding;
    public VocalPerformanceActivity activity;
    private SurfaceHolder holder;
    SurfaceWaveThread renderer;
    ArrayList<WaveItem> bars = new ArrayList<WaveItem>();
    private Paint paint = new Paint();
    Drawable greenLine = getResources().getDrawable(R.drawable.green_line);
    Drawable redLine = getResources().getDrawable(R.drawable.red_line);
    Drawable brownLine = getResources().getDrawable(R.drawable.brown_line);
    Drawable yellowLine = getResources().getDrawable(R.drawable.yellow_line);
    Drawable xGridLine = getResources().getDrawable(R.drawable.x_grid_line);
    Drawable yGridLine = getResources().getDrawable(R.drawable.y_grid_line);
    boolean dataLoaded = false;
    Runnable drawRunnable = new WaveStartRunnable(this);
    boolean loaded = false;
    ProgressListener listener = null;

    public SurfaceWaveView(Context context) {
        super(context);
        init();
    }

    public SurfaceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SurfaceWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public final void setProgress(int progress) {
        if (renderer != null) {
            renderer.setOffset(progress);
        }
    }

    private void init() {

        // Places the surface above its window, so with the transparent format the views beneath
        // show wherever nothing is drawn.
        setZOrderOnTop(true);
        // These are static and shared by all instances; every init() overwrites them. Example: 2
        // dp at density 3 gives 6 px, and barHeight = (int)(6 * 2.9) = 17.
        SurfaceWaveView.lineWidth = DensityUtils.dpToPx(2, KtvApp.instance);
        SurfaceWaveView.barHeight = (int) (SurfaceWaveView.lineWidth * 2.9f);

        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        // The renderer exists from construction, so setProgress, getProgress and loadFromFile can
        // reach it before the surface is created.
        renderer = new SurfaceWaveThread(this, holder);
        paint.setColor(0xffe2d7c8);
        paint.setStrokeWidth(1f);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        post(drawRunnable);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderer != null && renderer.running) {
            renderer.running = false;
        }

    }

    public final void setScoreData(ArrayList<LyricSegment> lines) {
        if (lines != null) {
            int len = lines.size();
            // Any previous items are replaced, and each new item's index is its segment's position
            // in the list.
            if (bars.size() > 0) {
                bars.clear();
            }
            for (int i = 0; i < len; i++) {
                WaveItem bar = new WaveItem(SurfaceWaveView.this);
                LyricSegment line = lines.get(i);
                int time = line.start;
                bar.index = i;
                // startTime holds the segment's length (end minus start), while time holds its
                // start. For example, a segment from 1000 to 1600 gives time 1000 and startTime
                // 600.
                bar.startTime = line.end - line.start;
                bar.time = time;
                bar.level = line.rowIndex;
                bars.add(bar);
            }
        }
    }

    public final void loadFromFile(String url) {
        File scoreFile = new File(url);
        // A missing path or a directory returns quietly, with loaded and the existing pitches left
        // unchanged.
        if (!scoreFile.exists() || !scoreFile.isFile()) {
            return;
        }
        try {
            FileInputStream scoreInputStream = new FileInputStream(scoreFile);
            InputStreamReader isr = new InputStreamReader(scoreInputStream, "utf8");
            BufferedReader br = new BufferedReader(isr);
            String str = "";
            String tmp = "";
            // Lines are joined with no separator, so a number broken across two lines is read as
            // one. For example, "12,3" followed by "4,5" becomes "12,34,5".
            while ((tmp = br.readLine()) != null) {
                str += tmp;
            }
            br.close();
            isr.close();
            scoreInputStream.close();
            parseHeights(str);
            if (renderer != null) {
                renderer.reset();
            }
            loaded = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    public final int getProgress() {
        return renderer != null ? renderer.getTotalScore() : 0;
    }

    private void parseHeights(String heightStr) {
        String[] heightA = heightStr.split("\\,");
        int len = bars.size();
        int heightALen = heightA.length;
        // Values beyond the item count are dropped, and items beyond the value count keep their
        // old startPitch. With 3 items and "40,50,60,70", the pitches become 40, 50 and 60.
        if (len > 0 && heightALen > 0) {
            for (int i = 0; i < heightALen; i++) {
                if (i < len) {
                    WaveItem b = bars.get(i);
                    b.startPitch = Integer.parseInt(heightA[i]);
                }
            }
            dataLoaded = true;
        }
    }

    public final void updateBar(int index, int value) {
        // Holds the list's monitor while it reads and changes an item; an index at or past the
        // size is ignored.
        synchronized (bars) {
            if (index < bars.size()) {
                WaveItem bar = bars.get(index);
                int preValue = bar.startPitch;
                int diff = Math.abs(value - preValue);
                int newValue = value;
                // A sung value within 26 of the expected pitch snaps to it: expected 60 and sung
                // 80 gives 60. Otherwise, unless debugging is on or the expected pitch is 26 or
                // less, a higher value moves halfway: expected 60 and sung 100 gives 60 + 40 / 2 =
                // 80. A lower value is kept, but becomes 0 when it is under 10 with a gap over 52:
                // expected 70 and sung 5 gives 0.
                if (diff <= 26) {
                    newValue = preValue;
                } else if (preValue > 26 && !KtvApp.debugEnabled) {
                    if (value > preValue) {
                        newValue = preValue + diff / 2;
                    }
                    if (newValue < 10 && diff > 52) {
                        newValue = 0;
                    }
                }
                // The result is stored in endPitch, and startPitch is left alone. hasGlide is set
                // for every in-range index.
                bar.endPitch = newValue;
                bar.hasGlide = true;
            }
        }
    }

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
