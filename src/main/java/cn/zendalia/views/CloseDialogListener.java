/*
 * Close button of the dialog built by AccompDownloadClickListener; a tap only dismisses the dialog
 * it was built with.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener
{
	final AccompDownloadClickListener listener;
	private final AlertDialog dialog;
	
	CloseDialogListener(AccompDownloadClickListener accompDownloadClickListener, AlertDialog alertDialog) {
		listener = accompDownloadClickListener;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
