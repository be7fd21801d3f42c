/*
 * Handles a dialog button for an UploadButton. It ignores which button was pressed, and any click
 * it receives starts MyLoginActivity from the button's context.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zendalia.activity.MyLoginActivity;

final class LoginClickListener4 implements DialogInterface.OnClickListener {
    final UploadButton button;

    LoginClickListener4(UploadButton uploadbutton) {
        super();
        button = uploadbutton;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(button.getContext(),
                MyLoginActivity.class);
        button.getContext().startActivity(intent);
    }
}
