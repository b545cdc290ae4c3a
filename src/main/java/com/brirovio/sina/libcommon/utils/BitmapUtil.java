package com.brirovio.sina.libcommon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * User photo addresses (a user's avatar is photo number N of that user on the image host) and a
 * few bitmap helpers.
 */
public class BitmapUtil {
    private static String cachePath;

    /**
     * The 200x200 avatar of user uid, photo number photoNum.
     */
    public static String getAvatarUrl(Object uid, Object photoNum) {
        return Contants.IMAGE_URL + uid + "_" + photoNum + "_200*200.jpg";
    }

    public static String getSmallUrl(Object uid, Object photoNum) {
        return Contants.IMAGE_URL + uid + "_" + photoNum + "_100*100.jpg";
    }

    public static String getBigPhotoUrl(Object uid, Object photoNum) {
        return Contants.IMAGE_URL + uid + "_" + photoNum + ".jpg";
    }

    /**
     * Drops the cached images of the user's photo after it changed.
     */
    public static void updatePhoto(long uid, int photoNum) {
        if (!Fresco.hasBeenInitialized()) return;
        Fresco.getImagePipeline().evictFromCache(Uri.parse(getAvatarUrl(uid, photoNum)));
        Fresco.getImagePipeline().evictFromCache(Uri.parse(getSmallUrl(uid, photoNum)));
        Fresco.getImagePipeline().evictFromCache(Uri.parse(getBigPhotoUrl(uid, photoNum)));
    }

    public static void setCachePath(String path) {
        cachePath = path;
        createDir(path);
    }

    public static boolean createDir(String path) {
        if (path == null) return false;
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            UtilLog.e("BitmapUtil", "save " + path + ": " + e);
            return false;
        }
    }

    /**
     * Decodes the image file at path, scaled to fit width x height.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Fetches url into the file savePath (a relative path goes under the cache path) and returns
     * it decoded, or null.
     */
    public static Bitmap downloadBitmap(String url, String savePath) {
        File file = new File(savePath);
        if (!file.isAbsolute() && cachePath != null) file = new File(cachePath, savePath);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                conn.disconnect();
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            UtilLog.e("BitmapUtil", "download " + url + ": " + e);
            return null;
        }
    }

    /**
     * The bitmap scaled down to at most 720 pixels on its long side, for showing.
     */
    public static Bitmap getDisplayBitmap(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= 720) return bitmap;
        float scale = 720f / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * A box blur of the given radius (in pixels).
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boolean horizontal = pass == 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -radius; k <= radius; k++) {
                        int xx = horizontal ? x + k : x, yy = horizontal ? y : y + k;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = src[yy * w + xx];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                    dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            int[] t = src; src = dst; dst = t;
        }
        return Bitmap.createBitmap(src, w, h, Bitmap.Config.ARGB_8888);
    }
}
