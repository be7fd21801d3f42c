/*
 * Routes phone, headset and in-app broadcasts to the playback binder. An outgoing call, a ringing
 * phone or an off-hook phone pauses playback, and a return to idle resumes it. Headset plug events
 * switch reverb and the global debug flag. Three custom actions apply reverb, pause playback or
 * stop it. Each call branch acts only while the service holds a binder and playback has started.
 */
package cn.zendalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.zendalia.KtvApp;

import com.duowan.mktv.utils.Logger;

/**
 * AudioBinder registers and unregisters this receiver with a filter that lists exactly the six
 * actions handled in onReceive.
 */
final class AudioActionReceiver extends BroadcastReceiver {
	final AudioBinder service;

	AudioActionReceiver(AudioBinder audioBinder) {
		this.service = audioBinder;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();

		if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			if (service.service.binder != null && service.service.started) {
				service.service.binder.pausePlayback();
			}
		} else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
			if (service.service.audioKalaok != null) {
				// The headset state extra uses 0 for unplugged. getInt also returns 0 when the
				// extra is missing, so an event without a state takes the unplugged branch too.
				if (extras.getInt("state") == 0) {
					KtvApp.debugEnabled = false;

					service.setHeadsetMode(false);
					Toast.makeText(service.service.getApplicationContext(),
							"插上耳机录音效果更好哦！", Toast.LENGTH_SHORT).show();
				} else {
					KtvApp.debugEnabled = true;

					service.setHeadsetMode(true);
				}
			}
		} else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			// The call state comes from TelephonyManager at receive time rather than from the
			// intent extras.
			TelephonyManager telephonyService = (TelephonyManager) service.service
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			switch (telephonyService.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING: {
				if (service.service.binder != null && service.service.started) {
					service.service.binder.pausePlayback();
				}

				break;
			}
			// Idle resumes whenever playback has started, even if no pause happened first.
			case TelephonyManager.CALL_STATE_IDLE: {
				if (service.service.binder != null && service.service.started) {
					service.service.binder.resumePlayback();
				}

				break;
			}
			case TelephonyManager.CALL_STATE_OFFHOOK: {
				if (service.service.binder != null && service.service.started) {
					service.service.binder.pausePlayback();
				}

				break;
			}
			default:
				break;
			}
		} else if (action.equals("actionPreferenceChanged")) {
			Logger.info(this, "preferences changed");

			service.service.applyReverb();
		} else if (action.equals("actionPause")) {
			Logger.info(this, "recevie pause action");

			// Pause and stop check only started, not the binder. Any exception is printed so that
			// a failure does not escape onReceive.
			if (service.service.started) {
				try {
					service.pausePlayback();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (action.equals("actionStop")) {
			Logger.info(this, "recevie stop action");

			if (service.service.started) {
				try {
					service.stopPlayback();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
