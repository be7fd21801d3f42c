/*
 * Click handler for a button on the accompaniment chooser screen: it logs the click, closes that
 * screen and replaces the default exit animation with a slide toward the bottom.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;

import com.duowan.mktv.utils.Logger;

/**
 * Button click handling
 * 
 */
final class BackClickListener2 implements View.OnClickListener {

	final ChooseAccomActivity activity;

	BackClickListener2(final ChooseAccomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Button click handling
	 */
	@Override
	public final void onClick(final View v) {
		Logger.verbose(this, "Dana button click to goto main menu");
		this.activity.finish();
		// Called right after finish() so this slide pair is used for the closing transition in
		// place of the default one.
		this.activity.overridePendingTransition(R.anim.slide_push_bottom_in,
				R.anim.slide_push_bottom_out);
	}
}
