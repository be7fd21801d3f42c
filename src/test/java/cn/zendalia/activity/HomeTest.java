/*
 * Exercises the main screen under Robolectric: the three pages of its first tab and the screens
 * their rows ask for, the bottom tabs, the side menu opened from a page header, the back-press
 * exit rule, and the version check. Pages are found by type among the view pager's children once
 * they exist, and each page's list is found by walking down to its first pull-to-refresh list.
 * Requested screens are read from the application's recorded intents instead of being started. The
 * installer intent is checked for its type and for the downloaded file. The last test rewrites the
 * server's seed file so that the newest version offered equals the installed one.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.AppTestBase;
import cn.zendalia.R;
import cn.zendalia.home.CareAndNoticeFragment;
import cn.zendalia.home.IndexFragment;
import cn.zendalia.home.PersonFindFragment;
import cn.zendalia.home.SongListFragment;
import cn.zendalia.server.KtvServer;
import cn.zendalia.views.HotRecordView;
import cn.zendalia.views.HotStarView;
import cn.zendalia.views.LatestRecordView;
import cn.zendalia.views.MainMenuView;

import com.duowan.mktv.widget.CustomSlidingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its pages, tabs, side menu, exit and version update. */
public class HomeTest extends AppTestBase {

    @Test
    public void theHomePagesListEverySongAndSingerAndOpenThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = (IndexFragment) main.getCurrentFragment();

        // The hot records page's list gets its adapter only once data has loaded, which is why the
        // adapter is awaited.
        ListView records = list(page(index, HotRecordView.class));
        idleUntil("the hot records", () -> records.getAdapter() != null, 5000);
        // 12 songs, the most played first alone, then two a row: the least played is the last one
        assertEquals("月光\n大卫", lastRowsLeftText(records, R.id.singer_name));
        // findViewById returns the first image in view order, the top record, whose click must ask
        // for RecordPlayActivity with singer 10003 and song 5005.
        records.findViewById(R.id.image).performClick();
        assertPlays(10003L, 5005L);

        // Switching the pager makes the hot singers page a child, which page() waits for.
        index.viewPager.setCurrentItem(1);
        ListView singers = list(page(index, HotStarView.class));
        idleUntil("the hot singers", () -> singers.getAdapter() != null, 5000);
        assertEquals("大卫", lastRowsLeftText(singers, R.id.singer_name)); // the fourth singer
        // The first singer image must ask for PersonalHomePageActivity with UID 10001.
        singers.findViewById(R.id.image).performClick();
        // getNextStartedActivity removes the intent it returns, so each later read sees only
        // requests made after it.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(10001L, home.getLongExtra("UID", -1)); // the most followed

        index.viewPager.setCurrentItem(2);
        ListView latest = list(page(index, LatestRecordView.class));
        idleUntil("the latest records", () -> latest.getAdapter() != null, 5000);
        latest.findViewById(R.id.image).performClick();
        assertPlays(10001L, 5012L); // the newest

