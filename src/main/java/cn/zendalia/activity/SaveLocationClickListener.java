/*
 * Returns the chosen province and city to the calling activity with result code 5, then closes
 * MyLocationActivity. The component set on the intent plays no part in delivering that result.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class SaveLocationClickListener implements View.OnClickListener {

	SaveLocationClickListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent _intent = new Intent(activity.getContext(),
				PersonalInfoEditActivity.class);
		_intent.putExtra("city", activity.city);
		_intent.putExtra("province", activity.province);
		activity.setResult(5, _intent);
		activity.finish();
	}

	final MyLocationActivity activity;
}
