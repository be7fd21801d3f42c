/*
 * Opens the playback screen for a tapped song row. The song comes from the view's tag, and the
 * page owner's id and the song id are parsed to longs for the SingerID and SongID extras.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.model.PersonSong;

import com.duowan.mktv.utils.Logger;

/**
 * 跳转到歌曲播放页面的监听器
 */
final class SongPlayClickListener implements View.OnClickListener {

	final PersonSongAdapter adapter;

	SongPlayClickListener(PersonSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// 跳转要播放这首歌曲的界面
		Object tag = v.getTag();
		if (!(tag instanceof PersonSong)) {
			Logger.error(this,
					"song name view clicked, but the tag is not set properly.");
		} else {
			PersonSong song = (PersonSong) tag;
			// A wrong tag, a null id or an id that fails to parse only logs an error, and nothing
			// opens.
			if (this.adapter.activity.thisPersonId != null
					&& song.song_id != null) {
				try {
					Intent intent = new Intent(KtvApp.instance,
							RecordPlayActivity.class);
					intent.putExtra("SingerID",
							Long.parseLong(this.adapter.activity.thisPersonId));
					intent.putExtra("SongID", Long.parseLong(song.song_id));
					this.adapter.activity.getContext().startActivity(intent);
				} catch (NumberFormatException e) {
					Logger.error(this, "NumberFormatException happens in personalHonePage");
				}
			} else {
				Logger.error(this, "songid or singerid is null");
			}
		}
	}
}
