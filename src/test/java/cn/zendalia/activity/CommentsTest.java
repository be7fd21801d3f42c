/*
 * Drives the comment screens end to end under Robolectric, as a user would. Each test reaches a
 * song's comment list through the singer's home page, then works the writing, reply and login
 * screens. openComments is the shared entry point, and it uses position to find the song row to
 * click; write opens the new-comment screen from a comment list. Activities are taken from
 * startNext in the order they were started. The expected texts, counts and order hold only for the
 * comments the server holds.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zendalia.R;
import cn.zendalia.model.AttentionComment;
import cn.zendalia.model.PersonSong;
import cn.zendalia.server.KtvServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A song's comments, writing one, its replies and writing a reply. */
public class CommentsTest extends SocialTestBase {

    /** The singer's page lists her songs; a song's "查看所有 N 个评论" opens its comments. */
    private MyCommentActivity openComments(long singer, String songId) throws Exception {
        // The home page is opened for the singer passed in, through the UID extra.
        Intent intent = new Intent(app, PersonalHomePageActivity.class);
        intent.putExtra("UID", singer);
        PersonalHomePageActivity home = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        // The list is a pull-to-refresh wrapper, so its rows and adapter come from the inner
        // ListView.
        ListView songs = ((PullToRefreshListView) home.findViewById(R.id.list)).getRefreshableView();
        // The songs arrive asynchronously, so the wait polls position until the song is in the
        // adapter.
        idleUntil("the singer's songs", () -> position(songs, songId) >= 0, 5000);
        // The row view is built straight from the adapter rather than taken from the laid-out
        // children, so the click reaches a row that is off screen; the position is looked up again
        // rather than kept from the wait.
        songs.getAdapter().getView(position(songs, songId), null, songs).findViewById(R.id.more_comments).performClick();
        MyCommentActivity comments = (MyCommentActivity) startNext();
        // Loading ends either with an adapter set or with the no-comment layout shown, so a song
        // without comments does not make the wait time out.
        idleUntil("the comments", () -> comments.commentAdapter != null
                || comments.findViewById(R.id.layout_no_comment).getVisibility() == View.VISIBLE, 5000);
        return comments;
    }

    private static int position(ListView songs, String songId) {
        // The adapter is checked on each pass because it is null before the first load; a null
        // adapter gives -1.
        for (int position = 0; songs.getAdapter() != null && position < songs.getAdapter().getCount(); position++) {
            Object item = songs.getAdapter().getItem(position);
            // Items of other types are skipped, and songId is compared as a string with song_id.
            if (item instanceof PersonSong && songId.equals(((PersonSong) item).song_id)) {
                return position;
            }
        }
        // -1 means not found, which openComments' wait treats as not ready yet.
        return -1;
    }

    private static MyNewCommentActivity write(MyCommentActivity comments) throws Exception {
        // The comment screen's right text view is the entry to writing; it starts the new-comment
        // screen only when logged in.
        comments.findViewById(R.id.right_textView).performClick();
        return (MyNewCommentActivity) startNext();
    }

    @Test
    public void aCommentIsWrittenAndAnswered() throws Exception {
        logInAs("bob", "bob123");
        MyCommentActivity comments = openComments(10001, "5001");
        assertEquals("好听", comments.commentAdapter.getContent(0)); // the newest first
        assertEquals("唱得真好", comments.commentAdapter.getContent(1));

        MyNewCommentActivity write = write(comments);
        write.commentInput.setText("再来一首");
        write.rightText.performClick();
        // Sending is asynchronous, and the writing screen finishing is the sign that it went
        // through.
        idleUntil("the comment sent", write::isFinishing, 5000);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        // The writing screen's result is passed back to the list, and that is what brings about
        // the reload checked next.
        returnResult(write, comments);
        idleUntil("the comments reloaded", () -> "再来一首".equals(comments.commentAdapter.getContent(0)), 5000);

        ListView list = comments.pullToRefreshList.getRefreshableView();
        list.performItemClick(null, 1, 0); // the first comment, under the list's pull header
        MyCommentResponseActivity answers = (MyCommentResponseActivity) startNext();
        assertEquals("阿伯", text(answers, R.id.comment_nick));
        assertEquals("再来一首", text(answers, R.id.comment_text));
        assertEquals("0", text(answers, R.id.comment_count_text)); // its replies

        answers.findViewById(R.id.right_textView).performClick();
        MyResponseActivity reply = (MyResponseActivity) startNext();
        reply.responseInput.setText("谢谢捧场");
        reply.rightText.performClick();
        idleUntil("the reply sent", reply::isFinishing, 5000);
        assertEquals("发表回复成功", ShadowToast.getTextOfLatestToast());
        returnResult(reply, answers);
        ListView replies = answers.pullToRefreshList.getRefreshableView();
        // The inner list's adapter counts the pull header at 0, so the single reply sits at 1; the
        // wait needs a non-null item there before the cast.
        idleUntil("the replies reloaded", () -> replies.getAdapter() != null && replies.getAdapter().getCount() > 1
                && replies.getAdapter().getItem(1) != null, 5000);
        AttentionComment answer = (AttentionComment) replies.getAdapter().getItem(1);
        assertEquals("谢谢捧场", answer.content);
        assertEquals("阿伯", answer.reviewer_nick);
    }

