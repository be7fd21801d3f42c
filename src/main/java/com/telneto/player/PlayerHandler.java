/*
 * Drives lyric line updates on the given looper. A message with what 1 carries the player in obj.
 * While the lyrics are loaded, it sends the current line when playing and not paused. It then
 * reposts the same message to the static lyric handler 50 ms later, so the loop stops once the
 * lyrics are unloaded or that handler is null.
 */
package com.telneto.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PlayerHandler extends Handler
{
    public PlayerHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        final SongPlayer player = (SongPlayer) msg.obj;
        switch (msg.what)
        {
            case 1:
                if (player.lyricLoaded)
                {
                    if (player.playing && !player.paused)
                    {
                        player.sendLyricLineUpdate();
                    }
                    if (SongPlayer.lyricHandler != null)
                    {
                        Message m = SongPlayer.lyricHandler.obtainMessage(1, player);
                        SongPlayer.lyricHandler.sendMessageDelayed(m, 50);
                    }
                }
                break;
        }
    }
}
