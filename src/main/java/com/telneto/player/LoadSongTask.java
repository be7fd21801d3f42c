/*
 * Runnable that starts the player's current song, doing nothing when there is none. It clears the
 * playing state, resets progress, sets looping and announces the switch. A local song's file is
 * then checked and its byte length, path and lyric path go to the player; a missing file or empty
 * path shows a toast and skips to the next song. A remote song goes to loadSong with the auto-play
 * flag.
 */
package com.telneto.player;

import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/** 加载歌曲线程任务 */
final class LoadSongTask implements Runnable {

	final SongPlayer player;
	private final boolean autoPlay;

	LoadSongTask(final SongPlayer player, final boolean aAuto) {
		this.player = player;
		autoPlay = aAuto;
	}

	@Override
	public final void run() {
		if (player.currentSong == null)
			return;
		player.playing = false;
		player.resetProgress();
		player.looping = true;
		player.sendSongSwitch();
		
		// play local file
		if (player.currentSong.isLocal) {
			if (!TextUtils.isEmpty(player.currentSong.songpath)) {
				final File audioFile = new File(player.currentSong.songpath);
				if (audioFile.exists()) {
					player.totalBytes = audioFile.length();
					player.playSong(player.currentSong.songpath); 
					player.loadLyric(player.currentSong.lyricpath); 
				} else {
					Toast.makeText(player.context, "目标歌曲文件已经不存在.", Toast.LENGTH_SHORT).show();
					// A missing or empty local path skips to the next song after the toast.
					player.playNext();
				}
			} else {
				Toast.makeText(player.context, "目标歌曲文件路径为空.", Toast.LENGTH_SHORT).show();
				player.playNext();
			}
		} else {
			player.loadSong(autoPlay);
		}
	}
}
