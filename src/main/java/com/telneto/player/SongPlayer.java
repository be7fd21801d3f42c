/*
 * Keeps one player that plays songs from a play queue and keeps lyrics in step with them. Choosing
 * a song through play, playNext or playPrevious sets currentSong and posts a LoadSongTask to a
 * shared handler thread that runs at audio priority. loadSong then asks DownloadService for the
 * song and its lyric, and passes the song's fields to LatestPlayManager and MyDownloadManager. The
 * SongReceiver registered in the constructor handles the download broadcasts: it posts
 * PlaySongTask or calls loadLyric, and loadLyric picks a lyric document by file extension. Lyric
 * text and per-line progress go out as ordered broadcasts. release tears down the thread, the
 * handler, the receiver and the singleton.
 */
package com.telneto.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.service.DownloadService;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.karaoke.LyricDocument;
import com.duowan.mktv.karaoke.LyricLine;
import com.duowan.mktv.karaoke.LyricLoadListener;
import com.duowan.mktv.karaoke.LyricParser;
import com.duowan.mktv.karaoke.LyricProgress;
import com.duowan.mktv.karaoke.LyricsParser;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;
import com.spoledge.aacdecoder.IAudioPlayer;
import com.spoledge.aacdecoder.PlayerCallback;
import com.telneto.playlist.PlayQueue;
import com.telneto.playlist.SongCollection;

import java.util.Locale;
import java.util.Vector;

/**
 * Built only through getInstance. The fields are package-private, so SongReceiver and the task
 * classes in this package read and write them directly.
 */
public final class SongPlayer {
	/** 当前歌曲 */
	LatestPlay currentSong;
	/** 音频播放器 */
	IAudioPlayer audioPlayer;
	/** 当前播放位置 */
	int position;
	/** 当前歌曲总进度 */
	int progress;

	/**
	 * Set from the download's max while the file is partial, then from the finished file's length.
	 * resetPlayerState sets it back to 0.
	 */
	long totalBytes;
	/** 当前歌词行 */
	volatile LyricLine currentLine;

	/**
	 * True only after loadLyric finds a path with a supported extension. It is false when there is
	 * no path or the format is unknown.
	 */
	volatile boolean lyricLoaded = false;
	boolean started = false;
	/** 歌词路径 */
	String lyricPath = null;
	/** 是否循环播放，默认否 */
	boolean looping = false;
	/** 是否已被强制停止 */
	boolean stopped = false;
	/** 是否已释放 */
	boolean released = false;
	/** 处理接收到的广播 */
	private BroadcastReceiver receiver = new SongReceiver(this);

	/**
	 * SongReceiver sets this when a call arrives while playback is already paused. The idle call
	 * state then leaves playback paused instead of resuming it.
	 */
	boolean interrupted = false;
	PlayerCallback progressListener = new PlayerEventListener(this);
	/** 是否在播放中 */
	boolean playing = false;
	/** 是否暂停 */
	boolean paused = false;
	/** 当前歌词解析器 */
	LyricDocument lyricParser = null;

	/**
	 * Gates sendLyricLineUpdate. It is cleared at the start of loadLyric and set when there is no
	 * usable lyric, or through setLyricReady.
	 */
	boolean lyricReady = false;
	/**
	 * The lyric document reports to this listener. loadLyric also calls onLoaded on it directly
	 * when there is no lyric, so a finished load is signalled either way.
	 */
	private LyricLoadListener lyricCallback = new StateUpdateListener(this);

	/** 歌词延迟时间 */
	private int lyricDelay = 16;
	/** 线程 */
	private static HandlerThread lyricThread = null;
	/** 线程handler */
	static Handler lyricHandler = null;

	/**
	 * Must be an OrmLiteBaseService, because getHelper2 casts it.
	 */
	Context context; // 上下文
	private PlayQueue playList; // 播放列表
	private IntentFilter intentFilter; // 广播类型规则
	/**
	 * release clears this, so the next getInstance call builds a fresh player.
	 */
	private static SongPlayer instance = null; // mp3播放类实例

