/*
 * Submits the songs checked in the like-song editor. It gathers the checked songs, joins their
 * singer ids and song ids into two comma lists, shows progress, and sends both lists through
 * KtvApi.addLove, with AddLoveCallback2 given the same songs.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.model.EditSongInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.utils.ToastUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 编辑我爱唱歌曲提交监听器
 * 
 */
final class LikeSongSubmitListener implements View.OnClickListener {
	final EditLikeSongActivity activity;

	LikeSongSubmitListener(final EditLikeSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// 把选中的歌曲取出来
		final EditSongAdapter adapter = (EditSongAdapter) activity.listView
				.getAdapter();
		final List<EditSongInfo> songs = adapter.getCheckedSongs();
		// Without songs the buffers would stay empty, and the trailing-comma trim would call
		// substring(0, -1).
		if (songs.size() == 0) {
			ToastUtils.showToast("请选择歌曲", Toast.LENGTH_SHORT, null);
			return;
		}

		// 拼接数据
		final StringBuffer artistIds = new StringBuffer();
		final StringBuffer songIds = new StringBuffer();
		for (final EditSongInfo song : songs) {
			artistIds.append(song.singerId + ",");
			songIds.append(song.songId + ",");
		}

		// Two songs (singer 7, song 31) and (singer 7, song 44) give "7,7" and "31,44"; singers
		// repeat so that both lists align by index.
		final String artistIdList = artistIds.substring(0, artistIds.length() - 1);
		final String songIdList = songIds.substring(0, songIds.length() - 1);

		// 上传
		activity.progress.setVisibility(View.VISIBLE);
		final AjaxCallback<JSONObject> addLoveCallback = new AddLoveCallback2(
				this, songs);

		KtvApi.addLove(activity.getContext(), addLoveCallback, artistIdList, songIdList);
	}
}
