package cn.zendalia.activity;

import android.content.DialogInterface;

/**
 * Exit dialog button; finishes only when the update is forced.
 */
final class MainExitClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.isForceUpdate()) {
			activity.finish();
		}
	}
}
