/*
 * Opens the login activity when a dialog button is pressed, starting it from the context captured
 * at construction.
 */
package com.duowan.mktv.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.zendalia.activity.MyLoginActivity;

final class LoginClickListener implements DialogInterface.OnClickListener {
    /**
     * Held for as long as the listener lives, so the dialog keeps this context reachable.
     */
    private final Context context;

    LoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, MyLoginActivity.class);
        context.startActivity(intent);
    }
}
