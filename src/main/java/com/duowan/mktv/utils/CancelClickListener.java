/*
 * Dialog button listener whose click handler is empty, so the button only closes its dialog.
 */
package com.duowan.mktv.utils;

import android.content.DialogInterface;

/**
 * 取消按钮监听类
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
