/*
 * Dialog button handler whose onClick does nothing, for a choice that needs no further action.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(MyResponseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }

    final MyResponseActivity activity;
}
