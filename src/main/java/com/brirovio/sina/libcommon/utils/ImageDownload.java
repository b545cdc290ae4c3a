/*
 * Caches network images in a folder under the app cache directory and shows blurred copies of them
 * in ImageViews. loadImage tries the blurred file first, then the raw file (blurring it with
 * BlurTask), then downloads to a ".tmp" name, and its FileDownload callback renames and blurs the
 * result. downloadImage instead hands the raw cached path to an IDownloadListener, downloading
 * when the file is missing or empty and reporting through CommonFileListner. Cache names are the
 * uppercase MD5 hex of the URL, with "br" appended for the blurred copy, so each step finds the
 * files the others wrote. Callbacks hold only weak references, so a collected view or downloader
 * is skipped.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.web.IFileListner;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 图片下载类
 */
public class ImageDownload {

    /**
     * Set on the first getImageCacheDir call and reused afterwards, so later contexts do not
     * change it.
     */
    private String cacheDir;

    private Context appContext;
    /**
     * Set by downloadImage and read by CommonFileListner when a download ends, so a newer
     * downloadImage call on the same object also receives the results of earlier pending
     * downloads; clearListener drops it.
     */
    private IDownloadListener listener;

    /**
     * Callback for loadImage downloads: shows the blurred file on success and a blurred default
     * image on failure.
     */
    private static class FileDownload implements IFileListner {
        WeakReference<ImageView> imageRef;
        WeakReference<ImageDownload> downloadRef;
        Context context;

        public FileDownload(WeakReference<ImageView> imageView, Context context, WeakReference<ImageDownload> downloadRef) {
            super();
            imageRef = imageView;
            this.context = context.getApplicationContext();
            this.downloadRef = downloadRef;
        }

        @Override
        public void failed() {
            if (downloadRef.get() != null) {
                // 下载失败时使用默认图片
                String path = downloadRef.get().getImageCacheDir(context) + "/" + "res_default_zb_head";
                // Copies the default resource into the cache folder and blurs it;
                // displayBlurredImage reuses the "br" copy on later failures.
                GifUtil.copyResourceToFile(context, R.mipmap.icon_small_video_bg, path);
                ImageDownload.displayBlurredImage(path, imageRef.get());
            }
        }

        @Override
        public void progress(float arg0) {
        }

        @Override
        public void suc(String arg1) {
            File fromFile = new File(arg1);
            // 去掉".tmp"后缀
            String toPath = arg1.substring(0, arg1.length() - 4);
            if (fromFile.renameTo(new File(toPath))) {
                ImageDownload.displayBlurredImage(toPath, imageRef.get());
            }
        }
    }

    /**
     * Gives the uppercase hex MD5 of the path's bytes, followed by "br" for a blurred copy.
     */
    private static String buildCacheName(Context context, String path, boolean isBlurred) {

        String appendPostfix;
        if (isBlurred) {

            appendPostfix = "br";
        } else {

            appendPostfix = "";
        }

        return MD5.digestHex(path.getBytes()).toUpperCase() + appendPostfix;
    }

    public void loadImage(Context context, String url, ImageView imageView) {

        // The blurred name equals the raw name plus "br", the same path displayBlurredImage
        // derives, so a file written by BlurTask is found here first.
        final String cacheName = buildCacheName(context, url, true);
        String tempPath = getImageCacheDir(context) + "/" + cacheName;

        File brFile = new File(tempPath);

        if (brFile.exists()) {
            setBitmapFromFile(imageView, brFile);
        } else {

            tempPath = getImageCacheDir(context) + "/" + md5CacheName(context, url);
            if (new File(tempPath).exists()) {
                displayBlurredImage(tempPath, imageView);
            } else {
                IHttpClient handler = IHttpClient.create();
                // Downloads under a ".tmp" name so the check above does not take an unfinished
                // file for the cached original.
                handler.downloadAsync(url, getImageCacheDir(context), md5CacheName(context, url) + ".tmp",
                        new FileDownload(new WeakReference<ImageView>(imageView), context, new WeakReference<ImageDownload>(this)));
            }
        }
    }

