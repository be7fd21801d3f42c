/*
 * Negative-button handler for the delete confirmation dialog: it closes the dialog and leaves the
 * liked list unchanged.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final DeleteClickListener owner;

    DialogDismissListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
