/*
 * Resets the playback state of songs with a given music path, then redraws the like list. It turns
 * off menu animation and sets progress and max to 1 + 256 on every matching song. It also clears
 * the view's menuLayout before notifying the adapter.
 */
package cn.zendalia.views;

import cn.zendalia.model.LoveSongList;

final class ResetSongStateTask implements Runnable {
	final LikeListAdapter adapter;
	private final String musicPath;

	ResetSongStateTask( LikeListAdapter adapter, String musicPath ) {
		this.adapter = adapter;
		this.musicPath = musicPath;
	}

	@Override
	public final void run() {
		adapter.likeView.animateMenu = false;

		for ( LoveSongList song : adapter.songs ) {
			// Every song whose music_path equals the path is reset, not just the first.
			if( musicPath.equals( song.music_path ) ) {
				song.progress = 1 + 256;
				song.max = 1 + 256;
			}
		}

		adapter.likeView.menuLayout = null;
		adapter.notifyDataSetChanged();
	}
}
