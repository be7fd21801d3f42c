/*
 * Receives one page of a person's songs, already parsed as PersonSongResult. It stores the page on
 * the paging adapter, has the adapter append the songs, then signals that data is ready. A null
 * result makes appending stop.
 */
package cn.zendalia.activity;

import cn.zendalia.model.PersonSong;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class PersonSongPageCallback extends AjaxCallback {

	final PersonSongPagingAdapter adapter;

	PersonSongPageCallback(PersonSongPagingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		final PersonSong.PersonSongResult songs = (PersonSong.PersonSongResult) json;
		this.adapter.songResult = songs;
		this.adapter.appendLoadedData();
		this.adapter.onDataReady();
	}
}
