/*
 * Dismisses the AlertDialog it was built with when the view it is attached to is clicked.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(SingerOpusListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    private final SingerOpusListActivity activity;
    private final AlertDialog dialog;
}
