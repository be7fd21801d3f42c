/*
 * Opens MyLocationActivity with the current province and city as extras, using
 * startActivityForResult. The choice therefore comes back to the edit activity's onActivityResult
 * tagged with request code 6.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

/**
 * 所在地址点击
 */
final class MyLocationClickListener implements View.OnClickListener {
	final PersonalInfoEditActivity activity;

    MyLocationClickListener(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), MyLocationActivity.class);
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        activity.startActivityForResult(intent, 6);
	}
}
