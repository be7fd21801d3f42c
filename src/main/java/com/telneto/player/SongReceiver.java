/*
 * Turns DownloadService and telephony broadcasts into SongPlayer actions by working on the
 * player's package fields directly. A song broadcast counts only when its url equals the fixed
 * song URL of the current song. Download progress past 20, or completion, posts a PlaySongTask to
 * the shared lyric handler if nothing is playing yet. A finished lyric download loads the lyric,
 * and a download error skips to the next song. Call events pause playback, and the idle state
 * resumes it unless the pause came before the call.
 */
package com.telneto.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.duowan.mktv.utils.Logger;

import java.io.File;

/*
 * 处理接收到的下载与来电广播
 */
final class SongReceiver extends BroadcastReceiver {
	final SongPlayer player;

	SongReceiver(SongPlayer player) {
		super();
		this.player = player;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String url;
		if (intent != null) { // 意图不为空的处理
			final String action = intent.getAction(); // 广播的动作
			if (action != null) { // 动作不为空的处理
				url = intent.getStringExtra("url"); // 播放的音乐地址
				final String path = intent.getStringExtra("path"); // 播放的音乐路径
				// 如果是 歌曲下载进度的广播
				if (action
						.equals("cn.zendalia.service.DownloadService.PROGRESS_USER_SONG_ACTION")) {
					final int progress = intent.getIntExtra("progress", 0); // 进度
					final int max = intent.getIntExtra("max", 0);// 最大进度
					// Song broadcasts must carry a url, because equals is called on it. A
					// broadcast for any other song is ignored.
					if (player.currentSong != null
							&& url.equals(SongPlayer.fixUrl(player.currentSong
									.songurl))) { // 当前播放歌曲不空且跟广播中的地址一致
						// Playback may start from a partial file, for example at progress 21. The
						// playing check stops later progress broadcasts from posting it again once
						// playback has begun.
						if (progress > 20 && !player.playing) {
							player.currentSong.songpath = path; // 更新当前播放的路径
							player.totalBytes = max; // 歌曲缓存的大小设为最新
							SongPlayer.lyricHandler
									.post(new PlaySongTask(player, path)); // 交给handler线程准备播放
						}
					}
				}
				// 如果是 歌曲下载完成的广播
				else if (action
						.equals("cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION")) {
					Logger.info(player, "AudioPlayer receiver DONE_USER_SONG_ACTION with url : "
							+ url + ", path : " + path + ", mCurrentSongInfo : " + player.currentSong);

					final String lyricPath = intent.getStringExtra("lyricpath"); // 获取歌词的路径

					if (player.currentSong != null
							&& url.equals(SongPlayer.fixUrl(player.currentSong
									.songurl))) {
						// The lyric path from the song download replaces the stored one, even when
						// that extra is absent and null.
						player.currentSong.lyricpath = lyricPath;

						// path must be non-null here, because new File(null) throws.
						File file = new File(path);
						player.totalBytes = file.length();

						if (!player.playing) { // 没有在播放
							Logger.info(player, "Play song with path : " + path);

							SongPlayer.lyricHandler
									.post(new PlaySongTask(player, path)); // 在handler线程中播放

							// The lyric is loaded only in the not-yet-playing branch. A song
							// already playing from a partial download keeps its current lyric
							// state.
							if (!TextUtils.isEmpty(player.currentSong
									.lyricpath)) { // 歌词路径不空加载歌词
								player.loadLyric(player.currentSong
										.lyricpath);
							}
						}
					}
				}
				// 如果是 歌词下载完成的广播
				else if (action
						.equals("cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION")) {
					// Both URLs go through fixUrl, so the relative and absolute forms of the same
					// lyric URL match.
					if (player.currentSong != null
							&& SongPlayer.fixUrl(url).equals(
									SongPlayer.fixUrl(player.currentSong
											.lyricurl))) {
						player.currentSong.lyricpath = path;
						player.loadLyric(path);
					}
				}
				// 如果是 出错的广播
				else if (action
						.equals("cn.zendalia.service.DownloadService.ERROR_ACTION")) {
					if (player.currentSong != null
							&& url.equals(SongPlayer.fixUrl(player.currentSong
									.songurl))) {
						// A failed download of the current song moves on to the next song rather
						// than retrying.
						player.playNext();
					}
				} else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
					if (player.playing) {
						// A fresh pause leaves interrupted false, so the idle state resumes later.
						// A pause that already existed sets interrupted, so the idle state leaves
						// playback paused.
						if (!player.paused) {
							player.pause();
						} else {
							player.interrupted = true;
						}
					}
				} else if (action
						.equals(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
					// The call state is read from TelephonyManager, not from the intent's extras.
					switch (((TelephonyManager) player.context
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getCallState()) {
					case TelephonyManager.CALL_STATE_IDLE:
						if (player.playing && !player.interrupted) {
							player.resume();
						}
						// Cleared on every idle state, so it only ever affects one call.
						player.interrupted = false;
						break;

					// Ringing and off-hook follow the same rule as an outgoing call.
					case TelephonyManager.CALL_STATE_RINGING:
						if (player.playing) {
							if (!player.paused) {
								player.pause();
							} else {
								player.interrupted = true;
							}
						}
						break;

					case TelephonyManager.CALL_STATE_OFFHOOK:
						if (player.playing) {
							if (!player.paused) {
								player.pause();
							} else {
								player.interrupted = true;
							}
						}
						break;
					}
				}
			}
		}
	}

}
