package com.telneto.player;

import com.duowan.mktv.utils.Logger;
import com.spoledge.aacdecoder.AACPlayer;
import com.spoledge.aacdecoder.MP3Player;

import java.util.Locale;

/** 播放歌曲线程任务*/
final class PlaySongTask implements Runnable {

	final SongPlayer player;
	private final String songPath;

	/** * @param songPath 歌曲本地文件路径 */
	PlaySongTask(final SongPlayer player, final String songPath) {
		this.player = player;
		this.songPath = songPath;
	}

	@Override
	public final void run() {
		// Holds this task's monitor so that notifyAll can wake callers waiting on the task.
		synchronized (this) {
			/** 检查播放器对象是否存在.*/
			if (player.audioPlayer != null) { 
				// With a player already running, the new path is queued and stop() is called;
				// playerStopped then starts it.
				player.started = true;
				// A stop asked before (the screen stops what plays, then plays its song) is still
				// pending while the player winds down: this later song wins, or it is never played.
				player.clearStopped();
				player.sendSongSwitch();
				player.lyricPath = songPath;
				player.audioPlayer.stop(); // will trigger playerStopped()
			} else {
				// 开启音频底层解码线程
				player.playing = true;
				player.looping = false;
				Logger.info(this, "AudioPlayer play song with path : " + songPath);
				// The format comes only from the file suffix; other suffixes leave audioPlayer
				// null and only log.
				if (songPath.toLowerCase(Locale.US).endsWith("mp3")) {
					player.audioPlayer = new MP3Player(player.progressListener); 
					player.audioPlayer.playAsync(songPath); 
				} else if (songPath.toLowerCase(Locale.US).endsWith("aac")) { 
					player.audioPlayer = new AACPlayer(player.progressListener); 
					player.audioPlayer.playAsync(songPath); 
				} else {
					Logger.error(this, "unsupported media file.");
				}
			}
			notifyAll();
		}
	}
}
