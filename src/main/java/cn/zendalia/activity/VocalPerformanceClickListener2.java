/*
 * Opens VocalPerformanceActivity again with the same performanceMode extra plus the accompaniment
 * details that mode needs, then closes this screen. Mode 1 passes accName with ".mp3" appended and
 * accPath, mode 0 passes accompanyId, and mode 2 passes accName unchanged plus accompanyId. Other
 * modes pass only the mode, and exCid is forwarded when present.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class VocalPerformanceClickListener2 implements View.OnClickListener {
	VocalPerformanceClickListener2(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent(activity.getContext(),
					VocalPerformanceActivity.class);
			int i = activity.getIntent().getIntExtra("performanceMode", 0);
			intent.putExtra("performanceMode", i);
			if (i == 1) {
				intent.putExtra("accName",
						(new StringBuilder()).append(activity.getIntent().getStringExtra("accName")).append(".mp3")
								.toString());
				intent.putExtra("accPath",
						activity.getIntent().getStringExtra("accPath"));
			} else if (i == 0)
				intent.putExtra("exAccompanyId", activity.accompanyId);
			else if (i == 2) {
				intent.putExtra("accName",
						activity.getIntent().getStringExtra("accName"));
				intent.putExtra("exAccompanyId", activity.accompanyId);
			}
			Bundle bundle = activity.getIntent().getExtras();
			// getExtras returns null when the intent has no extras; the exception that follows is
			// caught below, so startActivity is skipped but this screen still closes.
			if (bundle.containsKey("exCid"))
				intent.putExtra("exCid", bundle.getString("exCid"));
			activity.startActivity(intent);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// The close runs even when the launch fails; backPressed keeps it from running twice, and
		// playback stops and the service is unbound before finish.
		if (!activity.backPressed) {
			RecordUploadActivity.markBackPressed(activity);
			activity.stopPlayback();
			activity.unbindAudioService();
			activity.finish();
		}
	}

	final RecordUploadActivity activity;
}
