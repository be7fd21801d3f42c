/*
 * Packs files into a flat zip archive and extracts archives into a directory, reporting outcomes
 * as integer codes instead of exceptions. Zipping stores each file under its bare name. Unzipping
 * resolves every entry against the canonical destination, refuses any entry whose path would leave
 * it, and creates parent folders as needed.
 */
package com.duowan.mktv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

    /**
     * 成功，返回0
     */
    public static int zipFiles(File[] files, File zipFile) {
        // Returns 0 once any file is written, 1 for an empty or all-null array or a missing
        // source, and 2 for other IO errors.
        int bRet = 1;
        // file zip
        if (files.length > 0) {
            try {
                if (!zipFile.exists())
                    zipFile.createNewFile();

                // An existing archive is overwritten rather than appended to, since the output
                // stream truncates it.
                ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
                int bufSize = 1024;
                byte buf[] = new byte[bufSize];
                int readBytes = -1;

                bRet = 1;
                for (File src : files) {
                    if (src != null) {
                        FileInputStream fis = new FileInputStream(src);

                        // Entries use only the file name, so two sources with the same name in
                        // different folders give a duplicate entry; putNextEntry then throws a
                        // ZipException, reported as code 2.
                        zos.putNextEntry(new ZipEntry(src.getName()));
                        // Copies in 1 KB chunks until read returns -1 at end of file.
                        while ((readBytes = fis.read(buf)) > 0)
                            zos.write(buf, 0, readBytes);

                        zos.closeEntry();
                        fis.close();
                        // Success is marked after each copied file, so a single non-null file is
                        // enough for code 0.
                        bRet = 0;
                    }
                }
                zos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                bRet = 1;
            } catch (IOException e) {
                e.printStackTrace();
                bRet = 2;
            }
        }
        return bRet;
    }

    /**
     * 成功重返回0
     */
    public static int unzipFile(File zipFile, String destDir) {
        // Returns 0 for success, 4 for a missing archive, 8 for a zip format error or an entry
        // outside the destination, and 16 (8 shifted left once) for other IO errors.
        int bRet = 0;
        if (zipFile.exists()) {
            ZipFile zipFileR = null;
            try {
                zipFileR = new ZipFile(zipFile);
                String basePath = getBasePath(destDir);
                Enumeration<?> en = zipFileR.entries();
                while (en.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) en.nextElement();
                    String fileName = entry.getName();
                    // Entry names are appended directly to destDir, so it needs a trailing
                    // separator; "out/" plus "a/b.txt" gives out/a/b.txt.
                    File target = new File(destDir + fileName);
                    // An entry such as "../x" whose canonical path escapes the base stops
                    // extraction with code 8; files extracted before it stay in place.
                    if (!target.getCanonicalPath().startsWith(basePath)) {
                        throw new ZipException("Entry outside destination: " + fileName);
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // Parent folders are created because an archive may list a file before its
                    // directory entry, or without one.
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    InputStream in = zipFileR.getInputStream(entry);
                    OutputStream os = new FileOutputStream(target);
                    byte[] buf = new byte[1024];
                    int readByte = 0;
                    while ((readByte = in.read(buf)) > 0) {
                        os.write(buf, 0, readByte);
                    }
                    in.close();
                    os.close();
                }
            } catch (ZipException e) {
                e.printStackTrace();
                bRet = 8;
            } catch (IOException e) {
                e.printStackTrace();
                bRet = 8 << 1;
            } finally {
                // Closing in finally releases the archive on every path, including a rejected
                // entry.
                if (zipFileR != null) {
                    try {
                        zipFileR.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else
            bRet = 4;
        return bRet;
    }

    private static String getBasePath(String destDir) throws IOException {
        // With a trailing separator, or an empty name meaning the current directory, the base
        // keeps a trailing separator so that a sibling such as out2 can't match the prefix out/;
        // "out/" gives /abs/out/.
        if (destDir.length() == 0 || destDir.endsWith("/") || destDir.endsWith(File.separator)) {
            String path = new File(destDir.length() == 0 ? "." : destDir).getCanonicalPath();
            return path.endsWith(File.separator) ? path : path + File.separator;
        }
        // Without a trailing separator, the canonical path is returned as is, with no separator
        // added.
        return new File(destDir).getCanonicalPath();
    }

}
