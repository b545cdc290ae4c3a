/*
 * Counts the application's started activities to tell when it has gone to the background. create
 * builds an instance and register subscribes it to the application's lifecycle callbacks; before
 * register is called no counting happens. Each start adds one and each stop removes one, and a
 * stop that brings the count to zero sets sentToBackground and queries LogicCenter.
 */
package com.fenvilin.showlive.activity.custom;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.logic.LogicCenter;

public class SplashAdWrapper implements Application.ActivityLifecycleCallbacks{
    private static final String TAG = SplashAdWrapper.class.getSimpleName();
    private Application application;
    private boolean sentToBackground;
    private String tokenPattern = "\\d{8,9}[|][|][0-9,a-z,A-Z]{19,20}";
    /**
     * Starts minus stops: A started (1), B started (2), A stopped (1), B stopped (0); only the
     * last stop counts as going to the background.
     */
    private int startedCount = 0;
    private Gson gson;

    private SplashAdWrapper(Application application){
        this.application = application;
    }

    public static SplashAdWrapper create(Application application){
        return new SplashAdWrapper(application);
    }

    public void register(){
        // Activity lifecycle callbacks need API 14; below it nothing is registered and the count
        // stays zero.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            application.registerActivityLifecycleCallbacks(this);

        gson = new Gson();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount += 1;
        LogicCenter.getInstance().getCallBackManager();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount -= 1;
        if(isInBackground()){
            sentToBackground = true;
            LogicCenter.getInstance().isSpeakerEnabled();
        }
    }

    public boolean isInBackground(){
        return startedCount == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
