/*
 * Positive button of the delete-song dialog. It clears the row's selection, then sends a delete
 * request for the song id. The DeleteSongCallback it passes carries this listener, the adapter and
 * the row position, so the row can be removed once the server answers.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.view.View;

import cn.zendalia.model.PersonSong;
import cn.zendalia.service.KtvApi;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final SongLongClickListener listener;
	
	private final PersonSong song;
	
	private final PersonSongAdapter adapter;
	
	private final int position;
	
	private final View view;

	DeleteConfirmListener(SongLongClickListener listener, View view, PersonSong deletedSong,
			PersonSongAdapter adapter, int position) {
		this.listener = listener;
		this.view = view;
		this.song = deletedSong;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.view.setSelected(false);
		DeleteSongCallback callback = new DeleteSongCallback(this, this.adapter, this.position);
		KtvApi.deleteSong(this.listener.adapter.activity.getContext(),
				callback, this.song.song_id);
	}

}
