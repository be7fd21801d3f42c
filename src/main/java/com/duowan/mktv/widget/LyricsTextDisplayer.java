/*
 * A single-line text view that paints its text twice, once in a grey base color and once in an
 * orange progress color under a clip whose right edge is progressWidth, so a left part can be
 * highlighted. setHighlightRange computes that width from a character range and a fraction, and
 * onDraw paints both passes.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class LyricsTextDisplayer extends TextView {

    Paint basePaint = new Paint();
    Paint progressPaint = new Paint();

    private int baseColor = 0xff666666;
    private int progressColor = 0xffffa03a;

    public int lineNumber = 0;

    private float progressWidth = 0;
    private float viewHeight = 0;

    public LyricsTextDisplayer(Context context) {
        super(context);
        initPaints();

    }

    public LyricsTextDisplayer(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initPaints();

    }

    public LyricsTextDisplayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public final void setBaseColor(int color) {
        baseColor = color;
        basePaint.setColor(baseColor);
    }

    /**
     * Keeps both paints in step with the view's size, which getTextSize returns in pixels after
     * unit conversion.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        basePaint.setTextSize(getTextSize());
        progressPaint.setTextSize(getTextSize());

    }

    private void initPaints() {
        setSingleLine();

        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(baseColor);
        basePaint.setAntiAlias(true);
        basePaint.setTypeface(getTypeface());
        basePaint.setTextSize(getTextSize());

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        progressPaint.setTypeface(getTypeface());
        progressPaint.setAntiAlias(true);
        progressPaint.setTextSize(getTextSize());
    }

    /**
     * Width equals the rendered width of the text before start plus gap times the width of
     * start..end; e.g. prefix 100 px, range 80 px, gap 0.5 give 140. Any exception, such as a bad
     * index or text that is not a String, leaves the previous width.
     */
    public final void setHighlightRange(int start, int end, float gap) {

        try {
            String text = (String) getText();
            float offset = 0;

            if (start != 0) {
                String offsetStr = text.substring(0, start);
                offset += (int) measureTextWidth(offsetStr);
            }

            String progressStr = text.substring(start, end);
            float progressStrWidth = measureTextWidth(progressStr);

            this.progressWidth = (int) (offset + progressStrWidth * gap);
            invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Measures with a fresh Paint that carries only the text size, not the view's typeface; empty
     * or null text measures 0.
     */
    private float measureTextWidth(String text) {
        if (text == null || text.equals("")) {
            return 0;
        }

        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        return paint.measureText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String label = (String) getText();
        viewHeight = getHeight();

        // Baseline = height - (height - textSize) / 2 - 3; e.g. height 60 and text size 30 give
        // 42.
        canvas.drawText(label, 0,
                viewHeight - (viewHeight - getTextSize()) * 0.5f - 3,
                basePaint);

        canvas.save();
        canvas.clipRect(new Rect(0, (int) (viewHeight - 3), (int) progressWidth,
                -3));
        canvas.drawText(label, 0, viewHeight - (viewHeight - getTextSize())
                * 0.5f - 3, progressPaint);
        canvas.restore();

    }


}
