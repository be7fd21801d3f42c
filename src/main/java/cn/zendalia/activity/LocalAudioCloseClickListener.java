/*
 * Click handler that closes LocalAudioListActivity by finishing it and does nothing else.
 */
package cn.zendalia.activity;

import android.view.View;

final class LocalAudioCloseClickListener implements View.OnClickListener {
	final LocalAudioListActivity activity;

	LocalAudioCloseClickListener(LocalAudioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
