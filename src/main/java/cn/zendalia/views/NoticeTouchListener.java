/*
 * Reacts to any touch on the notice view without taking the event.
 */
package cn.zendalia.views;

import android.view.MotionEvent;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.activity.MainActivity;

final class NoticeTouchListener implements View.OnTouchListener {
	final MyNoticeView view;

	NoticeTouchListener( MyNoticeView view ) {
		this.view = view;
	}

	@Override
	public final boolean onTouch( View v, MotionEvent event ) {
		// The empty view shows only when more may load but no notices exist yet.
		if( view.hasMore && !view.hasNotices ) {
			view.emptyView.setVisibility( View.VISIBLE );
		} else {
			view.emptyView.setVisibility( View.GONE );
		}
		// 点击消息时隐藏通知布局
		View noticeLayout = ( ( MainActivity ) view.getContext() ).findViewById( R.id.notice_layout );
		if( noticeLayout != null ) {
			noticeLayout.setVisibility( View.GONE );
		}

		MyNoticeView.clearRefreshing( view );

		// Returning false lets the touch continue to normal handling.
		return false;
	}
}
