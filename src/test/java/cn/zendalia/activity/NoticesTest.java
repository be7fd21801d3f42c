/*
 * Tests notices for the singer alice, which bob creates through direct server calls: a comment, a
 * reply, a praise and a follow, on top of the one system notice already stored. The tests read the
 * unread count on the main screen's tab and menu row, then the notice list in two places, its own
 * screen and the notice page of the main screen's 动态 tab. Taps on rows open a dialog or a screen,
 * chosen by the notice's kind, and the intents they start carry the ids of the song, user or
 * sender. The last test starts logged out and shows the notices only after a log-in.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.AttentionComment;
import cn.zendalia.service.KtvApi;
import cn.zendalia.views.MyNoticeView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Notices of comments, follows, praises and the system, and their unread count on the main screen. */
public class NoticesTest extends SocialTestBase {

    /**
     * Bob comments on Alice's 月光, answers her reply "谢谢支持" under her 晴朗的早晨, praises her
     * 春天里 and follows her anew; then Alice logs in. With the seed's system notice she has five.
     */
    private void bobWritesToAlice() {
        logInAs("bob", "bob123");
        // Each call is made while bob is logged in, so he is the sender of all four notices; alice
        // is logged in last, so she is the one who opens the app.
        call(callback -> KtvApi.addComment(app, callback, "10001", "好歌", "5002", null, null));
        call(callback -> KtvApi.addComment(app, callback, "10001", "不客气", "5001", "3", null));
        call(callback -> KtvApi.addGift(app, callback, "10001", "5007", "春天里"));
        // Unfollowing first means the follow that comes next is a new one, so it makes a notice
        // even if bob already followed her.
        call(callback -> KtvApi.deleteAttention(app, callback, "10001"));
        call(callback -> KtvApi.addAttention(app, callback, "10001"));
        logInAs("alice", "alice123");
    }

    private static MyNoticeActivity openNotices(MainActivity main) throws Exception {
        // Menu row 5 is the notices row, the same row whose count the first test reads.
        tapMenuRow(main, 5);
        MyNoticeActivity notices = (MyNoticeActivity) startNext();
        ListView list = notices.findViewById(R.id.list);
        idleUntil("the notices", () -> list.getAdapter() != null, 5000);
        // The adapter is set before the rows are laid out, and the callers read the laid-out
        // children, hence the extra idle.
        idle(100);
        return notices;
    }

    /** The main screen's 动态 tab, and on it the page of notices. */
    private static ListView openNoticePage(MainActivity main) {
        main.findViewById(R.id.news).performClick();
        idle(100);
        main.findViewById(R.id.tab_right).performClick();
        ViewPager pages = main.findViewById(R.id.view_flipper);
        // The notice page is page 1 of the pager, and its rows are read only once the pager has
        // moved there.
        idleUntil("the notice page", () -> pages.getCurrentItem() == 1, 5000);
        // The pager's children are searched by type because their order need not match the page
        // order.
        for (int child = 0; child < pages.getChildCount(); child++) {
            if (pages.getChildAt(child) instanceof MyNoticeView) {
                return ((PullToRefreshListView) pages.getChildAt(child).findViewById(R.id.list)).getRefreshableView();
            }
        }
        throw new AssertionError("no notice page");
    }

