package com.duowan.mktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.mktv.utils.DensityUtils;

//侧滑菜单容器: 第一个子视图为菜单，第二个为主界面；打开时主界面右移，露出左侧的菜单
public class CustomSlidingView extends FrameLayout {

	/**
	 * State 0: the main view covers the menu. State 1: the main view has slid right and the menu
	 * shows.
	 */
	private int state = 0;

	/**
	 * How much of the main view stays on screen while the menu is open.
	 */
	private final int visibleContentWidth;

	/**
	 * In ms.
	 */
	private static final int SLIDE_DURATION = 250;

	private ActionCallback slideListener;

	private boolean closeOnRelease = false;

	public CustomSlidingView(Context context) {
		super(context);
		visibleContentWidth = DensityUtils.dpToPx(60, context);
	}

	public CustomSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		visibleContentWidth = DensityUtils.dpToPx(60, context);
	}

	//滑动结束后回调
	public final void setSlideListener(ActionCallback listener) {
		this.slideListener = listener;
	}

	/**
	 * The state of the slide under way or last finished, 0 closed or 1 open.
	 */
	public final int getState() {
		return state;
	}

	public final void close() {
		switchTo(0);
	}

	/**
	 * Slides to the given state, 1 to open the menu and any other value to close it. The slide
	 * listener runs when the slide ends, and also when the view was already there.
	 */
	public final void switchTo(int newState) {
		View menu = getMenuView();
		View content = getContentView();
		// Set before the slide starts, so getState reports the target during a slide. Any value
		// other than 1 closes.
		state = newState == 1 ? 1 : 0;
		if (menu == null || content == null) {
			// With fewer than two children nothing slides, but the listener still runs at once.
			notifySlideEnd();
			return;
		}
		float target;
		if (state == 1) {
			// Shown before sliding, so the menu is there as the main view moves off it.
			menu.setVisibility(View.VISIBLE);
			// Width 480 px and visibleContentWidth 90 px give a shift of 390. Before layout the
			// width is 0, so the shift is clamped to 0.
			target = Math.max(0, getWidth() - visibleContentWidth);
		} else {
			target = 0;
		}
		// A cancelled slide does not run its end action, so only the last slide calls onSlideEnd.
		content.animate().cancel();
		content.animate().translationX(target).setDuration(SLIDE_DURATION)
				.withEndAction(new SlideEndAction(this)).start();
	}

	// Hides the menu under a closed main view, then tells the listener.
	final void onSlideEnd() {
		View menu = getMenuView();
		if (state == 0 && menu != null) {
			menu.setVisibility(View.INVISIBLE);
		}
		notifySlideEnd();
	}

	private void notifySlideEnd() {
		if (slideListener != null) {
			slideListener.run();
		}
	}

	private View getMenuView() {
		// With only one child, neither a menu nor a main view is returned.
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private View getContentView() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The menu starts hidden under the closed main view.
		View menu = getMenuView();
		if (menu != null) {
			menu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * While the menu is open, a tap on the visible edge of the main view closes the menu instead
	 * of reaching the main view.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getContentView();
		if (state == 1 && content != null && ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= content.getTranslationX()) {
			closeOnRelease = true;
			// Returning true sends the rest of the gesture to onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (closeOnRelease) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				closeOnRelease = false;
				close();
			} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
				closeOnRelease = false;
			}
			// Every event of the taken gesture is consumed, so the main view gets none.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
