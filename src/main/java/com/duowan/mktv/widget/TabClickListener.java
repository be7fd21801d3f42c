/*
 * Maps a clicked tab view to its select method on TabView; any view that is neither the left nor
 * the middle tab selects the right one.
 */
package com.duowan.mktv.widget;

import android.view.View;

//标签的点击事件: 点中哪个标签就选中哪个，并通知监听器
final class TabClickListener implements View.OnClickListener {
	final TabView tabView;

	TabClickListener(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public final void onClick(View view) {
		if (view == tabView.leftTab) {
			tabView.selectLeft(false);
		} else if (view == tabView.midTab) {
			tabView.selectMid(false);
		} else {
			tabView.selectRight(false);
		}
	}
}
