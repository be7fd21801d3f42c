package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.service.UploadService;

/**
 * Asks UploadService to cancel this item's upload, then puts the button back into its upload state.
 */
final class UploadServiceClickListener implements
        android.view.View.OnClickListener {
    final UploadButton button;

    UploadServiceClickListener(UploadButton uploadbutton) {
        super();
        button = uploadbutton;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(button.getContext(), UploadService.class);
        String s = button.info.path;
        intent.putExtra("path", s);
        String s1 = "cn.zendalia.service.UploadService.CANCEL_ACTION";
        intent.putExtra("action", s1);
        button.getContext().startService(intent);
        button.resetToUploadState();
    }
}
