/*
 * Read-side contract for a parsed lyric file, implemented by LyricParser. loadFile fills the lines
 * and word segments and then calls the listener; after that, the line getters, the gaps and the
 * enable flags apply to that file.
 */
package com.duowan.mktv.karaoke;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 解析后的歌词文件：按行取文本和时间，按播放位置取当前行，
 * 以及开唱前倒计时（慢、中、快三档间隔）的状态。
 */
public interface LyricDocument {
    void setListener(LyricLoadListener listener);

    void loadFile(String path);

    boolean isLoaded();

    /** 每个字的时间段，按行的先后 */
    ArrayList<LyricSegment> getRanges();

    int getLineCount();

    String getLineText(int index);

    Vector<String> getTexts();

    /** 包含 position 的那一行，position 落在两行之间时为 null */
    LyricLine getLineAtTime(int position);

    LyricLine getLineAt(int index);

    LyricLine getCurrentLine();

    int getSlowGap();

    int getMidGap();

    int getFastGap();

    void enableStrictTiming();

    boolean isStrictTiming();

    void enableKaraoke();

    boolean isKaraoke();

    void enableSyncIdle();

    boolean isSyncIdle();
}
