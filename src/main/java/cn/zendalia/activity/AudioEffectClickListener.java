/*
 * Click handler on the recording screen that builds a fresh AudioEffectPreference on each tap and
 * shows it; no state is kept between taps.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.preference.AudioEffectPreference;

/**
 * Opens the audio-effect settings over the recording screen.
 */
final class AudioEffectClickListener implements View.OnClickListener {
	final VocalPerformanceActivity activity;

	AudioEffectClickListener(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AudioEffectPreference(activity).show();
	}
}
