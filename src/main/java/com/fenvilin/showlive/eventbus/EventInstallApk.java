/*
 * Event holding an APK path and a force-install flag; the no-argument constructor leaves the path
 * null and the flag false.
 */
package com.fenvilin.showlive.eventbus;

public class EventInstallApk {
    private String apkPath;
    private boolean isForceInstall;

    public EventInstallApk(){}

    public EventInstallApk(String path, boolean isFore){
        apkPath = path;
        isForceInstall = isFore;
    }

    public String getPath(){
        return apkPath;
    }

    public boolean getForce(){
        return isForceInstall;
    }
}
