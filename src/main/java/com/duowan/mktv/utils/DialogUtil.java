/*
 * Shows ready-made alert dialogs with hard-coded Chinese button labels and offers a song-share
 * helper. Each show method builds its dialog from the given context and displays it at once, so it
 * must run on the UI thread with a context that can host a window. Built-in buttons use this
 * package's listeners, which do nothing except the login button, which opens the login activity.
 */
package com.duowan.mktv.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.R;

public final class DialogUtil {
    public static void showConfirmDialog(Context context, String msg,
            String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new ConfirmClickListener());
        builder.setNegativeButton("取消", new CancelClickListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showAlertDialog(Context context, String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new OkClickListener());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The two listeners go to OK and Cancel in that order; a null one makes its button just close
     * the dialog.
     */
    public static void showChoiceDialog(Context context, String msg,
            String title, DialogInterface.OnClickListener ls1,
            DialogInterface.OnClickListener ls2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton("确定", ls1);
        builder.setNegativeButton("取消", ls2);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The login button starts the login screen from this same context; Cancel only closes the
     * dialog.
     */
    public static void showLoginRequiredDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("你需要先登录才能完成操作？");
        builder.setTitle("请先登录");
        builder.setPositiveButton("登录", new LoginClickListener(context));
        builder.setNegativeButton("取消", new LoginCancelClickListener());
        builder.create().show();
    }

    public static void shareSong(Activity context, View parentView, String sharLrc,
            String songName, String userName, String FormatLrc) {
        // Null or empty parts become empty strings, so the formatted text never shows "null".
        sharLrc = TextUtils.isEmpty(sharLrc) ? "" : sharLrc;
        songName = TextUtils.isEmpty(songName) ? "" : songName;
        userName = TextUtils.isEmpty(userName) ? "" : userName;
        FormatLrc = TextUtils.isEmpty(FormatLrc) ? "" : FormatLrc;
        // The share text is the share_song_content resource with lyric, song name, user name and
        // formatted lyric as its four arguments, in that order.
        com.duowan.mktv.share.ShareDialog.showWithLocation(context, context.getResources().getString(
                    R.string.share_song_content, sharLrc, songName, userName, FormatLrc), parentView, false);
    }
}
