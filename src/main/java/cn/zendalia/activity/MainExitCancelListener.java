package cn.zendalia.activity;

import android.content.DialogInterface;

/**
 * Cancelling the update dialog follows the same isForceUpdate rule as the button.
 */
final class MainExitCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.isForceUpdate()) {
			activity.finish();
		}
	}
}
