/*
 * Touch strip for A–Z jumps. Pressing swaps to the pressed background; lifting restores the normal
 * one and maps the touch's vertical position to an index into letters. Cancel also restores the
 * normal background.
 */
package cn.zendalia.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A {@link TextView} used as an A-Z index strip; it swaps its background while pressed.
 */
public class AlphabetListView extends TextView {

    /**
     * Order matters: a touch in band i selects letters[i]. The array length sets how many equal
     * bands the view height is split into.
     */
    public static String[] letters = new String[] {
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"
    };
    private Drawable        normalBackground;
    private Drawable        pressedBackground = null;
    private ViewCallback      listener          = null;

    public AlphabetListView(Context context) {
        super(context);

        updateBackground(false);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateBackground(false);
    }

    public AlphabetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        updateBackground(false);
    }

    /**
     * Down, up and cancel are always consumed; other actions, such as move, return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateBackground(true);
                return true;
            case MotionEvent.ACTION_UP:
                updateBackground(false);
                int x = (int) event.getX();
                int y = (int) event.getY();
                int width = getWidth();
                int height = getHeight();

                int index = -1;
                // Integer bands: height 520 gives 20-pixel bands, so a lift at y 45 yields index
                // 2, "C".
                int sectionHeight = height / letters.length;
                // A lift outside the bounds leaves index at -1. Leftover bottom pixels can give 26
                // (height 530, y 525). The range check rejects both.
                if (x >= 0 && x <= width && y >= 0 && y <= height) {
                    index = y / sectionHeight;
                }

                if (listener != null && index >= 0 && index < letters.length) {
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
                updateBackground(false);
                return true;
        }

        return false;
    }

    private void updateBackground(boolean pressed) {
        if (pressed) {
            setBackgroundDrawable(pressedBackground);
        }
        else {
            setBackgroundDrawable(normalBackground);
        }
    }

}
