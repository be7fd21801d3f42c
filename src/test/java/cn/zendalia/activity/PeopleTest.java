/*
 * Exercises the people features through the activities under Robolectric. These are searching
 * users on the find tab, following from a home page, the fans and friends lists, the album's
 * upload and delete, the search keyword checks, and deleting an own song by long press. Tests
 * start from a login, walk screen to screen with startNext and wait on server results with
 * idleUntil. The private helpers find a row by its text, read the photo the album shows from the
 * flipper's current view tag, and write a picture file for the gallery to hand back. Expected
 * names, levels, counts and titles come from the server's data.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.home.FansAdapter;
import cn.zendalia.home.FansPagingAdapter;
import cn.zendalia.model.PersonFind;
import cn.zendalia.views.MyCareSingerView;
import cn.zendalia.views.MyFansView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * People. A user finds another on the find tab, opens his home page, follows him and sees
 * his fans, then finds both in the friends screen; the own album takes an uploaded photo and lets
 * it go; the find tab's keyword rules; an own song deleted from the home page.
 */
public class PeopleTest extends PeopleTestBase {

    @Test
    public void findAPersonFollowHimAndSeeHisFansAndYourFriends() throws Exception {
        // The single-character search 阿 is expected to match exactly one user.
        logInToMyPage("alice", "alice123");
        ListView found = findPeople("阿");
        idleUntil("the search result", () -> found.getChildCount() == 1, 5000);
        assertTrue(text(found.getChildAt(0)).startsWith("[阿伯][Lv.2]"));

        found.performItemClick(found.getChildAt(0), 0, 0);
        PersonalHomePageActivity bob = (PersonalHomePageActivity) startNext();
        TextView care = bob.findViewById(R.id.care_text);
        TextView fans = bob.findViewById(R.id.watch_num);
        // The relation (isCared set) and the fan count must both be loaded before the follow text
        // is checked; before the follow, bob has one fan.
        idleUntil("bob's page and the relation", () -> bob.isCared != null && "1".equals(fans.getText().toString()),
                5000);
        assertEquals("阿伯", ((TextView) bob.findViewById(R.id.singer_name)).getText().toString());
        assertEquals("加关注", care.getText().toString());
        bob.findViewById(R.id.care_layout).performClick();
        idleUntil("the follow", () -> "已关注".equals(care.getText().toString()), 5000);
        // Following raises the shown count from 1 to 2 without reopening the page.
        assertEquals("2", fans.getText().toString());

        bob.findViewById(R.id.fans_area).performClick();
        MyFansActivity bobsFans = (MyFansActivity) startNext();
        ListView fanList = bobsFans.findViewById(R.id.list);
        idleUntil("bob's fans", () -> fanList.getChildCount() == 2, 5000);
        assertEquals("阿伯的粉丝", ((TextView) bobsFans.findViewById(R.id.middle)).getText().toString());
        // Bob's fans are now two, the one from before plus the new follow, in the order the list
        // shows them.
        assertEquals(Arrays.asList("[小爱][Lv.6][人气歌手]", "[卡罗][Lv.10]"), rows(fanList));

        // the friends screen: the singers followed, then the fans
        tapMenuRow(3);
        // Menu row 3 opens the friends screen, which holds the followed singers and the fans on
        // two pager pages.
        MyFriendsActivity friends = (MyFriendsActivity) startNext();
        // Each page is found in the pager by its view class, and then its list by id.
        ListView followed = ListenTestBase.find(friends.viewPager, MyCareSingerView.class).findViewById(R.id.listview);
        ListView myFans = ListenTestBase.find(friends.viewPager, MyFansView.class).findViewById(R.id.listview);
        // Alice follows two singers, bob included, and has three fans.
        idleUntil("both lists", () -> followed.getChildCount() == 2 && myFans.getChildCount() == 3, 5000);
        assertTrue(rows(followed).get(0).startsWith("[阿伯]"));
        assertTrue(rows(followed).get(1).startsWith("[卡罗]"));
        assertEquals(Arrays.asList("[阿伯][Lv.2][初出茅庐]", "[卡罗][Lv.10]", "[大卫][Lv.1]"), rows(myFans));
        friends.findViewById(R.id.tab_right).performClick();
        // The right tab moves the pager to its second page, index 1.
        assertEquals(1, friends.viewPager.getCurrentItem());

        // unfollow: the count goes back
        bob.findViewById(R.id.care_layout).performClick();
        // Bob's page is still alive after the other screens, so the same button now unfollows and
        // the count drops back to 1.
        idleUntil("the unfollow", () -> "加关注".equals(care.getText().toString()), 5000);
        assertEquals("1", fans.getText().toString());
    }

