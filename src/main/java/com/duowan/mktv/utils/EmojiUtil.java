/*
 * Turns emoji code sequences in text into inline images. On first use it cuts one sprite sheet
 * into square tiles, maps each tile to its code strings from a JSON list, and compiles a pattern
 * read from two raw files. Later calls reuse that static state. Each pattern match in a message
 * gets an ImageSpan built from a scaled copy of its tile.
 */
package com.duowan.mktv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理emoji表情符号。主要将unicode16的表情符号转换成图片显示。
 */
public final class EmojiUtil {

    // 字段名与json中的键一致，由解析器按名称填充
    static class Emoji {
        String p;// 在文件"iphone_emoji"中的位置
        String u16H;
        String u16;
        String sbH;
        String sb;

        private Emoji() {
        }
    }

    /**
     * The sprite sheet's width, which is also the side length of each square tile.
     */
    private static int emojiSize;
    /**
     * Keyed by both the u16 and sb strings of an entry, so either form finds the same tile.
     */
    private static HashMap<String, Bitmap> emojiBitmaps = new HashMap<String, Bitmap>();
    private static Pattern emojiPattern = null;
    /**
     * Set before loading starts, so a failed load is never retried; if loading fails before the
     * pattern is compiled, text passes through unchanged.
     */
    private static boolean initialized = false;

    public static CharSequence replaceWithEmoji(CharSequence msg) {
        if (!initialized) {
            Context context = KtvApp.instance;
            initialized = true;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.iphone_emoji);
            emojiSize = bitmap.getWidth();
            try {
                String content = KtvApi.readRawFileString(context, R.raw.ejson3);
                List<Emoji> emojis = KtvApi.parseJsonToList(content, Emoji.class);
                for (int i = 0; i < emojis.size(); i++) {
                    Emoji emoji = emojis.get(i);
                    // The tile offset is p * emojiSize / 20 in integer math; with a 40-pixel-wide
                    // sheet and p of 3, the tile starts at y = 120 / 20 = 6.
                    Bitmap subBitmap = Bitmap.createBitmap(bitmap, 0, (Integer.parseInt(emoji.p) * emojiSize)
                            / 20, emojiSize, emojiSize);
                    if (!TextUtils.isEmpty(emoji.u16))
                        emojiBitmaps.put(emoji.u16, subBitmap);
                    if (!TextUtils.isEmpty(emoji.sb))
                        emojiBitmaps.put(emoji.sb, subBitmap);
                }
                // The full regex is the two raw files joined end to end, so the second must
                // continue the first as valid pattern text.
                String pattern = KtvApi.readRawFileString(context, R.raw.epattern)
                        + KtvApi.readRawFileString(context, R.raw.epattern2);
                emojiPattern = Pattern.compile(pattern);
                // The whole sheet is recycled once every tile has been cut from it.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IllegalArgumentException e) {
                Logger.logException("EmojiUtil", e);
            } catch (Exception e) {
                Logger.logException("EmojiUtil", e);
            }
        }
        if (msg != null && emojiPattern != null) {
            SpannableStringBuilder s = new SpannableStringBuilder(msg);
            Bitmap temp = null;
            // Spans are drawn at 16/20 of the tile side; a 40-pixel tile is shown at 32 pixels.
            int size = emojiSize * 16 / 20;// 调整显示大小
            Matcher matcher = emojiPattern.matcher(msg);
            while (matcher.find()) {
                String code = matcher.group();
                temp = emojiBitmaps.get(code);
                try {
                    // A new scaled copy is made for each match, even when a code repeats; any
                    // failure, including running out of memory, skips only that match.
                    temp = Bitmap.createScaledBitmap(temp, size, size, false);
                    ImageSpan span = new ImageSpan(KtvApp.instance, temp);
                    // Exclusive at both ends, so text typed at either edge is not taken into the
                    // image span.
                    s.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (OutOfMemoryError e) {
                    Logger.logException("EmojiUtil", e);
                } catch (Exception e) {
                    Logger.logException("EmojiUtil", e);
                }
            }
            return s;
        } else {
            return msg;
        }
    }
}
