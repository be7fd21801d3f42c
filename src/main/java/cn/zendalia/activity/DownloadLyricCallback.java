/*
 * Decides what follows the lyric lookup for a KTV download. If the record is missing, or lacks
 * lyric_id or music_path, a toast is shown and the row's download display is reset. If the song
 * cache already has an entry for that lyric id with both lyric and operas paths, the KTV dialog
 * opens for it instead. Otherwise the row is switched to a downloading state and DownloadService
 * is started with the URLs and song details as extras. opus.music_path is set to the same URL that
 * SingerOpusAdapter.onDownloadComplete later compares.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.LyricByIdInfo;
import cn.zendalia.model.OpusListData;
import cn.zendalia.service.DownloadService;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

import java.util.Iterator;
import java.util.List;

final class DownloadLyricCallback extends AjaxCallback {
    DownloadLyricCallback(DownloadClickListener2 clickListener, OpusListData opus, String songUrl) {
        this.clickListener = clickListener;
        this.opus = opus;
        this.songUrl = songUrl;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        LyricByIdInfo.LyricByIdInfoResult lyricResult = (LyricByIdInfo.LyricByIdInfoResult) result;
        // A null result ends here with no message and no state change; a result without data
        // shows the toast below.
        if (lyricResult != null) {
            LyricByIdInfo lyricInfo = lyricResult.data;
            if (lyricInfo == null || lyricInfo.lyric_id == null || lyricInfo.music_path == null) {
                ToastUtils.showToast("\u8BE5\u6B4C\u66F2\u4E0D\u662F\u7531\u5FAE\u5531\u63D0\u4F9B\u7684\u4F34\u594F\uFF0C\u65E0\u6CD5"
                        + "\u4E0B\u8F7D\u8BE5\u6B4C\u66F2\u4F34\u594F", Toast.LENGTH_SHORT, null);
                // A progress/max pair of -1/-1 makes getView hide the download area and show the
                // KTV button.
                opus.progress = -1;
                opus.max = -1;
                clickListener.adapter.notifyDataSetChanged();
            } else {
                // The cache is queried with the server's lyric_id, not the opus's ktv_lyric_id.
                List list = SongCacheManager.getSongCacheByAccid(((BaseActivity) clickListener.adapter.activity
                        .getContext()).getHelper(), new String[] {
                    lyricInfo.lyric_id
                });
                boolean found = false;
                if (list != null && list.size() > 0) {
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        LocalAccompInfo accompInfo = (LocalAccompInfo) iterator.next();
                        // Only an entry with both lyricpath and operaspath counts; the first such
                        // entry opens the dialog and ends the search.
                        if (accompInfo.lyricpath != null && accompInfo.operaspath != null) {
                            clickListener.adapter.activity.showKtvDialog(accompInfo.cid,
                                    accompInfo.accid, accompInfo.singertype, accompInfo.name);
                            found = true;
                            break;
                        }
                    } while (true);
                }
                if (!found) {
                    // 0 out of Integer.MAX_VALUE makes getView show the download area at "(0%)",
                    // since 0 / MAX_VALUE × 100 = 0, and hide the KTV button until real progress
                    // arrives.
                    opus.progress = 0;
                    opus.max = Integer.MAX_VALUE;
                    clickListener.adapter.notifyDataSetChanged();
                    Intent intent = new Intent(clickListener.adapter.activity.getContext(), DownloadService.class);
                    intent.putExtra("url", CommonUtil.withStaticHost(lyricInfo.music_path));
                    // This must equal the "url" extra, because onDownloadComplete matches finished
                    // downloads on music_path.
                    opus.music_path = CommonUtil.withStaticHost(lyricInfo.music_path);
                    intent.putExtra("name", lyricInfo.song_name);
                    intent.putExtra("accid", lyricInfo.id);
                    intent.putExtra("singerid", lyricInfo.singer_id);
                    intent.putExtra("singername", lyricInfo.singer_name);
                    intent.putExtra("songurl", songUrl);
                    // The optional URLs are only added when non-empty, so the service sees them as
                    // absent rather than as a bare host.
                    if (!TextUtils.isEmpty(lyricInfo.original_path))
                        intent.putExtra("originurl", CommonUtil.withStaticHost(lyricInfo.original_path));
                    if (!TextUtils.isEmpty(lyricInfo.save_path))
                        intent.putExtra("lyricurl", CommonUtil.withStaticHost(lyricInfo.save_path));
                    intent.putExtra("singertype", lyricInfo.singer_type);
                    if (!TextUtils.isEmpty(lyricInfo.operas))
                        intent.putExtra("operasurl", CommonUtil.withStaticHost(lyricInfo.operas));
                    // The action extra tells DownloadService to start a download.
                    intent.putExtra("action", "cn.zendalia.service.DownloadService.START_ACTION");
                    clickListener.adapter.activity.getContext().startService(intent);
                    return;
                }
            }
        }
    }

    final DownloadClickListener2 clickListener;
    private final OpusListData opus;
    private final String songUrl;
}
