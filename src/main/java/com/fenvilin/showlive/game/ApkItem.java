/*
 * Wraps an APK file for display: the package's resources are read from that file to get its icon
 * and label, with the default activity icon or the package name as fallbacks.
 */
package com.fenvilin.showlive.game;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class ApkItem {
	public Drawable icon;

	public CharSequence title;
	
	public String versionName;
	
	public int versionCode;

	/**
	 * apk包的本地路径
	 */
	public String apkFile;

	public PackageInfo packageInfo;

	public ApkItem(PackageManager pm, PackageInfo info, String file) {
		ApplicationInfo appInfo = info.applicationInfo;
		// Changes the passed PackageInfo's ApplicationInfo in place, so both lookups below read
		// this file.
		appInfo.sourceDir = file;
		appInfo.publicSourceDir = file;
		try {
			icon = pm.getApplicationIcon(appInfo);
		} catch (Exception e) {
			icon = pm.getDefaultActivityIcon();
		}
		try {
			title = pm.getApplicationLabel(info.applicationInfo);
		} catch (Exception e) {
			title = info.packageName;
		}
		
		versionName = info.versionName;
		versionCode = info.versionCode;
		apkFile = file;
		packageInfo = info;

	}
}
