/*
 * Send button on the reply screen. It checks login, then validates the trimmed text. Valid text is
 * posted as a comment through KtvApi.addComment, and activity.responseCallback receives the reply.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

final class ReplySendListener implements View.OnClickListener {
    ReplySendListener(MyResponseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MyResponseActivity.showLoginDialogIfNeeded(activity);
        activity.hideKeyboard();
        // Without a login only the dialog shows; nothing is sent.
        if (!LoginManager.isLoggedIn()) {
            return;
        }
        String content = activity.responseInput.getText().toString().trim();
        // Text is trimmed first, so input of only spaces counts as empty. 140 characters pass and
        // 141 are refused, counted in UTF-16 units.
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(activity.getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
        } else if(content != null && content.length() > 140) {
            Context context = activity.getContext();
            Toast.makeText(context, "您输入的内容已经超过140个字", Toast.LENGTH_SHORT).show();
        } else {
            // Disabled before the request, so further taps do nothing while it runs.
            activity.rightText.setEnabled(false);
            Context context = activity.getContext();
            // Singer, song and comment ids are read from static fields of MyResponseActivity.
            String singerId = String.valueOf(MyResponseActivity.singerId);
            String songId = String.valueOf(MyResponseActivity.songId);
            String commentId = MyResponseActivity.commentId;
            KtvApi.addComment(context, activity.responseCallback, singerId, content, songId, commentId, activity.progressBar);
        }

    }

    final MyResponseActivity activity;
}
