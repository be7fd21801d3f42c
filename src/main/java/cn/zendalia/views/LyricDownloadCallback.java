/*
 * Handles the lyric-by-id reply for an accompaniment download. If the record has lyric_id and
 * music_path, and a cached accompaniment for that lyric id has both lyric and opera paths, a
 * dialog offers to sing it now instead. Otherwise it marks the song as downloading, redraws the
 * list, and starts DownloadService with the accompaniment, lyric, original and opera urls. A
 * record missing those fields resets the row's progress and shows a toast.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.model.LyricByIdInfo;
import cn.zendalia.service.DownloadService;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

import java.util.List;

final class LyricDownloadCallback extends AjaxCallback {
    final DownloadClickListener3 owner;
    private final LoveSongList song;
    private final String savePath;

    LyricDownloadCallback(DownloadClickListener3 owner, LoveSongList song, String savePath) {
        this.owner = owner;
        this.song = song;
        this.savePath = savePath;
    }

    @Override
    public void callback(String url, Object json, AjaxStatus status) {
        LyricByIdInfo.LyricByIdInfoResult result = (LyricByIdInfo.LyricByIdInfoResult) json;
        // A null reply returns silently and leaves the row unchanged.
        if (result == null) {
            return;
        }
        LyricByIdInfo lyric = result.data;
        if (lyric != null && lyric.lyric_id != null && lyric.music_path != null) {
            Intent intent;
            List<LocalAccompInfo> locallocalAccompInfos = SongCacheManager.getSongCacheByAccid(
                    ((BaseActivity) owner.owner.likeView.getContext()).getHelper(), new String[] {lyric.lyric_id});
            // Only the first cached entry that has both a lyric path and an opera path is offered.
            // If none qualifies, the download goes ahead.
            if (locallocalAccompInfos != null && locallocalAccompInfos.size() > 0) {
                boolean isLocal = false;
                for (LocalAccompInfo localAccompInfo : locallocalAccompInfos) {
                    if (localAccompInfo.lyricpath != null && localAccompInfo.operaspath != null) {
                        isLocal = true;
                        final AlertDialog dialog = new AlertDialog.Builder(
                                owner.owner.likeView.getContext()).create();
                        // The window's content is set after show(), so the custom layout replaces
                        // the dialog's default content.
                        dialog.show();
                        final Window window = dialog.getWindow();
                        window.setContentView(R.layout.ktv_alert_dialog);
                        TextView tv = (TextView) window.findViewById(R.id.ktv_songname);
                        tv.setText("<<" + localAccompInfo.name + ">>");
                        window.findViewById(R.id.close_btn)
                                .setOnClickListener(new DismissDialogListener2(owner.owner, dialog));
                        // The sing button starts a performance with the cached entry's cid,
                        // accompaniment id, singer type and name.
                        window.findViewById(R.id.ktv_btn).setOnClickListener(new PerformanceStartListener(owner.owner, dialog,
                                localAccompInfo.cid, localAccompInfo.accid, localAccompInfo.singertype,
                                localAccompInfo.name));
                        break;
                    }
                }
                if (isLocal) {
                    return;
                }
            }
            // Progress 0 with max Integer.MAX_VALUE makes getView show the progress area at 0%
            // straight away, before the service reports real values.
            song.progress = 0;
            song.max = Integer.MAX_VALUE;
            owner.owner.notifyDataSetChanged();
            intent = new Intent(owner.owner.likeView.getContext(), DownloadService.class);
            intent.putExtra("url", CommonUtil.withStaticHost(lyric.music_path));
            // The full music url is stored on the song as well as sent to the service.
            song.music_path = CommonUtil.withStaticHost(lyric.music_path);
            intent.putExtra("name", lyric.song_name);
            intent.putExtra("accid", lyric.id);
            intent.putExtra("singerid", lyric.singer_id);
            intent.putExtra("singername", lyric.singer_name);
            // songurl carries the liked song's full save path, the same form that
            // ProgressUpdateRunnable compares rows against.
            intent.putExtra("songurl", savePath);
            // Optional urls are added only when present, so the service gets no extra for an empty
            // field.
            if (!TextUtils.isEmpty(lyric.original_path)) {
                intent.putExtra("originurl", CommonUtil.withStaticHost(lyric.original_path));
            }
            if (!TextUtils.isEmpty(lyric.save_path)) {
                intent.putExtra("lyricurl", CommonUtil.withStaticHost(lyric.save_path));
            }
            intent.putExtra("singertype", lyric.singer_type);
            if (!TextUtils.isEmpty(lyric.operas)) {
                intent.putExtra("operasurl", CommonUtil.withStaticHost(lyric.operas));
            }

            intent.putExtra("action", "cn.zendalia.service.DownloadService.START_ACTION");
            owner.owner.likeView.getContext().startService(intent);
            return;
        }
        ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲伴奏", Toast.LENGTH_SHORT, null);
        // Setting progress and max to -1 hides the progress area and shows the accompaniment
        // button again.
        song.progress = -1;
        song.max = -1;
        owner.owner.notifyDataSetChanged();
    }
}
