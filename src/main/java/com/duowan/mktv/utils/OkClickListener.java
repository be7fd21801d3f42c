/*
 * Dialog OK-button listener whose empty handler leaves dismissal as the only effect.
 */
package com.duowan.mktv.utils;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
