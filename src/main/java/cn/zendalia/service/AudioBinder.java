/*
 * Drives playback, lyric parsing and progress reporting by reading and writing AudioService's
 * shared fields: listener, player, audioKalaok, prepared, started and timer. playSong chooses
 * between changeFile, which sets prepared true, and playUrl, which sets prepared false. It then
 * starts a LyricTicker timer. Pause, resume, position and stop all branch on that same prepared
 * flag. parseLyric installs a parser chosen by file extension and gets its result through
 * LyricParseCallback. The broadcast filter is built in the constructor but only takes effect after
 * registerReceiver.
 */
package cn.zendalia.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.telephony.TelephonyManager;

import com.duowan.mktv.audio.AudioEventListener;
import com.duowan.mktv.karaoke.LyricLine;
import com.duowan.mktv.karaoke.LyricParser;
import com.duowan.mktv.karaoke.LyricSegment;
import com.duowan.mktv.karaoke.LyricsParser;
import com.duowan.mktv.utils.FileUtil;
import com.duowan.mktv.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public final class AudioBinder extends Binder {

	/**
	 * Line used for per-character highlighting. LyricParseCallback sets it when parsing finishes,
	 * and LyricTicker advances it as playback moves on.
	 */
	LyricLine currentLyricPage = null;
	LyricReadyListener lyricReadyListener = null;

	private IntentFilter actionFilter = new IntentFilter();
	private BroadcastReceiver actionReceiver = new AudioActionReceiver(this);
	public boolean active = false;

	final AudioService service;

	public AudioBinder(AudioService service) {
		this.service = service;

		actionFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		actionFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		actionFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		actionFilter.addAction("actionPreferenceChanged");
		actionFilter.addAction("actionPause");
		actionFilter.addAction("actionStop");

		// Both folders under the service storage root are created each time a binder is built.
		FileUtil.createDirectory(AudioService.storageRoot + "/telneto/tmp");
		FileUtil.createDirectory(AudioService.storageRoot + "/telneto/record");
	}

	/**
	 * 通过此方法设置歌词异步线程完成后Handle
	 * 
	 * @param audioState
	 */
	public final void setLyricReadyListener(LyricReadyListener audioState) {
		Logger.verbose(this, "binder set krc handler");

		this.lyricReadyListener = audioState;
	}

	/**
	 * 注册事件检查
	 */
	public final void registerReceiver() {
		// Only one receiver instance exists, so register and unregister calls must be paired.
		// Android throws IllegalArgumentException when asked to unregister a receiver that is not
		// registered.
		service.registerReceiver(actionReceiver, actionFilter);
	}

	/**
	 * 反注册
	 */
	public final void unregisterReceiver() {
		service.unregisterReceiver(actionReceiver);
	}

	public final String getLyricLine(int index) {
		return service.listener != null ? service.listener.getLineText(index)
				: null;
	}

	public final int getLyricLineCount() {
		return service.listener != null ? service.listener.getLineCount() : 0;
	}

	public final void setHeadsetMode(boolean headsetMode) {
		if (service.audioKalaok != null)
			service.audioKalaok.setReverb(headsetMode);
	}

	/**
	 * Returns null rather than an empty list until the current parser reports that it is loaded.
	 */
	public final ArrayList<LyricSegment> getLyricLines() {
		return service.listener == null || !service.listener.isLoaded() ? null
				: service.listener.getRanges();
	}

	/**
	 * 解析歌词文件，完成后回调
	 * 
	 * @param filePath
	 */
	public final void parseLyric(String filePath) {
		Logger.verbose(this, "start parse lyric");

		final File file = new File(filePath);
		// Returning here leaves the previous parser and its callback untouched.
		if (!file.exists() || file.length() == 0) {
			Logger.debug(this, "invaild pp file!");
			return;
		}

		// The old parser's callback is detached first, so a late completion from it cannot reach
		// LyricParseCallback.
		if (service.listener != null) {
			service.listener.setListener(null);
			service.listener = null;
		}

		final String ext = filePath.toLowerCase(Locale.US);
		// The ksc test uses lastIndexOf, so ".ksc" anywhere in the lowercased path wins. For
		// example, "a.ksc.krc" gets LyricsParser. The other four extensions must end the path. Any
		// other extension leaves listener null, and nothing loads.
		if (ext.lastIndexOf(".ksc") != -1) {
			service.listener = new LyricsParser();
		} else if (ext.endsWith(".krc") || ext.endsWith(".yrc")
				|| ext.endsWith(".krct") || ext.endsWith(".yyl")) {
			service.listener = new LyricParser();
		}

		if (service.listener != null) {
			service.listener.setListener(new LyricParseCallback(this));
			service.listener.loadFile(filePath);
		}
	}

	public final void playSong(String songRemoteUrl, String accompFileName,
			String lyricFileName, ArrayList<LyricSegment> ranges) {
		String aft = accompFileName.toLowerCase(Locale.US);
		// Traces: a null URL with "A.MP3" lowercases to a.mp3 and takes the first branch. A
		// non-null URL with a.mp3 takes the second branch, and any "a.wav" takes the second branch
		// whatever the URL. Other extensions start nothing.
		if (songRemoteUrl == null
				&& (aft.endsWith(".mp3") || aft.endsWith(".aac") || aft
						.endsWith(".mp4"))) {
			service.prepared = true;
			service.changeFile(accompFileName);
		} else if ((songRemoteUrl != null  
				&& (aft.endsWith(".mp3") || aft.endsWith(
						".aac") || aft.endsWith(".mp4"))) || aft.endsWith(".wav")) {
			service.prepared = false;
			// A remote URL of "1" reaches playUrl as null.
			if ("1".equals(songRemoteUrl)) {
				songRemoteUrl = null;
			}
			service.playUrl(songRemoteUrl, accompFileName, lyricFileName, ranges);
			Logger.info(this, "start play ->" + accompFileName);
		}
		// started is set even when neither branch matched, and the receiver's call handling and
		// the pause and stop actions depend on it.
		service.started = true;

		// create update timers
		if (service.timer != null) {
			service.timer.cancel();
		}
		service.timer = new Timer();
		// Ticks every 50 ms after a 10 ms delay. A second call cancels the old timer before
		// making a new one.
		service.timer.schedule(new LyricTicker(this), 10, 50);
	}

	public final void setProcessCallback(ProcessCallback cb) {
		Logger.verbose(this, "set audio process callback");

		this.service.audioState = cb;
	}

	public final void stopPlayback() {
		Logger.info(this, "stop audio");
		if (service.listener != null) {
			service.listener.setListener(null);
			service.listener = null;
		}
		// Callbacks are cleared on service.binder, not on this. setAudioEffect(null) also detaches
		// the listener from audioKalaok when it exists.
		service.binder.setProcessCallback(null);
		service.binder.setLyricReadyListener(null);
		service.binder.setAudioEffect(null);

		service.started = false;
		// The player is stopped only on the prepared path, while stopKalaok runs in every case.
		if (service.prepared && service.player != null) {
			service.player.stop();
			service.cleanPlayer();
		}
		service.stopKalaok();
		// remove update timers
		if (service.timer != null) {
			service.timer.cancel();
			service.timer = null;
		}
	}

	public final void resumePlayback() {
		Logger.info(this, "resume audio");
		// Resume and pause both fall back to the kalaok engine whenever the prepared player is
		// absent.
		if (service.prepared && service.player != null) {
			service.player.resume();
		} else {
			service.startKalaok();
		}
	}

	public final void pausePlayback() {
		Logger.info(this, "pause audio");
		if (service.prepared && service.player != null) {
			service.player.pause();
		} else {
			service.pauseKalaok();
		}
	}

	public final void setPlayKind(int playKind) {
		Logger.info(this, "audio set playkind:" + playKind);

		service.applyPlayKind(playKind);
	}

	public final int getSessionId() {
		return service.getKalaokState();
	}

	/**
	 * Returns 0 on the player path. LyricTicker then keeps re-reading it and reports progress 0.
	 */
	public final int getDuration() {
		return (!service.prepared && service.audioKalaok != null) ? service.audioKalaok
				.getMonitorPosition() : 0;
	}

	/**
	 * The listener is kept on the service even when audioKalaok is null, and it is applied to the
	 * engine only if the engine exists at this call.
	 */
	public final void setAudioEffect(AudioEventListener event) {
		service.audioHelper = event;
		if (service.audioKalaok != null) {
			service.audioKalaok.setKalaokListener(service.audioHelper);
		}
	}

	/**
	 * On the player path this returns reverbType, where the player callback keeps the played time
	 * in ms.
	 */
	public final int getPosition() {
		if (service.prepared && service.player != null) {
			return service.reverbType;
		} else if (!service.prepared && service.audioKalaok != null) {
			return service.audioKalaok.getPlayPosition();
		}
		return 0;
	}
}
