/*
 * Maps the two radio buttons onto MyInitWeiboActivity.firstRun: radio_button1 sets true and
 * radio_button2 sets false. WeiboRegisterClickListener then sends gender M for true and F for
 * false; other ids leave the flag unchanged.
 */
package cn.zendalia.activity;

import android.widget.RadioGroup;

import cn.zendalia.R;

final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {

	GenderRadioListener(MyInitWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int radioButtonId) {
		if (radioButtonId == R.id.radio_button1) {
			activity.firstRun = true;
		} else if (radioButtonId == R.id.radio_button2) {
			activity.firstRun = false;
		}
	}

	final MyInitWeiboActivity activity;
}
