/*
 * Drives the song search, the singer category and singer list screens, and one singer's
 * accompaniment list under Robolectric, and checks the names the lists show. The first test
 * follows the path that starts at the main screen's sing button and starts each next screen from
 * the request the previous click made. The other two tests start one screen on its own. One checks
 * letter taps that match no singer; the other checks that the search field rejects keywords that
 * are too long or contain symbols.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.AppTestBase;
import cn.zendalia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Find an accompaniment on the choose screen, by keyword and by singer. */
public class FindAccompanimentTest extends AppTestBase {

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the letter bar of the singer list on the given letter (0 is A). */
    static void tapLetter(StarListActivity stars, int letter) {
        // The bar is split into 26 equal bands with A at the top, and the touch lands in the
        // middle of a band. For example, 'W' is letter 22, so on a bar 260 px high y = 22.5 * 260
        // / 26 = 225.
        float y = (letter + 0.5f) * stars.alphabetList.getHeight() / 26f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a single tap. The
        // following 50 ms idle lets the list move before the caller reads its selection.
        stars.alphabetList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        stars.alphabetList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        idle(50);
    }

    @Test
    public void findsAnAccompanimentByKeywordAndBySinger() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ktvButton.performClick();
        ChooseAccomActivity choose = (ChooseAccomActivity) startNext();
        ListView station = (ListView) choose.accomStationView.findViewById(R.id.listview);
        idleUntil("the station list", () -> station.getChildCount() > 0, 5000);
        assertEquals("晴朗的早晨", text(station.getChildAt(0), R.id.accom_song_name));

        choose.accomStationView.findViewById(R.id.search_by_song_name).performClick();
        AccompSearchActivity search = (AccompSearchActivity) startNext();
        assertNotNull(((ImageView) search.findViewById(R.id.left_imageView)).getDrawable()); // the back arrow
        search.searchEdit.setText("远");
        // Setting the text alone starts the search; nothing is submitted, so the test waits up to
        // 5000 ms for result rows.
        idleUntil("the search result", () -> search.resultList.getChildCount() > 0, 5000);
        assertEquals("远方", text(search.resultList.getChildAt(0), R.id.accom_song_name));
        assertEquals("林一", text(search.resultList.getChildAt(0), R.id.accom_singer_name));

        choose.accomStationView.findViewById(R.id.search_by_star_name).performClick();
        StarCategoryActivity categories = (StarCategoryActivity) startNext();
        ListView categoryList = (ListView) categories.findViewById(R.id.listview);
        // The first category's row opens the singer list, whose rows load asynchronously.
        categoryList.performItemClick(categoryList.getChildAt(0), 0, 0);
        StarListActivity stars = (StarListActivity) startNext();
        idleUntil("the singers", () -> stars.listView.getChildCount() > 0, 5000);
        tapLetter(stars, 'W' - 'A');
        // Tapping W must move the selection to index 2, and starList must hold 王二 at that index.
        assertEquals(2, stars.listView.getSelectedItemPosition());
        assertEquals("王二", stars.starList.get(2).singer_name);

        // Clicking position 1 opens that singer's accompaniments, and the screen's title must show
        // 林一.
        stars.listView.performItemClick(stars.listView.getChildAt(1), 1, 0);
        StarMusicListActivity music = (StarMusicListActivity) startNext();
        assertEquals("林一", ((TextView) music.findViewById(R.id.middle)).getText().toString());
        // The wait asks for more than one row because the test reads both row 0 and row 1.
        idleUntil("the singer's accompaniments", () -> music.listView.getChildCount() > 1, 5000);
        assertEquals("晴朗的早晨", text(music.listView.getChildAt(0), R.id.accom_song_name));
        assertEquals("远方", text(music.listView.getChildAt(1), R.id.accom_song_name));
    }

    @Test
    public void aLetterNoSingerStartsWithLeavesTheListInPlace() throws Exception {
        // The screen is started directly with star_list_type 0, skipping the category screen.
        StarListActivity stars = Robolectric.buildActivity(StarListActivity.class,
                new Intent().putExtra("star_list_type", 0)).setup().get();
        idleUntil("the singers", () -> stars.listView.getChildCount() > 0, 5000);
        tapLetter(stars, 'Z' - 'A');
        // Z selects index 4. Tapping A afterwards keeps index 4, so a letter that matches no
        // singer leaves the earlier selection in place, and alphaView ends up GONE.
        assertEquals(4, stars.listView.getSelectedItemPosition());
        tapLetter(stars, 0);
        assertEquals(4, stars.listView.getSelectedItemPosition());
        assertEquals(View.GONE, stars.alphaView.getVisibility());
    }

    @Test
    public void aKeywordTooLongOrWithSymbolsIsNotSearched() throws Exception {
        AccompSearchActivity search = Robolectric.buildActivity(AccompSearchActivity.class).setup().get();
        // Sixteen characters, one more than the 15 the toast names.
        search.searchEdit.setText("一二三四五六七八九十一二三四五六");
        // Idling lets the screen react to the changed text before the latest toast is read.
        idle(300);
        assertEquals("最多包含15个字符，请重新输入", ShadowToast.getTextOfLatestToast());
        // Only the '!' falls outside letters, Chinese characters and digits.
        search.searchEdit.setText("远方!");
        idle(300);
        assertEquals("只能包含英文字母、中文和数字，请重新输入", ShadowToast.getTextOfLatestToast());
        // Neither rejected keyword gave the result list an adapter, so no search ran.
        assertNull(search.resultList.getAdapter());
    }
}