    private static AlertDialog tapNotice(ListView list, int position) {
        // Only the position matters to the list's click handler here, so no row view is passed.
        list.performItemClick(null, position, 0);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The notice dialog's item 查看评论. */
    private static void viewComments(AlertDialog dialog) {
        // Position 1 of the dialog's items must be 查看评论 before it is clicked, so a change in the
        // menu's order fails here and not later.
        assertEquals("查看评论", dialog.getListView().getAdapter().getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        idle(20);
    }

    @Test
    public void theSingerSeesWhoCommentedAndPraised() throws Exception {
        bobWritesToAlice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View unread = main.findViewById(R.id.tab_right_count);
        idleUntil("the unread count", () -> unread.getVisibility() == View.VISIBLE, 5000);
        // Five unread notices: the system one plus bob's comment, reply, praise and follow, shown
        // both on the tab and on menu row 5.
        assertEquals("5", text(main, R.id.tab_right_count));
        assertEquals("5", text(menuRow(main, 5), R.id.textCount));

        MyNoticeActivity notices = openNotices(main);
        assertEquals(View.INVISIBLE, unread.getVisibility()); // read now
        ListView list = notices.findViewById(R.id.list);
        assertEquals("关注了你", text(list.getChildAt(0), R.id.text_notice)); // the newest first
        assertEquals("阿伯", text(list.getChildAt(0), R.id.text_title));
        assertEquals("赞了你的《春天里》", text(list.getChildAt(1), R.id.text_notice));

        // The click area opens the choice of notice kinds, and the comment tab narrows the list to
        // bob's two comment notices.
        notices.findViewById(R.id.click_area).performClick();
        assertEquals(View.VISIBLE, notices.noticeLayout.getVisibility());
        notices.commentNoticeTab.performClick();
        idleUntil("the comment notices", () -> list.getAdapter().getCount() == 2, 5000);
        idle(100);
        assertEquals("评论通知", notices.titleText.getText().toString());
        // Newest first puts the reply at row 0 and the comment 好歌 at row 1.
        assertEquals("好歌", text(list.getChildAt(1), R.id.text_notice));

        viewComments(tapNotice(list, 1));
        MyCommentActivity comments = (MyCommentActivity) startNext();
        // The comments screen gets the song and singer of bob's comment, 5002 and 10001, as long
        // extras.
        assertEquals(5002L, comments.getIntent().getLongExtra("songId", -1));
        assertEquals(10001L, comments.getIntent().getLongExtra("singerId", -1));
        idleUntil("the song's comments", () -> comments.commentAdapter != null, 5000);
        assertEquals("好歌", comments.commentAdapter.getContent(0));
    }

    @Test
    public void aReplyNoticeOpensTheRepliedCommentWithItsReplies() throws Exception {
        bobWritesToAlice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openNoticePage(main);
        idleUntil("the notices", () -> list.getAdapter() != null, 5000);
        idle(100);
        int reply = 3; // under the pull header: follow, praise, then the reply
        // Children exist only for laid-out rows, so the list position is turned into a child index
        // by subtracting the first visible position: position 3 with nothing scrolled is child 3.
        View row = list.getChildAt(reply - list.getFirstVisiblePosition());
        assertEquals("不客气", text(row, R.id.text_notice));
        assertEquals("回复了我的评论 ：谢谢支持", text(row, R.id.commentContent));

        viewComments(tapNotice(list, reply));
        MyCommentResponseActivity answers = (MyCommentResponseActivity) startNext();
        assertEquals("小爱", text(answers, R.id.comment_nick));
        assertEquals("谢谢支持", text(answers, R.id.comment_text));
        ListView replies = answers.pullToRefreshList.getRefreshableView();
        idleUntil("the replies", () -> replies.getAdapter() != null && replies.getAdapter().getItem(1) != null, 5000);
        // Item 1 of the replies is bob's answer, 不客气, under her reply 谢谢支持.
        assertEquals("不客气", ((AttentionComment) replies.getAdapter().getItem(1)).content);

        // back from a reply notice goes on to all the comments of the song
        answers.onBackPressed();
        // Back from the replies starts the comments screen for 5001, the song the reply was made
        // under.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("songId", -1));
    }

    @Test
    public void eachKindOfNoticeOpensItsScreen() throws Exception {
        bobWritesToAlice();
        ListView list = openNoticePage(Robolectric.buildActivity(MainActivity.class).setup().get());
        idleUntil("the notices", () -> list.getAdapter() != null, 5000);
        idle(100);

        // With the pull header at 0 and the newest first, the rows run: follow 1, praise 2, reply
        // 3, comment 4, system 5.
        list.performItemClick(null, 1, 0); // 关注了你, under the pull header
        Intent fans = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("10001", fans.getStringExtra("uid"));

        list.performItemClick(null, 2, 0); // 赞了你的《春天里》
        Intent praises = shadowOf(app).getNextStartedActivity();
        assertEquals(SingerPraiseActivity.class.getName(), praises.getComponent().getClassName());
        assertEquals("10001", praises.getStringExtra("uid"));
        // The praise screen is opened for alice's uid, with a flag of 32.
        assertEquals(32, praises.getIntExtra("flag", -1));

        list.performItemClick(null, 5, 0); // the system's welcome
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAchievementActivity.class.getName(), system.getComponent().getClassName());

        // a tap on the sender's face opens the sender's page
        list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.singer_icon).performClick();
        // Row 2 is bob's praise, so the page opened from its face carries his UID, 10002.
        assertEquals(10002L, shadowOf(app).getNextStartedActivity().getLongExtra("UID", -1));
    }

    @Test
    public void theNoticePageAsksForALoginAndShowsTheNoticesAfterIt() throws Exception {
        // No one is logged in, so the page shows the log-in hint and sets no adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openNoticePage(main);
        TextView hint = main.findViewById(R.id.no_content_text);
        assertEquals("请 登录 后查看通知", hint.getText().toString());
        assertEquals(null, list.getAdapter());

        // The first clickable span of the hint is the log-in link, and calling its onClick opens
        // the log-in screen.
        ClickableSpan link = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0];
        link.onClick(hint);
        MyLoginActivity login = (MyLoginActivity) startNext();
        login.usernameText.setText("alice");
        login.passwordText.setText("alice123");
        login.loginButton.performClick();
        idleUntil("the log-in", login::isFinishing, 5000);
        assertTrue(LoginManager.isLoggedIn());
        // The log-in screen's result is handed to the main screen, which then loads the notices.
        returnResult(login, main);
        idleUntil("the notices", () -> list.getAdapter() != null, 5000);
        idle(100);
        // No one has written to alice in this test, so her only notice is the system's welcome, in
        // row 1 under the pull header.
        assertEquals("欢迎来到K歌，快来唱一首吧", text(list.getChildAt(1), R.id.text_notice));
    }
}
