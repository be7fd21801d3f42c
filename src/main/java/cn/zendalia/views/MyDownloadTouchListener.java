/*
 * Decides which touches on the list are consumed. A down resets the touch state through
 * MyDownloadView.resetTouch and is consumed. Any action other than down or up also resets the
 * state but is passed on.
 */
package cn.zendalia.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class MyDownloadTouchListener implements OnTouchListener {

    MyDownloadTouchListener(final MyDownloadView view) {
        this.view = view;
    }

    private final MyDownloadView view;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            MyDownloadView.resetTouch(view);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // every other release is passed on instead of consumed
            view.touchToggled = !view.touchToggled;
            if(view.touchToggled){
                return false;
            }
        }else{
            MyDownloadView.resetTouch(view);
            return false;
        }
        // Returning true consumes the event, so the list does not handle it.
        return true;
    }

}
