package com.telneto.playlist;

import java.util.ArrayList;

public interface SongCollection<E>
{
    /**
     * 添加歌曲到播放列表
     * 
     * @param item
     *            歌曲
     * @return 索引位置
     */
    int add(E item);

    /**
     * 添加歌曲列表
     * 
     * @param items
     * @return
     */
    int addAll(ArrayList<E> items);

    /**
     * 清除播放列表
     */
    void clear();

    /**
     * 移除指定播放对象
     * 
     * @param object
     */
    void remove(E object);

    /**
     * 根据歌曲ID移除指定播放对象
     * 
     * @param singerid
     * @param songid
     */
    void removeBySongId(String singerid, String songid);
}