    @Test
    public void theOwnAlbumTakesAnUploadedPhotoAndLetsItGo() throws Exception {
        PersonalHomePageActivity home = logInToMyPage("alice", "alice123");
        // A photo count of 2 shows the page has loaded before the album is opened.
        idleUntil("the page", () -> "2".equals(((TextView) home.findViewById(R.id.photo_count)).getText().toString()), 5000);
        home.findViewById(R.id.photo_area).performClick();
        ImageManagerActivity album = (ImageManagerActivity) startNext();
        TextView page = album.findViewById(R.id.middle);
        // The title gives the current photo and the total, here the 1st of 2.
        idleUntil("the album", () -> "第1张／共2张".equals(page.getText().toString()), 5000);

        // the first photo is the head photo: it stays
        album.deleteButton.performClick();
        // Deleting the head photo only brings a message, and nothing is removed.
        assertEquals("这张图片是头像不能删除喔！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // add: the phone's gallery gives a picture, the upload screen sends its square middle
        album.addButton.performClick();
        // The album asks for a picture with ACTION_GET_CONTENT and waits for a result.
        IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery's answer is given as a file Uri made by picture().
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        // That result makes the album start the upload screen, also for a result, and its intent
        // is kept for answering later.
        IntentForResult uploading = shadowOf(album).getNextStartedActivityForResult();
        UploadImageActivity upload = (UploadImageActivity) startNext();
        upload.rightText.performClick();
        idleUntil("the upload", upload::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        // The upload screen returns the server's JSON as a string extra, and the new photo's id
        // sits under data.id.
        String uploaded = new JSONObject(shadowOf(upload).getResultIntent().getStringExtra("response_json"))
                .getJSONObject("data").getString("id");
        // Handing the upload result back to the album makes it show the new photo as the 2nd of 3.
        shadowOf(album).receiveResult(uploading.intent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        idleUntil("the new photo", () -> "第2张／共3张".equals(page.getText().toString()), 5000);
        // The shown view's tag is the photo's JSON, so its photo_id identifies the picture.
        assertEquals(uploaded, shown(album).optString("photo_id"));

        album.deleteButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // This time the confirm dialog deletes, leaving 2 photos with another one now at position
        // 2.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the album without it", () -> "第2张／共2张".equals(page.getText().toString()), 5000);
        assertFalse(uploaded.equals(shown(album).optString("photo_id")));
    }

    @Test
    public void theFindTabRefusesTooLongOrOddKeywords() throws Exception {
        logIn("alice", "alice123");
        // 21 characters, one over the limit of 20.
        ListView found = findPeople("abcdefghijklmnopqrstu");
        assertEquals("最多包含20个字符，请重新输入", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.search_eidt_text)).setText("a b");
        // A space is outside the allowed characters, so the keyword is refused.
        assertEquals("只能包含数字、26个英文字母或、下划线、“-”和中文字符组成的字符串，请重新输入",
                ShadowToast.getTextOfLatestToast());
        idle(300);
        // Neither refused keyword starts a search, so the list stays empty.
        assertEquals(0, found.getCount());
        ((TextView) main.findViewById(R.id.search_eidt_text)).setText("zz");
        // A valid keyword with no matches gives a toast rather than rows.
        idleUntil("the empty answer", () -> "没有匹配搜索结果".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void aFoundPersonWithAnOddIdStillGetsARow() throws Exception {
        logIn("alice", "alice123");
        ListView found = findPeople("阿");
        idleUntil("the search result", () -> found.getChildCount() == 1, 5000);
        // A PersonFind with a non-numeric uid is added straight to the list adapter behind the
        // paging adapter.
        PersonFind odd = new PersonFind();
        odd.uid = "x1";
        ((FansAdapter) ((FansPagingAdapter) found.getAdapter()).getListAdapter()).addFan(odd);
        // The row is still drawn, and the bad id only brings an error toast.
        idleUntil("both rows", () -> found.getChildCount() == 2, 5000);
        assertEquals("应用程序错误，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aLongPressDeletesAnOwnSongFromTheHomePage() throws Exception {
        PersonalHomePageActivity home = logInToMyPage("alice", "alice123");
        ListView songs = ((PullToRefreshListView) home.findViewById(R.id.list)).getRefreshableView();
        idleUntil("the songs", () -> text(songs).contains("[晴朗的早晨]"), 5000);
        View newest = row(songs, "[一起摇滚]");
        // The long press goes to the row's song_click_area, and the positive button of the dialog
        // it opens confirms the deletion.
        newest.findViewById(R.id.song_click_area).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the deletion", () -> "删除歌曲成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The song count drops by one, to 3.
        assertEquals("3", ((TextView) home.findViewById(R.id.song_count)).getText().toString());
        // The idle lets the list redraw before its rows are checked again.
        idle(100);
        assertFalse(text(songs).contains("[一起摇滚]"));
        // Only the pressed song goes, and the others remain.
        assertTrue(text(songs).contains("[春天里]"));
    }

    private static View row(ListView list, String text) {
        // Only laid-out children are searched, so a row out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The photo the album shows, as the list gave it. */
    private static JSONObject shown(ImageManagerActivity album) {
        // The cast holds only while the album tags each flipper view with its photo's JSONObject.
        return (JSONObject) album.flipper.getCurrentView().getTag();
    }

    /** A picture in the phone's storage, as the gallery hands it over. */
    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 300 by 400 solid red bitmap is written as a PNG into the app's cache directory and
        // handed over as a file Uri.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