    @Test
    public void writingACommentAsksForALoginFirst() throws Exception {
        // There is no logInAs here, so the test runs logged out.
        MyCommentActivity comments = openComments(10001, "5001");
        comments.findViewById(R.id.right_textView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the dialog's click start the next activity.
        idle(20);
        assertEquals(MyLoginActivity.class, startNext().getClass());
        assertEquals(null, startNext()); // no comment screen
    }

    @Test
    public void aCommentOrReplyIsNotSentOnceTheLoginIsGone() throws Exception {
        logInAs("bob", "bob123");
        MyCommentActivity comments = openComments(10001, "5001");
        MyNewCommentActivity write = write(comments);
        // Both writing screens are opened while logged in, and then the login is removed
        // underneath them.
        comments.pullToRefreshList.getRefreshableView().performItemClick(null, 1, 0);
        MyCommentResponseActivity answers = (MyCommentResponseActivity) startNext();
        answers.findViewById(R.id.right_textView).performClick();
        MyResponseActivity reply = (MyResponseActivity) startNext();
        // The logout comes after the screens exist, so each screen has to check the login when
        // sending, not only when it opens.
        ListenTestBase.logOut();

        write.commentInput.setText("好歌");
        write.rightText.performClick();
        // Instead of sending, the screen asks for a login again, and its send button stays
        // enabled.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertTrue(write.rightText.isEnabled());
        reply.responseInput.setText("谢谢");
        reply.rightText.performClick();
        assertTrue(reply.rightText.isEnabled());
    }

    @Test
    public void aBlankOrTooLongCommentIsNotSent() throws Exception {
        logInAs("bob", "bob123");
        MyNewCommentActivity write = write(openComments(10001, "5002"));
        // A text of only spaces counts as empty.
        write.commentInput.setText("   ");
        write.rightText.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // The limit is 140 characters, each CJK character counting as one. 141 characters, the 140
        // plus "!", gives the over-limit toast, while exactly 140 is sent.
        char[] longest = new char[140];
        Arrays.fill(longest, '好');
        write.commentInput.setText(new String(longest) + "!");
        write.rightText.performClick();
        assertEquals("您输入的内容已经超过140个字", ShadowToast.getTextOfLatestToast());
        // After idling, the screen must still be open and its button enabled, which shows nothing
        // was sent.
        idle(200);
        assertFalse(write.isFinishing());
        assertTrue(write.rightText.isEnabled());

        // Exactly 140 characters, the edge of the limit, is accepted.
        write.commentInput.setText(new String(longest));
        write.rightText.performClick();
        idleUntil("the comment sent", write::isFinishing, 5000);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentScreenWritesToItsOwnSongWhenAnotherIsOpen() throws Exception {
        logInAs("bob", "bob123");
        MyCommentActivity first = openComments(10001, "5001");
        openComments(10001, "5002");
        // Opening a second song's comments must not change which song the first screen writes to,
        // and the songId extra of its writing screen shows that.
        assertEquals(5001, write(first).getIntent().getLongExtra("songId", -1));
    }

    @Test
    public void aCommentThatFailsToGoOutCanBeSentAgain() throws Exception {
        logInAs("bob", "bob123");
        MyNewCommentActivity write = write(openComments(10001, "5002"));
        write.commentInput.setText("好歌");
        // Stopping the server before the click makes the send fail.
        KtvServer.stop();
        write.rightText.performClick();
        // The button is disabled while the send is in flight.
        assertFalse(write.rightText.isEnabled());
        // The failure gets a longer wait than the other steps.
        idleUntil("the failure", () -> "发表评论失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(write.isFinishing());
        assertTrue(write.rightText.isEnabled());
        // After a failure, the typed text and the visible, enabled button remain, so the user can
        // send again.
        assertEquals("好歌", write.commentInput.getText().toString());
        assertEquals(View.VISIBLE, write.rightText.getVisibility());
    }
}
