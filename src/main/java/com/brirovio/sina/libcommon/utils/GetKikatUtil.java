package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picked images (content URIs from the gallery) copied into the app's cache, so they can be read
 * as files and handed to the cropper.
 */
public class GetKikatUtil {

    /**
     * The picked image copied into the cache; its path, or null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (Exception e) {
            UtilLog.e("GetKikatUtil", "copy " + uri + ": " + e);
            return null;
        }
    }

    public static Uri copyToFileProviderUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path == null ? null : Uri.fromFile(new File(path));
    }

    public static Uri getImageUri(Context context, Uri uri) {
        return copyToFileProviderUri(context, uri);
    }

    public static Uri convertUri(Context context, Uri uri) {
        return copyToFileProviderUri(context, uri);
    }
}
