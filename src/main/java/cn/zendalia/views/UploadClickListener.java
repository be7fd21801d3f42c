/*
 * Starts an upload of an UploadButton's recording. A guest gets the login dialog. For a logged-in
 * user, a usage stat is sent through KtvApi. UploadService is then started with the file, the
 * name, the optional score and accid, and the row's list position, and the button shows its
 * started state.
 */
package cn.zendalia.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.zendalia.data.AddSongUrl;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.OperationType;
import cn.zendalia.service.UploadService;

import com.duowan.mktv.utils.DialogUtil;

final class UploadClickListener implements android.view.View.OnClickListener {
    final UploadButton button;

    UploadClickListener(UploadButton uploadButton) {
        super();
        button = uploadButton;
    }

    public final void onClick(View view) {
        if (button.info != null) {
            if (!LoginManager.isLoggedIn()) {
                UploadButton.showLoginDialog(button);
            } else {
                int songTime = button.info.songtime;
                // Uploading goes ahead when songtime is Integer.MIN_VALUE, zero or negative, or
                // 60000 and above. Only a value from 1 to 59999 is refused, with a fixed alert
                // dialog: for example, 45000 is refused, while 60000 and 0 go ahead.
                if (songTime == 0x80000000 || songTime >= 60000 || songTime <= 0) {
                    KtvApi.sendActionStat(button.getContext(),
                            OperationType.UPLOAD);
                    Intent intent = new Intent(button.getContext(), UploadService.class);
                    intent.putExtra("url", AddSongUrl.addSongUrl);
                    intent.putExtra("path", button.info.path);
                    intent.putExtra("name", button.info.name);
                    // A score of 0 is left out instead of being sent as "0".
                    if (button.info.score != 0) {
                        intent.putExtra("score", String.valueOf(button.info.score));
                    }
                    if (button.info.accid != null) {
                        intent.putExtra("accid", button.info.accid);
                    }
                    intent.putExtra("action", "cn.zendalia.service.UploadService.START_ACTION");
                    intent.putExtra("list_position", button.info.position);
                    button.getContext().startService(intent);
                    UploadButton.showUploadStarted(button);
                } else {
                    Context context = view.getContext();
                    String message = "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u73b0\u5728\u5f55\u5236\u7684\u97f3\u4e50\u5c11\u4e8e60\u79d2\u3002\u8bf7\u5f55\u5236\u5927\u4e8e60\u79d2\u7684\u97f3\u4e50\u540e\u518d\u5ea6\u4e0a\u4f20\u3002";
                    String title = "\u6e29\u99a8\u63d0\u793a";
                    DialogUtil.showAlertDialog(context, message, title);
                }
            }
        }
    }
}
