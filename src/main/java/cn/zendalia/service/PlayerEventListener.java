/*
 * Copies aacdecoder player events into MusicPlayerService fields. Start reports one play count,
 * buffer feeds set playState from the offset times 1000, and buffered-length updates derive
 * playIndex. Stop, metadata and exception events only log or do nothing.
 */
package cn.zendalia.service;

import com.duowan.mktv.utils.Logger;
import com.spoledge.aacdecoder.PlayerCallback;

final class PlayerEventListener implements PlayerCallback {

	final MusicPlayerService service;

	PlayerEventListener(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void playerStopped(int perf, String message) {
	}

	@Override
	public void playerStarted() {
		// Songs whose singer id or song id is "-1" are not counted.
		if(!service.latestPlay.singerid.equals("-1") && !service.latestPlay.songid.equals("-1")){
			KtvApi.addSongPlayCount(service.getBaseContext(), service.latestPlay.singerid, service.latestPlay.songid);
		}
	}

	@Override
	public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs,float currentBufferOffset) {
		// 毫秒为单位
		service.playState = (int) (currentBufferOffset * 1000);
	}

	@Override
	public void playerMetadata(String key, String value) {
	}

	@Override
	public void playerException(Throwable t) {
		Logger.error(this, "playerException");
	}

	@Override
	public void playerBufferedFileLength(int percent, long currentLength) {
		if(service.playPosition > 0)
		{
			// Divides percent by the share of playPosition already buffered; e.g. percent 50,
			// currentLength 500, playPosition 1000 gives 0.5 and playIndex 100.
			float percentage =  (currentLength * 1.0f)/service.playPosition;
			service.playIndex = (int) ((percent/percentage)+0.5f);
		}
	}
}
