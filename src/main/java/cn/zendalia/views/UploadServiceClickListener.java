package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.service.UploadService;

/**
 * Sends this item's path to UploadService, then puts the button back into its upload state.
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
        String s2 = "cn.zendalia.service.UploadService.START_ACTION";
        intent.putExtra(s1, s2);
        button.getContext().startService(intent);
        button.resetToUploadState();
    }
}
