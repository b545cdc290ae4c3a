/*
 * Uploads, lists and deletes room backgrounds on a remote service, and prepares local files for
 * upload. upload stores the listener and runs uploadFile on a new thread. uploadFile compresses an
 * image or converts an mp4, builds a multipart form with the local user's credentials and file
 * parts, and runs a blocking POST. It posts every listener callback to the main thread through a
 * Handler. List and delete requests go through IHttpClient with the caller's URLListner.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.connectmic.Mp4ParseUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.beans.AudioBackgroundBeans;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.image.Compressor;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.OKGoClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AudioBackGroundDataWrap {

    /**
     * One shared slot, so a second upload started before the first finishes receives the first
     * upload's callbacks too; it is read only inside main-thread runnables and null-checked each
     * time.
     */
    private IUploadListner listener;

    /**
     * 压缩图片
     */
    private String compressImage(String originPath) {
        try {
            File file = new File(originPath);
            double size = FileUtils.getFileSize(originPath , 2);
            // Small files skip compression: a size of 4096 gives a ratio of 2 and returns the
            // original path, and a size of 0 gives infinity, which also returns it.
            double compressRatio = 8192 * 1d / size;
            if (compressRatio > 1) {
                return originPath;
            }
            // Otherwise the ratio becomes the JPEG quality, truncated: size 16384 gives 0.5 and
            // quality 50, while size 819200 gives 0.01 and quality 1; output is capped at 432x768
            // in the external cache.
            Compressor compressor = new Compressor(MyApp.application);
            File target = compressor.setMaxWidth(432)
                    .setMaxHeight(768)
                    .setQuality((int) (compressRatio * 100))
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(MyApp.application.getExternalCacheDir().getAbsolutePath())
                    .compressToFile(file);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so the upload goes on with the uncompressed original.
        return originPath;
    }

    /**
     * Adds the upload's file parts: type 1 adds only the file itself as "file", and any other type
     * first adds a JPEG frame of the video as "file_ext_1" and then the video as "file". It
     * returns false only when no frame could be extracted, and adds nothing in that case. Each
     * part uses the source path as its form file name.
     */
    private boolean appendFilePart(String originPath , MultipartBody.Builder builder , int type){
        RequestBody fileBody;
        if (type == 1){
            fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(originPath));
        } else {
            String frameFile = saveVideoFrameToFile(originPath);
            if (frameFile != null){
                RequestBody frameBody = RequestBody.create(MediaType.parse("application/octet-stream"),
                        new File(frameFile));
                builder.addFormDataPart("file_ext_1", originPath,frameBody);
            } else {
                return false;
            }
            fileBody = RequestBody.create(MediaType.parse("application/octet-stream"),
                    new File(originPath));
        }
        builder.addFormDataPart("file", originPath,fileBody);
        return true;
    }

    /**
     * Runs on the worker thread started by upload and blocks on the network call. Callbacks go
     * through a main-looper Handler, so they run in posting order: start comes before success or
     * failure.
     */
    private void uploadFile(final String originFilePath , int type){
        Handler handler = new Handler(Looper.getMainLooper());
        long time = System.currentTimeMillis()/1000;
        OkHttpClient client;
        String filePath;
        // A preparation failure, such as an mp4 conversion failure, is reported with an empty
        // path, and the request is never built.
        try {
            filePath = prepareUploadFile(originFilePath , type);
        } catch (Exception e) {
            e.printStackTrace();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadFailure("" , "parse file error");
                    }
                }
            });
            return;
        }
        File cacheFile= MyApp.application.getExternalCacheDir();
        // Derived from the shared OKGoClient client, so its other settings carry over. It adds a
        // 15 s connect timeout, 20 s read and write timeouts, and a 10 * 1024 * 1024 = 10485760
        // byte cache in the external cache dir.
        client = OKGoClient.getClient().newBuilder()
                .connectTimeout(15 , TimeUnit.SECONDS)
                .readTimeout(20 , TimeUnit.SECONDS)
                .writeTimeout(20 , TimeUnit.SECONDS)
                .cache(new Cache(cacheFile.getAbsoluteFile() , 10 * 1024 *1024))
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Every upload carries the local user's id and token, the device MAC and the numeric type;
        // "env" is always the literal "dev".
        builder.addFormDataPart("user_id" , "" + AppKernelManager.localUser.getAiUserId());
        builder.addFormDataPart("reg_mac" , Contants.getMac()); //注册用户手机MAC地址
        builder.addFormDataPart("token" , AppKernelManager.localUser.getToken());
        builder.addFormDataPart("type" , type + "");
        builder.addFormDataPart("env" , "dev");

        //上传图片
        if (!appendFilePart(filePath,builder,type)) {
            // Reached when no frame could be taken from a video; the failure reports the prepared
            // file path.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadFailure(filePath, "parse file error");
                    }
                }
            });
            return;
        }

        String url = "https://api.voiceroom.example/userinfo/speech-bg/add.html";
        // The URL goes through DomainCheck.replaceDomain and then Contants.filterUrl, whose first
        // three elements become the request URL and the "path" and "second" headers.
        url = DomainCheck.replaceDomain(url);
        String[] urlItems = Contants.filterUrl(url);
        url = urlItems[0];
        String fullPath = urlItems[1];
        String secondPath = urlItems[2];

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("path" , fullPath)
                .addHeader("second" , secondPath)
                .post(requestBody)
                .build();

        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadStart(filePath);
                    }
                }
            });
            // Any HTTP status, including errors, ends in onUploadSuccess with the raw body text;
            // only thrown exceptions reach the failure branch.
            Response response = client.newCall(request).execute();
            final String json = response.body().string();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadSuccess(filePath , json);
                    }
                }
            });

        } catch (final Exception e) {
            // Captured as a final string so the main-thread runnable can report it after the catch
            // block ends.
            final String message =  e.toString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadFailure(filePath ,message);
                    }
                }
            });
        }

    }

    /**
     * Returns whatever getFrameAtTime yields, which can be null. A failure while releasing the
     * retriever is only printed, and the bitmap is still returned.
     */
    public static Bitmap extractVideoFrame(String videoPath) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(videoPath);

        Bitmap bitmap = retriever.getFrameAtTime(); // 获取默认帧（通常是第一帧）

        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null when no frame exists. Otherwise it saves the frame as a JPEG in the internal
     * cache, named by epoch seconds, so two saves in the same second share one name.
     */
    private String saveVideoFrameToFile(String videoPath) {
        Bitmap bitmap = extractVideoFrame(videoPath);
        if (bitmap == null){
            return null;
        }
        String targetFile = MyApp.application.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() / 1000 + ".jpg";
        BitmapUtil.saveBitmap(targetFile , bitmap);
        return targetFile;

    }


    /**
     * Type 1 goes through compressImage. Any other type is converted into a new mp4 in the cache
     * named by epoch milliseconds, and a failed conversion throws IOException, which uploadFile
     * reports.
     */
    private String prepareUploadFile(String originFile , int type) throws IOException {
        if (type == 1){
            // 图片压缩
            return compressImage(originFile);
        } else {
            //视频不规则处理
            String targetFile = MyApp.application.getCacheDir() + "/audio_bg_" + System.currentTimeMillis() + ".mp4";
            boolean decodeResult = Mp4ParseUtil.convertMp4(originFile , targetFile);
            if (!decodeResult){
                throw new IOException("mp4 decode failed");
            } else {
                // decodeResult is always true here, so this returns targetFile.
                return decodeResult ? targetFile : originFile;
            }
        }
    }

    /**
     * Replaces the shared listener before starting a fresh thread per call; results arrive later
     * on the main thread, never from this method.
     */
    public void upload(String path , int fileType ,IUploadListner listner){
        this.listener = listner;
        new Thread(new Runnable() {
            @Override
            public void run() {
               uploadFile(path , fileType);
            }
        }).start();
    }

    /**
     * Copies the content URI's bytes into a new .png in the external cache named by epoch
     * milliseconds. The File is returned even if opening or copying failed, so it may be missing
     * or partial; errors are only printed.
     */
    public File copyUriToFile(Context context , Uri uri){
        File file = new File(MyApp.application.getExternalCacheDir(), System.currentTimeMillis() + ".png");
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        ParcelFileDescriptor descriptor = null;

        try {
            descriptor = context
                    .getContentResolver()
                    .openFileDescriptor(uri, "r");
            if (descriptor != null) {
                outputChannel = new FileOutputStream(file).getChannel();
                inputChannel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The channels and descriptor close in order inside one try, so an exception closing
            // one skips closing the ones after it.
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
                if (descriptor != null) {
                    descriptor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * 删除背景
     */
    public void deleteBackground(int photoId , URLListner listner){
        // Sends the local user's id, token and MAC plus the photo id; the result is delivered to
        // the given listener.
        IHttpClient.create()
                .setUrl("https://api.voiceroom.example/userinfo/speech-bg/delete.html")
                .addLongParam("user_id" , AppKernelManager.localUser.getAiUserId())
                .addStringParam("token" , AppKernelManager.localUser.getToken())
                .addStringParam("reg_mac" , Contants.getMac())
                .addIntParam("photo_id" , photoId)
                .setListener(listner)
                .execute2();
    }

    /**
     * 直播间背景
     */
    public void loadRecommendedBackgrounds(URLListner listner){

        // Fetches a static JSON list with no user credentials attached.
        IHttpClient.create()
                .setUrl("https://static.voiceroom.example/list/json/speech_recommend_bg.json")
                .setListener(listner)
                .execute2();
    }

    /**
     * 语音房背景
     */
    public void loadBackgroundList(URLListner<AudioBackgroundBeans> listner){

        // Sends the same credentials as delete, without a photo id, and delivers the result to a
        // listener typed for AudioBackgroundBeans.
        IHttpClient.create()
                .setUrl("https://api.voiceroom.example/userinfo/speech-bg/list.html")
                .addLongParam("user_id" ,AppKernelManager.localUser.getAiUserId())
                .addStringParam("token" ,AppKernelManager.localUser.getToken())
                .addStringParam("reg_mac" , Contants.getMac())
                .setListener(listner)
                .execute2();
    }
}
