/*
 * A dialog button handler whose click does nothing; it keeps the UploadButton it is given but
 * never reads it.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements
        DialogInterface.OnClickListener {
    final UploadButton button;

    NoOpDialogClickListener(UploadButton uploadbutton) {
        super();
        button = uploadbutton;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
