/*
 * Parses sample server answers the way the app's callbacks receive them. A liked-songs answer goes
 * through Gson into LoveSongListResult. An accompaniment array goes through
 * ModelHelper.parseAccompJson and is then turned into a LocalAccompInfo with toLocalAccompInfo. No
 * Android runtime is involved, so these run as plain JUnit tests.
 */
package cn.zendalia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

/** Answers of the server read into the model classes, as the callbacks receive them. */
public class ModelParseTest {

    @Test
    public void loveSongListAnswerKeepsNoDownloadMarks() {
        // The JSON keys equal the model's field names, so Gson fills them without any mapping; the
        // second row has find "0" and lyric id "-1".
        String answer = "{\"result\":0,\"data\":["
                + "{\"song_id\":\"11\",\"name\":\"月亮代表我的心\",\"singer_id\":\"7\",\"nick\":\"小明\","
                + "\"save_path\":\"song/11.mp3\",\"ktv_lyric_id\":\"3\",\"find\":\"1\"},"
                + "{\"song_id\":\"12\",\"name\":\"童年\",\"singer_id\":\"8\",\"nick\":\"小红\","
                + "\"save_path\":\"song/12.mp3\",\"ktv_lyric_id\":\"-1\",\"find\":\"0\"}]}";
        LoveSongList.LoveSongListResult result = new Gson().fromJson(answer, LoveSongList.LoveSongListResult.class);
        assertEquals(0, result.result);
        assertEquals(2, result.data.size());
        LoveSongList first = result.data.get(0);
        assertEquals("11", first.song_id);
        assertEquals("月亮代表我的心", first.name);
        assertEquals("song/11.mp3", first.save_path);
        assertEquals("3", first.ktv_lyric_id);
        assertEquals("0", result.data.get(1).find);
        // LikeListAdapter shows a download percentage only when progress and max are not -1
        assertEquals(-1, first.progress);
        assertEquals(-1, first.max);
    }

    @Test
    public void accompanimentRowBecomesATemporaryLocalInfo() throws Exception {
        // The asserts below show the key mapping: music_path becomes url, save_path becomes
        // lyricurl, original_path becomes originurl, and operas is kept as given.
        JSONArray data = new JSONArray("[{\"id\":\"5\",\"song_name\":\"童年\",\"singer_id\":\"9\","
                + "\"singer_name\":\"罗大佑\",\"singer_type\":\"1\",\"music_path\":\"acc/5.mp3\","
                + "\"save_path\":\"lrc/5.lrc\",\"original_path\":\"org/5.mp3\",\"operas\":\"op/5.txt\"}]");
        List<AccompInfo> list = ModelHelper.parseAccompJson(data);
        assertEquals(1, list.size());
        LocalAccompInfo local = list.get(0).toLocalAccompInfo();
        assertEquals("5", local.accid);
        assertEquals("童年", local.name);
        assertEquals("acc/5.mp3", local.url);
        assertEquals("lrc/5.lrc", local.lyricurl);
        assertEquals("org/5.mp3", local.originurl);
        assertEquals("op/5.txt", local.getOperas());
        // not stored yet: the status button offers the download
        assertTrue(local.isTmp());
    }
}
