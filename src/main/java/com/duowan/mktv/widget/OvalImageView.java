/*
 * Draws, when a bitmap is set, a filled disc in borderColor and then the bitmap, center-cropped to
 * a square, inside an inner circle inset by borderWidth. XML attributes set the border color and
 * width, and onLayout takes the diameter from the view's width and caps the border at it.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.zendalia.StyleableIds;
import com.duowan.mktv.utils.Logger;

/**
 * A view that draws a bitmap clipped to a circle inside a colored circular
 * border.
 */
public class OvalImageView extends View {
    private Bitmap image;
    private int diameter;
    private int borderWidth = 5;
    private int borderColor = 0xffdbdbdb;

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet after) {
        super(context, after);
        readAttributes(context, after, 0);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.OvalImageView, defStyle, 0);
        // Attribute 1 is the border width in pixels, default 5; attribute 0 is the border color.
        borderWidth = a.getDimensionPixelSize(1, 5);
        borderColor = a.getColor(0, 0xffdbdbdb);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (image != null) {
            assert((right - left) == (bottom - top));

            // Diameter is the width; the assert expects a square view, and the border is capped at
            // the diameter.
            diameter = right - left;
            if (borderWidth > diameter) {
                borderWidth = diameter;
                Logger.warn(
                        this,
                        "Input border thickness exceeds whole square size, changed.");
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            final int width = borderWidth;
            final int end = diameter;

            // first draw the background.
            {
                canvas.save();
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Path backgroundPath = new Path();
                {
                    RectF oval = new RectF();

                    oval.left = 0;
                    oval.top = 0;
                    oval.right = end;
                    oval.bottom = end;
                    // The sweep stays just under 360 degrees because Path.arcTo takes the sweep
                    // modulo 360, so a full circle would become an empty arc.
                    backgroundPath.arcTo(oval, 0, 359.9f, true);
                }

                canvas.clipPath(backgroundPath);

                // Integer half of the diameter, e.g. 101 gives 50.
                final int radius = end >> 1;

                // draw circle.
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(borderColor);
                paint.setDither(true);
                paint.setAntiAlias(true);
                canvas.drawCircle(radius, radius, radius, paint);

                canvas.restore();
            }

            // second stage: draw the foreground, which is circled image clip.
            {
                canvas.save();
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Path circlePath = new Path();
                {
                    RectF oval = new RectF();

                    oval.left = width;
                    oval.top = width;
                    oval.right = end - width;
                    oval.bottom = end - width;

                    circlePath.arcTo(oval, 0, 359.9f, true);
                    circlePath.setFillType(Path.FillType.WINDING);
                }

                // clip to the inner circle.
                canvas.clipPath(circlePath);

                Rect src = null;
                {
                    int left = 0;
                    int top = 0;
                    final int bmpHeight = image.getHeight();
                    final int bmpWidth = image.getWidth();

                    // Center-crops to a square: a 400x300 bitmap gets left 50 and source (50, 0,
                    // 350, 300); a 300x400 one gets top 50 and source (0, 50, 300, 350).
                    if (bmpWidth > bmpHeight) {
                        left = (bmpWidth - bmpHeight) >> 1;
                        src = new Rect(left, top, bmpWidth - left, bmpHeight);
                    } else {
                        top = (bmpHeight - bmpWidth) >> 1;
                        src = new Rect(left, top, bmpWidth, bmpHeight - top);
                    }
                }

                // Target is the inner square inset by the border on every side, matching the clip
                // circle.
                RectF frame = new RectF(width, width, end - width, end - width);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                canvas.drawBitmap(image, src, frame, paint);

                canvas.restore();
            }
        }
    }
}
