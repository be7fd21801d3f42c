/*
 * On click, empties AccompSearchActivity's search field by setting its text to the empty string.
 */
package cn.zendalia.activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {

	ClearSearchClickListener(AccompSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchEdit.setText("");
	}

	final AccompSearchActivity activity;
}
