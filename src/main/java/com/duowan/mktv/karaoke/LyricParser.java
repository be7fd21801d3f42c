/*
 * Turns a timed lyric file into KaraokeLyricLine rows plus one flat list of LyricSegment word
 * spans, then shortens the countdown gaps based on the first word's start. loadFile resets all
 * state first, so one parser can be reused. The listener hears only about a complete read, and
 * getLineAtTime and getLineAt move the cursor that getCurrentLine reads.
 */
package com.duowan.mktv.karaoke;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 逐字歌词 (.yyl/.krc 的文本形式) 的解析器。每行歌词形如
 * <pre>[行开始,行时长]&lt;字偏移,字时长,0&gt;字&lt;字偏移,字时长,0&gt;字...</pre>
 * 时间单位为毫秒，字偏移从行开始算起；[ti:...] 之类的标签行不是歌词，跳过。
 */
public final class LyricParser implements LyricDocument {

    /**
     * The whole trimmed line must match, so tag lines such as [ti:...] fail the digit groups and
     * are skipped.
     */
    private static final Pattern LINE = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    /**
     * The word text runs up to the next '<'; the third number is matched but not kept.
     */
    private static final Pattern WORD = Pattern.compile("<(\\d+),(\\d+),\\d+>([^<]*)");

    private ArrayList<LyricSegment> ranges = new ArrayList<LyricSegment>();
    private Vector<LyricLine> rows = new Vector<LyricLine>();
    private LyricLoadListener listener = null;
    private boolean loaded = false;
    private boolean strictTiming = false;
    private boolean karaoke = false;
    private boolean syncIdle = false;
    private int slowGap = 3000;
    private int midGap = 2000;
    private int fastGap = 1000;
    private int currentIndex = 0;

    @Override
    public final void setListener(LyricLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void loadFile(String path) {
        // Fresh lists leave any list taken earlier from getRanges unchanged. The enable flags are
        // reset too, so they must be set after loadFile.
        ranges = new ArrayList<LyricSegment>();
        rows = new Vector<LyricLine>();
        loaded = false;
        strictTiming = false;
        karaoke = false;
        syncIdle = false;
        slowGap = 3000;
        midGap = 2000;
        fastGap = 1000;
        currentIndex = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(path), "utf8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    parseLine(line.trim());
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // On a read error, loaded stays false and the listener is not called; rows read before
            // the error remain.
            e.printStackTrace();
            return;
        }
        // 第一句开始得早时，倒计时的间隔按比例缩短
        if (ranges.size() > 0 && ranges.get(0).start < slowGap) {
            fastGap = ranges.get(0).start / 3;
            midGap = 2 * fastGap;
        }
        loaded = true;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    private void parseLine(String text) {
        Matcher line = LINE.matcher(text);
        if (!line.matches()) {
            return;
        }
        int start = Integer.parseInt(line.group(1));
        KaraokeLyricLine row = new KaraokeLyricLine();
        // Index and rowIndex are the row's position in rows, taken before the row is added.
        row.setIndex(rows.size());
        row.setStartTime(start);
        row.setEndTime(start + Integer.parseInt(line.group(2)));
        int begin = start;
        Matcher word = WORD.matcher(line.group(3));
        while (word.find()) {
            int duration = Integer.parseInt(word.group(2));
            // The offset counts from the line start, and the stored duration is end minus the
            // previous end, gap included. For [1000,2000]<0,300,0>A<500,200,0>B this gives ends
            // 1300 and 1700, segments 1000 to 1300 and 1500 to 1700, and durations 300 and 400.
            int end = start + Integer.parseInt(word.group(1)) + duration;
            LyricSegment segment = new LyricSegment(end - duration, end);
            segment.rowIndex = rows.size();
            ranges.add(segment);
            row.addWord(word.group(3));
            row.getDurations().add(end - begin);
            row.getEnds().add(end);
            begin = end;
        }
        rows.add(row);
    }

    @Override
    public final boolean isLoaded() {
        return loaded;
    }

    @Override
    public final ArrayList<LyricSegment> getRanges() {
        return ranges;
    }

    @Override
    public final int getLineCount() {
        return rows.size();
    }

    @Override
    public final String getLineText(int index) {
        // With 5 rows, index -3 reads row 0 and index 9 reads row 4.
        return rows.get(Math.max(0, Math.min(index, rows.size() - 1))).getText();
    }

    @Override
    public final Vector<String> getTexts() {
        Vector<String> texts = new Vector<String>();
        for (LyricLine row : rows) {
            texts.add(row.getText());
        }
        return texts;
    }

    @Override
    public final LyricLine getLineAtTime(int position) {
        for (int i = 0; i < rows.size(); i++) {
            LyricLine row = rows.get(i);
            // Bounds are inclusive and the first match wins; a null result leaves the cursor where
            // it was.
            if (row.getStartTime() <= position && position <= row.getEndTime()) {
                currentIndex = i;
                return row;
            }
        }
        return null;
    }

    @Override
    public final LyricLine getLineAt(int index) {
        // Only the upper end is clamped.
        currentIndex = Math.min(index, rows.size() - 1);
        return getCurrentLine();
    }

    @Override
    public final LyricLine getCurrentLine() {
        return rows.get(currentIndex);
    }

    @Override
    public final int getSlowGap() {
        return slowGap;
    }

    @Override
    public final int getMidGap() {
        return midGap;
    }

    @Override
    public final int getFastGap() {
        return fastGap;
    }

    @Override
    public final void enableStrictTiming() {
        strictTiming = true;
    }

    @Override
    public final boolean isStrictTiming() {
        return strictTiming;
    }

    @Override
    public final void enableKaraoke() {
        karaoke = true;
    }

    @Override
    public final boolean isKaraoke() {
        return karaoke;
    }

    @Override
    public final void enableSyncIdle() {
        syncIdle = true;
    }

    @Override
    public final boolean isSyncIdle() {
        return syncIdle;
    }
}
