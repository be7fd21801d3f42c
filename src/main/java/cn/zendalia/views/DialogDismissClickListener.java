/*
 * Closes the accompaniment dialog that DownloadClickListener builds; it is attached to that
 * dialog's close button, and a click only dismisses the dialog.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DialogDismissClickListener implements OnClickListener {
    
    DialogDismissClickListener(final DownloadClickListener listener,
    		final AlertDialog dialog) {
        super();
    	this.owner = listener;
        this.dialog = dialog;
    }
    

    private final AlertDialog dialog;
    private final DownloadClickListener owner;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
