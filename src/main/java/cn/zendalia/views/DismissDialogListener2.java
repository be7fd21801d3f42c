/*
 * Closes the AlertDialog it was built with when the clicked view is tapped, doing nothing else
 * with the held adapter.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	final LikeListAdapter adapter;
	private final AlertDialog dialog;

	DismissDialogListener2( LikeListAdapter adapter, AlertDialog dialog ) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick( View v ) {
		dialog.dismiss();
	}
}
