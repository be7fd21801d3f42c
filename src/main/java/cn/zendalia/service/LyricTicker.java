/*
 * Timer task that AudioBinder.playSong runs every 50 ms. It turns the playback position into a
 * percentage for the ProcessCallback and drives the lyric cues, and while paused it reports
 * reverbType instead. dispatchLyricEvents gives a 3, 2, 1 countdown before the first lyric range.
 * Once all three stages are enabled, it reports per-character progress on the current line and
 * moves to later lines as playback passes their end.
 */
package cn.zendalia.service;

import com.duowan.mktv.karaoke.LyricProgress;

import java.util.TimerTask;

final class LyricTicker extends TimerTask {
	final AudioBinder service;

	/**
	 * Cached once it becomes non-zero and kept for the life of this task.
	 */
	int duration = 0;
	int percent = 0;
	int position = 0;

	LyricTicker(AudioBinder audioBinder) {
		this.service = audioBinder;
	}

	@Override
	public final void run() {
		if (service.service.paused) {
			if (service.service.audioState != null) {
				service.service.audioState.onProgress(service.service.reverbType);
				dispatchLyricEvents();
			}
		} else {
			// Duration is re-read on every tick while it is zero. On the player path getDuration
			// returns 0, so progress stays at 0 there.
			if (duration == 0) {
				duration = service.service.binder.getDuration();
			}
			position = service.service.binder.getPosition();
			if (duration > 0) {
				// Example: position 45000 with duration 180000 gives 25. The cast truncates, so
				// 99.9 reports as 99.
				percent = (int) ((position * 100.0) / duration);
				if (service.service.audioState != null) {
					service.service.audioState.onProgress(percent);
					
					dispatchLyricEvents();
				}
				
				// program complete, stop update
				if (percent == 100 && service.service.timer != null) {
					service.service.timer.cancel();
					service.service.timer = null;
				}
			} else {
				if (service.service.audioState != null) {
					service.service.audioState.onProgress(0);
				}
			}
		}
	}

	/**
	 * 计算歌词需要提前的时间内
	 */
	private synchronized void dispatchLyricEvents() {
		if (service.service.listener == null || !service.service.listener.isLoaded()) {
            return;
        }

		// Stages are enabled only when a ProcessCallback exists, so without one this block is
		// re-checked on every tick.
		if (!service.service.listener.isStrictTiming() || !service.service.listener.isKaraoke() || !service.service.listener.isSyncIdle()) { 
			// Time left before the first range starts. Example: start 12000 and position 9500 give
			// 2500. The checks run slow, mid, then fast gap as else-if branches, so one tick fires
			// at most one stage.
			long firstBegin = service.service.listener.getRanges().get(0).start
	                - service.service.binder.getPosition();
			
 			if (firstBegin < service.service.listener.getSlowGap()
	                && !service.service.listener.isStrictTiming()) {
	        	if (service.service.audioState != null) {
	            	service.service.audioState.onLyricStep(3, service.service.listener.getFastGap());
	                service.service.listener.enableStrictTiming();
	            }
	        } else if (firstBegin < service.service.listener.getMidGap() && !service.service.listener.isKaraoke()) {
	        	if (service.service.audioState != null) {
	            	service.service.audioState.onLyricStep(2, service.service.listener.getFastGap());
	                service.service.listener.enableKaraoke();
	            }
	        } else if (firstBegin < service.service.listener.getFastGap() && !service.service.listener.isSyncIdle()){
	        	if (service.service.audioState != null) {
	        		service.service.audioState.onLyricStep(1, service.service.listener.getFastGap());
	                service.service.listener.enableSyncIdle();
	            }
	        }
 		}

		// 歌词打点进行染色
        if (service.currentLyricPage != null && service.service.listener.isStrictTiming()
                && service.service.listener.isKaraoke() && service.service.listener.isSyncIdle()) {
        	// Highlighting needs all three countdown stages enabled and a current line.
        	final int position = service.service.binder.getPosition();
            final int lineNumber = service.currentLyricPage.getIndex();
            // Once past the line's end, the line is looked up by time. If that finds nothing, the
            // index after the old line is used while a later line exists.
            if (position > service.currentLyricPage.getEndTime()) {
                service.currentLyricPage = service.service.listener.getLineAtTime(position);
            }
            if (service.currentLyricPage == null && lineNumber < service.service.binder.getLyricLineCount() - 1) {
            	service.currentLyricPage = service.service.listener.getLineAt(lineNumber + 1);
            }
            if (service.currentLyricPage != null) {
            	// A null character state sends no segment event on this tick.
            	final LyricProgress charState = service.currentLyricPage.getCharState(position);
                if (charState != null) {
                	if (service.service.audioState != null) {
	                	service.service.audioState.onLyricSegment(service.currentLyricPage.getIndex(),
	                            charState.getStart(), charState.getEnd(), charState.getProgress());
                	}
                }
            }
        }
	}
}
