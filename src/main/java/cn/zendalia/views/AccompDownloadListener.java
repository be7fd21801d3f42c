/*
 * Starts an accompaniment download when its button is clicked. Offline, it only shows the network
 * error dialog. Online, it resets the button's progress, counts the download through KtvApi, packs
 * the button's song info into an Intent for DownloadService, starts the service and then starts
 * the button's progress display. All state it reads and changes lives in the wrapped
 * AccompStatusButton and its info object.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.service.DownloadService;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.CommonUtil;

final class AccompDownloadListener implements View.OnClickListener {
    final AccompStatusButton button;

    AccompDownloadListener(AccompStatusButton statusButton) {
        button = statusButton;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is sent while offline; the dialog takes the place of the download and the info
        // is left untouched.
        if (!CommonUtil.isNetworkConnected()) {
            CommonUtil.showNetworkErrorDialog(button.getContext());
        } else {
            if (button.info != null) {
                // Progress 0 of max 1 is broadcast before the service starts, so listeners see a
                // fresh download rather than a leftover value.
                button.info.progress = 0;
                button.info.max = 1;
                AccompStatusButton.broadcastProgress(button, button.info);
                KtvApi.addMusicDownloadCount(button.getContext(), button.info.accid);
                Intent intent = new Intent(button.getContext(), DownloadService.class);
                intent.putExtra("url", AccompStatusButton.fixUrl(button.info.url));
                intent.putExtra("name", button.info.name);
                intent.putExtra("accid", button.info.accid);
                intent.putExtra("singerid", button.info.singerid);
                intent.putExtra("singername", button.info.singername);
                // TextUtils.isEmpty is true for null or an empty string, so the optional URLs are
                // left out entirely rather than sent empty.
                if (!TextUtils.isEmpty(button.info.originurl)) {
                    intent.putExtra("originurl", AccompStatusButton.fixUrl(button.info.originurl));
                }
                if (!TextUtils.isEmpty(button.info.lyricurl)) {
                    intent.putExtra("lyricurl", AccompStatusButton.fixUrl(button.info.lyricurl));
                }
                intent.putExtra("singertype", button.info.singertype);
                if (!TextUtils.isEmpty(button.info.getOperas())) {
                    intent.putExtra("operasurl", AccompStatusButton.fixUrl(button.info.getOperas()));
                }
                // The start command travels as an extra named "action", not as the Intent's own
                // action.
                intent.putExtra("action", "cn.zendalia.service.DownloadService.START_ACTION");
                intent.putExtra("LIST_POSITION", button.info.position);
                button.getContext().startService(intent);
                AccompStatusButton.startProgress(button);
            }
        }
    }
}
