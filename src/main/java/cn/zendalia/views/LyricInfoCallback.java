/*
 * Turns the lyric info that DownloadClickListener requested into a download start. A result of 0
 * with a lyric_id builds a START_ACTION intent for DownloadService carrying the music url, names,
 * ids, singer type and any original, lyric and operas urls. A null lyric_id clears the row's
 * localAccompInfo and redraws, so the download button returns. A null reply or a non-zero result
 * only shows a toast and leaves localAccompInfo at status 2.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendalia.model.LyricByIdInfo;
import cn.zendalia.model.MyDownload;
import cn.zendalia.service.DownloadService;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class LyricInfoCallback extends AjaxCallback<LyricByIdInfo.LyricByIdInfoResult> {
	LyricInfoCallback(final DownloadClickListener adapter, final MyDownload song) {
		super();
		this.adapter = adapter;
		this.song = song;
	}

	private final DownloadClickListener adapter;
	private final MyDownload song;
	
	@Override
	public void callback(final String url, final LyricByIdInfo.LyricByIdInfoResult fileResult,
			final AjaxStatus status) {
		if (fileResult != null
				&& fileResult.result == 0) { // success.
			final LyricByIdInfo data = fileResult.data;
			Logger.verbose(this, "the LyricByIdInfo is " + data);
			if(data.lyric_id == null){
				ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲伴奏", Toast.LENGTH_SHORT, null);
				this.song.localAccompInfo = null;
				this.adapter.adapter.notifyDataSetChanged();
			}else{
			    final Intent intent = new Intent(this.adapter.adapter.view.getContext(), DownloadService.class);
		        // Server paths get the static host applied; songurl is copied from the row
		        // unchanged.
		        intent.putExtra("url", CommonUtil.withStaticHost(data.music_path));
		        intent.putExtra("name", data.song_name);
		        intent.putExtra("accid", data.id);
		        intent.putExtra("singerid", data.singer_id);
		        intent.putExtra("singername", data.singer_name);
		        intent.putExtra("songurl", this.song.songurl);
		        // The original, lyric and operas urls are optional; an empty path adds no extra at
		        // all.
		        if(!TextUtils.isEmpty(data.original_path)){
		            intent.putExtra("originurl", CommonUtil.withStaticHost(data.original_path));
		        }
		        if(!TextUtils.isEmpty(data.save_path)){
		            intent.putExtra("lyricurl", CommonUtil.withStaticHost(data.save_path));
		        }
		        intent.putExtra("singertype", data.singer_type);
		        if(!TextUtils.isEmpty(data.operas)){
		            intent.putExtra("operasurl", CommonUtil.withStaticHost(data.operas));
		        }
		        intent.putExtra("action", "cn.zendalia.service.DownloadService.START_ACTION");

		        this.adapter.adapter.view.getContext().startService(intent);
			}
		}else{
			ToastUtils.showToast("获取歌曲信息失败，无法下载", Toast.LENGTH_SHORT, null);
		}
	}
}
