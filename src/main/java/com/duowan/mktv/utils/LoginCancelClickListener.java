/*
 * Listener for the login dialog's Cancel button; its empty handler lets the button just close the
 * dialog.
 */
package com.duowan.mktv.utils;

import android.content.DialogInterface;

/**
 * Cancel登录监听类
 */
final class LoginCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
