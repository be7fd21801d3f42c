/*
 * Flips the global reverb preference on each click and has the activity redraw its
 * voice-processing button from the new value.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.preference.GlobalPreference;

final class BeautifyToggleListener implements View.OnClickListener {
	BeautifyToggleListener(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		boolean flag = GlobalPreference.getInstance().isReverbOpen();
		GlobalPreference.getInstance().setReverbOpen(!flag);
		activity.refreshVoiceProcessButton();
	}

	final RecordUploadActivity activity;
}
