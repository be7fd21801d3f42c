/*
 * Receiver tied to a MusicPlayerService; onReceive ignores every intent, so registering it
 * triggers nothing.
 */
package cn.zendalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicPlayerReceiver extends BroadcastReceiver {
	final MusicPlayerService service;

	MusicPlayerReceiver(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
