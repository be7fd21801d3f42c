/*
 * Dialog button listener for RecordPlayActivity whose onClick does nothing, so the button has no
 * action beyond closing the dialog.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final RecordPlayActivity activity;
	
	CancelDialogClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		
	}
}
