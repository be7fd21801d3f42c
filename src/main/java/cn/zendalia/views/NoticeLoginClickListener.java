/*
 * Opens the login screen through MainActivity.startActivityForResult with request code 16, so the
 * result goes back to that activity. The view's context must be a MainActivity.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.activity.MyLoginActivity;

final class NoticeLoginClickListener implements View.OnClickListener {
	final MyNoticeView view;

	NoticeLoginClickListener( MyNoticeView view ) {
		this.view = view;
	}

	@Override
	public final void onClick( View v ) {
		Intent intent = new Intent( view.getContext(), MyLoginActivity.class );
		( ( MainActivity ) view.getContext() ).startActivityForResult( intent, 16 );
	}
}
