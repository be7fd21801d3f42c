/*
 * Click handler that closes the star's song list by finishing StarMusicListActivity.
 */
package cn.zendalia.activity;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {
	final StarMusicListActivity activity;

	CloseClickListener3(final StarMusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
