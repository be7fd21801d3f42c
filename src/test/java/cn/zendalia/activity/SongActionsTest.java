/*
 * The play screen is opened through the inherited open(singer, song) after logInAs. Each tap on
 * the screen sends a request, and the test idles until the screen's flag or count text shows the
 * server's answer. On one's own song the follow and praise taps are refused with a toast and leave
 * the counts as they were. Once logged out, a tap asks for a log-in instead of sending anything.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The play screen's actions on a song and its singer: follow and unfollow, praise, a
 * comment, and what is refused on one's own song or logged out.
 */
public class SongActionsTest extends ListenTestBase {

    @Test
    public void followUnfollowAndPraiseChangeTheShownCounts() throws Exception {
        logInAs("dave", "dave123");
        // bob's song: bob has one fan (carol), the song no praise yet
        RecordPlayActivity screen = open(10002L, 5003L).get();
        assertFalse(screen.isCared);
        // Carol is bob's only fan, so following as dave raises the count to 2, and unfollowing
        // brings it back to 1.
        assertEquals("1", screen.attentionCount.getText().toString());

        screen.attentionButton.performClick();
        idleUntil("the follow", () -> screen.isCared, 3000);
        assertEquals("2", screen.attentionCount.getText().toString());
        screen.attentionButton.performClick();
        idleUntil("the unfollow", () -> !screen.isCared, 3000);
        assertEquals("1", screen.attentionCount.getText().toString());

        assertEquals("0", screen.praiseCount.getText().toString());
        screen.praiseButton.performClick();
        // Praise has no flag on the screen, so the test waits for the count text itself.
        idleUntil("the praise", () -> "1".equals(screen.praiseCount.getText().toString()), 5000);
    }

    @Test
    public void ownSongIsNeitherFollowedNorPraisedAndLoggedOutAsksToLogIn() throws Exception {
        logInAs("alice", "alice123");
        RecordPlayActivity screen = open(10001L, 5002L).get();
        String fans = screen.attentionCount.getText().toString();
        String praise = screen.praiseCount.getText().toString();

        screen.attentionButton.performClick();
        // A refusal changes no state that could be waited on, so a fixed idle is used before
        // checking that nothing moved.
        idle(300);
        assertEquals("您不需要关注自己啦", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isCared);
        assertEquals(fans, screen.attentionCount.getText().toString());
        screen.praiseButton.performClick();
        idle(300);
        assertEquals("不要太自恋哦，把赞留给别人吧", ShadowToast.getTextOfLatestToast());
        assertEquals(praise, screen.praiseCount.getText().toString());

        // The screen stays open after the log-out, so the same button now meets a logged-out user.
        logOut();
        screen.attentionButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请先登陆", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aSentCommentJoinsTheSongsComments() throws Exception {
        logInAs("bob", "bob123");
        RecordPlayActivity screen = open(10001L, 5001L).get();
        assertEquals("3", screen.commentCount.getText().toString());

        screen.commentButton.performClick();
        // The comment adapter stays null until the comments have loaded, which is why the wait is
        // on the adapter.
        idleUntil("the comments", () -> screen.commentAdapter != null, 3000);
        assertTrue(screen.scrollLayer.isOpen());
        // The adapter lists comments newest first, so the last entry is the oldest one shown.
        assertEquals("唱得真好", screen.commentAdapter.getContent(screen.commentAdapter.getCount() - 1));

        screen.newCommentButton.performClick();
        screen.commentEditText.setText("真好听");
        screen.sendCommentButton.performClick();
        idleUntil("the comment", () -> "4".equals(screen.commentCount.getText().toString()), 3000);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        // The count shows 4, but the reloaded list still holds three entries, with the new comment
        // at the top.
        idleUntil("the comments again", () -> screen.commentAdapter.getCount() == 3, 3000);
        assertEquals("真好听", screen.commentAdapter.getContent(0));
    }
}
