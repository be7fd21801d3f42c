/*
 * Dialog button listener that opens the system wireless settings screen through the stored
 * context, whichever button or dialog fired it.
 */
package com.duowan.mktv.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings from the network error dialog.
 */
final class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    NetworkSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here, and which is ignored.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
