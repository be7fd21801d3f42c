/*
 * Dialog button on the settings screen that opens MyLoginActivity with source_flag 8. It uses a
 * plain startActivity, so MySettingActivity gets no result for it.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class SettingLoginDialogListener implements DialogInterface.OnClickListener {
    SettingLoginDialogListener(MySettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Context context = activity.getContext();
        Intent intent = new Intent(context, MyLoginActivity.class);
        intent.putExtra("source_flag", 8);
        activity.getContext().startActivity(intent);
    }

    final MySettingActivity activity;
}
