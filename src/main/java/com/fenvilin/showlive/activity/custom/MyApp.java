/*
 * Sets up the whole app when a process starts, but only in the main process or the one named with
 * the ":web" suffix. onCreate checks the process, stores the static application reference and runs
 * initSDK, which starts event, HTTP, locale, floating-window and IM services. init,
 * initDeferredLibraries and reStoreGloble are public entry points for later setup: storage
 * directories, the welcome video, the image loader, Fresco, the player libraries and emoji fonts.
 * Updates take two steps: ifUpdate parses the remote switch into updateInfo and isNeadUpdate, then
 * showUpdateDialog reads both. The static token-error and restart helpers depend on application
 * having been set by onCreate.
 */
package com.fenvilin.showlive.activity.custom;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.multidex.MultiDex;

import cn.valratia.patch.KsyPatch;

import com.torvinor.bauhinia.handler.ConversationMessageHandler;
import com.torvinor.bauhinia.handler.PeerMessageHandler;
import com.torvinor.bauhinia.handler.SystemMessageHandler;
import com.torvinor.im.IMService;
import com.google.gson.Gson;
import com.ksy.statlibrary.log.LogClient;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lzf.easyfloat.EasyFloat;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.eventbus.EventInstallApk;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.main.AppUpdateWrap;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.manager.ImConfigManager;
import com.fenvilin.showlive.ui.UpdateVersionDialog;
import com.fenvilin.showlive.util.update.DownManager;
import com.fenvilin.showlive.widget.NewSmartRefreshHead;
import com.fenvilin.showlive.widget.SelfFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.base.SemEmergencyManagerLeakingActivity;
import com.brirovio.sina.libcommon.bin.InitBin;
import com.brirovio.sina.libcommon.db.DBWrap;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.AuthImageDownloader;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UpdateInfo;
import com.tencent.mmkv.MMKV;
import com.twitter.sdk.android.core.Twitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Static members are shared by every caller in the process, and several of them read application.
 */
public class MyApp extends Application {
	public static boolean isNotify;
	private static final String TAG = "MyApp";
	/**
	 * Guards tokenErrorRestart so only one restart dialog and timer exist at a time; both restart
	 * paths reset it.
	 */
	private static boolean isShowErrorToken = false;
	public static final String UMENG_MTYPE = "mtype";
	public static final String UMENG_TP = "tp";
	public static final String UMENG_ACN = "acn";
	public static final String UMENG_AN = "an";
	public static final String UMENG_AD = "ad";
	public static final String UMENG_HN = "hn";
	public static final String UMENG_HD = "hd";
	public static final String UMENG_ACURL = "acurl";
	public static final String UMENG_MIC = "mic";

	public static MyApp application;
	private String mAppName;
	PendingIntent restartIntent;
	private SplashAdWrapper mSplashAdWrapper;

	public static int uMengPushType;
	private String mWelcomeMov;

	static {
		// Runs when the class loads, so every SmartRefreshLayout created later gets this header
		// and footer without setting them itself.
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(MyApp::buildRefreshHeader);
		SmartRefreshLayout.setDefaultRefreshFooterCreator(MyApp::buildRefreshFooter);
	}

	/**
	 * Throttles non-forced update prompts using a stored timestamp in seconds. Returns true
	 * (suppress) when the last prompt was less than 10800 s (3 h) ago. Example: stored 1000, now
	 * 5000 gives a difference of 4000, so it returns true and keeps the timestamp. A difference of
	 * 20000 saves the current time and returns false. A negative difference (clock moved back) is
	 * treated as stale, so it saves and returns false. A missing value (0) also saves and returns
	 * false.
	 */
	private boolean checkIsShowRecnt() {
		long time = SharedPreferencedUtils.getLong2(this, "show_update_last_time", 0L);
		long nowTime = System.currentTimeMillis() / 1000L;
		boolean isPickUpdate = false;
		boolean isSave = true;
		if (time != 0) {
			if (nowTime - time < 60 * 60 * 3) {
				isSave = false;
				isPickUpdate = true;
			}
			if (nowTime - time < 0) {
				isSave = true;
				isPickUpdate = false;
			}
		}
		if (isSave) {
			SharedPreferencedUtils.putLong2(this, "show_update_last_time", nowTime);
		}
		return isPickUpdate;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// MMKV and the default locale are set up first, so the base context passed to super is
		// already wrapped in the selected locale; MultiDex is installed right after.
		MMKV.initialize(base);
		MultiLanguageUtil.getInstance().initDefaultLocale();
		super.attachBaseContext(MultiLanguageUtil.getInstance().wrapWithSelectedLocale(base));
		MultiDex.install(this);
	}

