/*
 * Each test opens a share screen through the inherited shareFromTheHomePage, taps the send text
 * and then idles until a toast appears or the screen finishes. The index chooses the target: 0, 1
 * and 2 give the Sina, Tencent and Renren screens, as the assigned types show. The tests cover the
 * prefilled text and screenshot, binding accounts to a logged-in user, a failed post that keeps
 * the screen open, and a Renren share after the picture is removed.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Share from the home page through the share dialog to Sina, Tencent and Renren. */
public class ShareTest extends AccountTestBase {

    /**
     * The text prefilled on the home page's share screens. Its link matters: the Renren tests show
     * that without a picture a text with a link is posted, while one without a link is refused.
     */
    private static final String HOME_TEXT = "我在用K歌唱歌，快来一起唱吧！http://share.example/";

    @Test
    public void theHomePageIsSharedToSinaWeiboWithItsScreenshot() throws Exception {
        SinaWeiboShareActivity share = shareFromTheHomePage(0);
        assertEquals(HOME_TEXT, share.contentEdit.getText().toString());
        assertTrue(new File(share.picPath).isFile());
        assertEquals(View.VISIBLE, share.picLayout.getVisibility());

        share.rightText.performClick(); // 发送: Sina authorizes first, then the post goes out
        // A finished screen is the sign of a sent post; the toast is only read after that.
        idleUntil("the post", share::isFinishing, 5000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareToTencentOrRenrenBindsThatAccountToTheLoggedInUser() throws Exception {
        // Bob is logged in first, so the tokens gained while sharing belong to bob; "10002" below
        // is his uid.
        logIn("bob", "bob123");
        TencentWeiboShareActivity tencent = shareFromTheHomePage(1);
        tencent.rightText.performClick();
        // Only Tencent needs an authorization step here; the Renren share and log-in go through
        // without one.
        authorizeTencent(tencent);
        idleUntil("the Tencent post", tencent::isFinishing, 5000);
        RenrenShareActivity renren = shareFromTheHomePage(2);
        renren.rightText.performClick();
        idleUntil("the Renren post", () -> ShadowToast.showedToast("发布成功"), 5000);
        assertTrue(renren.isFinishing());

        // after a log-out (which drops the tokens too) both accounts log in as bob
        logOutInSettings();
        MyLoginActivity login = openLogIn();
        login.tencentLoginLayout.performClick();
        authorizeTencent(login);
        idleUntil("the Tencent log-in", login::isFinishing, 5000);
        // The Tencent log-in uses the token bound during the share and lands on bob's account, not
        // a new one.
        assertEquals("10002", LoginManager.getLoginUid());
        logOutInSettings();
        login = openLogIn();
        login.renrenLoginLayout.performClick();
        idleUntil("the Renren log-in", login::isFinishing, 5000);
        assertEquals("10002", LoginManager.getLoginUid());
    }

    @Test
    public void aFailedTencentPostLeavesTheScreenUsable() throws Exception {
        TencentWeiboShareActivity share = shareFromTheHomePage(1);
        // Without its screenshot the Tencent post fails. The assert also proves the file existed
        // before it was deleted.
        assertTrue(new File(share.picPath).delete()); // the screenshot is gone before sending
        share.rightText.performClick();
        authorizeTencent(share);
        idleUntil("the failure", () -> ShadowToast.showedToast("发送失败"), 5000);
        // Extra idle time after the toast, so a late finish would still be caught by the next
        // assert.
        idle(100);
        assertFalse(share.isFinishing());
        assertEquals(View.GONE, share.loadingIndicator.getVisibility());
    }

    @Test
    public void withoutThePictureRenrenGetsAFeedWithTheTextsLink() throws Exception {
        RenrenShareActivity share = shareFromTheHomePage(2);
        // Deleting the picture asks for confirmation, and the dialog's positive button confirms
        // it.
        share.findViewById(R.id.ivDelPic).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
        assertEquals(View.GONE, share.picContainer.getVisibility());

        share.rightText.performClick();
        idleUntil("the feed", () -> ShadowToast.showedToast("发布成功"), 5000);
        assertTrue(share.isFinishing());
    }

    @Test
    public void withoutThePictureATextWithoutLinkIsRefusedWithAMessage() throws Exception {
        RenrenShareActivity share = shareFromTheHomePage(2);
        share.findViewById(R.id.ivDelPic).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        share.contentEdit.setText("没有链接的分享");
        // Clearing old toasts means any toast seen next must come from this send, so the wait
        // below can accept any text.
        ShadowToast.reset();
        share.rightText.performClick();
        idleUntil("the message", () -> ShadowToast.getLatestToast() != null, 5000);
        assertFalse(share.isFinishing());
    }
}
