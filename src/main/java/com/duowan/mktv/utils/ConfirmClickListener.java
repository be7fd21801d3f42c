/*
 * Dialog button listener with an empty click handler; pressing the button only closes the dialog.
 */
package com.duowan.mktv.utils;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
