/*
 * Playlist over a caller-supplied list with a public cursor, index, that PlayQueue reads and
 * moves. Adding returns the existing position for an equal song instead of adding a duplicate.
 * addAll replaces the contents and resets the cursor to 0. Removal shifts the cursor so that it
 * keeps pointing at the same song where possible. Public mutators synchronize on this list.
 */
package com.telneto.playlist;

import cn.zendalia.model.LatestPlay;

import java.util.ArrayList;

public final class LatestPlayList implements SongCollection<LatestPlay>
{

    /**
     * Cursor of the current song. It can become -1 when the first song is removed while it is
     * current.
     */
    public int index = 0;
    private ArrayList<LatestPlay> items;

    public LatestPlayList(ArrayList<LatestPlay> items)
    {
        // The list is kept by reference, so changes made here are seen by whoever built it, and
        // the reverse.
        this.items = items;
    }

    /**
     * 新增歌曲
     * 
     * @param song
     * @return 歌曲的索引
     */
    @Override
    public final int add(LatestPlay song)
    {
        return addOrIndex(song);
    }

    /**
     * 新增歌曲, 已存在时返回其索引
     * 
     * @param song
     * @return 歌曲的索引
     */
    private synchronized int addOrIndex(LatestPlay song)
    {
        // Matching uses LatestPlay.equals. An equal song already present yields its old position,
        // e.g. 2, and the list stays unchanged.
        int itemIndex = indexOf(song);
        if (itemIndex == -1)
        {
            items.add(song);
            itemIndex = items.size() - 1;
        }
        return itemIndex;
    }

    private int indexOf(LatestPlay song)
    {
        if (song != null && items.size() > 0 && items.contains(song))
        {
            return items.indexOf(song);
        }
        return -1;
    }

    /**
     * 清空播放列表
     */
    @Override
    public final synchronized void clear()
    {
        items.removeAll(items);
    }

    /**
     * 替换为新的播放列表
     */
    @Override
    public final synchronized int addAll(ArrayList<LatestPlay> list)
    {
        if (items.size() > 0)
        {
            items.removeAll(items);
        }
        items.addAll(list);
        index = 0;
        return index;
    }

    /**
     * 移除指定播放对象
     */
    @Override
    public final synchronized void remove(LatestPlay item)
    {
        removeItem(item);
    }

    /**
     * 根据歌曲ID移除播放对象
     * 
     * @param singerid
     * @param songid
     */
    @Override
    public final synchronized void removeBySongId(String singerid, String songid)
    {
        // The probe carries only the two ids, so it finds a stored entry only if LatestPlay.equals
        // matches on those fields.
        LatestPlay object = new LatestPlay();
        object.singerid = singerid;
        object.songid = songid;
        int itemIndex = indexOf(object);
        if (itemIndex >= 0)
        {
            object = items.get(itemIndex);
            removeItem(object);
        }
    }

    /**
     * 删除播放列表指定的歌曲
     * 
     * @param item
     */
    private synchronized void removeItem(LatestPlay item)
    {

        int itemIndex = indexOf(item);

        // The cursor follows its song when an earlier one is removed. For example, with index 3,
        // removing the item at 1 moves index to 2, which is the same song.
        if (itemIndex >= 0 && index != itemIndex)
        {
            if (index <= 0)
            {
                index = 0;
            } else if (index > 0 && index > itemIndex)
            {
                index--;
            }
        } else if (index == itemIndex)
        {
            // When the current song is removed, the cursor steps back one, so the next forward
            // step lands on the song that followed it.
            index--;
        }
        items.remove(item);
    }
}
