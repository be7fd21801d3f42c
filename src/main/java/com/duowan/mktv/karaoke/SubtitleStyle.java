/*
 * Plain data holder with package-level fields and no behaviour; colours are kept as long. The
 * nested Tag is created with each style and cannot be replaced, only its fields changed.
 */
package com.duowan.mktv.karaoke;

/**
 * KSC 歌词文件头部的显示设置，由 LyricsParser 逐项读入
 */
final class SubtitleStyle {
    int marginLeft;
    int marginTop;
    final Tag tag = new Tag();
    int width;
    int height;
    boolean italic;
    boolean bold;
    long primaryColor;
    long secondaryColor;
    long outlineColor;
    long shadowColor;
    int lineSpacing;
    int fontSize;
    long alpha;
    long backColor;
    long fontId;
    boolean shadow;
    boolean outline;
    boolean underline;

    /** karaoke.Font 的三个参数 */
    static final class Tag {
        String name;
        int value;
        boolean enabled;
    }
}
