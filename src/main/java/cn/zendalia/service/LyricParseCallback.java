/*
 * Runs when a lyric parser finishes loading. It stores the parser's current line as the binder's
 * lyric page and then notifies the ready listener if one is set.
 */
package cn.zendalia.service;

import com.duowan.mktv.karaoke.LyricLoadListener;
import com.duowan.mktv.utils.Logger;

final class LyricParseCallback implements LyricLoadListener {
	
	final AudioBinder service;

	LyricParseCallback(AudioBinder audioBinder) {
		this.service = audioBinder;
	}

	@Override
	public final void onLoaded() {
		Logger.verbose(this, "parse lyric complete");

        service.currentLyricPage = service.service.listener.getCurrentLine();
        if (service.lyricReadyListener != null) {
        	// The listener is captured before getTexts runs, so onReady goes to the listener that
        	// was set at that moment.
        	final LyricReadyListener readyListener = service.lyricReadyListener;
        	service.service.listener.getTexts();
        	readyListener.onReady();
        }
	}
}
