/*
 * Immutable value made by KaraokeLyricLine.getCharState. For the line "Hello你" with "Hel" half
 * sung, it holds start 0, end 3 and progress 0.5.
 */
package com.duowan.mktv.karaoke;

/**
 * 一行歌词在某一播放位置的染色状态：正在唱的字在行文本中的起止位置 [start, end)，
 * 以及这个字已唱过的比例 progress (0 到 1)。
 */
public final class LyricProgress {
    private final int start;
    private final int end;
    private final float progress;

    public LyricProgress(int start, int end, float progress) {
        this.start = start;
        this.end = end;
        this.progress = progress;
    }

    public final int getStart() {
        return start;
    }

    public final int getEnd() {
        return end;
    }

    public final float getProgress() {
        return progress;
    }
}
