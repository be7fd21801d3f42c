/*
 * Handles a choice from the song feedback list, reporting the chosen index for songUrl through
 * KtvApi with FeedbackCallback showing the outcome.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

import com.androidquery.callback.AjaxCallback;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

final class FeedbackClickListener2 implements DialogInterface.OnClickListener {
    final VocalPerformanceActivity activity;
	private final String songUrl;

    FeedbackClickListener2(VocalPerformanceActivity activity, String songUrl) {
		this.activity = activity;
		this.songUrl = songUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
      // The last entry of song_feedback_items only dismisses: with five entries, index 4 closes
      // the dialog and 0 to 3 are sent as the report type.
      if (which == activity.getResources().getStringArray(R.array.song_feedback_items).length - 1) {
        dialog.dismiss();
      } else {
        AjaxCallback callback = new FeedbackCallback(this);
        KtvApi.reportUser(activity.getContext(), callback, this.songUrl, which);
      }
    }
  }
