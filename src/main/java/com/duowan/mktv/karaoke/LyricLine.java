/*
 * Read-only timed line; KaraokeLyricLine implements it, with getCharState working word by word.
 */
package com.duowan.mktv.karaoke;

/**
 * 一行带时间的歌词，时间单位为毫秒
 */
public interface LyricLine {
    int getIndex();

    String getText();

    int getStartTime();

    int getEndTime();

    /**
     * 播放到 position 时正在唱的字；还没唱到这一行时为 null，唱完后停在最后一个字，进度为 1。
     */
    LyricProgress getCharState(int position);
}
