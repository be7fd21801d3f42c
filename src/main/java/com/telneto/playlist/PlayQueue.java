/*
 * Play order over one song list. The list is shared with a LatestPlayList, whose public index
 * serves as the cursor. nextSong and previousSong move that cursor according to the repeat-single,
 * loop and random flags and return the song under it, or null when the list is empty or no step is
 * allowed. The constructor sets loop on and the other two flags off.
 */
package com.telneto.playlist;

import cn.zendalia.model.LatestPlay;

import java.util.ArrayList;

public final class PlayQueue
{
    private boolean randomMode;
    private boolean repeatSingle;
    private LatestPlayList queue;
    private ArrayList<LatestPlay> songs;
    private boolean loop;

    public PlayQueue()
    {
        randomMode = false;
        repeatSingle = false;
        loop = true;
        songs = new ArrayList<LatestPlay>();
        // The same list backs the playlist wrapper, so songs added through getPlayList are the
        // ones stepped through here.
        queue = new LatestPlayList(songs);
    }

    /**
     * 获取播放列表信息
     * @return
     */
    public final SongCollection<LatestPlay> getPlayList()
    {
        return queue;
    }

    /**
     * 获取下一首播放的歌曲
     * 
     * @return
     */
    public final LatestPlay nextSong()
    {
        if (songs.size() > 0)
        {
            if (repeatSingle)
            {
                // Repeat-single returns the current song without moving the cursor.
                return songs.get(queue.index);
            }
            if (loop)
            { // loop mode, always ok
                if (randomMode) // random mode, get random index, play
                                // it
                {
                    // Random step adds an offset in 0..size-1 and wraps. For example, size 5,
                    // index 2 and random 0.7 give offset 3 and index 0. An offset of 0 repeats the
                    // current song.
                    queue.index = (queue.index + (int) (Math.random() * songs.size())) % songs.size();
                } else //
                {
                    queue.index++;
                    // Past the last song, the cursor wraps to the first.
                    if (queue.index >= songs.size())
                    {
                        queue.index = 0;
                    }
                }
                return songs.get(queue.index);
            } else
            { // not loop mode, check if have next
                boolean result = false;
                // loop is false on this branch, so the test reduces to index < size - 1. With 4
                // songs, index 2 may advance, while index 3 yields null.
                if ((songs.size() > 0 && (loop || (!loop && queue.index < songs.size() - 1)))
                        || repeatSingle)
                {
                    result = true;
                }
                if (result)
                {
                    if (randomMode)
                    {
                        queue.index = (int) (Math.random() * songs.size());
                    } else
                    {
                        queue.index++;
                    }
                    return songs.get(queue.index);
                }
            }
        }
        return null;
    }

    /**
     * 获取前一首播放的歌曲
     * 
     * @return
     */
    public final LatestPlay previousSong()
    {
        if (songs.size() > 0)
        {
            if (repeatSingle)
            {
                return songs.get(queue.index);
            }
            int size = songs.size();
            if (loop)
            { // loop mode, always ok
                if (randomMode) // random mode, get random index, play it
                {
                    queue.index = (queue.index + (int) (Math.random() * size)) % size;
                } else
                {
                    // A cursor at 0, or at -1 after a removal, wraps to the last song.
                    if (queue.index <= 0)
                        queue.index = size - 1;
                    else if (queue.index < size && queue.index > 0)
                        queue.index--;
                }
                return songs.get(queue.index);
            } else
            { // not loop mode, check if have prev
                boolean result = false;
                // loop is false here, so the test reduces to 0 < index < size. At index 0, null is
                // returned.
                if ((queue.index > 0 && queue.index < songs.size() && !loop)
                        || (songs.size() > 0 && loop) || repeatSingle)
                {
                    result = true;
                }
                if (result)
                {
                    if (randomMode)
                    {
                        queue.index = (int) (Math.random() * size);
                    } else
                    {
                        queue.index--;
                    }
                    return songs.get(queue.index);
                }
            }
        }
        return null;
    }

    /**
     * 播放列表指定位置歌曲
     * 
     * @param position
     * @return
     */
    public final LatestPlay playAt(int position)
    {
        // position must be within 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
        queue.index = position;
        return songs.get(position);
    }

    public final int getIndex()
    {
        return queue.index;
    }

    public final int getSize()
    {
        return songs.size();
    }
}
