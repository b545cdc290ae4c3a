/*
 * Builds timestamped image paths, measures file sizes, and deletes or moves files and folders. The
 * two path builders share imageDir, which also creates the folder as a side effect.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import java.io.File;

/**
 * File places and moves for photos, downloads and effect packages.
 */
public class FileUtils {

    private static String imageDir(Context context) {
        File dir = context.getExternalFilesDir("images");
        // getExternalFilesDir returns null when external storage is unavailable, so images fall
        // back to internal storage.
        if (dir == null) dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A new file path for a photo taken with the camera.
     */
    public static String getPhotoPath(Context context) {
        // The millisecond timestamp keeps names apart, but two calls within the same millisecond
        // get the same path.
        return imageDir(context) + File.separator + "photo_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getCropImagePath(Context context) {
        return imageDir(context) + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";
    }

    public static String generateImgePathInStoragePath(Context context) {
        return getPhotoPath(context);
    }

    /**
     * The size of a file in bytes (unit 1), KB (2) or MB (3).
     */
    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        // Divides once per step above 1. For example, 2097152 bytes with unit 3 is divided twice,
        // giving 2.0. A missing file has length 0.
        for (int i = 1; i < unit; i++) size /= 1024;
        return size;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subfolders are emptied first, because File.delete fails on a folder that still
                // has entries.
                if (child.isDirectory()) deleteDirectory(child.getPath());
                else child.delete();
            }
        }
        return dir.delete();
    }

    public static boolean moveFile(File from, File to) {
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        // Creates the destination's parent first. renameTo returns false rather than throwing when
        // the rename cannot be done, for example across filesystems.
        return from.renameTo(to);
    }

    public static boolean moveDirectory(File from, File to) {
        return moveFile(from, to);
    }
}
