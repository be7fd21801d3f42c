/*
 * Handles a click on an AccompStatusButton's cancel control: it asks DownloadService to cancel the
 * download for the button's item, then switches the button back to its free-download look.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.service.DownloadService;

final class CancelDownloadClickListener2 implements
        android.view.View.OnClickListener {
    final AccompStatusButton button;

    CancelDownloadClickListener2(AccompStatusButton statusButton) {
        super();
        button = statusButton;
    }

    public final void onClick(View view) {
        // When no info is bound to the button, the click does nothing, because there is no URL to
        // send.
        if (button.info != null) {
            Intent intent = new Intent(button.getContext(),
                    DownloadService.class);
            intent.putExtra("url", AccompStatusButton.fixUrl(button.info.url));
            intent.putExtra("action",
                    "cn.zendalia.service.DownloadService.CANCEL_ACTION");
            button.getContext().startService(intent);
            button.showFreeDownload();
        }
    }
}
