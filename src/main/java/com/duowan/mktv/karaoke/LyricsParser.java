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

/**
 * Reads a lyric script one line at a time. Setting lines fill the style, and "karaoke.add" lines
 * append one row plus one segment per duration argument.
 */
public final class LyricsParser implements LyricDocument {

    private ArrayList<LyricSegment> lines = new ArrayList<LyricSegment>();
    private boolean loaded = false;
    private boolean alignmentLocked = false;
   private boolean colorLocked= false;
   private boolean timingLocked=false;
    /**
     * maxStartTime never changes. unitTime and twoUnitTime start at these defaults and may be
     * shrunk at the end of loadFile.
     */
    private int maxStartTime = 3000;
    private int twoUnitTime = 2000;
    private int unitTime = 1000;
    /**
     * Set by getLineAtTime and getLineAt, and read by getCurrentLine.
     */
    private int currentIndex = 0;
    /**
     * lineCount counts every file line read. rowCount counts only rows added by "karaoke.add".
     */
    private int lineCount = 0;
    private int rowCount = 0;
    private LyricLoadListener listener = null;
    private SubtitleStyle config = new SubtitleStyle();
    private Vector<LyricLine> rows = new Vector<LyricLine>();

    @Override
    public final ArrayList<LyricSegment> getRanges() {
        // Returns the live list, not a copy. loadFile swaps in a new list, so a reference kept
        // across loads still holds the old segments.
        return this.lines;
    }

    @Override
    public final String getLineText(int paramInt) {
        // Clamps the index into [0, rowCount - 1]. With no rows the clamp gives -1, and Vector.get
        // throws.
        int i = this.rowCount;
        if (paramInt < 0) {
            paramInt = 0;
        } else {
            if (paramInt >= i) {
                paramInt = i - 1;
            }

        }
        LyricLine localLyricLine = this.rows.get(paramInt);

        return localLyricLine.getText();
    }

    @Override
    public final LyricLine getLineAtTime(int paramInt) {
        int size = this.rows.size();
        // Linear scan where both ends of [start, end] are inclusive, so on overlap the earlier row
        // wins. Returns null between rows or when there are none, and then leaves currentIndex
        // unchanged.
        for (int i = 0;; i++) {
            if (i >= size) {
                return null;
            }
            LyricLine localObject = (LyricLine) this.rows.get(i);
            if ((localObject.getStartTime() > paramInt)
                    || (localObject.getEndTime() < paramInt)) {
                continue;
            }
            this.currentIndex = i;
            return (LyricLine) localObject;
        }

    }

    @Override
    public final LyricLine getLineAt(int paramInt) {
        // Only the upper bound is clamped: an index past the end selects the last row.
        if (paramInt < this.rows.size()) {
            this.currentIndex = paramInt;
            return getCurrentLine();
        }
        this.currentIndex = (-1 + this.rows.size());
        return getCurrentLine();
    }

    @Override
    public final LyricLine getCurrentLine() {
        return (LyricLine) this.rows.get(this.currentIndex);
    }

    @Override
    public final void setListener(LyricLoadListener paramLyricLoadListener) {
        this.listener = paramLyricLoadListener;
    }

    @Override
    public final int getLineCount() {
        return this.rowCount;
    }

