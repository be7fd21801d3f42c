/*
 * Holds one lyric line with per-word timing. addWord, directly or through parseText, builds the
 * text and the word bounds, while LyricParser appends to durations and ends through their getters.
 * getCharState pairs wordStarts with ends by index, so both need one entry per word, in the same
 * order.
 */
package com.duowan.mktv.karaoke;

import java.util.ArrayList;

/**
 * 逐字计时的一行歌词。每个字在行文本中占 [wordStarts[k], wordEnds[k])，
 * 唱 durations[k] 毫秒，到 ends[k] 唱完；第一个字从行的开始时间唱起。
 */
final class KaraokeLyricLine implements LyricLine {
    private int index;
    private int startTime;
    private int endTime;
    private final StringBuilder text = new StringBuilder();
    private final ArrayList<Integer> wordStarts = new ArrayList<Integer>();
    private final ArrayList<Integer> wordEnds = new ArrayList<Integer>();
    private final ArrayList<Integer> durations = new ArrayList<Integer>();
    private final ArrayList<Integer> ends = new ArrayList<Integer>();

    /**
     * KSC 的歌词文本：每个字符是一个字，方括号里的几个字符合成一个字，例如 "[Hel]lo你"。
     */
    final void parseText(String ksc) {
        String s = ksc.trim();
        for (int i = 0; i < s.length(); i++) {
            // An '[' with no ']' after it becomes a one-character word, and "[]" adds an empty
            // word.
            int close = s.charAt(i) == '[' ? s.indexOf(']', i) : -1;
            if (close != -1) {
                addWord(s.substring(i + 1, close));
                i = close;
            } else {
                addWord(s.substring(i, i + 1));
            }
        }
    }

    final void addWord(String word) {
        // For "[Hel]lo你" the bounds are [0,3), [3,4), [4,5) and [5,6) in "Hello你".
        wordStarts.add(text.length());
        text.append(word);
        wordEnds.add(text.length());
    }

    @Override
    public final LyricProgress getCharState(int position) {
        // The shorter list bounds the search, so a word without a recorded end is never reported.
        int count = Math.min(ends.size(), wordStarts.size());
        if (position < startTime || count == 0) {
            return null;
        }
        int begin = startTime;
        // Each word runs from the previous end (the line start for the first word) to its own end.
        // With start 1000, ends 1400 and 2000, and position 1700, the result is the second word at
        // (1700-1400)/(2000-1400) = 0.5.
        for (int k = 0; k < count; k++) {
            int end = ends.get(k);
            if (position < end) {
                return new LyricProgress(wordStarts.get(k), wordEnds.get(k),
                        (position - begin) / (float) (end - begin));
            }
            begin = end;
        }
        return new LyricProgress(wordStarts.get(count - 1), wordEnds.get(count - 1), 1.0f);
    }

    final ArrayList<Integer> getDurations() {
        return durations;
    }

    final ArrayList<Integer> getEnds() {
        return ends;
    }

    final void setIndex(int index) {
        this.index = index;
    }

    final void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    final void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final String getText() {
        return text.toString();
    }

    @Override
    public final int getStartTime() {
        return startTime;
    }

    @Override
    public final int getEndTime() {
        return endTime;
    }
}
