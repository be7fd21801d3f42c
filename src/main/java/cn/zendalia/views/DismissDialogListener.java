/*
 * Negative button of the delete confirmation dialog; it dismisses the dialog and changes no data.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final DeleteRecordClickListener listener;
	
	DismissDialogListener(DeleteRecordClickListener deleteRecordClickListener) {
		listener = deleteRecordClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
