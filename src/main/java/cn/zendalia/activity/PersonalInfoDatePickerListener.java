/*
 * On click, asks the activity to show managed dialog id 0 through the platform showDialog
 * mechanism, which creates the dialog on first use.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * 个人信息生日选择器
 */
final class PersonalInfoDatePickerListener implements View.OnClickListener {
	final PersonalInfoEditActivity activity;

	PersonalInfoDatePickerListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