	// 获取Helper
	public OrmHelper getHelper2() {
		// Throws ClassCastException if the context given to getInstance is not an
		// OrmLiteBaseService.
		return (OrmHelper) ((OrmLiteBaseService) context).getHelper();
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	private SongPlayer(Context context) {
		this.context = context;
		playList = new PlayQueue();
		intentFilter = new IntentFilter();
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION");
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.PROGRESS_USER_SONG_ACTION");
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.START_USER_SONG_ACTION");
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION");
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.ERROR_ACTION");
		intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");

		// The receiver is unregistered only in release, so each instance must be released to
		// unregister it.
		this.context.registerReceiver(receiver, intentFilter);
		// The thread is static and shared. It is recreated only when it is absent or has quit, for
		// example after an earlier instance was released.
		if (lyricThread == null || !lyricThread.isAlive()) { // 启动线程
			lyricThread = new HandlerThread("LyricHandlerThread",
					Process.THREAD_PRIORITY_AUDIO);
			lyricThread.start();
		}
		// Tasks queued by an earlier player are dropped before the new handler replaces the old
		// one.
		if (lyricHandler != null) { // 清除旧的handler
			lyricHandler.removeCallbacksAndMessages(null);
			lyricHandler = null;
		}
		// loadLyric sends this handler message type 1, with this player as its object.
		lyricHandler = new PlayerHandler(lyricThread.getLooper());
	}

	public final LatestPlay getCurrentSong() {
		return currentSong;
	}

	public final void clearCurrentSong() {
		currentSong = null;
	}

	/**
	 * 重置播放位置和进度
	 */
	void resetProgress() {
		position = 0;
		progress = 0;
	}

	/**
	 * 获取操作MP3的实例
	 * 
	 * @param context
	 * @return
	 */
	public static SongPlayer getInstance(Context context) {
		// Not synchronized. The first context is kept, and later arguments are ignored until
		// release.
		if (instance == null) {
			instance = new SongPlayer(context);
		}
		return instance;
	}

	/**
	 * 获取当前播放音乐的位置
	 * 
	 * @return
	 */
	public final int getPosition() {
		return position;
	}

	/**
	 * 获取当前播放音乐的进度
	 * 
	 * @return
	 */
	public final int getProgress() {
		return progress;
	}

	// 使用Handler处理，模拟异步处理机制
	/**
	 * 播放
	 * 
	 * @param play
	 */
	private void postPlay(boolean play) {
		// The released flag stops new load tasks from being queued once release has run.
		if (!released)
			lyricHandler.post(new LoadSongTask(this, play));
	}

	/**
	 * 开始下载当前歌曲，准备歌词并保存播放记录
	 * 
	 * @param play
	 */
	void loadSong(boolean play) {
		// Runs on the lyric thread through LoadSongTask. A relative URL gets the static host
		// prefix, and a null URL stays null.
		String lyricurl = fixUrl(currentSong.lyricurl);
		String songurl = fixUrl(currentSong.songurl);
		String singericon = fixUrl(currentSong.singericon);
		// The song download starts first. Its progress and done broadcasts come back to
		// SongReceiver, which starts playback.
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("url", songurl);
		intent.putExtra("name", currentSong.songname);
		intent.putExtra("action",
				"cn.zendalia.service.DownloadService.START_USER_SONG_ACTION");
		context.startService(intent);
		// The lyric comes from the first source available: the lyric URL, then a KtvApi lookup by
		// accompaniment id, and otherwise no lyric at all, which marks lyrics ready at once.
		if (lyricurl != null) {
			startLyricDownload(lyricurl);
		} else if (currentSong.accid != null) { // 没有歌词URL时按伴奏id查询
			LyricCallback callback = new LyricCallback(this);
			KtvApi.queryAccompany(context, callback, currentSong.accid);
		} else {
			loadLyric(null);
		}
		LatestPlayManager.addOrUpdateLatestPlay(getHelper2(), String.valueOf(currentSong.accid),
				lyricurl, null, singericon, currentSong.singerid,
				currentSong.singername, currentSong.songid,
				currentSong.songname, null, songurl, play);
		// The download record is saved with its last flag false. The recent-play record above gets
		// the caller's play flag instead.
		MyDownloadManager.addMyDownload(getHelper2(), String.valueOf(currentSong.accid),
				lyricurl, null, singericon, currentSong.singerid,
				currentSong.singername, currentSong.songid,
				currentSong.songname, null, songurl, false);
		// A true isCare is copied into both records, keyed by the fixed song URL. A false value
		// changes neither record here.
		if (currentSong.isCare) {
			LatestPlayManager.setLatestPlayCare(getHelper2(), songurl, true);
			MyDownloadManager.careMyDownload(getHelper2(), songurl, true);
		}
	}

	void startLyricDownload(String lyricurl) {
		// A null or empty URL falls back to loadLyric(null), so the player never waits for a lyric
		// that cannot arrive.
		if (!TextUtils.isEmpty(lyricurl)) {// 如果歌词URL不为空，开启下载歌词文件的服务
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("url", lyricurl);
			intent.putExtra("action",
					"cn.zendalia.service.DownloadService.START_LYRIC_SONG_ACTION");
			context.startService(intent);
		} else {
			loadLyric(null);
		}
	}

	public final void replay() {
		// Does nothing on an empty queue. Otherwise it reloads the queue's current index with play
		// set to true.
		if (playList.getSize() > 0)
			play(playList.getIndex(), true);
	}

	/**
	 * 暂停音乐
	 */
	public final void pause() {
		// Does nothing unless playing and an audio player exists. resume and the call handling in
		// SongReceiver both check the paused flag.
		if (playing && audioPlayer != null) {
			paused = true;
			audioPlayer.pause();
		}
	}

	void clearStopped() {
		stopped = false;
	}

	/**
	 * 停止
	 */
	public final void stop() {
		// stopped is set before the audio player is told to stop, and clearStopped is what resets
		// it.
		if (audioPlayer != null) {
			stopped = true;
			audioPlayer.stop();
		}
	}

	/**
	 * 恢复
	 */
	public final void resume() {
		if (paused && audioPlayer != null) {
			audioPlayer.resume();
			paused = false;
		}
	}

	/**
	 * 播放下一首
	 */
	public final void playNext() {
		// The queue decides which song comes next. The song is loaded with play=false, the same
		// flag loadSong stores with the recent-play record.
		currentSong = playList.nextSong();
		postPlay(false);
	}

	/**
	 * 播放上一首
	 */
	public final void playPrevious() {
		currentSong = playList.previousSong();
		postPlay(false);
	}

	/**
	 * 资源释放
	 */
	public final void release() {
		// Set first so that postPlay stops queuing work. The steps below then drop pending
		// messages, quit the shared thread, detach the lyric listener and stop the audio.
		released = true;

		if (lyricHandler != null) {
			lyricHandler.removeCallbacksAndMessages(null);
			lyricHandler.removeMessages(1);
			lyricHandler = null;
		}

		if (lyricThread != null && lyricThread.isAlive()) {
			lyricThread.quit();
		}

		if (lyricParser != null) {
			lyricParser.setListener(null);
			lyricParser = null;
		}
		stop();
		// The queue is cleared and set to null, so any later play call on this instance throws.
		// Callers must get a new instance from getInstance.
		playList.getPlayList().clear();
		playList = null;
		context.unregisterReceiver(receiver);
		instance = null;
	}

	/**
	 * 修改url---自动在前面加入路径
	 * 
	 * @param url
	 * @return
	 */
	static String fixUrl(String url) {
		if (url == null) {
			return null;
		} else if (!url.startsWith(KtvApi.getStaticHost())) {
			return KtvApi.getStaticHost() + url;
		}
		return url;
	}

	/**
	 * 发送切换歌曲的广播
	 */
	void sendSongSwitch() {
		Intent intent = new Intent("com.telneto.player.action.SongSwitch");
		// The song is put into the intent as an extra object, so LatestPlay has to be Serializable
		// or Parcelable.
		intent.putExtra("com.telneto.player.ex.SongInfo", currentSong);
		context.sendOrderedBroadcast(intent, null);
	}

	/**
	 * 重置播放器状态
	 */
	void resetPlayerState() {
		// Clears playback state but keeps the lyric document and progress. The audio player
		// reference is only set to null here.
		currentLine = null;
		audioPlayer = null;
		playing = false;
		paused = false;
		position = 0;
		totalBytes = 0L;
	}

	/**
	 * 播放指定位置的音乐，并自动播放
	 * 
	 * @param index
	 */
	public final void play(int index) {
		play(index, true);
	}

	public final void play(int index, boolean play) {
		// The queue moves to index and returns that song. Loading happens later, on the lyric
		// thread.
		currentSong = playList.playAt(index);
		postPlay(play);
	}

	/**
	 * 在歌词线程中播放本地歌曲文件
	 */
	void playSong(String path) {
		// Runs playback of a local path on the same thread that runs loadSong.
		lyricHandler.post(new PlaySongTask(this, path));
	}

	void clearPaused() {
		paused = false;
	}

	/**
	 * 是否正在播放音乐
	 * 
	 * @return
	 */
	public final boolean isPlaying() {
		return playing;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final SongCollection<LatestPlay> getPlayList() {
		return playList.getPlayList();
	}

	/**
	 * 获取歌词解析器
	 */
	public final LyricDocument getLyricParser() {
		return lyricParser;
	}

	void setLyricReady() {
		lyricReady = true;
	}

	/**
	 * 获取歌词的载入状态
	 */
	public final boolean isLyricReady() {
		return lyricReady;
	}

	/**
	 * 更新歌词 并发送广播
	 */
	public final void sendLyricLineUpdate() {
		if (lyricParser != null && lyricReady) {
			// The position is read once, so every check below uses the same value even if playback
			// updates it in the meantime.
			int pos = position;
			if (currentLine == null) {
				currentLine = lyricParser.getLineAtTime(pos);
			}
			if (currentLine != null) {
				int lineIndex = currentLine.getIndex();

				// The cached line is searched again only after the position passes its end time.
				// Example: the line ends at 12000 and the position is 12500, so getLineAtTime runs
				// again.
				if (pos > currentLine.getEndTime()) {
					currentLine = lyricParser.getLineAtTime(pos);
				}

				// The index was saved before the search because currentLine may now be null, for
				// example in a gap between lines. The next line is then taken, and the last line
				// has no successor.
				if (currentLine == null
						&& lineIndex < lyricParser.getLineCount() - 1) {
					currentLine = lyricParser.getLineAt(lineIndex + 1);
				}
				if (currentLine != null) {
					LyricProgress state = currentLine.getCharState(pos);
					// Nothing is broadcast when the line has no character state at this position.
					if (state != null) {
						int index = currentLine.getIndex();

						int start = state.getStart();
						int end = state.getEnd();
						float renderProgress = state.getProgress();

						Intent intent = new Intent(
								"com.telneto.player.action.LyricLintUpdate");

						intent.putExtra(
								"com.telneto.player.ex.LineIndex",

								index);
						intent.putExtra(
								"com.telneto.player.ex.StartPos",
								start);
						intent.putExtra(
								"com.telneto.player.ex.EndPos",
								end);
						intent.putExtra(
								"com.telneto.player.ex.RenderProgress",
								renderProgress);
						// Receivers get the line index, the start and end of the character span,
						// and its render progress.
						context.sendOrderedBroadcast(intent, null);
					}
				}
			}
		}
	}

	/**
	 * 发送广播显示歌词
	 * 
	 * @param v
	 */
	private void sendLyricLines(Vector<String> v) {
		Intent intent = new Intent("com.telneto.player.action.ParserComplete");
		// When there are no lyrics the extra holds an empty array rather than being left out.
		if (v != null) {
			intent.putExtra(
					"com.telneto.player.ex.LyricStrings",
					CommonUtil
							.toStringArray(v));

		} else {
			intent.putExtra(
					"com.telneto.player.ex.LyricStrings",
					new String[0]);
		}
		context.sendOrderedBroadcast(intent, null);
	}

	public final void sendLyrics() {
		if (lyricParser != null) {
			sendLyricLines(lyricParser.getTexts());
		} else {
			sendLyricLines((Vector<String>) null);
		}
	}

	public final boolean isLooping() {
		return looping;
	}

	public final int getLyricDelay() {
		return lyricDelay;
	}

	public final void setLyricDelay(int delay) {
		this.lyricDelay = delay;
	}

	public final boolean isLyricLoaded() {
		return lyricLoaded;
	}

	public final boolean isInterrupted() {
		return interrupted;
	}

	public final void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

	/**
	 * 加载歌词
	 * 
	 * @param path
	 */
	final void loadLyric(String path) {
		// These are reset first so that sendLyricLineUpdate stops while the new lyric is prepared.
		// The old document's listener is detached so it can no longer report into this player.
		lyricReady = false;
		currentLine = null;

		if (lyricParser != null) {
			lyricParser.setListener(null);
			lyricParser = null;
		}

		if (!TextUtils.isEmpty(path)) {
			lyricLoaded = true;
			lyricParser = null;

			// The format is chosen by extension, ignoring case under Locale.US: ".yyl" uses
			// LyricParser and ".ksc" uses LyricsParser. For example, "song.KSC" picks
			// LyricsParser.
			if (path.toLowerCase(Locale.US).endsWith(".yyl")) {
				lyricParser = new LyricParser();
			} else if (path.toLowerCase(Locale.US).endsWith(".ksc")) {
				lyricParser = new LyricsParser();
			}

			// An unknown extension is treated like no lyric: lyrics are marked ready but not
			// loaded, and the callback fires at once.
			if (lyricParser == null) {
				Logger.error(this, "create mLyricParser error = " + path);
				lyricLoaded = false;
				lyricReady = true;
				lyricCallback.onLoaded();
			} else {
				lyricParser.setListener(lyricCallback);
				lyricParser.loadFile(path);

				// Any pending type-1 message is removed first, so only one is queued at a time.
				lyricHandler.removeMessages(1);
				lyricHandler.sendMessage(lyricHandler.obtainMessage(1, this));
			}
		} else {
			// With no path, lyrics are ready with nothing loaded, and onLoaded fires synchronously
			// on the caller's thread.
			lyricLoaded = false;
			lyricReady = true;

			lyricCallback.onLoaded();
		}
	}
}
