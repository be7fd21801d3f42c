/*
 * Builds a bottom popup with one text row per share platform plus a cancel row. Each platform row
 * opens that platform's share screen with the given text and an optional screenshot path.
 * showWithLocation builds every share Intent before the popup appears, so the screenshot and any
 * saved Tencent token are read then, not when a row is tapped. PlatformClickListener holds the
 * popup and one Intent; every tap dismisses the popup, then starts the Intent if there is one.
 */
package com.duowan.mktv.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendalia.activity.RenrenShareActivity;
import cn.zendalia.activity.SinaWeiboShareActivity;
import cn.zendalia.activity.TencentWeiboShareActivity;

import com.duowan.mktv.utils.ScreenShot;

/**
 * 分享对话框：从界面底部弹出新浪微博、腾讯微博、人人网和取消，选中的平台打开它的分享界面，
 * 带上分享文字（含链接）和截图
 */
public final class ShareDialog {
    /**
     * PLATFORMS and SHARE_SCREENS are parallel: entry i of one labels entry i of the other. The
     * loop in showWithLocation indexes SHARE_SCREENS by PLATFORMS' positions, so SHARE_SCREENS
     * needs at least as many entries.
     */
    static final String[] PLATFORMS = { "新浪微博", "腾讯微博", "人人网" };
    static final Class<?>[] SHARE_SCREENS = { SinaWeiboShareActivity.class, TencentWeiboShareActivity.class,
            RenrenShareActivity.class };

    /** 带当前屏幕截图分享 */
    public static void show(Activity activity, String content, View parentView) {
        showWithLocation(activity, content, parentView, true);
    }

    /**
     * 在 parentView 所在窗口的底部弹出；withScreenShot 时先截取当前屏幕作为分享的图片
     */
    public static void showWithLocation(Activity activity, String content, View parentView, boolean withScreenShot) {
        // The capture runs before the popup is shown; without a screenshot every share Intent
        // carries a null picture path.
        String picPath = withScreenShot ? ScreenShot.captureToPath(activity) : null;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Each platform's Intent is built now, once per show, so a token saved while the popup
            // is open is only picked up on the next show.
            addButton(layout, PLATFORMS[i], new PlatformClickListener(popup, shareIntent(activity, i, content, picPath)));
        }
        // Cancel gets a null Intent, so its tap only dismisses the popup.
        addButton(layout, "取消", new PlatformClickListener(popup, null));
        // PopupWindow handles outside touches through its background, so setOutsideTouchable
        // relies on this drawable being set.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /** 打开第 platform 个平台分享界面的 Intent；腾讯微博有保存的令牌时一并带上 */
    static Intent shareIntent(Activity activity, int platform, String content, String picPath) {
        Intent intent = new Intent(activity, SHARE_SCREENS[platform]);
        intent.putExtra("com.weibo.android.content", content);
        intent.putExtra("com.weibo.android.pic.uri", picPath);
        // Only the Tencent screen gets an oauth extra, and it is null when no token and secret
        // pair is saved.
        if (SHARE_SCREENS[platform] == TencentWeiboShareActivity.class) {
            TencentWeiboApi tencentWeiboApi = TencentWeiboApi.getInstance(activity);
            intent.putExtra("oauth", tencentWeiboApi.loadToken() ? tencentWeiboApi.getOAuth() : null);
        }
        return intent;
    }

    private static void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView button = new TextView(layout.getContext());
        button.setText(text);
        button.setTextSize(18);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        // The vertical padding is in raw pixels, while setTextSize(18) is in sp.
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 关闭对话框，再打开选中平台的分享界面（取消时没有） */
    static final class PlatformClickListener implements View.OnClickListener {
        private final PopupWindow popup;
        private final Intent shareIntent;

        PlatformClickListener(PopupWindow popup, Intent shareIntent) {
            this.popup = popup;
            this.shareIntent = shareIntent;
        }

        @Override
        public void onClick(View v) {
            // Dismiss runs first for every row; the share screen then starts through the tapped
            // view's context, which is the activity the rows were built with.
            popup.dismiss();
            if (shareIntent != null) {
                v.getContext().startActivity(shareIntent);
            }
        }
    }
}
