/*
 * Drives two liked-songs flows through the screens as a user would. In the first, bob reaches 小爱's
 * works through a people search and her page, then adds all of them to his likes in the selection
 * screen. He opens his liked songs from the side menu, checks the first four rows in order, plays
 * one, and deletes them all in the editor, whose cancelled result is handed back to the play
 * screen. In the second, carol logs in through the dialog that opening liked songs brings up,
 * deletes her one liked song from its row menu, and the list is fetched again.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.views.MyLikeView;

import com.telneto.player.SongPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Liked songs. A user likes a singer's songs in one go from the singer's works, finds them
 * in his liked list, plays one with a tap and unlikes them all in the list's editor; one song is
 * unliked from its row's menu.
 */
public class LikedSongsTest extends PeopleTestBase {

    /**
     * The tall screen gives the list room to lay out all four liked rows as children, which the
     * wait for a child count of at least four depends on, since a ListView only holds children for
     * rows it has laid out.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void likeASingersSongsPlayOneAndUnlikeThemAll() throws Exception {
        logIn("bob", "bob123");
        ListView found = findPeople("小爱");
        idleUntil("the search result", () -> found.getChildCount() == 1, 5000);
        // The search must have found exactly one person, so the first laid-out row at position 0
        // is 小爱.
        found.performItemClick(found.getChildAt(0), 0, 0);
        PersonalHomePageActivity alice = (PersonalHomePageActivity) startNext();
        // Her page loads its singer info after it opens, so the works button is tapped only once
        // the nick has arrived.
        idleUntil("her page", () -> "小爱".equals(alice.singerInfo.nick), 5000);
        alice.findViewById(R.id.song_area).performClick();
        SingerOpusListActivity works = (SingerOpusListActivity) startNext();
        idleUntil("her works", () -> works.listView.getAdapter() != null, 5000);
        works.findViewById(R.id.edit_song_list).performClick();
        EditLikeSongActivity choose = (EditLikeSongActivity) startNext();
        // Everything in her works is selected, so all her songs are added in one request, and the
        // awaited toast confirms it.
        choose.findViewById(R.id.select_all).performClick();
        choose.findViewById(R.id.delete).performClick(); // for another's works: 加入我喜欢的
        idleUntil("the likes", () -> "选择的全部歌曲添加喜欢成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // the side menu's liked songs: her four, the first of them liked before
        tapMenuRow(2);
        RecordPlayActivity play = (RecordPlayActivity) startNext();
        MyLikeView likes = play.getSongRecordView().getLikeView();
        ListView list = likes.findViewById(R.id.listview);
        // Rows are compared by their laid-out children, so the wait holds off until at least four
        // exist.
        idleUntil("the liked songs", () -> list.getChildCount() >= 4, 5000);
        // Only the first four rows are compared, so songs liked before this test may follow them;
        // 晴朗的早晨 comes first, as the one liked before.
        assertEquals(Arrays.asList("[晴朗的早晨][小爱]", "[月光][小爱]", "[春天里][小爱]", "[一起摇滚][小爱]"),
                rows(list).subList(0, 4));
        // Child 1 is the 月光 row by the order just checked, so the wait below tells whether the tap
        // played the tapped row.
        ListenTestBase.tap(list.getChildAt(1));
        SongPlayer player = KtvApp.getAudioService().getPlayer();
        idleUntil("the song", () -> player.getCurrentSong() != null && "月光".equals(player.getCurrentSong().songname), 5000);

        play.findViewById(R.id.edit_song_list).performClick();
        // The request to the editor is kept so that its result can be handed back to the play
        // screen once the editing is done.
        IntentForResult editing = shadowOf(play).getNextStartedActivityForResult();
        EditLikeSongActivity edit = (EditLikeSongActivity) startNext();
        // The editor lists exactly the four liked songs, so select-all and delete remove every
        // like.
        assertEquals(4, edit.listView.getCount());
        edit.findViewById(R.id.select_all).performClick();
        edit.findViewById(R.id.delete).performClick();
        idleUntil("the unlikes", () -> edit.listView.getCount() == 0, 5000);
        edit.findViewById(R.id.cancel).performClick();
        // Cancel is the only way the editor is left, and the empty layout awaited next shows that
        // the liked list is fetched again even on a cancelled result.
        shadowOf(play).receiveResult(editing.intent, Activity.RESULT_CANCELED, null);
        idleUntil("the empty list", () -> likes.findViewById(R.id.layout_no_content).getVisibility() == View.VISIBLE,
                5000);
    }

    @Test
    public void theRowMenuUnlikesOneSong() throws Exception {
        // No user is logged in here, so the menu row leads to the log-in dialog before the liked
        // list opens.
        tapMenuRow(2);
        MyLoginActivity login = confirmLogInDialog();
        typeAndLogIn(login, "carol", "carol123");
        RecordPlayActivity play = awaitNext(RecordPlayActivity.class);
        MyLikeView likes = play.getSongRecordView().getLikeView();
        ListView list = likes.findViewById(R.id.listview);
        // The wait needs both a laid-out row and its text, since rows show up before their data
        // does.
        idleUntil("the liked song", () -> list.getChildCount() > 0 && text(list.getChildAt(0)).startsWith("[月光]"),
                5000);
        list.getChildAt(0).findViewById(R.id.operation_area).performClick();
        // The short idle lets the row's menu open before its delete button is tapped.
        idle(50);
        list.getChildAt(0).findViewById(R.id.operation_delete).performClick();
        // The confirmation names the song of the row, so it shows that the delete acts on 月光.
        assertEquals("确定从我的喜欢列表删除歌曲《月光》吗？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the unlike", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The adapter's song list is emptied by the delete itself, before any fetch.
        assertEquals(0, likes.getAdapter().getSongList().size());

        // the server forgot it too: the list, fetched again, stays empty
        play.findViewById(R.id.my_like).performClick();
        // My-like is tapped, and the empty layout that follows shows the server no longer holds
        // the like.
        idleUntil("the list again", () -> likes.findViewById(R.id.layout_no_content).getVisibility() == View.VISIBLE,
                5000);
    }
}
