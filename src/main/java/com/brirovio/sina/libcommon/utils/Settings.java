/*
 * Holds process-wide storage paths and device strings as static fields. Paths derived from baseDir
 * start out built from its empty default, such as "/log". They are rebuilt only by setBaseDir, so
 * code that reads them earlier gets root-level paths. getChannelCode builds the channel descriptor
 * string once and caches it.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.File;
import java.net.URLEncoder;

public class Settings {

	/**
	 * null until getChannelCode first runs; once set, it is never rebuilt.
	 */
	public static String cachedChannelCode;

	/**
	 * Resolved once when the class loads, from the public Downloads directory.
	 */
	public static final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
	/**
	 * 基础目录
	 */
	public static String baseDir = "";

	public static String rainbowCrashDir = baseDir + "/rainbowcrash";
	public static String execDir = baseDir + "/exec";

	/**
	 * 密钥文件路径
	 */
	public static String keyPath = "key";

	/**
	 * 下载音乐和LRC歌词进缓存的目录
	 */
	public static String musicCacheDir = baseDir + "/musicCache";
	public static String lrcCacheDir = baseDir + "/lrcCache";
	public static String musicDbCacheDir = baseDir + "/musicDbCache";
	public static String giftCacheDir = baseDir + "/giftCache";
	public static String giftCache1v1Dir = baseDir + "/giftCache_1v1";
	public static String giftResCacheDir = baseDir + "/giftCache/res";
	public static String userHeadCacheDir = baseDir + "/userHeadCache";
	public static String dataDir = baseDir + "/data";
	public static String gameDir = baseDir + "/game";
	public static String levelIconDir = baseDir + "/levelIcon";
	public static String treasureDir = baseDir + "/treasure";
	public static String logDir = baseDir + "/log";
	public static String effectDir = baseDir + "/effect";
	/**
	 * The app's folder on the SD card, which must exist before anything is cached.
	 */
	public static String sdRootPath = baseDir;
	/**
	 * Based on downloadDir rather than baseDir, so setBaseDir leaves it unchanged.
	 */
	public static String shortVideoDir = downloadDir + File.separator + "short_video";


	public static String pngSuffix = "_1.png";// png缓存文件后缀

	/**
	 * The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
	 * "+", so "Maker_Model X" becomes "Maker_Model+X".
	 */
	public static final String encodedDeviceModel = URLEncoder.encode(Build.MANUFACTURER + "_" + Build.MODEL);
	public static final String sdkVersion = Build.VERSION.SDK;
	/**
	 * 超时时间长度
	 */
	public static int timeoutSeconds = 180;

	/**
	 * 获取渠道代码，对多宝SDK，其格式如下：
	 * "/mobile-channel-code{"q":"sampleapp","mac":"({mac})","channel":"({channel})"}mobile-channel-code/fanwe_app_sdk"。
	 */
	public static String getChannelCode(Context ctx){
		// The mac and channel are read only on the first call. Later calls return the cached
		// string and ignore ctx.
		if(null == cachedChannelCode){
			StringBuilder sb = new StringBuilder();
			sb.append("/mobile-channel-code");
			sb.append("{");
			sb.append("\"q\":\"");
			sb.append("sampleapp");
			sb.append("\"");
			sb.append(",");
			sb.append("\"mac\":");
			sb.append("\"");
			sb.append(Contants.getMac());
			sb.append("\"");
			sb.append(",");
			sb.append("\"channel\":");
			sb.append("\"");
			sb.append(Contants.getDuoBaoChannel(ctx));
			sb.append("\"");
			sb.append("}");
			sb.append("mobile-channel-code");
			sb.append("/fanwe_app_sdk");
			cachedChannelCode = sb.toString();
		}
		return cachedChannelCode;
	}

	public static void setBaseDir(String baseDir, String rootDir) {
		Settings.baseDir = baseDir;
		// keyPath switches from the relative "key" to a path under baseDir.
		keyPath = Settings.baseDir + "/key";

		musicCacheDir = Settings.baseDir + "/musicCache";
		lrcCacheDir = Settings.baseDir + "/lrcCache";
		musicDbCacheDir = Settings.baseDir + "/musicDbCache";
		giftCacheDir = Settings.baseDir + "/giftCache";
		giftCache1v1Dir = Settings.baseDir + "/giftCache_1V1";
		giftResCacheDir = Settings.baseDir + "/giftCache/res";
		userHeadCacheDir = Settings.baseDir + "/userHeadCache";
		dataDir = Settings.baseDir + "/data";
		gameDir = Settings.baseDir + "/game";
		levelIconDir = Settings.baseDir + "/levelIcon";
		treasureDir = Settings.baseDir + "/treasure";
		logDir = Settings.baseDir + "/log";
		effectDir = Settings.baseDir + "/effect";
		sdRootPath = Settings.baseDir;

		// These two follow rootDir rather than baseDir, so the two arguments may point at
		// different trees.
		rainbowCrashDir = rootDir + "/rainbowcrash";
		execDir = rootDir + "/exec";
	}
}
