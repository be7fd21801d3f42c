/*
 * Loads local audio entries into the activity's audioItems list and logs any failure. It then
 * posts UpdateLocalAudioListTask to the UI thread, so the list or the empty view is refreshed.
 */
package cn.zendalia.activity;

import android.database.sqlite.SQLiteException;

import com.duowan.mktv.utils.Logger;

final class LoadLocalAudioTask implements Runnable {
	final LocalAudioListActivity activity;

	LoadLocalAudioTask(LocalAudioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.audioItems.addAll(LocalAudioListActivity.loadLocalAudios(activity));
		} catch (SQLiteException e) {
			e.printStackTrace();
			Logger.error(activity, "exception in loadLocalAudio() " + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(activity, "exception in loadLocalAudio() " + e.toString());
		}

		// Runs after a caught exception too, so a failed load still ends with the empty view or
		// the partial list shown.
		activity.runOnUiThread(new UpdateLocalAudioListTask(this));
	}
}
