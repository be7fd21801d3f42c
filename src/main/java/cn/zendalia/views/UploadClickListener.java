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

/**
 * Starts an upload of the recording after login and length checks.
 */
final class UploadClickListener implements android.view.View.OnClickListener {
    final UploadButton button;

    UploadClickListener(UploadButton uploadbutton) {
        super();
        button = uploadbutton;
    }

    public final void onClick(View view) {
        if (button.info != null) {
            boolean flag = LoginManager.isLoggedIn();
            if (!flag) {
                // A logged-out user gets the login prompt instead.
                UploadButton.showLoginDialog(button);
            } else {
                int i = button.info.songtime;
                int j = 0x80000000;
                // 0x80000000 is Integer.MIN_VALUE. Upload proceeds when songtime is that value,
                // zero or negative, or at least 60000 ms. Only a known length from 1 to 59999 ms
                // is refused.
                if (i == j || i >= 60000 || i <= 0) {
                    KtvApi.sendActionStat(button.getContext(),
                            OperationType.UPLOAD);
                    Intent intent = new Intent(button.getContext(), UploadService.class);
                    String s = AddSongUrl.addSongUrl;
                    intent.putExtra("url", s);
                    String s1 = button.info.path;
                    intent.putExtra("path", s1);
                    String s2 = button.info.name;
                    intent.putExtra("name", s2);
                    int k = button.info.score;
                    // A score of 0 is left out of the request, and so is a null accid.
                    if (k != 0) {
                        int l = button.info.score;
                        String s3 = String.valueOf(l);
                        intent.putExtra("score", s3);
                    }
                    String s4 = button.info.accid;
                    if (s4 != null) {
                        String s5 = button.info.accid;
                        intent.putExtra("accid", s5);
                    }
                    String s6 = "cn.zendalia.service.UploadService.START_ACTION";
                    intent.putExtra("action", s6);
                    int i1 = button.info.position;
                    // The list position lets the service's progress reports find this row.
                    intent.putExtra("list_position", i1);
                    button.getContext().startService(intent);
                    UploadButton.showUploadStarted(button);
                } else {
                    // A recording that is too short gets an alert dialog and is not uploaded.
                    Context context = view.getContext();
                    String s7 = "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u73b0\u5728\u5f55\u5236\u7684\u97f3\u4e50\u5c11\u4e8e60\u79d2\u3002\u8bf7\u5f55\u5236\u5927\u4e8e60\u79d2\u7684\u97f3\u4e50\u540e\u518d\u5ea6\u4e0a\u4f20\u3002";
                    String s8 = "\u6e29\u99a8\u63d0\u793a";
                    DialogUtil.showAlertDialog(context, s7, s8);
                }
            }
        }
    }
}
