/*
 * Dialog button handler on the settings screen whose onClick does nothing.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class SettingNoopDialogListener implements DialogInterface.OnClickListener {
    SettingNoopDialogListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }

    final MySettingActivity activity;
}
