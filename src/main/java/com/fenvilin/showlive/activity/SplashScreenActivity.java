/*
 * Runs the app's launch sequence: agreement consent, a storage permission request, a domain check,
 * a switch load, and then routing to the main screen or a login path, possibly through a cached
 * splash ad first. The steps are chained by EventBus: onCreate calls showAgreement, a granted
 * permission starts the domain check, an EventDomainCheck (or the one this class posts itself
 * after 3 seconds) loads switches, and a Switchs event starts the splash flow and unregisters the
 * activity. In the splash flow, messageHandler receives a navigation message from the local-login
 * check or from a timeout. currentState lets only the first such message act. showAdOrJump then
 * either shows an ad with a countdown or navigates at once, and openTargetState or the login
 * callbacks finish the activity once a destination is started.
 */
package com.fenvilin.showlive.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventOpenAnchor;
import com.fenvilin.showlive.eventbus.EventShowAgree;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.liveactivity.SplashAdWebActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.data.AnchorFillter;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.service.LoadLevelIconService;
import com.fenvilin.showlive.ui.Agreement2Dialog;
import com.fenvilin.showlive.ui.AgreementDialog;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.event.EventDomainCheck;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AuthenticateUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.DomainCheckGame;
import com.brirovio.sina.libcommon.utils.DomainCheckPay;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.SafeCheck;
import com.brirovio.sina.libcommon.utils.SmAntiFraudUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.Util_OCPA;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.Switchs;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launch activity that owns two handlers, domainCheckHandler and messageHandler. Both are cleared
 * and set to null in onDestroy, and the callbacks below check for null before using them.
 */
public class SplashScreenActivity extends ActivityEx {

    /**
     * Cache key whose JSON value loadCachedAds parses into splash ad entries.
     */
    public static final String AD_INFO_CACHE = "AD_INFO_CACHE";

    /**
     * Cache keys written when a type 6 (tab) or type 4 (anchor) ad is tapped; each stores the ad's
     * to_address.
     */
    public static final String JUMP_TAB_CACHE = "JUMP_TAB_CACHE";
    public static final String JUMP_ANCHOR_CACHE = "JUMP_ANCHOR_CACHE";

    //开屏消息
    private static final int MSG_SPLASH_TO_MAIN = 100;
    /**
     * Navigation messages for messageHandler. Only the first of these to arrive is acted on, and
     * MSG_START_TOKEN_LOGIN is handled the same way as MSG_SPLASH_TO_LOGIN.
     */
    private static final int MSG_SPLASH_TO_LOGIN = 101;
    private static final int MSG_START_TOKEN_LOGIN = 102;
    /**
     * Countdown tick message, sent every 100 ms while an ad is visible; it bypasses the
     * currentState latch.
     */
    private static final int MSG_SPLASH_COUNTER = 8000;

    //协议事件
    private static final int EVENT_SHOW_AGREE = 10;
    /**
     * Values carried by EventShowAgree and dispatched in showAgreement: show the first or second
     * agreement dialog, exit the process, or continue to the permission request.
     */
    private static final int EVENT_SHOW_AGREE_22 = 11;
    private static final int EVENT_EXIT = 12;
    private static final int EVENT_SET_PERMISSIONS = 13;

    /**
     * Skip/countdown label that is shown only after the ad image has loaded; tapping it skips the
     * ad.
     */
    private TextView countdownText;
    private ImageView splashImage;
    private Handler domainCheckHandler;
    /**
     * -1 until messageHandler handles its first navigation message, after which that message's
     * code is stored here and later navigation messages are ignored.
     */
    private int currentState = -1;
    private ACache cache;
    /**
     * Destination saved by showAdOrJump so the countdown can navigate there when it reaches zero.
     */
    private int targetState;
    private Handler messageHandler;
    private final boolean adEnabled = true;
    /**
     * 指定启动哪个activity
     */
    public static Class mainClass = MainActivity.class;

    /**
     * 需要申请的权限
     */

    private  final String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

