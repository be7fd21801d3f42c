/*
 * Checks that rows written by LatestPlayManager and MyDownloadManager survive in the database
 * opened by OrmHelper. Those rows are linked to the accompaniment row that
 * SongCacheManager.startDownloadSong creates for the same URL. Each test reopens the helper before
 * reading, so the asserts see what is in the database rather than objects still in memory. reopen
 * replaces the helper field, and the @After method closes whichever helper is current.
 */
package cn.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.MyDownload;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Latest plays and downloads kept in ktv.db, linked to the accompaniment cache, read back after a reopen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrmHelperTest {

    /**
     * The accompaniment URL is the key that ties plays and downloads to the cached accompaniment
     * row.
     */
    private static final String ACC_URL = "http://static.m.service.example/acc/5.mp3";

    /**
     * JUnit makes a new test instance for each test, so each test opens its own helper here.
     */
    private OrmHelper helper = new OrmHelper(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        helper.close();
    }

    private OrmHelper reopen() {
        helper.close();
        helper = new OrmHelper(RuntimeEnvironment.getApplication());
        return helper;
    }

    @Test
    public void latestPlaysComeBackNewestFirstWithTheirAccompaniment() throws Exception {
        SongCacheManager.startDownloadSong(helper, "童年", ACC_URL, "5", "9", "罗大佑", null, null, null, "1");
        LatestPlayManager.addLatestPlay(helper, "5", "lrc/5.lrc", null, "icon/9.jpg", "9", "小明", "11", "童年",
                null, "http://static.m.service.example/song/11.mp3");
        LatestPlayManager.markAccompDownloadStarted(helper, "http://static.m.service.example/song/11.mp3", ACC_URL);
        // The first play is the only row at this point. Its ctime is moved back 60000 ms, so the
        // play added next is strictly newer and the newest-first order is certain even if both
        // were created in the same millisecond.
        LatestPlay older = helper.getLatestPlayDao().queryForAll().get(0);
        older.ctime = new Date(older.ctime.getTime() - 60000);
        helper.getLatestPlayDao().update(older);
        LatestPlayManager.addLatestPlay(helper, "6", null, null, null, "8", "小红", "12", "稻香", null,
                "http://static.m.service.example/song/12.mp3");
        // Marked by song URL, so only the play of song 11 is cared for.
        LatestPlayManager.setLatestPlayCare(helper, "http://static.m.service.example/song/11.mp3", true);

        List<LatestPlay> plays = LatestPlayManager.getLatestPlays(reopen());
        assertEquals(2, plays.size());
        // Song 12 comes first because the first play's time was moved a minute back.
        assertEquals("12", plays.get(0).songid);
        LatestPlay play = plays.get(1);
        assertEquals("童年", play.songname);
        assertEquals("9", play.singerid);
        assertEquals("lrc/5.lrc", play.lyricurl);
        assertTrue(play.isCare);
        // Status and the linked accompaniment's singer name and URL are all read back after the
        // reopen.
        assertEquals(0, play.status);
        assertEquals("罗大佑", play.localAccompInfo.singername);
        assertEquals(ACC_URL, play.localAccompInfo.url);
    }

    @Test
    public void downloadKeepsItsProgressAndAccompaniment() throws Exception {
        SongCacheManager.startDownloadSong(helper, "童年", ACC_URL, "5", "9", "罗大佑", null, null, null, "1");
        MyDownload download = new MyDownload();
        download.songurl = "http://static.m.service.example/song/11.mp3";
        download.songname = "童年";
        download.songid = "11";
        download.singerid = "9";
        download.accid = "5";
        download.ctime = new Date();
        helper.getMyDownloadDao().create(download);
        // Links the download to the accompaniment by its URL, then records 30 of 120 as its
        // progress.
        MyDownloadManager.downloadAccompStarted(helper, download.songurl, ACC_URL);
        MyDownloadManager.progressMyDownload(helper, 30, 120, download.songurl);

        List<MyDownload> downloads = MyDownloadManager.getMyDownloadList(reopen());
        assertEquals(1, downloads.size());
        MyDownload read = downloads.get(0);
        assertEquals("童年", read.songname);
        assertEquals("5", read.accid);
        // The expected status values are the ones the calls above leave on the download and on its
        // accompaniment.
        assertEquals(2, read.status);
        assertEquals(30, read.progress);
        assertEquals(120, read.max);
        assertEquals("罗大佑", read.localAccompInfo.singername);
        assertEquals(1, read.localAccompInfo.status);
    }
}
