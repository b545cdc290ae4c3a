/*
 * Finds, decodes and downloads gift pictures and effect packages in the folders named by Settings.
 * downloadGift chooses the url and target file by whether a listener is given. It then calls
 * download on a background thread, which writes a .tmp file and renames it into place. Results go
 * back through a main-looper Handler. The bitmap getters decode the picture file when it exists
 * and return null otherwise.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gift files in the gift cache: each gift's picture (<gift id>_1.png, downloaded from its
 * wholePngUrl) and, for big gifts, the effect package (gift_effect_url, a zip saved as
 * <md5>.zip and unpacked by the caller into giftResCacheDir/<md5>).
 */
public class GifUtil {

    /**
     * Both callbacks run on the main thread. onSuc gets only the file name within the gift cache,
     * not a full path.
     */
    public interface IDownLoad {
        void onSuc(String fileName);

        void onFailed();
    }

    /**
     * Bound to the main looper when the class loads, so posts from the download thread reach the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getGiftDir(String md5) {
        return Settings.giftResCacheDir + "/" + md5;
    }

    public static String getGiftPath(String md5) {
        return getGiftDir(md5);
    }

    private static File pictureFile(int giftId) {
        return new File(Settings.giftCacheDir, giftId + Settings.pngSuffix);
    }

    public static Bitmap getGiftBitmap(int giftId) {
        File f = pictureFile(giftId);
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }

    public static Bitmap getGestureBitmap(int giftId) {
        return getGiftBitmap(giftId);
    }

    public static Bitmap loadDiyGiftBitmap(int giftId) {
        return getGiftBitmap(giftId);
    }

    public static String getGiftIconUrl(int giftId) {
        ZhiboGift gift = GiftMananger.getInstance().getGiftById(giftId);
        // An unknown gift id yields an empty string instead of null.
        return gift == null ? "" : gift.getWholePngUrl();
    }

    public static boolean copyResourceToFile(Context context, int resId, String path) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource returns null for a resource that is not a bitmap; that case reports
        // false.
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The default room cover, copied once into the cache.
     */
    public static String getDefaultImagePath(Context context) {
        File f = new File(context.getCacheDir(), "default_cover.png");
        // The file's existence decides whether the copy runs, so the resource is decoded only on
        // the first call.
        if (!f.exists()) copyResourceToFile(context, R.mipmap.icon_small_video_bg, f.getPath());
        return f.getPath();
    }

    /**
     * Without a listener, fetches the gift's picture if it is not cached yet. With one, fetches
     * the effect package and reports its file name (in the gift cache) on the main thread.
     */
    public static void downloadGift(final ZhiboGift gift, final IDownLoad listener, Context context) {
        final String url;
        final File target;
        if (listener == null) {
            url = gift.getWholePngUrl();
            target = pictureFile(gift.getGift_id());
            // A cached picture returns here without starting a thread.
            if (target.exists()) return;
        } else {
            url = gift.getGift_effect_url();
            // The effect zip has no existence check, so every call with a listener downloads it
            // again.
            target = new File(Settings.giftCacheDir, gift.getGurlMD5() + ".zip");
        }
        if (url == null || url.isEmpty()) {
            // A missing url is reported only to a listener; a picture fetch just stops.
            if (listener != null) listener.onFailed();
            return;
        }
        new Thread("gift-download") {
            @Override
            public void run() {
                boolean ok = download(url, target);
                // Picture downloads report nothing, and their result shows up only as the file
                // existing.
                if (listener == null) return;
                mainHandler.post(() -> {
                    if (ok) listener.onSuc(target.getName());
                    else listener.onFailed();
                });
            }
        }.start();
    }

    private static boolean download(String url, File target) {
        // Writing to a .tmp file and renaming it on success means the target never holds a partly
        // written download.
        File tmp = new File(target.getPath() + ".tmp");
        try {
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                // Disconnects even when opening or copying the stream throws.
                conn.disconnect();
            }
            return tmp.renameTo(target);
        } catch (Exception e) {
            // The partial .tmp file is removed, so a later call starts clean.
            tmp.delete();
            UtilLog.e("GifUtil", "download " + url + ": " + e);
            return false;
        }
    }
}
