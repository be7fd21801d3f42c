/*
 * Click listener for a button in a dialog on the singer opus list that starts a vocal performance.
 * It closes the dialog, stops audio playback, then opens the performance screen with the chosen
 * accompaniment.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.telneto.service.AudioPlayService;

/**
 * Click on the dialog
 * 
 */
final class PerformanceClickListener implements View.OnClickListener {

	/**
	 * The opus list screen whose context launches the performance screen.
	 */
	final SingerOpusListActivity activity;
	private final AlertDialog dialog;
	private final int cid;
	private final String accompanyId;
	/**
	 * Compared with "4" to decide whether the performance screen gets a performance mode and an
	 * accompaniment name.
	 */
	private final String performanceMode;
	private final String accName;

	/**
	 * Constructor
	 * 
	 * @param activity
	 * @param dialog
	 * @param cid
	 * @param accompanyId
	 * @param performanceMode
	 * @param accName
	 */
	PerformanceClickListener(final SingerOpusListActivity activity,
			final AlertDialog dialog, final int cid, final String accompanyId,
			final String performanceMode, final String accName) {
		this.activity = activity;
		this.dialog = dialog;
		this.cid = cid;
		this.accompanyId = accompanyId;
		this.performanceMode = performanceMode;
		this.accName = accName;
	}

	/**
	 * Click on the dialog
	 * <p>
	 * 开始表演，首先导航到表演窗口
	 * 
	 * @param v
	 */
	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
		// Playback is stopped before the performance screen starts, so the two do not play audio
		// at the same time.
		AudioPlayService.stopPlayback();
		final Intent intent = new Intent(
				PerformanceClickListener.this.activity.getContext(),
				VocalPerformanceActivity.class);
		// The numeric cid is sent as a string extra.
		intent.putExtra("exCid", String.valueOf(this.cid));
		intent.putExtra("exAccompanyId", this.accompanyId);
		// Mode "4" is sent as the integer extra 2 together with the accompaniment name; any other
		// value, or null, adds neither extra.
		if ((this.performanceMode != null) && this.performanceMode.equals("4")) {
			intent.putExtra("performanceMode", 2);
			intent.putExtra("accName", this.accName);
		}
		PerformanceClickListener.this.activity.getContext().startActivity(
				intent);
	}
}
