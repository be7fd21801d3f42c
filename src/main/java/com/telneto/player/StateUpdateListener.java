package com.telneto.player;

import com.duowan.mktv.karaoke.LyricLoadListener;

//回调监听接口
final class StateUpdateListener implements LyricLoadListener
{
    final SongPlayer player;

    StateUpdateListener(SongPlayer player) {
        this.player = player;
    }

    /**
     * @see LyricLoadListener#onLoaded()
     */
    @Override
    public final void onLoaded() {
        // setLyricReady runs before the lyrics are sent; the current line is filled only if none is set
        // yet.
        player.setLyricReady();        
        player.sendLyrics();
        if (player.lyricParser != null) {
            if (player.currentLine == null) {
                player.currentLine = player.lyricParser.getCurrentLine();
            }
        }
    }
}
