/*
 * Copies the city name picked in a spinner into MyLocationActivity.city, which
 * SaveLocationClickListener later returns; when nothing is selected, city keeps its value.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.AdapterView;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {

	CitySelectedListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1,
			int pos, long id) {
		activity.city = parent.getItemAtPosition(pos).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

	final MyLocationActivity activity;
}
