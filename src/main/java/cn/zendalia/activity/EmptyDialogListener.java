/*
 * A dialog button handler whose click does nothing beyond what the dialog does itself.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    final PersonalHomePageActivity activity;

    EmptyDialogListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
