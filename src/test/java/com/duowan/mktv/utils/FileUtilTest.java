/*
 * Checks FileUtil against real paths under a JUnit temporary root: createDirectory answers true
 * both when it builds a nested path and when the path is already a directory, and false when a
 * file holds the name; deleteFile answers true for a file it removed, and false for a missing path
 * or a directory.
 */
package com.duowan.mktv.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The folders the recorder and the resampler write into, and the removal of partial output. */
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createDirectoryMakesMissingParents() {
        // Neither level exists yet, so the parent must be made too.
        File dir = new File(tmp.getRoot(), "telneto/localacc");
        assertTrue(FileUtil.createDirectory(dir.getPath()));
        assertTrue(dir.isDirectory());
        // A second call finds it in place.
        assertTrue(FileUtil.createDirectory(dir.getPath()));
    }

    @Test
    public void createDirectoryFailsWhereAFileHoldsTheName() throws Exception {
        File file = tmp.newFile("record");
        assertFalse(FileUtil.createDirectory(file.getPath()));
        // The file that holds the name is left in place.
        assertTrue(file.isFile());
    }

    @Test
    public void deleteFileRemovesFilesOnly() throws Exception {
        File file = tmp.newFile("song.resampled.wav");
        File dir = tmp.newFolder("tmp");
        assertTrue(FileUtil.deleteFile(file.getPath()));
        assertFalse(file.exists());
        assertFalse(FileUtil.deleteFile(file.getPath()));
        // The directory is refused and kept.
        assertFalse(FileUtil.deleteFile(dir.getPath()));
        assertTrue(dir.isDirectory());
    }
}
