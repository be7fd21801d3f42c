/*
 * Loads a UTF-8 lyric script line by line and matches each line against a list of keywords, which
 * fills a SubtitleStyle and builds timed lyric rows. loadFile first resets all parser state, then
 * passes each line to parseLine. After the last line it may shrink the fast and mid gaps, sets
 * loaded and notifies the listener. Each "karaoke.add" line becomes one KaraokeLyricLine in rows
 * and adds one LyricSegment per duration to lines, so lines holds the segments of every row in
 * file order. The query methods read rows through currentIndex, a cursor shared by getLineAtTime,
 * getLineAt and getCurrentLine.
 */
package com.duowan.mktv.karaoke;

import com.duowan.mktv.utils.StringUtils;
import com.duowan.mktv.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

public final class LyricsParser implements LyricDocument {

    /**
     * Flat list of every segment of every row, in file order; each segment's rowIndex points back
     * into rows.
     */
    private ArrayList<LyricSegment> lines = new ArrayList<LyricSegment>();
    private boolean loaded = false;
    private boolean alignmentLocked = false;
   private boolean colorLocked= false;
   private boolean timingLocked=false;
    /**
     * Gap values in milliseconds; maxStartTime is only ever 3000, while unitTime and twoUnitTime
     * can shrink at the end of loadFile.
     */
    private int maxStartTime = 3000;
    private int twoUnitTime = 2000;
    private int unitTime = 1000;
    /**
     * Cursor shared by getLineAtTime and getLineAt (which set it) and getCurrentLine (which reads
     * it); loadFile resets it to 0.
     */
    private int currentIndex = 0;
    /**
     * lineCount counts every raw line read, including ignored ones, while rowCount counts only
     * "karaoke.add" rows and so matches rows.size().
     */
    private int lineCount = 0;
    private int rowCount = 0;
    /**
     * Not cleared by loadFile, so one listener is notified for each later successful load.
     */
    private LyricLoadListener listener = null;
    private SubtitleStyle config = new SubtitleStyle();
    private Vector<LyricLine> rows = new Vector<LyricLine>();

    @Override
    public final ArrayList<LyricSegment> getRanges() {
        // Hands out the internal list itself, so changes a caller makes to it change this parser's
        // segments.
        return this.lines;
    }

    @Override
    public final String getLineText(int index) {
        // Clamps into 0..rowCount-1: with 5 rows, index 9 reads row 4 and -2 reads row 0; with no
        // rows the clamp gives -1 and the get throws.
        int count = this.rowCount;
        if (index < 0) {
            index = 0;
        } else {
            if (index >= count) {
                index = count - 1;
            }

        }
        LyricLine line = this.rows.get(index);

        return line.getText();
    }

    @Override
    public final LyricLine getLineAtTime(int position) {
        int size = this.rows.size();
        // Linear scan in row order, so where rows overlap the earliest row wins.
        for (int i = 0;; i++) {
            if (i >= size) {
                return null;
            }
            LyricLine line = this.rows.get(i);
            // Both ends are inclusive: a row from 1000 to 2000 matches positions 1000 and 2000; on
            // no match currentIndex is left unchanged.
            if ((line.getStartTime() > position)
                    || (line.getEndTime() < position)) {
                continue;
            }
            this.currentIndex = i;
            return line;
        }

    }

    @Override
    public final LyricLine getLineAt(int index) {
        // Only the upper bound is clamped: index 7 with 5 rows selects row 4, while a negative
        // index is passed through to getCurrentLine.
        if (index < this.rows.size()) {
            this.currentIndex = index;
            return getCurrentLine();
        }
        this.currentIndex = (-1 + this.rows.size());
        return getCurrentLine();
    }

    @Override
    public final LyricLine getCurrentLine() {
        // Throws when no rows are loaded, since currentIndex is then 0 on an empty vector.
        return this.rows.get(this.currentIndex);
    }

