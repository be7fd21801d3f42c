/*
 * ViewAnimator of pages that plays direction-aware push animations and tells each Page when it is
 * unselected or selected. pages must stay index-aligned with the children, because
 * setDisplayedChild looks up both by the same index. Children can be added only while
 * addViewAllowed is true, and the displayed index is saved through ViewPageSet$SavedState.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import cn.zendalia.R;

import java.util.ArrayList;
import java.util.List;

//自定义的分页组件对应的视图
public class ViewPageSet extends ViewAnimator {

	// 自定义的分页类
	List<Page> pages = new ArrayList<Page>();

	// 触摸监听器
	OnTouchListener touchListener = null;

	// 添加View
	boolean addViewAllowed = false;

	public ViewPageSet(Context context) {
		super(context);
	}

	public ViewPageSet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
//设置当前的孩子视图
	@Override
	public void setDisplayedChild(int whichChild) {
		// Indices out of range and the current index are ignored; the range check uses pages, not
		// the child count.
		if (whichChild >= 0 && whichChild < pages.size()) {
			int currentChild = this.getDisplayedChild();
			if (currentChild != whichChild) {
				// Going back, e.g. from 2 to 0, uses right-push animations; going forward uses
				// left-push ones.
				if (currentChild > whichChild) {
					Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_push_right_in);
					Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_push_right_out);
					this.setInAnimation(inAnim);
					this.setOutAnimation(outAnim);
				} else if (currentChild < whichChild) {
					Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_push_left_in);
					Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_push_left_out);
					this.setInAnimation(inAnim);
					this.setOutAnimation(outAnim);
				}

				// The old page is told before the switch and the new page after it.
				pages.get(currentChild).onUnselected();
				super.setDisplayedChild(whichChild);
				pages.get(whichChild).onSelected();
			}
		}
	}
//分配触动事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// touchListener sees each event first; returning true consumes it before the children get
		// it.
		if (touchListener != null && touchListener.onTouch(this, ev)) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
//添加视图
	@Override
	@Deprecated
	public void addView(View view, int index, ViewGroup.LayoutParams params) {
		// ViewGroup's other addView overloads lead into this one, so adding a child fails unless
		// addViewAllowed is set.
		if (!addViewAllowed) {
			throw new RuntimeException();
		}
		super.addView(view, index, params);
	}
//当保存状态的时候
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		ViewPageSet$SavedState iss = new ViewPageSet$SavedState(superState);
		iss.displayedChild = this.getDisplayedChild();
		return iss;
	}
// 恢复上一个保存的状态
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State of another type is passed through to the parent unchanged.
		if (!(state instanceof ViewPageSet$SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		ViewPageSet$SavedState iss = (ViewPageSet$SavedState) state;
		super.onRestoreInstanceState(iss.getSuperState());
		// Restoring the index is skipped while there are no children yet.
		if (this.getChildCount() != 0) {
			this.setDisplayedChild(iss.displayedChild);
		}
	}
}
