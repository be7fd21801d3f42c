package cn.zendalia.service;

import com.duowan.mktv.utils.Logger;
import com.spoledge.aacdecoder.PlayerCallback;

/**
 * Maps decoder events onto AudioService state flags.
 */
final class AudioPlayerCallback implements PlayerCallback {

	final AudioService service;

	AudioPlayerCallback(AudioService service) {
		this.service = service;
	}

	public final void playerStarted() {
		// paused is set true when playback starts, so in this code the flag marks active play.
		service.paused = true;
	}

	public final void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs, float level) {
		// The played time in seconds is kept in ms (under the name reverbType), e.g. 4.2 gives 4200:
		// getPosition reports it on the player path.
		service.reverbType = (int)(level * 1000f);
	}

	public final void playerStopped(int perf, String path) {
		service.paused = false;
		service.started = false;
		service.prepared = false;
		service.reverbType = 0;
		// Throws if currentPath is null.
		if(service.currentPath.equalsIgnoreCase(path)) {
			service.cleanPlayer();
			if(service.timer != null) {
				service.timer.cancel();
				service.timer = null;
			}
			if(service.audioHelper != null) {
				service.audioHelper.onComplete();
				Logger.info(this, "AAC play finish");
			}
		} else {
			// A different file stopped; restart playback of the current one
			service.paused = true;
			service.started = true;
			service.prepared = true;
			service.playFile(service.currentPath);
		}
	}

	public final void playerException(Throwable t) {

	}

	public final void playerMetadata(String key, String value) {
	}

	public final void playerBufferedFileLength(int isSeekable, long seekPos) {
		if(service.audioState != null) {
			// The audio read so far (ms) and the bytes it took let the listener estimate the total length.
			service.audioState.onLyricTimed(isSeekable, seekPos);
		}
	}
}