    @Override
    public final void setListener(LyricLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getLineCount() {
        return this.rowCount;
    }

    @Override
    public final void loadFile(String path) {
        // Every field is reset before the file is checked, so a missing file leaves an empty
        // document with loaded false and no listener call.
        this.config = new SubtitleStyle();
        this.rows = new Vector<LyricLine>();
        this.lines = new ArrayList<LyricSegment>();
        this.maxStartTime = 3000;
        this.twoUnitTime = 2000;
        this.unitTime = 1000;
        this.alignmentLocked = false;
        this.colorLocked = false;
        this.timingLocked = false;
        this.loaded = false;
        this.currentIndex = 0;
        this.lineCount = 0;
        this.rowCount = 0;
        File file = new File(path);
        if ((!file.exists()) || (!file.isFile())) {
            try {
                throw new FileNotFoundException();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            FileInputStream in = new FileInputStream(file);
            InputStreamReader streamReader = new InputStreamReader(in, "utf8");
            BufferedReader reader = new BufferedReader(streamReader);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    // If the first segment starts before maxStartTime, the fast gap becomes a
                    // third of that start: first start 1500 gives unitTime 500 and twoUnitTime
                    // 1000; a first start of 4500 keeps 1000 and 2000.
                    if (this.lines.size() > 0) {
                        long firstStart = this.lines.get(0).start;
                        if (firstStart < this.maxStartTime) {
                            this.unitTime = ((int) (firstStart / 3L));
                            this.twoUnitTime = (2 * this.unitTime);
                        }

                    }
                    // Reached only after the whole file is read; an IOException mid-read leaves
                    // loaded false and the listener uncalled.
                    this.loaded = true;
                    if (this.listener != null) {
                        this.listener.onLoaded();
                    }
                    break;
                }
                this.lineCount = (1 + this.lineCount);
                parseLine(line);
                continue;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void parseLine(String line) {
        // Lines containing "CreateKaraokeObject" are ignored. All other checks are plain substring
        // tests tried in order, and only the first matching branch runs.
        if (line.indexOf("CreateKaraokeObject") == -1) {
            if (line.indexOf("karaoke.rows") != -1) {
                // Whitespace is removed before extractValue, so a spaced "x := 5;" is read the
                // same as "x:=5;".
                this.config.marginLeft = Integer.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("karaoke.LineSpace") != -1) {
                this.config.marginTop = Integer.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("karaoke.Font") != -1) {
                String[] args = extractArgs(StringUtils
                        .removeWhitespace(line));
                this.config.tag.name = args[0];
                this.config.tag.value = Integer.valueOf(args[1]);
                this.config.tag.enabled = Boolean.valueOf(args[2]);
            } else if (line.indexOf("FirstAlignment") != -1) {
                this.config.width = Integer.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("NextAlignment") != -1) {
                this.config.height = Integer.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("AutoSize") != -1) {
                this.config.italic = Boolean.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("TitleOnly") != -1) {
                this.config.bold = Boolean.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("NormalColor") != -1) {
                String[] args = extractArgs(StringUtils
                        .removeWhitespace(line));
                this.config.primaryColor = StringUtils.versionToLong(args);
            } else if (line.indexOf("AnimateColor") != -1) {
                String[] args = extractArgs(StringUtils
                        .removeWhitespace(line));
                this.config.secondaryColor = StringUtils.versionToLong(args);
            } else if (line.indexOf("NormalBorderColor") != -1) {
                String[] args = extractArgs(StringUtils.removeWhitespace(line));
                this.config.outlineColor = StringUtils.versionToLong(args);
            } else if (line.indexOf("AnimateBorderColor") != -1) {
              String[] args = extractArgs(StringUtils
                        .removeWhitespace(line));
                this.config.shadowColor = StringUtils.versionToLong(args);
            } else if (line.indexOf("NormalBorderThickness") != -1) {
                this.config.lineSpacing = Integer.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("AnimateBorderThickness") != -1) {
                this.config.fontSize = Integer.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("SetColor") != -1) {
                // The first argument is compared with three fixed labels and the next three are
                // packed into one long; a label matching none of them is dropped.
                String[] args = extractArgs(StringUtils.removeWhitespace(line));
                String part = args[0];
                String[] rgb = new String[] { args[1], args[2], args[3]};
                long color = StringUtils.versionToLong(rgb);
                if ("男".equals(part)) {
                  this.config.alpha = color;
                } else if ("女".equals(part)) {
                  this.config.backColor = color; 
                } else if ("合".equals(part)) {
                	this.config.fontId = color;
                }
            } else if (line.indexOf("FadeIn") != -1) {
                this.config.shadow = Boolean.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("FadeOut") != -1) {
                this.config.outline = Boolean.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("ShadowEnabled") != -1) {
                this.config.underline = Boolean.valueOf(extractValue(StringUtils.removeWhitespace(line)));
            } else if (line.indexOf("karaoke.add") != -1) {
                // Arguments come from the raw line so the lyric text in args[2] keeps its spaces;
                // each time and duration argument is stripped on its own.
                String[] args = extractArgs(line);
                KaraokeLyricLine lyricLine = new KaraokeLyricLine();
                lyricLine.setIndex(rowCount);
                lyricLine.setStartTime(TimeUtils.parseTimeToMillis(StringUtils.removeWhitespace(args[0])));
                lyricLine.setEndTime(TimeUtils.parseTimeToMillis(StringUtils.removeWhitespace(args[1])));
                lyricLine.parseText(args[2]);
                int argCount = args.length;
                // each remaining argument is the duration of one segment, chained from the line start
                int start = lyricLine.getStartTime();
                // Each duration chains from the previous end: start 10000 with durations 300 and
                // 450 gives segments 10000-10300 and 10300-10750, and those durations and ends are
                // added to the row.
                for (int k = 3;; k++) {
                    if (k >= argCount) {
                        // The row is stored at index rowCount before the increment, which is the
                        // same index given to its segments and to setIndex.
                        this.rows.add(this.rowCount++, lyricLine);
                        return;
                    }
                    int duration = Integer.valueOf(StringUtils
                            .removeWhitespace(args[k]));
                    int end = start + duration;
                    LyricSegment segment = new LyricSegment(start, end);
                    segment.rowIndex = rowCount;
                    this.lines.add(segment);
                    lyricLine.getDurations().add(Integer.valueOf(duration));
                    lyricLine.getEnds().add(Integer.valueOf(end));
                    start = end;
                }
            }
        }
    }

    // 取等号后面的值
    private static String extractValue(String line) {
        // Takes the text after the first ":=" and drops its last character: "x:=12;" gives "12". A
        // line without ":=" throws.
        String value = line.split(":=")[1];
        return value.substring(0, value.length() - 1);
    }

    // 取(和)之间的值
    private static String[] extractArgs(String line) {
        // Keeps the text between the first "(" and the last ")" and removes every single quote,
        // then splits on commas.
        String str = line.substring(line.indexOf("(") + 1,
                line.lastIndexOf(")")).replaceAll("'", "");
        if (str.indexOf("RGB") != -1) {
            // After the outer parentheses are cut, "RGB(" and every remaining ")" are removed, so
            // "f(RGB(1,2,3))" becomes "1,2,3" and then ["1","2","3"].
            str = str.replaceAll("RGB\\(", "").replaceAll("\\)", "");
        }
        return str.split(",");
    }

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public final int getSlowGap() {
        // Fixed at 3000, while the mid and fast gaps may have been derived from the first segment
        // in loadFile.
        return this.maxStartTime;
    }

    @Override
    public final int getMidGap() {
        return this.twoUnitTime;
    }

    @Override
    public final int getFastGap() {
        return this.unitTime;
    }

    @Override
    public final void enableStrictTiming() {
        // The three enable flags can only be switched on here; loadFile clears them again.
        this.alignmentLocked = true;
    }

    @Override
    public final boolean isStrictTiming() {
        return this.alignmentLocked;
    }

    @Override
    public final void enableKaraoke() {
        this.colorLocked = true;
        
    }

    @Override
    public final boolean isKaraoke() {
        return this.colorLocked;
    }

    @Override
    public final void enableSyncIdle() {
        this.timingLocked=true;
    }

    @Override
    public final boolean isSyncIdle() {
        return this.timingLocked;
    }

    @Override
    public final Vector<String> getTexts() {
        // Builds a new vector of row texts in row order on each call.
        Vector<String> texts = new Vector<String>();
        for (LyricLine row : this.rows) {
            texts.add(row.getText());
        }
        return texts;
    }

}
