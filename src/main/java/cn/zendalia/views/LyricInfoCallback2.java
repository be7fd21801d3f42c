/*
 * Completes the accompaniment download started by AccompDownloadClickListener. On result 0 with a
 * lyric id, it builds a DownloadService start intent from the returned item plus the row's
 * songurl. With no lyric id, it clears the row's placeholder download info and redraws. On any
 * other reply it shows a failure toast.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LyricByIdInfo;
import cn.zendalia.model.LyricByIdInfo.LyricByIdInfoResult;
import cn.zendalia.service.DownloadService;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;

final class LyricInfoCallback2 extends AjaxCallback
{
	private final LatestPlay play;
	final AccompDownloadClickListener listener;
	
	LyricInfoCallback2(AccompDownloadClickListener accompDownloadClickListener, LatestPlay latestPlay) {
		listener = accompDownloadClickListener;
		play = latestPlay;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status)
	{
		LyricByIdInfoResult msg = (LyricByIdInfoResult) json;
		if (msg != null && msg.result == 0) {
			LyricByIdInfo item = msg.data;
			// A result of 0 is expected to carry data, since item is used without a null check.
			if (item.lyric_id == null) {
				ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲伴奏", Toast.LENGTH_SHORT, null);
				// Removing the placeholder set by the click listener returns the row to its
				// not-downloading look.
				play.localAccompInfo = null;
				listener.adapter.notifyDataSetChanged();
			} else {

				Intent intent = new Intent(listener.adapter.latestPlayView.getContext(), DownloadService.class);
				// Server paths become full urls through withStaticHost; the required song path is
				// always added.
				intent.putExtra("url", CommonUtil.withStaticHost(item.music_path));
				intent.putExtra("name", item.song_name);

				intent.putExtra("accid", item.id);
				intent.putExtra("singerid", item.singer_id);
				intent.putExtra("singername", item.singer_name);
				intent.putExtra("songurl", play.songurl);
				// The original, lyric and operas urls are added only when non-empty, so the
				// service finds those extras absent rather than empty.
				if (!TextUtils.isEmpty(item.original_path)) {
					intent.putExtra("originurl", CommonUtil.withStaticHost(item.original_path));
				}
				if (!TextUtils.isEmpty(item.save_path)) {
					intent.putExtra("lyricurl", CommonUtil.withStaticHost(item.save_path));
				}
				intent.putExtra("singertype", item.singer_type);

				if (!TextUtils.isEmpty(item.operas)) {
					intent.putExtra("operasurl", CommonUtil.withStaticHost(item.operas));
				}

				// The generic start action, unlike the user-song and lyric actions used elsewhere,
				// carries the full accompaniment details above.
				intent.putExtra("action", "cn.zendalia.service.DownloadService.START_ACTION");
				listener.adapter.latestPlayView.getContext().startService(intent);
			}
		} else {
			ToastUtils.showToast("获取歌曲信息失败，无法下载", Toast.LENGTH_SHORT, null);
		}
	}
}
