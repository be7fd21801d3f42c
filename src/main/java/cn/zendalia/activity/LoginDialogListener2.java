/*
 * Dialog button handler on the reply screen that opens MyLoginActivity through the activity's
 * context. Unlike SettingLoginDialogListener, it puts no source_flag extra on the intent.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LoginDialogListener2 implements DialogInterface.OnClickListener {
    LoginDialogListener2(MyResponseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
            Context context = activity.getContext();
            Intent intent = new Intent(context, MyLoginActivity.class);
            activity.getContext().startActivity(intent);
    }

    final MyResponseActivity activity;
}
