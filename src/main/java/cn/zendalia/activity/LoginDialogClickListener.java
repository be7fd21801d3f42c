/*
 * Dialog button listener that starts MyLoginActivity from the RecordPlayActivity's context,
 * whichever button it is attached to.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginDialogClickListener implements DialogInterface.OnClickListener
{
	final RecordPlayActivity activity;
	
	LoginDialogClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(activity.getContext(), MyLoginActivity.class);
		activity.getContext().startActivity(intent);		
	}
}
