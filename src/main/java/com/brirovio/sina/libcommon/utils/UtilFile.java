/*
 * Recursively measures and empties folders, and formats byte counts as text.
 */
package com.brirovio.sina.libcommon.utils;

import java.io.File;
import java.text.DecimalFormat;

public class UtilFile {

    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        // A plain file counts as its own length, which also ends the recursion.
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) for (File f : children) size += getFolderSize(f);
        return size;
    }

    public static void deleteDir(File dir) {
        // Deletes everything inside dir, but dir itself is kept.
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) for (File f : children) {
            // Subfolders are emptied first, because File.delete fails on a non-empty folder.
            if (f.isDirectory()) deleteDir(f);
            f.delete();
        }
    }

    /**
     * A size in bytes as text: "12B", "3.40KB", "1.25MB" or "2.00GB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) return size + "B";
        // The "#.00" pattern keeps two decimals. For example, 3482 bytes / 1024 = 3.4004, giving
        // "3.40KB".
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1048576.0) + "MB";
        return df.format(size / 1073741824.0) + "GB";
    }
}