	/**
	 * The default options for the image loader: a placeholder cover shown while loading and on
	 * failure, disk-only caching, a 150 ms load delay and a 350 ms fade-in.
	 */
	private DisplayImageOptions getDisplayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_cover)
				.showImageOnFail(R.mipmap.default_cover)
				.cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(150)
				.resetViewBeforeLoading(false);
		builder.displayer(new FadeInBitmapDisplayer(350));
		return builder.build();
	}

	/**
	 * Same as the default options but with no loading placeholder, no delay and no fade, for
	 * images that should appear at once.
	 */
	public DisplayImageOptions getDisplayOptionsNoFade() {
		return new DisplayImageOptions.Builder()
				.showImageOnFail(R.mipmap.default_cover)
				.cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(0)
				.resetViewBeforeLoading(false)
				.build();
	}

	public String getWelcomeMov() {
		return mWelcomeMov;
	}

	public String getmAppName() {
		return mAppName;
	}

	private DownManager downManager;
	private UpdateInfo updateInfo;
	private final String string = "";
	private String mDownApkUrl = "";

	/**
	 * Looks up the update switch keyed by the package name with dots turned into underscores and
	 * upper-cased; for example "a.b.c" becomes "A_B_C". The JSON value fills updateInfo and
	 * mDownApkUrl, where the URL is the domain (or a built-in default when blank) plus the file
	 * name. isNeadUpdate becomes true only when the remote version is newer. A parse error returns
	 * false. When the JSON parses to null, isNeadUpdate keeps its earlier value.
	 */
	public boolean ifUpdate(Activity activity) {
		String pack = AppUtils.getPackageName(application);
		String configParams = pack.replace(".", "_").toUpperCase();
		if (UtilSwitch.getInstance().containsKey(configParams)) {
			String onlineValue = UtilSwitch.getInstance().getValue(configParams);
			UtilLog.e("app_update", "version=" + AppUtils.getVersionName(activity) + "    &onlineValue=" + onlineValue + "  &pack=" + pack + "   &configParams=" + configParams);
			if (onlineValue != null) {
				try {
					Gson gson = new Gson();
					updateInfo = gson.fromJson(onlineValue, UpdateInfo.class);
					if (updateInfo != null) {
						String domain = updateInfo.getDomain();
						if (TextUtils.isEmpty(domain) || domain.length() <= 0) {
							domain = "http://dl.download-host.example/android/";
						}
						mDownApkUrl = domain + updateInfo.getFileName();
						isNeadUpdate = compareVersion(updateInfo.getNomVersion(), AppUtils.getVersionName(activity)) > 0;
					}
				} catch (Exception e) {
					return false;

				}
			}
			return isNeadUpdate;
		}
		return false;
	}

	/**
	 * Compares dotted versions part by part, padding the shorter one with "0". Numeric parts
	 * compare as longs and anything else falls back to a case-insensitive string compare.
	 * Examples: "1.10" vs "1.9" gives 10 > 9, so the result is positive; "2.0" vs "2" gives 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private boolean isNeadUpdate = false;
	private boolean isUpateing = false;

	/**
	 * IM callbacks run on a dedicated HandlerThread; it must be started before getLooper, which
	 * returns null for an unstarted thread. The Android ID serves as the device ID.
	 */
	private void initIM() {
		imThread = new HandlerThread("im_service");
		imThread.start();
		IMService im = IMService.getInstance();
		String androidID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		im.setDeviceID(androidID);
		im.setLooper(imThread.getLooper());
		IMService.getInstance().registerConnectivityChangeReceiver(getApplicationContext(), NetworkChangeListener.INSTANCE);

		im.setPeerMessageHandler(PeerMessageHandler.getInstance());
		im.setConversationMessageHandler(ConversationMessageHandler.getInstance());
		im.setSystemMessageHandler(SystemMessageHandler.getInstance());
	}

	private HandlerThread imThread;

	/**
	 * Only for the channel that passes isChannelFeatureE. It initialises Twitter and sets the
	 * product ID 202 in both the int and string constant holders.
	 */
	private void initInterantional() {
		if (!ChannelUtil.isChannelFeatureE(this))
			return;
		Twitter.initialize(this);

		Constant.PID = 202;
		Contants.PID = "202";

	}



	private void initUmengMsg() {

	}


	@Override
	public void onCreate() {
		super.onCreate();
		// Any other process of the app skips all setup. Only the main process also applies the
		// patch and opens the user database.
		if (!isMainProcess(this) && !isGameProcess(this)) return;
		if (isMainProcess(this)) {
			KsyPatch.tryPatch();
			initUserDb();
		}
		mAppName = getString(R.string.app_name);
		try {
			// Uses reflection to set LogClient's private mContext field to null. A missing class
			// or field only logs a stack trace.
			Class<?> clazz = Class.forName("com.ksy.statlibrary.log.LogClient");
			Field mContext = clazz.getDeclaredField("mContext");
			mContext.setAccessible(true);
			mContext.set(LogClient.getInstance(), null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Must be assigned before initSDK, which passes application to SplashAdWrapper.create and
		// other helpers.
		application = this;
		initSDK();
	}

	private void initUserDb() {
		DBWrap.getInstance().initDatabase(this);
	}

	/**
	 * Order matters here: the event bus comes first, then the splash-ad wrapper and international
	 * settings, then HTTP and logging. initIM runs last and starts its own thread. MyAppTask runs
	 * on a new background thread while the rest continues on the caller's thread.
	 */
	private void initSDK() {

		EventBusManager.init();
		SemEmergencyManagerLeakingActivity.init(this);
		ActivityManagerEx.init(getString(R.string.huoxing));
		mSplashAdWrapper = SplashAdWrapper.create(application);
		mSplashAdWrapper.register();
		AppUpdateWrap.getInstance();
		initInterantional();

		IHttpClient.init(this);
		UtilLog.init(this, false);
		DomainCheck.checked = false;
		Contants.setAppliction(getApplicationContext());
		MMKV.initialize(this);
        new Thread(new MyAppTask(this)).start();
		MultiLanguageUtil.getInstance().updateResourcesLocale(this);
		ContextUtil.init(this);


		EasyFloat.init(this, true);
		initIM();
	}

	/**
	 * Returns false only when the class name of the base activity in the top running task starts
	 * with the "cn.valratia" prefix. If that activity has some other name, it returns true.
	 */
	private boolean isBackground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// 获取当前任务栈底的Activity
		ComponentName componentInfo = am.getRunningTasks(1).get(0).baseActivity;
		String mPackageName = componentInfo.getClassName();
		// 判断栈底Activity是否属于本应用
		if (mPackageName != null && mPackageName.startsWith("cn.valratia")) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onLowMemory() {
		// Glide's memory is released in every process, before the process check. Fresco caches are
		// cleared only in the main or ":web" process, and any exception is ignored.
		GlideApp.get(this).onLowMemory();
		super.onLowMemory();
		if (!isMainProcess(this) && !isGameProcess(this)) return;
		try {
			FrescoUtil.clearMemoryCaches();
		} catch (Exception e) {
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (!isMainProcess(this) && !isGameProcess(this))
			return;
		// Fresco and Glide are trimmed only in the main or ":web" process, using the level the
		// system reports.
		FrescoUtil.trimMemory();
		GlideApp.get(this).onTrimMemory(level);

	}

	/**
	 * Copies a raw resource to desPath by reading it all into memory and then writing it in one
	 * call. Both streams are closed by try-with-resources, and errors go to the caller.
	 */
	public void saveToSDCard(File desPath, int resId) throws Throwable {
		try (InputStream inputStream = getResources().openRawResource(resId);
			 //创建文件
			 FileOutputStream fos = new FileOutputStream(desPath)) {
			byte[] buffer = new byte[8192];
			int count = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((count = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}
			byte[] bytes = baos.toByteArray();
			fos.write(bytes);
			baos.close();
			fos.flush();
		}


	}

	public void initSdCardFile() {
		File filesPath;
		File cashPath;
		// Uses app-specific external storage when it is mounted or not removable, otherwise
		// internal storage. The chosen pair becomes the base for every cache path set in Settings.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			filesPath = getExternalFilesDir(null);
			cashPath = getExternalCacheDir();
		} else {
			filesPath = getFilesDir();
			cashPath = getCacheDir();
		}
		com.brirovio.sina.libcommon.utils.Settings.setBaseDir(filesPath.getAbsolutePath(), cashPath.getAbsolutePath());
		File musicPath = new File(com.brirovio.sina.libcommon.utils.Settings.musicCacheDir);
		// mkdirs creates any missing parents for the first three folders. The later ones use
		// mkdir, which succeeds only if the parent already exists.
		if (!musicPath.exists()) {
			musicPath.mkdirs();
		}
		File lyricPath = new File(com.brirovio.sina.libcommon.utils.Settings.lrcCacheDir);
		if (!lyricPath.exists()) {
			lyricPath.mkdirs();
		}
		File musicDbPath = new File(com.brirovio.sina.libcommon.utils.Settings.musicDbCacheDir);
		if (!musicDbPath.exists()) {
			musicDbPath.mkdirs();
		}
		File giftPath = new File(com.brirovio.sina.libcommon.utils.Settings.giftCacheDir);
		if (!giftPath.exists()) {
			giftPath.mkdir();
		}
		File gift1v1Path = new File(com.brirovio.sina.libcommon.utils.Settings.giftCache1v1Dir);
		if (!gift1v1Path.exists()) {
			gift1v1Path.mkdir();
		}
		File treasurePath = new File(com.brirovio.sina.libcommon.utils.Settings.treasureDir);
		if (!treasurePath.exists()) {
			treasurePath.mkdir();
		}
		File dataPath=new File(com.brirovio.sina.libcommon.utils.Settings.dataDir);
		if (!dataPath.exists()){
			dataPath.mkdir();
		}
		File gameIconPath=new File(com.brirovio.sina.libcommon.utils.Settings.gameDir);
		if (!gameIconPath.exists()){
			gameIconPath.mkdir();
		}
		File dumpPath = new File(com.brirovio.sina.libcommon.utils.Settings.rainbowCrashDir);
		if (!dumpPath.exists()) {
			dumpPath.mkdir();
		}
		File logPath = new File(com.brirovio.sina.libcommon.utils.Settings.logDir);
		if (!logPath.exists()) {
			logPath.mkdir();
		}
		File levelIcon = new File(com.brirovio.sina.libcommon.utils.Settings.levelIconDir);
		if (!levelIcon.exists()) {
			levelIcon.mkdir();
		}

		// The welcome video is copied from resources only once. mWelcomeMov is set to this path
		// even if the copy failed.
		File helloLive = new File(getCacheDir(), "/ACacheNotclear/welcome_video1.mov");
		if (!helloLive.exists()) {
			try {
				saveToSDCard(helloLive, R.raw.welcome_video);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		mWelcomeMov = helloLive.getAbsolutePath();
	}





	/**
	 * The memory cache is 1/20 of the max heap (256 MB gives about 12.8 MB). The disk cache under
	 * the user-head folder holds up to 100 MB or 400 files. Tasks run last-in-first-out, and the
	 * downloader receives the values 5000 and 30000 ms.
	 */
	public void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(6)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(  /**  设置内存缓存   **/
						new UsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 20)))
				.diskCacheSize(100 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO) /** 设置队列处理类型  LIFO 后进先出 **/
				.diskCacheFileCount(400)
				.diskCache(new UnlimitedDiskCache(new File(com.brirovio.sina.libcommon.utils.Settings.userHeadCacheDir)))
				.defaultDisplayImageOptions(getDisplayOptions())   /** 设置图片显示属性 **/
				.imageDownloader(new AuthImageDownloader(this, 5 * 1000, 30 * 1000))/**设置自定义图片下载器 **/
				.build();
		ImageLoader.getInstance().init(config);
	}

	private void initChannel() {
		TrackUtils.initTracking(this);
	}


	/**
	 * Must run after initSDK, because it uses application. It raises the calling thread to maximum
	 * priority.
	 */
	public void init() {
		Constant.clientVirsionCode = AppUtils.getVersionName(this);
		Contants.getMacAddress(application);
		InitBin.initApp(this);
		initSdCardFile();
		initUmengMsg();

		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	}

	public void initDeferredLibraries() {
		loadDeferredLibraries();
	}

	/**
	 * Fresco, tracking, the media player's native libraries, the image loader and the emoji font
	 * are loaded together; the image loader depends on the folders made by initSdCardFile.
	 */
	private void loadDeferredLibraries() {
		FrescoUtil.initFresco(application, R.string.app_name);
		initChannel();
		KSYMediaPlayer.loadLibrariesOnce();
		initImageLoader();
		loadEmojiFontFromNetwork();

	}


	/**
	 * Requests a downloadable emoji font from the Google Play services font provider and checks it
	 * against the certificate array. Both callbacks only log.
	 */
	private void loadEmojiFontFromNetwork() {
		// Use a downloadable font for EmojiCompat
		FontRequest fontRequest = new FontRequest(
				"com.google.android.gms.fonts",
				"com.google.android.gms",
				"Noto Color Emoji Compat",
				R.array.com_google_android_gms_fonts_certs);
		EmojiCompat.Config config = new FontRequestEmojiCompatConfig(this, fontRequest);
		config.setReplaceAll(true);
		config.registerInitCallback(new EmojiCompat.InitCallback() {
			@Override
			public void onInitialized() {
				Log.e(TAG, "loadEmojiFontFromNetwork()->onInitialized()");
			}

			@Override
			public void onFailed(@Nullable Throwable throwable) {
				Log.e(TAG, "loadEmojiFontFromNetwork()->onFailed():" + throwable.getMessage());
			}
		});
		EmojiCompat.init(config);
	}

	/**
	 * True only when the process name matches the package name; a null name returns false.
	 */
	public static boolean isMainProcess(Context context) {
		String currentProcessName = getProcessName(context);
		if (context.getPackageName().equals(currentProcessName)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isGameProcess(Context context) {
		String currentProcessName = getProcessName(context);
		String gameProcess = context.getPackageName() + ":web";
		if (gameProcess.equals(currentProcessName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Searches the running processes for this one's pid. It returns null if the list is null or no
	 * entry with a name matches.
	 */
	public static String getProcessName(Context context) {
		List<ActivityManager.RunningAppProcessInfo> runningApps =((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
			if (proInfo.pid == android.os.Process.myPid()) {
				if (proInfo.processName != null) {
					return proInfo.processName;
				}
			}
		}
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the chosen locale so a system configuration change does not replace it.
		MultiLanguageUtil.getInstance().initLocale(getApplicationContext());
	}

	/**
	 * 重启
	 */
	public static void restartApp() {
		// Relaunches through the launcher intent with CLEAR_TOP; it does nothing if the package
		// has no launch intent.
		PackageManager packageManager = application.getPackageManager();
		if (packageManager == null) {
			return;
		}
		Intent intent = packageManager.getLaunchIntentForPackage(application.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			application.startActivity(intent);
		}
	}

	/**
	 * Redoes the global setup from init and loadDeferredLibraries. The local user is restored only
	 * when none is loaded.
	 */
	public void reStoreGloble() {
		Contants.getMacAddress(application);
		InitBin.initApp(this);
		initSdCardFile();
		initImageLoader();

		if (null == AppKernelManager.localUser) {
			LogicCenter.getInstance().restoreLocalUser(application);
		}
		RoomKernelThread.init(this);
		BitmapUtil.setCachePath(com.brirovio.sina.libcommon.utils.Settings.userHeadCacheDir);
		UtilSwitch.getInstance().init(application);

		initChannel();

	}

	/**
	 * Does nothing unless ifUpdate set isNeadUpdate, which also means updateInfo is non-null. A
	 * non-forced prompt is skipped if one was shown in the last 3 hours.
	 */
	public void showUpdateDialog(final Activity activity) {
		if (!isNeadUpdate)
			return;
		boolean force = isForceUpdate();
		if (!force) {
			if (checkIsShowRecnt()) {
				return;
			}
		}
		String info = updateInfo.getInfo();
		if (TextUtils.isEmpty(info) || info.length() <= 0) {
			info = getString(R.string.have_new_virsion);
		}
		UpdateVersionDialog dialog = new UpdateVersionDialog(activity, info, force);
		dialog.setCallback(new UpdateVersionDialog.onClickListener() {
			@Override
			public void commit() {
				//更新
				if (updateInfo.getS() == 0) {
					String url = updateInfo.getFileName();
					if (TextUtils.isEmpty(url))
						url = "https://play.google.com/store/apps/details?id=com.example.app";
					EventInstallApk eventInstallApk=new EventInstallApk(url,true);
					EventBus.getDefault().post(eventInstallApk);
				} else {
					downManager = new DownManager(activity);
					String appName = activity.getString(R.string.app_name);
					mAppName = appName;
					if (!TextUtils.isEmpty(mDownApkUrl)) {
						if (isUpateing) {
							return;

						}
						Intent action = new Intent();
						action.setAction(Intent.ACTION_VIEW);
						action.setData(Uri.parse(mDownApkUrl));
						activity.startActivity(action);
						isUpateing = true;
					} else {
						LiveUIUtils.showShortToast(application, getResources().getString(R.string.zhibo_update_error));
					}
				}
			}

			@Override
			public void cancel() {
				// For a forced update, dismissing the dialog exits the process.
				if (force) {
					System.exit(0);
				}
			}
		});
		dialog.show();
	}


	/**
	 * Sets the primary colours on the layout before building the header, so the header is created
	 * with them already in place.
	 */
	static RefreshHeader buildRefreshHeader(Context context, RefreshLayout layout) {
		layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
		return new NewSmartRefreshHead(context);
	}

	static RefreshFooter buildRefreshFooter(Context context, RefreshLayout layout) {
		return new SelfFooter(context).setDrawableSize(20).setFinishDuration(0);
	}

	/**
	 * Logs the network change and asks ImConfigManager to re-check its configuration.
	 */
	static void onNetworkChanged() {
		Log.i("imservice", "initIM: network callback");
		ImConfigManager.INSTANCE.check();

	}

	/**
	 * Takes the same steps as the timer path in tokenErrorRestart, and cancels the timer so the
	 * restart does not run a second time.
	 */
	static void onTokenErrorConfirm(Context context, Timer timer, boolean isSrue) {
		CustomDialogUtil.setShowing(false);
		restartApplication(context);
		isShowErrorToken = false;
		timer.cancel();
	}


	/**
	 * Logs out the local user if one exists and shows a confirm dialog. The restart happens after
	 * 5000 ms even if the user does nothing.
	 */
	public static void tokenErrorRestart() {
		if (isShowErrorToken)
			return;

		final MyApp application = MyApp.application;
		final Context context = application;

		isShowErrorToken = true;
		if (null != AppKernelManager.localUser) {
			LogicCenter.getInstance().logout(application);
		}


		final Timer timer = new Timer();
		CustomDialogUtil.showDialog(context, context.getResources().getString(R.string.tishi), context.getResources().getString(R.string.restart_log), context.getResources().getString(R.string.confirm), null, new TokenErrorRestartClick(context, timer), false);

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				CustomDialogUtil.setShowing(false);
				restartApplication(context);
				isShowErrorToken = false;
				timer.cancel();
			}
		}, 5000);
	}


	/**
	 * Finishes the tracked activities and starts the splash screen. NEW_TASK allows starting it
	 * from a non-activity context.
	 */
	public static void restartApplication(Context context) {
		ActivityManagerEx.finishAll();
		System.gc();
		Intent restartIntent = new Intent(context, SplashScreenActivity.class);
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(restartIntent);
	}

	/**
	 * True only when the update type parses to 1. A null or non-numeric value is caught and
	 * returns false.
	 */
	public boolean isForceUpdate() {
		if (null != updateInfo) {
			try {
				int ret = Integer.parseInt(updateInfo.getUpdateType());
				if (ret == 1) {
					return true;
				}
			} catch (Exception e) {

			}
		}
		return false;
	}

	/** Ring tone of an incoming video call while the app is in the background. */
	private final com.fenvilin.showlive.videochat.util.VoiceAudioPlay callRing = new com.fenvilin.showlive.videochat.util.VoiceAudioPlay();

	/** Starts the looping call ring tone. */
	public void startVoice() {
		callRing.play(this, R.raw.voip_call, true);
	}

	/** Forgets the call screens' stored values (SpUtil of lib_websocket) after a forced logout. */
	public void clearSpKey() {
		com.ws.lib_websocket.sp.SpUtil.getInstance().clear(this);
	}

	/** Closes the call/IM websocket. */
	public void stopWebSocket() {
		com.ws.lib_websocket.websocket.WebSocketManager.stop();
	}

	/** Stops the call ring tone; nothing happens when it is not playing. */
	public void closeVoice() {
		callRing.stop();
	}
}