    /**
     * Keyboard hooks required by the base class, each delegating to KeyboardUtils2 with this
     * activity.
     */
    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this,view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this,view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard( this,view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A push notification can carry anchor_id. It is posted as a sticky event so a later
        // subscriber still receives it, and a non-numeric id is dropped by the empty catch.
        super.onCreate(savedInstanceState);

        try {//点击推送消息时携带主播id
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("anchor_id")) {
                    String anchorId = intent.getStringExtra("anchor_id");
                    if (!TextUtils.isEmpty(anchorId)) {
                        long id = Long.parseLong(anchorId);

                        EventBus.getDefault().postSticky(new EventOpenAnchor(id)) ;
                    }
                }
            }
        }catch (Exception e){

        }


        // When this activity is started on top of an existing task, such as a relaunch while the
        // app is running, it closes instead of repeating the startup.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        FragmentActivityEx.s_isFromSplashScreen = true;

        cache = ACache.get(this);

        // mainClass is static, so it is reset here in case a previous launch changed the target.
        mainClass = MainActivity.class;

        //register this
        EventBusManager.register(this);
        // Registration must come before this call because the agreement dialogs and later steps
        // report back through EventBus subscribers on this activity.
        showAgreement(new EventShowAgree(EVENT_SHOW_AGREE));
    }

    /**
     * Gates startup on user consent. For channel feature E, consent is skipped and anti-fraud init
     * plus the permission request run directly. Otherwise the event code decides: agreement (only
     * when not both stored flags are "true"), second agreement, exit, or proceed. Unknown codes
     * stop here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAgreement(EventShowAgree event) {
        if(ChannelUtil.isChannelFeatureE(this)){
            try {
                SmAntiFraudUtil.init(getApplicationContext(),
                        UtilManager.getInstance().getChannelInfo(this).getString("qid"));
            } catch (Exception e) {
            }
            checkPermission();
        } else {
            if (null == event) {
                return;
            }
            if (event.getAgree() == EVENT_SHOW_AGREE) {
                // Proceeding needs both flags to equal "true", case-insensitively. If either is
                // missing, the dialog is shown and AGREEMENT_SHOWED is set, but
                // AGREEMENT_USER_AGREE is left for other code to set.
                String ret = ACache.get(this).getAsString("AGREEMENT_SHOWED");
                String retAgree = ACache.get(this).getAsString("AGREEMENT_USER_AGREE");
                if (!TextUtils.isEmpty(ret) && ret.equalsIgnoreCase("true") && !TextUtils.isEmpty(retAgree) && retAgree.equalsIgnoreCase("true")) {
                } else {
                    new AgreementDialog(this, R.style.myDialog3).showAtCenter();
                    ACache.get(this).put("AGREEMENT_SHOWED", "true");
                    return;
                }
            } else if (event.getAgree() == EVENT_SHOW_AGREE_22) {
                new Agreement2Dialog(this, R.style.myDialog3).showAtCenter();
                return;
            } else if (event.getAgree() == EVENT_EXIT) {
                // Finishes every tracked activity and then kills this process, so nothing after
                // the agreement step runs.
                ActivityManagerEx.finishAll();
                Process.killProcess(Process.myPid());
                return;
            } else if (event.getAgree() == EVENT_SET_PERMISSIONS) {
            } else {
                return;
            }
            // Reached only for EVENT_SET_PERMISSIONS or an already-accepted agreement on
            // EVENT_SHOW_AGREE.
            SmAntiFraudUtil.init(getApplicationContext(),
                    UtilManager.getInstance().getChannelInfo(this).getString("qid"));
            checkPermission();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because startSplashFlow may already have unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        if (domainCheckHandler != null) {
            // Dropping pending callbacks stops the domain fallback or splash messages from firing
            // into a destroyed activity. Setting the fields to null makes the later null checks
            // skip them.
            domainCheckHandler.removeCallbacksAndMessages(null);
            domainCheckHandler = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only on the first launch.
        TrackUtils.trackEvent(this, "ACTIVATED_APP", null, ChannelUtil.isChannelFeatureE(getApplicationContext()));
    }

//获取布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splashscreen;
    }

    /**
     * Maps the authentication check onto the stored AUTH_SWITCH_STATE: close gives 1, and auth
     * types "1", "3" and "5" give 3, 4 and 5. Any other type, and any error, leaves the stored
     * value unchanged.
     */
    private void checkAuthSwitch() {
        AuthenticateUtil.checkStatus(getApplicationContext(),
                new AuthenticateUtil.CheckStatusListener() {
                    @Override
                    public void close() {
                        MMKV.defaultMMKV().encode("AUTH_SWITCH_STATE",1);
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onStatus(String authType) {
                        if(authType.equals("1")) {
                            MMKV.defaultMMKV().encode("AUTH_SWITCH_STATE",3);
                        }else if(authType.equals("3")) {
                            MMKV.defaultMMKV().encode("AUTH_SWITCH_STATE",4);
                        }else if(authType.equals("5")) {
                            MMKV.defaultMMKV().encode("AUTH_SWITCH_STATE",5);
                        }
                    }
                });
    }

    /**
     * Receives the domain result and cancels the 3-second fallback, so the switch load starts
     * once, from whichever event arrives first while the handler is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDomainCheck(EventDomainCheck event) {
        LogUtil.infoWithTag("SplashScreenActivity", "end onDomain Check, domain is " + event.getDomain());
        LogUtil.infoWithTag("SplashScreenActivity", "start load switch.");
        domainCheckHandler.removeCallbacksAndMessages(null);
        domainCheckHandler = null;

        // The resulting Switchs event is handled by onSwitchLoad, which continues the flow.
        UtilSwitch.getInstance().loadSwitches(MyApp.application);
    }

    /**
     * Posts the fallback before starting the three domain checks. If no EventDomainCheck arrives
     * within 3000 ms, the default domain (or the channel domain for feature E) is posted so the
     * startup still moves on.
     */
    private void startDomainCheck() {
        LogUtil.infoWithTag("SplashScreenActivity", "start check domain.");
        domainCheckHandler = new Handler();
        domainCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventDomainCheck domainE = new EventDomainCheck(DomainCheck.defaultDomain);
                if(ChannelUtil.isChannelFeatureE(SplashScreenActivity.this)){
                    domainE = new EventDomainCheck(DomainCheck.channelDomain);
                }
                EventBus.getDefault().post(domainE);
            }
        }, 3000);
        DomainCheck.init(MyApp.application);
        DomainCheckGame.init(MyApp.application);
        DomainCheckPay.init(MyApp.application);
    }

    /**
     * Final EventBus step: once switches are loaded the splash flow begins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchLoad(Switchs event) {
        LogUtil.infoWithTag("SplashScreenActivity", "end load switch.");
        startSplashFlow();
    }

    /**
     * Unregisters first so repeated Switchs or domain events cannot start the flow twice. Then it
     * runs one-time init and the white list, and arms the 2 ms navigation timeout.
     */
    private void startSplashFlow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        init();
        getWhiteList();
        startSplashTimeout(2L);
    }

    /**
     * 获取白名单
     */
    public void getWhiteList() {
        // Loads the anchor white list through AnchorFillter.
        AnchorFillter.getInstance().initWhiteList();

    }

    /**
     * Runs one-time startup work after the switches are loaded. Both splash views start hidden
     * until an ad image is ready.
     */
    public void init() {
        splashImage = (ImageView) findViewById(R.id.iv_main_splash);
        countdownText = (TextView) findViewById(R.id.tv_ad_time);
        countdownText.setVisibility(View.GONE);
        splashImage.setVisibility(View.GONE);

        // 初始化MyApp
        MyApp.application.init();
        LogicCenter.getInstance();

        //获取屏幕尺寸
        LiveUIUtils.getScreenHeight(this);
        LiveUIUtils.getScreenWidth(this);

        //获取网络状态
        SNetworkInfo.getInstance().init(MyApp.application);

        //首次安装
        if (MMKV.defaultMMKV().decodeBool("INSTALL_FIRST",false)) {
            //等级图标
            LoadLevelIconService.startActionLoadLevelIcon(this);

            // INSTALL_FIRST defaults to false when it is absent, so this branch runs only after
            // some other code has stored true. Clearing it right away makes the install tracking
            // and OCPA report happen once.
            FengBoTrackUtils.getInstance(this).trackFirstInstall();
            //清除首次安装标记
            MMKV.defaultMMKV().encode("INSTALL_FIRST", false);
            //上报OCPA信息
            Util_OCPA.getInstance(this).reportActivation(getApplicationContext(), new Contants.ISUrlLisnter() {

                @Override
                public void onSuc(boolean status, String msg, String desc) {
                }

                @Override
                public void onFailed(String strError) {
                    Log.e("ocpa", strError);
                }
            });
        }


        Intent intent = getIntent();
        String action = intent.getAction();

        // A launch from a link stores its "r" query parameter as the watchword for later use.
        if (Intent.ACTION_VIEW.equals(action)) {
            //从链接打开时读取口令参数
            Uri uri = intent.getData();
            String r = uri.getQueryParameter("r");
            MMKV.defaultMMKV().encode("FENGBO_WATCHWORD", r);
        }
        //检测认证开关
        checkAuthSwitch();

        //安全检查
        SafeCheck.getInstance().verify();

        //传递装机上传数据
        FengBoTrackUtils.getInstance(this).uploadInstallData(MyApp.application);

    }

    /**
     * Builds the handler that drives navigation and the ad countdown, then starts the local login.
     * delayTime is in milliseconds; with 2 the LOGIN fallback fires almost at once unless a valid
     * local token already queued MAIN.
     */
    private void startSplashTimeout(final long delayTime) {
        //该handler是用来处理开屏页之后是否要进入应用
        messageHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Countdown example: starting at 3000, each 100 ms tick subtracts 100 and relabels
                // at 2000, 1000 and 0. The tick after it reaches 0 navigates, about 3.1 s after
                // the first tick.
                if (msg.what == MSG_SPLASH_COUNTER) {
                    //开屏广告倒计时
                    if (countdownMillis > 0) {
                        countdownMillis -= 100;
                        if (countdownMillis % 1000 == 0) {
                            countdownText.setText("" + countdownMillis / 1000);
                        }
                        messageHandler.sendEmptyMessageDelayed(MSG_SPLASH_COUNTER, 100);
                    } else {
                        //倒计时结束！可以进来了！
                        openTargetState(targetState);
                    }
                    return true;
                }

                // Latch: after the first navigation message, later MAIN or LOGIN messages (for
                // example the timeout racing an auto-login) do nothing.
                if (currentState != -1) {
                    return true;
                }
                currentState = msg.what;
                switch (msg.what) {
                    case MSG_SPLASH_TO_MAIN:
                        try{
                            showAdOrJump(MSG_SPLASH_TO_MAIN);
                            }catch(Exception e){
                            // If showing the ad throws, the user still reaches the main screen,
                            // though this path does not finish the splash screen.
                            Intent it = new Intent(SplashScreenActivity.this, mainClass);
                            startActivity(it);
                        }
                        break;
                    case MSG_SPLASH_TO_LOGIN:
                        //处于没有登录状态
                    case MSG_START_TOKEN_LOGIN:
                        showAdOrJump(MSG_SPLASH_TO_LOGIN);
                        break;
                }
                return true;
            }
        });
        // LoginFromLocalInfo runs after messageHandler is assigned because it queues MAIN on this
        // handler. It returns true only when it has queued MAIN itself or started an asynchronous
        // auto-login that will report back.
        if (delayTime <= 0 || !LoginFromLocalInfo()) {
            //超时后转到登录流程
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The LOGIN fallback is skipped when MAIN has already been handled.
                    if (currentState != MSG_SPLASH_TO_MAIN && messageHandler != null) {
                        messageHandler.sendEmptyMessage(MSG_SPLASH_TO_LOGIN);
                    }
                }
            }, delayTime);
        }
    }

    /**
     * Ad display time in milliseconds, counted down by MSG_SPLASH_COUNTER ticks.
     */
    private int countdownMillis = 3 * 1000; //展示三秒自动进入

    /**
     * Records the destination for the countdown, then shows a random cached ad if one exists. With
     * no ad, it cancels any countdown and navigates at once.
     */
    private void showAdOrJump(final int state) {
        targetState = state;
        ArrayList<ADSplassEntity.ADBean> adCache = loadCachedAds();
        // selectAd is drawn twice, so the ad shown may differ from the one tested; both are
        // non-null because the list is non-empty.
        if (adCache != null && selectAd(adCache) != null) {
            showAdImage(state, selectAd(adCache));
            return;
        }
        if (messageHandler.hasMessages(MSG_SPLASH_COUNTER)) {
            messageHandler.removeMessages(MSG_SPLASH_COUNTER);
        }
        openTargetState(state);
    }

    /**
     * 读取缓存的开屏广告，只保留客户端类型为"2"的广告
     */
    private ArrayList<ADSplassEntity.ADBean> loadCachedAds() {
        // Returns null when nothing is cached. It returns an empty list when the response code is
        // not 200, the data is empty, or no entry has client "2".
        String json = cache.getAsString(AD_INFO_CACHE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        ArrayList<ADSplassEntity.ADBean> ads = new ArrayList<>();
        ADSplassEntity entity = gson.fromJson(json, ADSplassEntity.class);
        if (entity.getCode() == 200 && entity.getData().size() > 0) {
            for (ADSplassEntity.ADBean bean : entity.getData()) {
                if (bean.getClient().equals("2")) {
                    ads.add(bean);
                }
            }
        }
        return ads;
    }

    /**
     * Returns null for a null or empty list and otherwise a random entry.
     */
    private ADSplassEntity.ADBean selectAd(ArrayList<ADSplassEntity.ADBean> ads) {
        if (ads != null && !ads.isEmpty()) {
            return pickRandomAd(ads);
        }
        return null;
    }

    private ADSplassEntity.ADBean pickRandomAd(ArrayList<ADSplassEntity.ADBean> ads) {
        if(null != ads && ads.size() > 0) {
            // Uniform pick: with 3 ads, nextInt(3) yields index 0, 1 or 2.
            return ads.get(new Random().nextInt(ads.size()));
        }
        else {
            return null;
        }
    }

    /**
     * Shows the ad and wires its two taps. The label skips straight to the target, and the image
     * opens the target plus the ad's destination. The countdown starts only when Glide delivers
     * the image, and a load failure navigates at once.
     */
    private void showAdImage(final int state, final ADSplassEntity.ADBean ad) {
        splashImage.setVisibility(View.VISIBLE);
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageHandler != null && messageHandler.hasMessages(MSG_SPLASH_COUNTER)) {
                    messageHandler.removeMessages(MSG_SPLASH_COUNTER);
                }
                openTargetState(state);
            }
        });
        splashImage.setClickable(true);
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad stops the countdown and decides where to go. For a login target
                // with guest login on by default, it starts a guest login and opens no ad
                // destination.
                Intent[] intents = new Intent[2];
                Intent intent, intentOut = null;
                switch (state) {
                    case MSG_SPLASH_TO_MAIN:
                        intent = new Intent(SplashScreenActivity.this, mainClass);
                        break;
                    case MSG_SPLASH_TO_LOGIN:
                    case MSG_START_TOKEN_LOGIN:
                        if (UtilSwitch.getInstance().isGuestLoginDefault()) {
                            doLoginGuest();
                            intent = null;
                        } else {
                            intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                            intent.putExtra("isDravoNia", true);
                        }
                        break;
                    default:
                        intent = new Intent(SplashScreenActivity.this, mainClass);
                        break;
                }
                if (messageHandler != null && messageHandler.hasMessages(MSG_SPLASH_COUNTER)) {
                    messageHandler.removeMessages(MSG_SPLASH_COUNTER);
                }
                if (intent == null) {
                    return;
                }

                // Ad type codes: 2 and 8 open to_address as an external VIEW intent above the
                // target, 3 opens it in SplashAdWebActivity, and 4 and 6 store it for the target
                // screen to read from cache. Other types just open the target.
                switch (Integer.parseInt(ad.getType())) {
                    case 2:
                    case 8://外部链接
                        Uri uri = Uri.parse(ad.getTo_address());
                        intentOut = new Intent(Intent.ACTION_VIEW, uri);
                        intents[0] = intent;
                        intents[1] = intentOut;
                        LiveUIUtils.startActivitiesWithAnim(SplashScreenActivity.this, intents);
                        break;
                    case 3:
                        intentOut = new Intent(SplashScreenActivity.this, SplashAdWebActivity.class);
                        intentOut.putExtra("href", ad.getTo_address());
                        // Passes the splash target state along so the web ad screen receives it.
                        intentOut.putExtra("towitch", state);
                        intentOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentOut.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intents[0] = intent;
                        intents[1] = intentOut;
                        LiveUIUtils.startActivitiesWithAnim(SplashScreenActivity.this, intents);
                        break;
                    case 4:
                        //主播跳转
                        cache.put(JUMP_ANCHOR_CACHE, ad.getTo_address());
                        startActivity(intent);
                        break;
                    case 6:
                        //tab锚点
                        cache.put(JUMP_TAB_CACHE, ad.getTo_address());
                        startActivity(intent);
                        break;
                    default:
                        startActivity(intent);
                        break;
                }
                // The splash screen closes after any ad tap that started an intent.
                SplashScreenActivity.this.finish();

            }
        });

        // Skipping the memory cache makes each launch decode the ad image again instead of reusing
        // a bitmap held in memory.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);

        GlideApp.with(this).load(ad.getUrl()).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                if (messageHandler != null && messageHandler.hasMessages(MSG_SPLASH_COUNTER)) {
                    messageHandler.removeMessages(MSG_SPLASH_COUNTER);
                }
                openTargetState(state);
                countdownText.setVisibility(View.GONE);
                // Returning false from either callback keeps Glide's default handling of the
                // request.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                countdownText.setVisibility(View.VISIBLE);
                if (messageHandler != null) {
                    // First tick after 100 ms; each tick schedules the next until the countdown
                    // ends.
                    messageHandler.sendEmptyMessageDelayed(MSG_SPLASH_COUNTER, 100);
                }
                return false;
            }
        }).apply(options).load(ad.getUrl()).into(splashImage);
    }

    private void startMainActivity() {
        Intent it = new Intent(SplashScreenActivity.this, mainClass);
        startActivity(it);
    }

    /**
     * Starts the destination for a state and finishes the splash screen. For a guest login it
     * returns early and leaves finishing to doLoginGuest's callbacks. An unknown state does
     * nothing.
     */
    private void openTargetState(int requestState) {
        switch (requestState) {
            case MSG_SPLASH_TO_MAIN:
                startMainActivity();
                break;
            case MSG_SPLASH_TO_LOGIN:
            case MSG_START_TOKEN_LOGIN:
                //进入尝试登录界面
                //没有登录过，先检测能否游客登录，可能在开关中设置了可默认游客登录。
                //如果可以游客登录，则执行，如果不可以，则跳转到登录界面。
                if (UtilSwitch.getInstance().isGuestLoginDefault()) {
                    doLoginGuest();
                    return;
                } else {
                    //如果不可以默认游客直播，跳转到登录界面
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("isDravoNia", true);
                    startActivity(loginIntent);
                }
                break;
            default:
                return;
        }
        SplashScreenActivity.this.finish();
    }

    /**
     * 尝试游客登录
     */
    public void doLoginGuest() {
        // Guest login. A response with code "200" completes the login with the current tab cache
        // key and goes to main. Any other code, a parse error or a request failure falls back to
        // the regular login screen.
        SignInOut.getInstance().loginAsGuest(this, new Contants.ISUrlLisnter() {
            @Override
            public void onSuc(boolean status, String loginJson, String desc) {

                try {
                    UtilLog.e("doLoginGuest", "obj = " + loginJson);

                    //登陆
                    ShowLoginInfo showLoginInfo = GsonTools.fromJson(loginJson, ShowLoginInfo.class);
                    if ("200".equalsIgnoreCase(showLoginInfo.code)) {
                        try {
                            // The nickname arrives URL-encoded; if decoding fails the encoded
                            // value is kept.
                            showLoginInfo.data.info.nick_nm = URLDecoder.decode(showLoginInfo.data.info.nick_nm, "utf8");
                        } catch (Exception e) {
                        }
                        String currentTabCacheKey = MainFragment.getTabCacheKey();
                        LogicCenter.completeLogin(SplashScreenActivity.this, "",  showLoginInfo, false, SignInOut.getInstance().getLoginSignType(MyApp.application), currentTabCacheKey);
                        openTargetState(MSG_SPLASH_TO_MAIN);
                        if(ChannelUtil.isChannelFeatureE(SplashScreenActivity.this)){
                        }
                    } else {
                        //游客登录失败，转为普通登录
                        jump2CommonLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //游客登录失败，转为普通登录
                    jump2CommonLogin();
                }
            }

            @Override
            public void onFailed(String strError) {
                UtilLog.e("doLoginGuest", "strError = " + strError);
                //游客登录失败，转为普通登录
                jump2CommonLogin();
            }
        });
    }

    /**
     * 游客登录失败，转为普通登录
     */
    public void jump2CommonLogin() {
        // Request code 102 links this launch to onActivityResult. Unlike the other login launches,
        // it omits the isDravoNia extra.
        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 106 goes to main and 107 closes the splash screen. Any other result leaves the
        // splash screen open.
        if (requestCode == 102) {
            //如果跳转到 LoginActivity 的请求获得返回结果
            if (resultCode == 106) {
                //如果登录成功，进入主页面
                startMainActivity();
                finish();
            } else if (resultCode == 107) {
                //如果登录失败，退出应用
                finish();
            }
        }
    }

    //使用本地登录信息自动登录
    public boolean LoginFromLocalInfo() {
        //判断本地是否有存储的登录信息
        if (LogicCenter.getInstance().restoreLocalUser(MyApp.application)) {
            // A stored, non-empty token that is still fresh queues MAIN after 2 ms. An expired
            // token starts an auto-login whose callback queues MAIN or LOGIN. A missing local user
            // or empty token returns false, so the caller's timeout sends LOGIN.
            final InfoLocalUser infoLocalUser = AppKernelManager.localUser;
            if (infoLocalUser.getToken() != null && infoLocalUser.getToken().length() > 0) {
                if (!IsTokenOutofDate(infoLocalUser)) {
                    //如果没有过期，直接跳转
                    LogicCenter.onLoginStarted(this);
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessageDelayed(MSG_SPLASH_TO_MAIN, 2);
                        return true;
                    }
                    return false;
                } else {
                    //如果过期，重新登录
                    if (infoLocalUser.getToken() != null && infoLocalUser.getToken().length() > 0) {
                        SignInOut.getInstance().autoLogin(this, infoLocalUser.getAiUserId(), infoLocalUser.getToken(), new Contants.IUrlLisnter() {
                            @Override
                            public void onSuc(boolean status, String loginJson, String errCode) {
                                try {
                                    // Error code "-100" cancels all requests and restarts the app
                                    // through MyApp.tokenErrorRestart instead of navigating.
                                    if (errCode.equals("-100")) {
                                        Contants.cancelAllRequest();
                                        MyApp.tokenErrorRestart();
                                        return;
                                    } else {
                                        ShowLoginInfo showLoginInfo = null;
                                        try {
                                            Gson gson = new Gson();
                                            showLoginInfo = gson.fromJson(loginJson, ShowLoginInfo.class);
                                            //使用本地存储的手机号码
                                            showLoginInfo.data.info.phone_num = infoLocalUser.getPhone();
                                            try {
                                                showLoginInfo.data.info.nick_nm = URLDecoder.decode(showLoginInfo.data.info.nick_nm, "utf8");
                                            } catch (Exception e) {

                                            }
                                            showLoginInfo.data.info.user_intro = URLDecoder.decode(showLoginInfo.data.info.user_intro, "utf8");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //登陆
                                        final boolean bIsCertified = "1".equals(showLoginInfo.data.info.state);

                                        LogicCenter.completeLogin(SplashScreenActivity.this,  infoLocalUser.getPassword(), showLoginInfo, bIsCertified, infoLocalUser.getSignType(), "");
                                    }
                                    messageHandler.sendEmptyMessage(MSG_SPLASH_TO_MAIN);
                                } catch (Exception e) {
                                    // Any failure while completing the auto-login sends the user
                                    // to the login path.
                                    if (messageHandler != null) {
                                        messageHandler.sendEmptyMessage(MSG_SPLASH_TO_LOGIN);
                                    }
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailed(String strError) {
                                try {
                                    messageHandler.sendEmptyMessage(MSG_SPLASH_TO_LOGIN);
                                } catch (Exception e) {
                                }
                            }
                        });

                        return true;
                    }
                }

            }
        }
        return false;
    }


    /*
    token是否过期了
     */
    public boolean IsTokenOutofDate(InfoLocalUser localUser) {
        // lastLogin is moved back one day and compared against a 3-day window, so a token expires
        // after 2 days. For example, a login 2.5 days ago gives 3.5 days, which is over 3, so it
        // is expired.
        long lastLogin = localUser.getLoginTime() - 1000 * 60 * 60 * 24;//提前一天重新登陆
        //三天的有效期
        long validateTime = 1000 * 60 * 60 * 24 * 3;
        if (System.currentTimeMillis() - lastLogin > validateTime) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Only WRITE_EXTERNAL_STORAGE is requested. Granting it starts the domain check, and denying
     * it closes the splash screen without continuing startup.
     */
    public void checkPermission(){
        AndPermission.with(this)
                .requestCode(1000)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        // Shows the library's rationale dialog when the system reports that an
                        // explanation is due.
                        AndPermission.rationaleDialog(SplashScreenActivity.this, rationale).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Successfully.
                        if (requestCode == 1000) {
                            startDomainCheck();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        finish();
                    }
                })

                .start();
    }

}
