/*
 * Starts an APK download through Downloader and handles its progress on the UI thread. On success
 * it posts a single EventInstallApk to the default EventBus; on failure it shows a long toast.
 */
package com.fenvilin.showlive.util.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.widget.Toast;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventInstallApk;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载apk封装
 */
public class DownManager {

    private Activity activity;

    private Downloader downloader;

    private Downloader.Listener listener;

    public DownManager(Activity mActivity){
        this.activity = mActivity;
    }

    /**
     * Each call creates a new Downloader. The listener is attached only after enqueue, so progress
     * reported before setListener runs is not delivered.
     */
    public void startDownload(String title, String description, String url) {
        downloader = new Downloader(activity,title,description);
        downloader.enqueue(url);

        listener =new Downloader.Listener() {
            // Guards against repeated success reports from the observer, so the install event is
            // posted once per download.
            private boolean installPosted;

            @Override
            public void onProgress(final int status, int progress) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //安装
                        switch (status){
                            case DownloadManager.STATUS_SUCCESSFUL:
                                if (!installPosted) {
                                    installPosted = true;
                                    EventBus.getDefault().post(new EventInstallApk());
                                }
                                break;
                            case DownloadManager.STATUS_FAILED:
                                Toast.makeText(activity, activity.getString(R.string.load_lose), Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
            }
        };
        downloader.setListener(listener);
    }
}