        main.songPageTab.performClick();
        // Each tab switch gets 50 ms of idling so the fragment change is applied before
        // getCurrentFragment is checked.
        idle(50);
        assertTrue(main.getCurrentFragment() instanceof SongListFragment);
        ListView songLists = (ListView) main.getCurrentFragment().getView().findViewById(R.id.list);
        songLists.performItemClick(songLists.getChildAt(1), 1, 0); // 我的下载
        Intent downloads = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), downloads.getComponent().getClassName());
        // The downloads row opens RecordPlayActivity with index 2 rather than a list screen of its
        // own.
        assertEquals(2, downloads.getIntExtra("index", -1));
        main.newsTab.performClick();
        idle(50);
        assertTrue(main.getCurrentFragment() instanceof CareAndNoticeFragment);
        main.personFindTab.performClick();
        idle(50);
        assertTrue(main.getCurrentFragment() instanceof PersonFindFragment);
        main.mainPageTab.performClick();
        idle(50);
        assertTrue(main.getCurrentFragment() instanceof IndexFragment);
    }

    @Test
    public void theHeaderOpensTheMenuWhoseFirstRowLeadsBackToTheFirstPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CustomSlidingView sliding = (CustomSlidingView) main.findViewById(R.id.root);
        IndexFragment index = (IndexFragment) main.getCurrentFragment();
        // Moving to page 2 first lets the test see the menu's first row bring the pager back to 0.
        index.viewPager.setCurrentItem(2);

        main.findViewById(R.id.left_imageView_bg).performClick(); // the home page's menu button
        // The 400 ms idle lets the menu slide open before its state and visibility are read; the
        // row click then gets 700 ms for the menu to close.
        idle(400);
        assertEquals(1, sliding.getState());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_menu_view).getVisibility());
        firstMenuRow(main).performClick();
        idle(700);
        assertEquals(0, sliding.getState());
        assertEquals(0, index.viewPager.getCurrentItem());

        // On the song tab, the page's own header button opens the same menu. Its first row must
        // switch back to IndexFragment and leave homeSwitchPending false.
        main.songPageTab.performClick();
        idle(50);
        main.getCurrentFragment().getView().findViewById(R.id.left_imageView_bg).performClick();
        idle(400);
        assertEquals(1, sliding.getState());
        firstMenuRow(main).performClick();
        idle(700);
        assertTrue(main.getCurrentFragment() instanceof IndexFragment);
        assertFalse(main.homeSwitchPending);
    }

    @Test
    public void backClosesTheMenuThenExitsOnlyOnASecondPressWithinASecond() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu is opened first, so the first back press only closes it and shows no toast.
        main.toggleMenu();
        idle(400);
        main.onBackPressed();
        idle(400);
        assertEquals(0, ((CustomSlidingView) main.findViewById(R.id.root)).getState());
        assertNull(ShadowToast.getLatestToast());

        main.onBackPressed();
        assertEquals("再按一次退出微唱", ShadowToast.getTextOfLatestToast());
        // Waiting 1100 ms puts the next press outside the one-second window, so it only prompts
        // again, making two toasts. The press right after that finishes the screen.
        idle(1100);
        main.onBackPressed(); // too late: told again
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndDownloadedForTheInstaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer appears on its own after start; passing null makes the wait accept the first
        // dialog shown.
        AlertDialog offer = awaitDialog(null);
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("当前版本:1.0最新版本:2.0, 是否更新?"));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // later
        idle(50);
        assertFalse(main.isFinishing());

        // RoboMenu lets the options menu be built and its first item selected without a real menu
        // on screen.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0)); // 检查更新
        // Passing the first offer makes the wait ignore that dialog, so only a new one ends it.
        AlertDialog again = awaitDialog(offer);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // update now
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The intent is only peeked here, so getNextStartedActivity can still return it
        // afterwards; the wait also needs the progress dialog to have closed.
        idleUntil("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && !progress.isShowing(), 10000); // the done broadcast closes the progress
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named by the intent's data must be ktv-2.0.apk and non-empty.
        File apk = new File(install.getData().getPath());
        assertEquals("ktv-2.0.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void theInstalledVersionIsNotOfferedAndIsToldCurrentOnlyWhenAsked() throws Exception {
        File seed = File.createTempFile("seed", ".txt");
        seed.deleteOnExit();
        String text = new String(Files.readAllBytes(new File("stubs/ktv-seed.txt").toPath()), StandardCharsets.UTF_8);
        // The (?m) flag lets ^ match at every line start, so any line beginning version|20|2.0|
        // has that prefix replaced by version|1|1.0| and keeps the rest of the line.
        Files.write(seed.toPath(), text.replaceAll("(?m)^version\\|20\\|2\\.0\\|", "version|1|1.0|")
                .getBytes(StandardCharsets.UTF_8));
        KtvServer.start(seed); // the server's newest client is the installed one

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After 500 ms with neither a dialog nor a toast, the start-up check is shown to stay
        // silent.
        idle(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        // Asking from the menu is what brings the toast, so it is awaited for up to 5000 ms.
        idleUntil("the answer", () -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals("您安装的已经是最新的版本喔", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static View page(IndexFragment index, Class<? extends View> type) {
        // The wanted page may not yet be a child of the pager, so this waits up to 5000 ms for it
        // before returning it.
        idleUntil(type.getSimpleName(), () -> find(index.viewPager, type) != null, 5000);
        return find(index.viewPager, type);
    }

    /**
     * Checks only direct children, in order, and returns the first instance of the type, or null
     * if there is none.
     */
    private static View find(ViewGroup group, Class<? extends View> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** The list inside a page (the first pull-to-refresh list in it). */
    private static ListView list(View page) {
        if (page instanceof PullToRefreshListView) {
            return ((PullToRefreshListView) page).getRefreshableView();
        }
        for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
            View child = ((ViewGroup) page).getChildAt(i);
            if (child instanceof ViewGroup) {
                ListView found = list(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the left item of the list's last row, as the list builds that row. */
    private static String lastRowsLeftText(ListView list, int id) {
        // getCount includes footers, so they are subtracted; for example, 7 rows and 1 footer give
        // position 6.
        int last = list.getCount() - list.getFooterViewsCount() - 1;
        // The row is built fresh with no recycled view, so it can be read even when the list has
        // not laid it out.
        View row = list.getAdapter().getView(last, null, list);
        return ((TextView) row.findViewById(R.id.item1).findViewById(id)).getText().toString();
    }

    private static void assertPlays(long singerId, long songId) {
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(singerId, play.getLongExtra("SingerID", -1));
        assertEquals(songId, play.getLongExtra("SongID", -1));
    }

    /** The icon of the side menu's first row (首页), as the menu's list shows it. */
    private static View firstMenuRow(MainActivity main) {
        // The menu view's second child is its list of rows; the icon in row 0 is the one returned.
        ListView rows = (ListView) ((MainMenuView) main.findViewById(R.id.main_menu_view)).getChildAt(1);
        return rows.getChildAt(0).findViewById(R.id.imageButtonIcon);
    }

    private static AlertDialog awaitDialog(Dialog before) {
        // Idles until a dialog exists that is not the one passed in, then casts it to AlertDialog.
        idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() != null, 5000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
