/*
 * Opens the login screen from the favourites view using request code 64, so the result returns to
 * RecordPlayActivity, which the view's context must be.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MyLoginActivity;
import cn.zendalia.activity.RecordPlayActivity;

final class LoginClickListener3 implements View.OnClickListener
{

	final MyLikeView view;
	
	LoginClickListener3(MyLikeView myLikeView) {
		view = myLikeView;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(view.getContext(), MyLoginActivity.class);
		((RecordPlayActivity) view.getContext()).startActivityForResult(intent, 64);
	}

}
