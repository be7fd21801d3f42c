package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.service.DownloadService;

/**
 * Sends a cancel request for this item's download to DownloadService, then shows the free-download
 * state again.
 */
final class CancelDownloadClickListener2 implements
        android.view.View.OnClickListener {
    final AccompStatusButton button;

    CancelDownloadClickListener2(AccompStatusButton accompstatusbutton) {
        super();
        button = accompstatusbutton;
    }

    public final void onClick(View view) {
        if (button.info != null) {
            Intent intent = new Intent(button.getContext(),
                    DownloadService.class);
            AccompStatusButton accompstatusbutton = button;
            String s = button.info.url;
            // The URL is passed through fixUrl so that it matches the form the service was started
            // with.
            String s1 = AccompStatusButton.fixUrl(s);
            intent.putExtra("url", s1);
            intent.putExtra("action",
                    "cn.zendalia.service.DownloadService.CANCEL_ACTION");
            button.getContext().startService(intent);
            button.showFreeDownload();
        }
    }
}
