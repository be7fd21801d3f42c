/*
 * On click, closes the personal-info edit screen by finishing the activity, without sending any
 * edits to the server.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * 个人信息点击关闭
 */
final class PersonalInfoEditFinishListener implements View.OnClickListener {
	final PersonalInfoEditActivity activity;

	PersonalInfoEditFinishListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
