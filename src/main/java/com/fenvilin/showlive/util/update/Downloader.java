/*
 * Wraps the system DownloadManager to fetch a file into the public Downloads directory under a
 * fixed file name and to report progress. The constructor registers a receiver for
 * download-complete broadcasts. enqueue deletes an earlier non-empty copy, queues the request and
 * registers a content observer on the downloads table. Each change notification runs
 * queryProgress, which reads the row for downloadId and passes its status and percent to the
 * listener. When the completion broadcast for this id arrives, both the receiver and the observer
 * are unregistered.
 */
package com.fenvilin.showlive.util.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.File;

/**
 * 下载
 */
public class Downloader {
    /**
     * Watched together with its descendants, so a change to any download row wakes the observer.
     */
    public static final Uri downloadsUri = Uri.parse("content://downloads/my_downloads");
    public static final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    private Context context;
    private String title;
    private String description;

    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;
    private DownloadChangeObserver changeObserver;
    /**
     * Holds the id returned by enqueue and stays 0 until then; it filters both the progress query
     * and the completion broadcast.
     */
    private long downloadId = 0;
    DownloadManager.Request request;

    private Listener listener;

    public Downloader(Context context, String title, String description) {
        this.context = context;
        this.title = title;
        this.description = description;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new CompleteReceiver();
        this.context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // With a null handler, onChange runs on the thread that delivers the notification, not on
        // the UI thread, which is why DownManager switches threads itself.
        changeObserver = new DownloadChangeObserver(null);
    }

    private void queryProgress() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // If the row is missing, the cursor is empty and nothing is reported.
        if (cursor != null && cursor.moveToFirst()) {
            int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
            int title = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int total = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int progress = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String titleString = cursor.getString(title);
            int totalInt = cursor.getInt(total);
            int progressInt = cursor.getInt(progress);
            int reasonInt = cursor.getInt(reason);
            StringBuilder sb = new StringBuilder();
            sb.append(titleString).append("\n");
            sb.append("Downloaded ").append(progressInt).append(" / ").append(totalInt);
            // The percent is computed with float maths and truncated, so 2,500,000 of 10,000,000
            // bytes gives 25. While the total is unknown it is not a valid percent; for example,
            // 0/0 gives NaN, which casts to 0.
            int progres = (int) (progressInt * 1f / totalInt * 100);
            if (this.listener != null)
                listener.onProgress(state, progres);
            // A failed download is removed from DownloadManager after the listener has been told
            // about the FAILED status.
            if (state == DownloadManager.STATUS_FAILED) {
                downloadManager.remove(downloadId);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void enqueue(String url) {
        request = new DownloadManager.Request(Uri.parse(Contants.standInUrl(url)));
        request.setTitle(title);
        request.setDescription(this.description);
        request.setVisibleInDownloadsUi(false);
        downloadDir.mkdirs();
        // Every download uses the same fixed name, the same path that the deletion check below
        // targets.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "valratia.apk");
        // The MIME type is inferred from the URL's extension and is null when the extension is
        // unknown.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(type);
        File oldFile = new File(downloadDir + File.separator + "valratia" + ".apk");
        // Only an existing, non-empty regular file is deleted, so the new download can take the
        // fixed name.
        if (oldFile.length() > 0 && oldFile.exists() && oldFile.isFile()) {
            oldFile.delete();
        }
        downloadId = downloadManager.enqueue(request);
        // Registered once the id is known, so every queryProgress call filters by this request.
        this.context.getContentResolver().registerContentObserver(downloadsUri, true, changeObserver);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // Broadcasts for other downloads are ignored, and a missing id extra reads as 0.
            // Cleanup happens only on the matching broadcast.
            if (downloadId == id) {
                context.unregisterReceiver(completeReceiver);
                Downloader.this.context.getContentResolver().unregisterContentObserver(changeObserver);
            }
        }
    }

    private class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            queryProgress();
        }
    }

    public interface Listener {
        void onProgress(int state, int progress);
    }
}