    public void downloadImage(Context context, String url, final IDownloadListener listener) {
        // 保存文件的名字
        final String cacheName = md5CacheName(context, url);
        this.appContext = context.getApplicationContext();
        this.listener = listener;
        String tempPath = getImageCacheDir(context) + "/" + cacheName;
        File brFile = new File(tempPath);
        // A zero-length cached file counts as missing and is downloaded again.
        if (brFile.exists() && brFile.length() != 0) {
            // A cache hit calls the listener at once, on the caller's thread.
            listener.onSuc(tempPath);
        } else {
            IHttpClient handler = IHttpClient.create();
            handler.downloadAsync(url, getImageCacheDir(context), cacheName,
                    new CommonFileListner(new WeakReference<ImageDownload>(this)));
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public interface IDownloadListener {

        void onSuc(String imagePath);
    }

    /**
     * Shows the blurred copy of path if it exists; otherwise BlurTask builds it in the background
     * and shows it once it is written.
     */
    public static void displayBlurredImage(String path, ImageView imageView) {
        /** 加上"br"表示名字 */
        String blurredPath = path + "br";
        File blurredFile = new File(blurredPath);
        if (blurredFile.exists()) {
            setBitmapFromFile(imageView, blurredFile);
        } else {
            new BlurTask(new WeakReference<ImageView>(imageView)).execute(path, blurredPath);
        }
    }

    private static class BlurTask extends AsyncTask<String, Void, String> {

        WeakReference<ImageView> imageRef;

        public BlurTask(WeakReference<ImageView> imageView) {
            imageRef = imageView;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params 0:原图路径 1：模糊图路径
                Bitmap bitmap = BitmapFactory.decodeFile(params[0]);

                if (bitmap == null) {
                    return "";
                }

                Bitmap blurred = BitmapUtil.blur(bitmap, 4);
                BitmapUtil.saveBitmap(params[1], blurred);

                bitmap.recycle();
                blurred.recycle();

                return params[1];
            } catch (Exception e) {
                // Any failure returns an empty string, which onPostExecute treats as nothing to
                // show.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result))
                return;

            if (imageRef.get() != null) {
                setBitmapFromFile(imageRef.get(), new File(result));
            }
        }
    }

    private static void setBitmapFromFile(ImageView image, File file) {
        if (image != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of the default
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap temp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            image.setImageBitmap(temp);
        }
    }

    private static String md5CacheName(Context context, String path) {
        return buildCacheName(context, path, false);
    }

    /**
     * Callback for downloadImage: passes the downloaded path, or the default image path on failure
     * or an empty file, to the owner's current listener.
     */
    private static class CommonFileListner implements IFileListner {

        WeakReference<ImageDownload> downloadRef;

        public CommonFileListner(WeakReference<ImageDownload> downloadRef) {
            super();
            this.downloadRef = downloadRef;
        }

        @Override
        public void failed() {
            try {
                // A collected owner or a cleared listener throws here and the exception is
                // swallowed, so the result is dropped.
                downloadRef.get().listener.onSuc(GifUtil.getDefaultImagePath(downloadRef.get().appContext));
            } catch (Exception e) {
            }
        }

        @Override
        public void progress(float arg0) {
        }

        @Override
        public void suc(String arg1) {
            try {
                File temp = new File(arg1);
                String rst = arg1;
                if (temp.length() == 0) {
                    rst = GifUtil.getDefaultImagePath(downloadRef.get().appContext);
                }
                downloadRef.get().listener.onSuc(rst);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Creates the IMGNO1 folder under the cache directory on first use.
     */
    private String getImageCacheDir(Context context) {
        if (cacheDir == null) {
            cacheDir = context.getCacheDir() + "/IMGNO1";
            File file = new File(cacheDir);
            if (file.exists())
                return cacheDir;
            file.mkdir();
        }
        return cacheDir;
    }
}
