/*
 * Binder handed to clients bound to the play service, forwarding playback commands to one
 * SongPlayer. Playlist edits go through the player's SongCollection and then pass the mode number
 * to the player as lyric delay. Removals never touch the song that is currently set.
 */
package com.telneto.service;

import android.os.Binder;
import android.text.TextUtils;

import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.utils.Logger;
import com.telneto.playlist.SongCollection;
import com.telneto.player.SongPlayer;

import java.util.ArrayList;

/**
 * 音频播放服务绑定器
 * 
 */
public final class AudioPlayBinder extends Binder
{

    private SongPlayer player;

    public AudioPlayBinder(SongPlayer player)
    {
        this.player = player;
    }

    /**
     * 获取播放器
     * @return
     */
    public final SongPlayer getPlayer()
    {
        return player;
    }

    /**
     * 切换到播放/暂停状态
     */
    public final void togglePlayPause()
    {
        // Not playing leads to replay, and playing but paused leads to resume. Playing and not
        // paused does nothing, so this never pauses.
        if (!player.isPlaying())
        {
            player.replay();
        } else if (player.isPlaying() && player.isPaused())
        {
            player.resume();
        }
    }

    /**
     * 播放下一曲
     */
    public final void playNext()
    {
        player.playNext();
    }

    /**
     * 停止播放
     */
    public final void stop()
    {
        player.stop();
    }

    public final void pause()
    {
        player.pause();
    }

    public final void resume()
    {
        player.resume();
    }

    /**
     * 播放状态
     * 
     * @return 如果正在播放,返回值true
     */
    public final boolean isPlaying()
    {
        return player.isPlaying();
    }

    /**
     * 是否为暂停状态
     */
    public final boolean isPaused()
    {
        return player.isPaused();
    }

    public final SongCollection<LatestPlay> getPlaylist()
    {
        return player.getPlayList();
    }

    public final int getCurrentIndex()
    {
        return player.getPosition();
    }

    public final int getSize()
    {
        return player.getProgress();
    }

    /**
     * 添加歌曲列表
     * 
     * @param list
     *            歌曲列表
     */
    public final void addSongs(ArrayList<LatestPlay> list)
    {
        // Defaults: no immediate play and mode 16.
        addSongs(list, false, 16);
    }

    /**
     * 添加歌曲列表
     * 
     * @param list 歌曲列表
     * @param play 是否立即播放
     * @param mstep 模式
     */
    public final void addSongs(ArrayList<LatestPlay> list, boolean play,
            int mstep)
    {
        Logger.info(this, "addSongList execution with mode " + mstep);
        if (list != null && list.size() > 0)
        {
            SongCollection<LatestPlay> currentPlayList = player.getPlayList();
            // addAll replaces the whole list and returns 0, so playing starts at the first new
            // song.
            int result = currentPlayList.addAll(list);
            if (play)
            {
                // The mode is applied whether or not playback starts. An empty or null list
                // changes nothing, including the mode.
                player.play(result);
            }
            applyMode(mstep);
        }
    }

    public final void addSong(LatestPlay item, boolean play, int mstep)
    {
        Logger.info(this, "addSong execution with mode " + mstep);
        if (item != null)
        {
            SongCollection<LatestPlay> playQueue = player.getPlayList();
            int result = playQueue.add(item);
            // The add result, a new or existing position, always reaches the player, with the play
            // flag deciding whether it starts.
            player.play(result, play);
            applyMode(mstep);
        }
    }

    public final void removeSong(LatestPlay object)
    {
        LatestPlay item = object;
        // The current song is matched with equals and kept, so the cursor's song cannot be removed
        // this way.
        if (item == null || item.equals(player.getCurrentSong()))
        {
            return;
        }
        player.getPlayList().remove(object);
    }

    public final void removeSongById(String singerid, String songid)
    {
        // Empty or null ids are ignored.
        if (TextUtils.isEmpty(singerid) || TextUtils.isEmpty(songid))
        {
            return;
        }

        LatestPlay object = player.getCurrentSong();
        // With no current song, removal by id goes ahead. Otherwise it proceeds only if either id
        // differs from the current song's.
        if (object == null
                || !object.singerid.equals(singerid) || !object.songid
                        .equals(songid))
        {
            player.getPlayList().removeBySongId(singerid, songid);
        }
    }

    private void applyMode(int mstep)
    {
        // The mode number is used directly as the player's lyric delay.
        player.setLyricDelay(mstep);
    }

    public final boolean isPrepared()
    {
        return player.isLooping();
    }

    /**
     * 获取歌词延迟
     * 
     * @return
     */
    public final int getProgress()
    {
        return player.getLyricDelay();
    }
}