    @Override
    public final void loadFile(String paramString) {
        // Resets every field so a second load keeps nothing from the first. This also clears the
        // strict, karaoke and sync-idle flags, so the enable methods must be called after
        // loadFile.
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
        File localFile = new File(paramString);
        // A missing path or a directory returns with the state just reset. loaded stays false and
        // the listener is not called.
        if ((!localFile.exists()) || (!localFile.isFile())) {
            try {
                throw new FileNotFoundException();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            FileInputStream localFileInputStream = new FileInputStream(
                    localFile);
            InputStreamReader localInputStreamReader = new InputStreamReader(
                    localFileInputStream, "utf8");
            BufferedReader localBufferedReader = new BufferedReader(
                    localInputStreamReader);
            while (true) {
                String str = localBufferedReader.readLine();
                if (str == null) {
                    localBufferedReader.close();
                    if (this.lines.size() > 0) {
                        // Example: the first segment starts at 2400, which is below 3000, so
                        // unitTime becomes 800 and twoUnitTime 1600. A first start of 3000 or more
                        // keeps 1000 and 2000. With no segments the defaults stay.
                        long l = ((LyricSegment) this.lines.get(0)).start;
                        if (l < this.maxStartTime) {
                            this.unitTime = ((int) (l / 3L));
                            this.twoUnitTime = (2 * this.unitTime);
                        }

                    }
                    // loaded and onLoaded happen only after the whole file is read. An IOException
                    // mid-file leaves loaded false and keeps the rows parsed so far.
                    this.loaded = true;
                    if (this.listener != null) {
                        this.listener.onLoaded();
                    }
                    break;
                }
                this.lineCount = (1 + this.lineCount);
                parseLine(str);
                continue;
            }

        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    private void parseLine(String paramString) {
        // A line containing "CreateKaraokeObject" is skipped. Otherwise keywords are tested as
        // substrings in this order and the first match wins, so a lyric line whose text contains
        // an earlier keyword is taken as a setting. Lines matching nothing are ignored.
        if (paramString.indexOf("CreateKaraokeObject") == -1) {
            if (paramString.indexOf("karaoke.rows") != -1) {
                // Whitespace is removed first, so "x := 5;" becomes "x:=5;" before extractValue. A
                // non-numeric value throws NumberFormatException, which loadFile does not catch.
                String str75 = StringUtils.removeWhitespace(paramString);
                this.config.marginLeft = Integer.valueOf(extractValue(str75));
            } else if (paramString.indexOf("karaoke.LineSpace") != -1) {
                String str74 = StringUtils.removeWhitespace(paramString);
                this.config.marginTop = Integer.valueOf(extractValue(str74));
            } else if (paramString.indexOf("karaoke.Font") != -1) {
                // Needs at least three arguments: name, integer, boolean. Fewer throws
                // ArrayIndexOutOfBoundsException.
                String[] arrayOfString = extractArgs(StringUtils
                        .removeWhitespace(paramString));
                this.config.tag.name = arrayOfString[0];
                this.config.tag.value = Integer.valueOf(arrayOfString[1]);
                // Boolean.valueOf yields true only for "true" in any case. Every other value gives
                // false.
                this.config.tag.enabled = Boolean.valueOf(arrayOfString[2]);
            } else if (paramString.indexOf("FirstAlignment") != -1) {
                String str73 = StringUtils.removeWhitespace(paramString);
                this.config.width = Integer.valueOf(extractValue(str73));
            } else if (paramString.indexOf("NextAlignment") != -1) {
                String str72 = StringUtils.removeWhitespace(paramString);
                this.config.height = Integer.valueOf(extractValue(str72));
            } else if (paramString.indexOf("AutoSize") != -1) {
                String str71 = StringUtils.removeWhitespace(paramString);
                this.config.italic = Boolean.valueOf(extractValue(str71));
            } else if (paramString.indexOf("TitleOnly") != -1) {
                String str70 = StringUtils.removeWhitespace(paramString);
                this.config.bold = Boolean.valueOf(extractValue(str70));
            } else if (paramString.indexOf("NormalColor") != -1) {
                String[] arrayOfString2 = extractArgs(StringUtils
                        .removeWhitespace(paramString));
                this.config.primaryColor = StringUtils.versionToLong(arrayOfString2);
            } else if (paramString.indexOf("AnimateColor") != -1) {
                String[] arrayOfString1 = extractArgs(StringUtils
                        .removeWhitespace(paramString));
                this.config.secondaryColor = StringUtils.versionToLong(arrayOfString1);
            } else if (paramString.indexOf("NormalBorderColor") != -1) {
                String[] arrayOfString5 = extractArgs(StringUtils.removeWhitespace(paramString));
                this.config.outlineColor = StringUtils.versionToLong(arrayOfString5);
            } else if (paramString.indexOf("AnimateBorderColor") != -1) {
              String[] arrayOfString4 = extractArgs(StringUtils
                        .removeWhitespace(paramString));
                this.config.shadowColor = StringUtils.versionToLong(arrayOfString4);
            } else if (paramString.indexOf("NormalBorderThickness") != -1) {
                String str68 = StringUtils.removeWhitespace(paramString);
                this.config.lineSpacing = Integer.valueOf(extractValue(str68));
            } else if (paramString.indexOf("AnimateBorderThickness") != -1) {
                String str67 = StringUtils.removeWhitespace(paramString);
                this.config.fontSize = Integer.valueOf(extractValue(str67));
            } else if (paramString.indexOf("SetColor") != -1) {
                String[] versionStr = extractArgs(StringUtils.removeWhitespace(paramString));
                String str64 = versionStr[0];
                // Arguments 1 to 3 are the colour numbers from the "RGB(...)" part; see
                // extractArgs.
                String[] arr= new String[] { versionStr[1], versionStr[2], versionStr[3]};
                long l = StringUtils.versionToLong(arr);
                // Only these three first arguments are used. Any other first argument leaves the
                // style unchanged.
                if ("男".equals(str64)) {
                  this.config.alpha = l;
                } else if ("女".equals(str64)) {
                  this.config.backColor = l; 
                } else if ("合".equals(str64)) {
                	this.config.fontId = l;
                }
            } else if (paramString.indexOf("FadeIn") != -1) {
                String str63 = StringUtils.removeWhitespace(paramString);
                this.config.shadow = Boolean.valueOf(extractValue(str63));
            } else if (paramString.indexOf("FadeOut") != -1) {
                String str62 = StringUtils.removeWhitespace(paramString);
                this.config.outline = Boolean.valueOf(extractValue(str62));
            } else if (paramString.indexOf("ShadowEnabled") != -1) {
                this.config.underline = Boolean.valueOf(extractValue(StringUtils.removeWhitespace(paramString)));
            } else if (paramString.indexOf("karaoke.add") != -1) {
                // The whole line is not stripped, so the lyric text keeps its spaces. Times and
                // durations are stripped one by one. The text cannot hold a comma, which would
                // split it, or an apostrophe, which extractArgs removes.
                String[] arrayOfString3 = extractArgs(paramString);
                KaraokeLyricLine localKaraokeLyricLine = new KaraokeLyricLine();
                localKaraokeLyricLine.setIndex(rowCount);
                localKaraokeLyricLine.setStartTime(TimeUtils.parseTimeToMillis(StringUtils.removeWhitespace(arrayOfString3[0])));
                localKaraokeLyricLine.setEndTime(TimeUtils.parseTimeToMillis(StringUtils.removeWhitespace(arrayOfString3[1])));
                localKaraokeLyricLine.parseText(arrayOfString3[2]);
                int j = arrayOfString3.length;
                // each remaining argument is the duration of one segment, chained from the line start
                int n = localKaraokeLyricLine.getStartTime();
                // Example: a start of 1000 with durations 200 and 300 gives segments [1000,1200]
                // and [1200,1500], with ends 1200 and 1500. The end time from argument 1 is not
                // checked against the sum.
                for (int k = 3;; k++) {
                    if (k >= j) {
                        // The row goes in at index rowCount, the same value stored in each of its
                        // segments' rowIndex, and the count is then incremented.
                        this.rows.add(this.rowCount++, localKaraokeLyricLine);
                        return;
                    }
                    int m = Integer.valueOf(StringUtils
                            .removeWhitespace(arrayOfString3[k]));
                    int i = n + m;
                    LyricSegment localLyricSegment = new LyricSegment(n, i);
                    localLyricSegment.rowIndex = rowCount;
                    this.lines.add(localLyricSegment);
                    localKaraokeLyricLine.getDurations().add(Integer.valueOf(m));
                    localKaraokeLyricLine.getEnds().add(Integer.valueOf(i));
                    n = i;
                }
            }
        }
    }

    // 取等号后面的值
    private static String extractValue(String line) {
        // Example: "karaoke.rows:=4;" gives "4". Needs a ":=" and one trailing character, which is
        // dropped. Without ":=" the index 1 lookup throws.
        String[] arrayOfString = line.split(":=");
        String str = arrayOfString[1];
        return str.substring(0, str.length() - 1);
    }

    // 取(和)之间的值
    private static String[] extractArgs(String line) {
        // Takes the text between the first "(" and the last ")" and drops quotes, then "RGB(" and
        // ")". Example: "X('a',RGB(1,2,3))" gives ["a","1","2","3"].
        String str = line.substring(line.indexOf("(") + 1,
                line.lastIndexOf(")")).replaceAll("'", "");
        if (str.indexOf("RGB") != -1) {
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
        // Always 3000; only the mid and fast gaps depend on the file.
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
        // A fresh vector on each call, in row order.
        Vector<String> texts = new Vector<String>();
        for (LyricLine row : this.rows) {
            texts.add(row.getText());
        }
        return texts;
    }

}
