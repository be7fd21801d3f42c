/*
 * Shows ShareDialog over a bare activity, clicks a platform in its popup, and reads the intent
 * that the click started. The child index picks the platform, 0 for Sina Weibo and 1 for Tencent
 * Weibo. Both intents must carry the share text. The Tencent one also carries an oauth extra built
 * from the token saved in shared preferences beforehand.
 */
package com.duowan.mktv.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.zendalia.activity.SinaWeiboShareActivity;
import cn.zendalia.activity.TencentWeiboShareActivity;

import com.tencent.weibo.e.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The share dialog hands the share text to the screen of the platform picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {

    private static final String TEXT = "我在K歌唱了一首歌 http://share.example/song/7";

    @Test
    public void pickedPlatformGetsTheShareTextAndTheKeptTencentToken() {
        // A plain activity with a FrameLayout as its content gives the popup a window and an
        // anchor.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        // Stores a token under the preference names the share code reads, so the Tencent pick
        // finds it.
        activity.getSharedPreferences("TENCENT_WEIBO", Context.MODE_PRIVATE).edit()
                .putString("TENCENT_WEIBO_TOKEN", "t").putString("TENCENT_WEIBO_TOKEN_SECRET", "s").commit();

        Intent sina = pick(activity, anchor, 0);
        assertEquals(SinaWeiboShareActivity.class.getName(), sina.getComponent().getClassName());
        assertEquals(TEXT, sina.getStringExtra("com.weibo.android.content"));
        // No picture extra is set, since this share has no picture.
        assertNull(sina.getStringExtra("com.weibo.android.pic.uri"));

        Intent tencent = pick(activity, anchor, 1);
        assertEquals(TencentWeiboShareActivity.class.getName(), tencent.getComponent().getClassName());
        assertEquals(TEXT, tencent.getStringExtra("com.weibo.android.content"));
        assertEquals("t", ((b) tencent.getSerializableExtra("oauth")).e());
    }

    private static Intent pick(Activity activity, FrameLayout anchor, int platform) {
        ShareDialog.showWithLocation(activity, TEXT, anchor, false);
        // The popup is found as the latest one shown in the application; its content view's
        // children are the platform buttons, in order.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(platform).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
