package com.telneto.player;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.File;

final class PlayerEventListener implements PlayerCallback
{
    final SongPlayer player;

    PlayerEventListener(SongPlayer player) {
        this.player = player;
    }

    /**
     * 解码器输出 PCM 缓冲时的回调
     * 
     * @param progress
     *            进度
     */
    @Override
    public final void playerPCMFeedBuffer(boolean stereo, int sampleRate, int bitRate, float progress) {
        // The position is written only while no queued song is waiting; progress is scaled to
        // milliseconds, e.g. 0.25 gives 250.
        if (!player.started) {
            player.position = (int) (1000.0F * progress);
        }
    }

    /**
     * 回调接口播放中出错
     */
    @Override
    public final void playerException(Throwable error) {
        Logger.error(this, "playerException");
        // The decoder reports playerStopped after every error, and that callback moves playback on
        // to the next song; moving here too would skip one.
    }

    /**
     * 已经下载的缓冲文件长度
     * 
     * @param length
     * @param totalLength
     */
    @Override
    public final void playerBufferedFileLength(int length, long totalLength) {
        if (!player.started) {
            if ((player.totalBytes > 0) && (totalLength > 0)) {
                // The ms read so far over the share of the file read is the song's length in ms,
                // e.g. 2000 ms read in 250 of 1000 bytes gives 8000.
                float percent = 1.0F * totalLength / player.totalBytes;
                player.progress = (int) ((length / percent) + 0.5F);
            }
        }
    }

    @Override
    public final void playerMetadata(String key, String value) {
    }

    /**
     * 播放停止
     */
    @Override
    public final void playerStopped(int perf, String path) {
        /** 播放器已停止，重置播放器状态 */
        player.resetPlayerState();
        // Once released, nothing after the reset may touch the player.
        if (player.released)
            return;
        if (player.stopped) { // stopped by user, stop
            player.clearStopped();
        } else {
            // started set means PlaySongTask stored the queued path in lyricPath and called stop
            // to switch songs.
            if (player.started) { // a new song is waiting to be played
                player.started = false;
                player.playSong(player.lyricPath);
                File loader = new File(player.lyricPath);
                // totalBytes must match the new file, because playerBufferedFileLength divides by
                // it.
                player.totalBytes = loader.length(); // update total length
                player.lyricPath = null;
            } else { // the song played to its end
                player.playNext();
            }
        }
    }

    @Override
    public final void playerStarted() {
        // A singer or song id of "-1" is skipped, so no play count or care flag is sent for it.
        if (!player.currentSong.singerid.equals("-1") && !player.currentSong.songid.equals("-1")) {
            KtvApi.addSongPlayCount(player.context, player.currentSong.singerid, player.currentSong.songid);
            if (player.currentSong.isCare) {
                LatestPlayManager.setLatestPlayCare(player.getHelper2(), CommonUtil.withStaticHost(player.currentSong.songurl), true);
                MyDownloadManager.careMyDownload(player.getHelper2(), CommonUtil.withStaticHost(player.currentSong.songurl), true);
            }
        }
    }
}
