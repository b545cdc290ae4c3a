/*
 * Lazy singleton that, when first created, registers for app-wide activity lifecycle callbacks and
 * for event bus delivery. Each created activity triggers MyApp.application.ifUpdate. Each resumed
 * activity is shown the update dialog 1500 ms later and is recorded, weakly, as the current
 * activity. EventInstallApk events, handled on the main thread, then start installation from that
 * activity.
 */
package com.fenvilin.showlive.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventInstallApk;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.util.update.Downloader;
import com.brirovio.sina.libcommon.utils.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUpdateWrap implements Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so the singleton does not keep activities alive; it is null until checkUpdate
     * first runs, and installApk relies on it being set.
     */
    WeakReference<Activity> activityRef;
    static AppUpdateWrap instance;

    private AppUpdateWrap() {
        MyApp.application.registerActivityLifecycleCallbacks(this);
        EventBusManager.register(this);
    }

    /**
     * Double-checked creation, so the lifecycle and event bus registration in the constructor
     * happens once per process.
     */
    public static AppUpdateWrap getInstance() {
        if (instance == null) {
            synchronized (AppUpdateWrap.class) {
                if (instance == null) {
                    instance = new AppUpdateWrap();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the system installer for the downloaded file at downloadDir/valratia.apk and returns
     * true only when the installer was started.
     */
    private boolean installDownloadedApk() {
        Activity act = activityRef.get();
        if (act == null) {
            return false;
        }
        String apkLocalPath = new StringBuilder(Downloader.downloadDir.getAbsolutePath())
                .append(File.separator).append("valratia.apk").toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkLocalPath);
        // A missing file reports length 0, so the length check alone already rejects it; the file
        // must be a non-empty regular file.
        if (file.length() > 0 && file.exists() && file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces any earlier flags, and NEW_TASK is added after it.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(activityRef.get(), AppUtils.getPackageName(activityRef.get())
                        + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(
                        Uri.parse("file://" + apkLocalPath),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activityRef.get().startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Any failure in the update check is swallowed so it cannot break activity creation.
        try {
            MyApp.application.ifUpdate(activity);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        try {
            // A Handler built with no arguments posts to the calling thread's looper, the main
            // thread for lifecycle callbacks, and the runnable holds the activity until it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An activity that started finishing during the 1500 ms wait is skipped.
                    if (!activity.isFinishing()) {
                        checkUpdate(activity);
                    }
                }
            }, 1500);
        } catch (Exception e) {

        }
    }

    public void checkUpdate(Activity activity) {
        MyApp.application.showUpdateDialog(activity);
        // Each check replaces the reference, so it tracks the most recently resumed activity that
        // was not finishing.
        activityRef = new WeakReference<Activity>(activity);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void installApk(EventInstallApk event) {
        if (activityRef.get() == null) {
            return;
        }
        // A forced update opens the event's path as a URI; otherwise the downloaded file is
        // installed only below API 26, and nothing happens from API 26 on.
        if (event.getForce()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getPath()));
            activityRef.get().startActivity(intent);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installDownloadedApk();
        }

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
