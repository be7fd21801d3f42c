/*
 * Touch filter for the favourites list. ACTION_DOWN resets the touch state and consumes the event.
 * ACTION_UP flips itemClickToggle and passes the event on only when the toggle ends true. Any
 * other action resets the state and is not consumed.
 */
package cn.zendalia.views;

import android.view.MotionEvent;
import android.view.View;

final class LoveTouchListener implements View.OnTouchListener
{
	final MyLikeView view;
	
	LoveTouchListener(MyLikeView myLikeView) {
		view = myLikeView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean returnValue = true;
		   // 按下
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	
        	MyLikeView.resetTouchState(view);
        }
        // 弹起
        else if (event.getAction() == MotionEvent.ACTION_UP) {
        	
        	view.itemClickToggle = !view.itemClickToggle;  
            if (view.itemClickToggle) {
            	// Returning false lets the list go on to handle the release, for example as an
            	// item click.
            	returnValue = false;
            }
        } else {
        	
        	MyLikeView.resetTouchState(view);
            returnValue = false;
        } 
        return returnValue;
	}
	
}
