package cn.zendalia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * A province change rebuilds the city list, so the city spinner then reports a new selection and
 * updates the city field.
 */
final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	ProvinceSelectedListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View arg1,
			int pos, long id) {
		// The preselection of the saved province fires this too: its city list, with the saved
		// city chosen, is kept. selectedProvince is set before createCityAdapter, which reads it.
		if (pos != activity.selectedProvince || activity.cityAdapter == null) {
			activity.selectedProvince = pos;
			ArrayAdapter<String> _cityAdapter = activity.createCityAdapter();
			activity.citySpinner.setAdapter(_cityAdapter);
		}
		activity.province = parent.getItemAtPosition(pos).toString();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}

	final MyLocationActivity activity;
}
