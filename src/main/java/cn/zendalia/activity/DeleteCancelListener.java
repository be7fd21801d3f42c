/*
 * Negative button of the delete-song dialog: it clears the selected state that the long press set
 * on the row's view, and the song stays in the list.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.view.View;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(SongLongClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}
	
	final SongLongClickListener listener;
	
	private final View view;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.setSelected(false);
	}

}
