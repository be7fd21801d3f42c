/*
 * Dismisses the AlertDialog passed in at construction when the view it listens to is clicked.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	/**
	 * The dialog to close, set once in the constructor.
	 */
	private final AlertDialog dialog;
	
	DismissClickListener(RecordPlayActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
