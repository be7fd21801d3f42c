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

    UploadServiceClickListener(UploadButton uploadButton) {
        super();
        button = uploadButton;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(button.getContext(), UploadService.class);
        intent.putExtra("path", button.info.path);
        intent.putExtra("action", "cn.zendalia.service.UploadService.CANCEL_ACTION");
        button.getContext().startService(intent);
        button.resetToUploadState();
    }
}
