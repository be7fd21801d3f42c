package com.duowan.mktv.utils;

import java.io.File;

/**
 * 文件与目录操作
 */
public final class FileUtil {

    /**
     * 创建目录, together with any missing parent directories.
     *
     * @return true when the directory exists afterwards; false for a null or empty path, or when
     *         a plain file already holds the name
     */
    public static boolean createDirectory(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return true;
        }
        // mkdirs fails when a file is in the way, so the check below reports that case too.
        dir.mkdirs();
        // The result comes from isDirectory, not mkdirs, so a directory made meanwhile elsewhere
        // still counts as success.
        return dir.isDirectory();
    }

    /**
     * 删除文件; a directory is not removed.
     *
     * @return true when a file was deleted; false for a null path, a missing file or a directory
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // isFile is checked first because delete would also remove an empty directory.
        return file.isFile() && file.delete();
    }
}
