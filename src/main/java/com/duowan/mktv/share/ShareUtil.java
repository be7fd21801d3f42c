/*
 * Shows ShareDialog with the screenshot option on, passing the activity, text and anchor view
 * straight through.
 */
package com.duowan.mktv.share;

import android.app.Activity;
import android.view.View;

/**
 * 分享：弹出分享对话框
 */
public final class ShareUtil {
    public static void share(Activity activity, String content, View parentView) {
        ShareDialog.show(activity, content, parentView);
    }
}
