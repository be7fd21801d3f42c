/*
 * LyricParser.loadFile calls onLoaded only after reading the whole file.
 */
package com.duowan.mktv.karaoke;

/**
 * 歌词文件解析完成的回调
 */
public interface LyricLoadListener {
    void onLoaded();
}
