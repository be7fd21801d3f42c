/*
 * Writes small lyric files as UTF-8 into a temporary folder and loads them with LyricParser. Its
 * listener must already have fired when loadFile returns. Each line is written as
 * [start,duration], followed by words as <offset,duration,0>text, with offsets counted from the
 * line's start. The first test checks the texts, the ranges, the line at a time and the progress
 * of a word. The second checks the countdown gaps for a first line that starts late or early.
 */
package com.duowan.mktv.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A downloaded word-timed lyric, and the line and word sung at a play position. */
public class LyricParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LyricParser load(String name, String text) throws IOException {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        // A one-element array lets the anonymous listener set a flag that the method reads
        // afterwards.
        final boolean[] loaded = new boolean[1];
        LyricParser parser = new LyricParser();
        parser.setListener(new LyricLoadListener() {
            @Override
            public void onLoaded() {
                loaded[0] = true;
            }
        });
        parser.loadFile(file.getPath());
        assertTrue(loaded[0] && parser.isLoaded());
        return parser;
    }

    @Test
    public void positionGivesTheLineAndTheWordBeingSung() throws IOException {
        LyricParser parser = load("song.yyl", "[ti:歌]\n"
                + "[1000,1500]<0,500,0>你<500,500,0>好<1000,500,0>吗\n"
                + "[3000,1000]<0,400,0>Hello<400,600,0> world\n");

        // Words are joined with nothing between them, so " world" keeps its own leading space; the
        // five ranges are the five words of both lines.
        assertEquals(Arrays.asList("你好吗", "Hello world"), parser.getTexts());
        assertEquals(5, parser.getRanges().size());
        assertEquals(0, parser.getLineAtTime(1200).getIndex());
        assertEquals(0, parser.getLineAtTime(2500).getIndex());
        assertNull(parser.getLineAtTime(2700));
        LyricLine second = parser.getLineAtTime(3700);
        assertEquals(1, second.getIndex());

        // At 3700 the second line is 700 ms in, inside " world" at 400 to 1000. That word covers
        // characters 5 to 11 of "Hello world", and its progress is (700 − 400) / 600 = 0.5.
        LyricProgress world = second.getCharState(3700);
        assertEquals(5, world.getStart());
        assertEquals(11, world.getEnd());
        assertEquals(0.5f, world.getProgress(), 0.001f);
        // 2900 is before the second line's start at 3000, so no word is being sung.
        assertNull(second.getCharState(2900));
        LyricProgress sung = parser.getLineAt(0).getCharState(2600);
        assertEquals(2, sung.getStart());
        assertEquals(1.0f, sung.getProgress(), 0.001f);
    }

    @Test
    public void countdownGapsShrinkWhenTheFirstWordComesEarly() throws IOException {
        LyricParser late = load("late.yyl", "[5000,1000]<0,1000,0>啊\n");
        // With the first word at 5000 the gaps are 3000, 2000 and 1000 ms; at 1200 they shrink to
        // 400 fast and 800 mid.
        assertEquals(3000, late.getSlowGap());
        assertEquals(2000, late.getMidGap());
        assertEquals(1000, late.getFastGap());

        LyricParser early = load("early.yyl", "[1200,1000]<0,1000,0>啊\n");
        assertEquals(400, early.getFastGap());
        assertEquals(800, early.getMidGap());
    }
}
