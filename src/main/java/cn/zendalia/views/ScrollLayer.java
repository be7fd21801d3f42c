/*
 * Slides a content view sideways to uncover a hidden view, with a mask view that calls
 * maskClickListener when tapped. open and close start a 350 ms Scroller animation between 0 and
 * the layer width minus a 40 dp margin. computeScroll applies each scroller step to the content
 * view, and once the animation ends it hides the hidden view if the layer is closed. open must run
 * before close, because close uses the mask view that open looks up.
 */
package cn.zendalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import cn.zendalia.R;

import com.androidquery.util.AQUtility;

public class ScrollLayer extends FrameLayout {

    private static String TAG = "ScrollLayer";
    /**
     * Width left uncovered when the layer is open. At density 3 this is 120 px, so a 1080 px wide
     * layer scrolls 960 px.
     */
    private final int margin = AQUtility.dip2pixel(getContext(), 40);
    private Scroller scroller;
    private View contentView;
    private View hiddenView;
    private boolean open;
    private View maskView;
    private CompletionCallback openListener;
    private DoneCallback closeListener;

    public ScrollLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new AccelerateInterpolator());
    }

    public ScrollLayer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        scroller = new Scroller(context, new AccelerateInterpolator());
    }

    private View.OnClickListener maskClickListener = new ScrollLayerClickListener(this);

    public final void open() {
        if (maskView == null) {
            maskView = findViewById(R.id.mask);
            maskView.setOnClickListener(maskClickListener);
        }
        maskView.setVisibility(View.VISIBLE);
        scroller.startScroll(0, 0, getWidth() - margin, 0, 350);
        invalidate();
        open = true;

        if (openListener != null) {
            // The open listener fires as soon as the animation starts, not when it finishes.
            openListener.onComplete();
        }
    }

    public final void close() {
        // Scrolls back from width minus margin by the same distance, ending at 0. The mask is
        // hidden at once, while the content is still moving.
        scroller.startScroll(getWidth() -  margin, 0, margin - getWidth(), 0, 350);
        invalidate();
        maskView.setVisibility(View.GONE);
        open = false;

        if (closeListener != null) {
            closeListener.onDone();
        }

    }

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            if (contentView != null) {
                contentView.scrollTo(scroller.getCurrX(),
                        scroller.getCurrY());
            }
            postInvalidate();
        } else {
            // Runs once no scroll is in progress. The hidden view is hidden only if the layer is
            // closed at that moment.
            if (!open && hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }
        }

    }

    public final void setContentView(View view) {
        contentView = view;
    }

    public final void setHiddenView(View view) {
        hiddenView = view;
    }

    public final boolean isOpen() {
        return open;
    }

    public final void setOpenListener(CompletionCallback openListener) {
        this.openListener = openListener;
    }

    public final void setCloseListener(DoneCallback closeListener) {
        this.closeListener = closeListener;
    }

}
