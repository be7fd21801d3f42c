/*
 * Follows the rankings from the side menu into the song and singer rankings, and on to the player
 * and singers' pages. openRankings builds a new MainActivity, taps menu row 7 and waits for the
 * ranking list's adapter, and openSongRanking does the same for a chosen rank row; a set adapter
 * is taken as the sign that the data has loaded. The tests then compare rows, intent extras and
 * the audio service's current song with expected data, whose play and fan counts are noted beside
 * the asserts.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.LatestPlay;

import com.telneto.service.AudioPlayBinder;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rankings, from the side menu's row to the players of a song ranking and a singer's page. */
public class RankingsTest extends SocialTestBase {

    private RankActivity openRankings() throws Exception {
        // Built here and handed to tapMenuRow, so the menu row is tapped on this screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapMenuRow(main, 7);
        RankActivity ranks = (RankActivity) startNext();
        // The adapter stays null until the ranking list has loaded.
        idleUntil("the rankings", () -> ranks.rankList.getAdapter() != null, 5000);
        return ranks;
    }

    private static SongRankActivity openSongRanking(RankActivity ranks, int position) throws Exception {
        // The item click goes to the list's listener with only a position; row 0 is expected to be
        // the song ranking and row 3 the singer ranking.
        ranks.rankList.performItemClick(null, position, 0);
        SongRankActivity songs = (SongRankActivity) startNext();
        idleUntil("the song ranking", () -> songs.listView.getAdapter() != null, 5000);
        return songs;
    }

    @Test
    public void theMostPlayedSongsArePlayedOneAfterAnother() throws Exception {
        SongRankActivity songs = openSongRanking(openRankings(), 0);
        assertEquals("人气歌曲榜", text(songs, R.id.middle));
        assertEquals("春天里", text(songs.listView.getChildAt(0), R.id.song_name)); // 510 plays

        songs.playAllView.performClick();
        // The wait takes the play-all button becoming enabled as the sign that the play list is
        // ready.
        idleUntil("the play list", songs.playAllView::isEnabled, 5000);
        Activity player = startNext();
        assertEquals(RecordPlayActivity.class, player.getClass());
        // The player receives the first ranked song as a LatestPlay extra under this key.
        assertEquals("5005", ((LatestPlay) player.getIntent().getSerializableExtra(
                "com.zendalia.activity.RecordPlayActivity.ex.SongInfo")).songid);
        AudioPlayBinder audio = KtvApp.getAudioService();
        assertEquals("5005", audio.getPlayer().getCurrentSong().songid);
        // playNext moves through the queue in ranking order, so the second most played song
        // follows.
        audio.playNext();
        assertEquals("5002", audio.getPlayer().getCurrentSong().songid); // 300 plays, the second
    }

    @Test
    public void theSongRankingLoadsItsNextPageAtTheEnd() throws Exception {
        SongRankActivity songs = openSongRanking(openRankings(), 0);
        SongRankPagingAdapter ranking = (SongRankPagingAdapter) songs.listView.getAdapter();
        // The first page holds ten songs.
        assertEquals(10, ranking.getSongs().size());

        // Selecting the last row brings the loading row into view, which starts the fetch of the
        // next page; the two extra songs make twelve.
        songs.listView.setSelection(9); // scrolled to the last song: the loading row shows
        idleUntil("the second page", () -> ranking.getSongs().size() == 12, 5000);
        songs.listView.setSelection(11);
        // getCount counts the loading row as well, so a count equal to the twelve songs means no
        // further page is expected.
        idleUntil("the end of the ranking", () -> ranking.getCount() == 12, 5000); // no loading row left
        assertEquals("5010", ranking.getSongs().get(11).song_id); // 7 plays, the fewest
    }

    @Test
    public void aRankedSingerShowsWhoPraisedHer() throws Exception {
        RankActivity ranks = openRankings();
        ranks.rankList.performItemClick(null, 3, 0);
        SingerRankActivity singers = (SingerRankActivity) startNext();
        idleUntil("the singer ranking", () -> singers.listView.getAdapter() != null, 5000);
        assertEquals("人气达人榜", text(singers, R.id.middle));
        assertEquals("小爱", text(singers.listView.getChildAt(0), R.id.text_name)); // 3 fans
        assertEquals("Lv.6", text(singers.listView.getChildAt(0), R.id.level_num));

        singers.listView.performItemClick(null, 0, 0);
        PersonalHomePageActivity home = (PersonalHomePageActivity) startNext();
        // The singer's id travels as the long extra UID; -1 would mean the extra is missing.
        assertEquals(10001L, home.getIntent().getLongExtra("UID", -1));
        idleUntil("the singer's profile", () -> "小爱".equals(home.singerInfo.nick), 5000);
        home.findViewById(R.id.praise_area).performClick();
        SingerPraiseActivity praises = (SingerPraiseActivity) startNext();
        idleUntil("the praises", () -> praises.listView.getAdapter() != null, 5000);
        assertEquals("赞过小爱", text(praises, R.id.middle));
        // The newest praise is listed first.
        assertEquals("大卫", text(praises.listView.getChildAt(0), R.id.text_title)); // the latest
        assertEquals("赞过《月光》", text(praises.listView.getChildAt(0), R.id.text_praise));

        praises.listView.performItemClick(null, 0, 0);
        // Tapping a praise row opens the page of the user who praised, here 10004.
        assertEquals(10004L, startNext().getIntent().getLongExtra("UID", -1));
    }

    @Test
    public void aFingerTapOnASingersWorkPlaysIt() throws Exception {
        // The singer's page is started directly with the UID extra, without going through the
        // rankings.
        Intent intent = new Intent(app, PersonalHomePageActivity.class);
        intent.putExtra("UID", 10001L);
        PersonalHomePageActivity home = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        idleUntil("the singer's profile", () -> "小爱".equals(home.singerInfo.nick), 5000);
        home.findViewById(R.id.song_area).performClick();
        SingerOpusListActivity works = (SingerOpusListActivity) startNext();
        ListView list = works.listView;
        idleUntil("the works", () -> list.getAdapter() != null, 5000);
        idle(100);
        assertEquals("小爱的作品", text(works, R.id.middle));

        // each tap plays its row's song (the list's touch listener passes the taps on)
        for (int position = 0; position < 2; position++) {
            tapRow(list, position);
            Activity player = startNext();
            assertEquals(RecordPlayActivity.class, player.getClass());
            LatestPlay song = (LatestPlay) player.getIntent().getSerializableExtra(
                    "com.zendalia.activity.RecordPlayActivity.ex.SongInfo");
            // The expected id is read from the adapter's own list, so the check follows whatever
            // order the works load in.
            assertEquals(((SingerOpusPagedAdapter) list.getAdapter()).getOpusList().get(position).song_id, song.songid);
            assertEquals("10001", song.singerid);
        }

        // once a row's menu is open, the list takes the next tap; the one after plays again
        list.getChildAt(0).findViewById(R.id.operation).performClick();
        idle(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.operation_list).getVisibility());
        tapRow(list, 1);
        // The first tap after the menu opened starts nothing, so startNext gives null.
        assertNull(startNext());
        tapRow(list, 1);
        assertEquals(RecordPlayActivity.class, startNext().getClass());
    }
}
