/*
 * On a long press of a song row, marks the row's view selected and asks for confirmation in a
 * dialog. Confirm deletes the song at the stored position; cancel only clears the selection.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.zendalia.model.PersonSong;

import com.duowan.mktv.utils.Logger;

final class SongLongClickListener implements View.OnLongClickListener {

	SongLongClickListener(PersonSongAdapter adapter, PersonSong song, PersonSongAdapter ad, int index) {
		this.adapter = adapter;
		this.song = song;
		this.adapter2 = ad;
		this.position = index;
	}

	@Override
	public boolean onLongClick(final View view) {
		Logger.verbose(this, "delete song id=" + this.song.song_id);
		view.setSelected(true);
		new AlertDialog.Builder(this.adapter.activity)
				.setTitle("删除上传歌曲")
				.setMessage("确定是否删除歌曲？")
				.setPositiveButton("确定",
						new DeleteConfirmListener(this, view, this.song, this.adapter2, this.position))
				.setNegativeButton("取消",
						new DeleteCancelListener(this, view)).create()
				.show();
		// Returning true consumes the long press, so no regular click follows it.
		return true;
	}

	final PersonSongAdapter adapter;

	private final PersonSong song;

	private final PersonSongAdapter adapter2;

	private final int position;
}
