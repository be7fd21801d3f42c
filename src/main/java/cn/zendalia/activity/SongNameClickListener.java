/*
 * Handles a tap on a row's praise count, where the adapter attaches it. It opens the praise screen
 * for the song in the view's tag, passing the song name, song id, page owner id and flag 16 as
 * extras.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.PersonSong;

import com.duowan.mktv.utils.Logger;

final class SongNameClickListener implements View.OnClickListener {

	final PersonSongAdapter adapter;

	SongNameClickListener(PersonSongAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof PersonSong)) {
			Logger.error(this,
					"song name view clicked, but the tag is not set properly.");
		} else {
			PersonSong song = (PersonSong) tag;
			Intent intent = new Intent(this.adapter.activity,
					SingerPraiseActivity.class);
			intent.putExtra("singer_name", song.name);
			intent.putExtra("song_id", song.song_id);
			// String.valueOf turns a null id into the text "null", so the uid extra is never a
			// null reference.
			String singerId = String.valueOf(this.adapter.activity.thisPersonId);
			intent.putExtra("uid", singerId);
			intent.putExtra("flag", 16);
			this.adapter.activity.startActivity(intent);
		}
	}
}
