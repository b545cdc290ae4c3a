/*
 * Base screen for the app's main activity, left to subclasses to supply fragments, tabs and the
 * view the register popup anchors to. onCreate starts services, restores the local user if needed
 * and fires background loads for tab config, the start-page ad, like images and gifts. Each
 * onResume re-reads the user profile, checks the clipboard or MMKV for a watchword and checks the
 * cache for an ad jump. Both of those lead through getAnchorInfo into loadAnchorAndJump, which
 * fills the shared userInfo and anchorInfo fields that the result dialogs read. The start-live
 * path runs agreement, guest, avatar and auth checks, then permissions, before the chooser opens.
 */
package com.fenvilin.showlive.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.valratia.patch.KsyPatch;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoom.LiveStartChooseDialog;
import com.fenvilin.showlive.liveactivity.connectmic.AgroraIDWrap;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.manager.ImConfigManager;
import com.fenvilin.showlive.receiver.TabSwitchReceiver;
import com.fenvilin.showlive.service.ClientInfoService;
import com.fenvilin.showlive.service.GooglePayService;
import com.fenvilin.showlive.setting.AnchorAgreeDialog;
import com.fenvilin.showlive.ui.GuestRegisterTipDialog;
import com.fenvilin.showlive.ui.NoMsgDialog;
import com.fenvilin.showlive.ui.SignDialog;
import com.fenvilin.showlive.ui.VisitorCoinDialog;
import com.fenvilin.showlive.ui.WatchwordDenyDialog;
import com.fenvilin.showlive.ui.WatchwordPassedDialog;
import com.fenvilin.showlive.util.AvatarCheckTipUtil;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.compatlibrary.messaging.FirebaseMessagingUtil;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZanImageUpdate;
import com.brirovio.sina.libcommon.internatianal.InternationalProxyService;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.service.MPSService;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.AuthenticateUtil;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AuthenticateDialog;
import com.brirovio.sina.libcommon.widget.AuthenticateTipDialog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.PermissionRequestDialog;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.QueryUCoin;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement initVars, showFragment, jumpToHomePage and getAnchorView. onCreate
 * calls initVars and showFragment(1), so these must work before the first frame is drawn.
 */
public abstract class MainBaseActivity extends FragmentActivityEx {

    public static final int ENTER_ROOM_TYPE_FROM_AD = 1;
    /**
     * Set in onCreate before initVars, so subclasses may use it there.
     */
    protected FragmentManager fragmentManager;
    /**
     * Holds AD_INFO_CACHE and JUMP_ANCHOR_CACHE, and is the same store as settingsCache because
     * both come from ACache.get(this).
     */
    protected ACache cache;
    /**
     * Built lazily in showUtilSwitchSignedDia and reused on later calls, which only call init()
     * again.
     */
    SignDialog signDialog = null;
    private TabSwitchReceiver tabSwitchReceiver;
    private LiveProgressDialog progressDialog;
    private GuestRegisterTipDialog guestRegisterTipDialog;
    private VisitorCoinDialog visitorCoinDialog;
    /**
     * Set by onBackPressed and read in onResume, which returns to tab 1 and resets it to false.
     */
    private boolean backPressed = false;
    /**
     * Holds LASTPID and restart, which onPostCreate uses to tell a fresh process from a recreated
     * activity.
     */
    private ACache settingsCache;
    /**
     * Created after super.onCreate and set to null in onDestroy. The async user-info callback
     * checks for null so it does not post after destruction.
     */
    private Handler handler = null;
    private Gson gson;
    /**
     * Anchor's profile, written by getAnchorInfo just before loadAnchorAndJump; its nick_nm is
     * shown in NoMsgDialog.
     */
    private UserInfo userInfo;
    /**
     * Written by loadAnchorAndJump and set back to null when the room is forbidden or missing.
     * handleWatchwordPassedClick opens the room with whatever value it holds.
     */
    private ZhuboInfo.AnchorInfo anchorInfo;
    private WatchwordPassedDialog watchwordPassedDialog;
    private WatchwordDenyDialog watchwordDenyDialog;
    private OpAnchorInfo opAnchorInfo;
    private final long defaultTime = 0;
    /**
     * Read inside the delayed runnable in checkFromAdToLookroom, so a second call within the 1000
     * ms delay replaces the id the first runnable uses.
     */
    private String jumpAnchorId = "";
    // 口令格式：8~9 位主播 id + "||" + 19~20 位字母数字
    private final String watchwordPattern = "\\d{8,9}[|][|][0-9,a-z,A-Z]{19,20}";


    /**
     * Keeps only a weak reference to the activity, so messages still queued do not hold a finished
     * activity in memory.
     */
    private static class MainHandler extends Handler {
        WeakReference<MainBaseActivity> activityRef;

        public MainHandler(WeakReference<MainBaseActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is acted on; loadUserInfo sends it with a UserInfo in obj for the avatar
            // check. Any other code goes only to the base Handler.
            if (msg.what == 2) {
                AvatarCheckTipUtil.checkAvatarAndTip(activityRef.get(), (UserInfo) msg.obj);
            }
        }
    }

    /**
     * isCheckStatus true is the strict mode, where only status "5" opens the start dialog. Status
     * "3" shows a "checking" toast and any other status shows the auth tip. With false, "3",
     * errors and close all open the start dialog anyway, and other statuses still show the tip.
     * Every callback first dismisses the progress dialog that showStartLiveFlow showed.
     */
    private void checkAuthAndStartLive(boolean isCheckStatus) {
        final boolean showTip = isCheckStatus;
        AuthenticateUtil.checkStatus(getApplicationContext(), new AuthenticateUtil.CheckStatusListener() {


            @Override
            public void onStatus(String authStatus) {
                dismissProgressDialog();
                if (authStatus.equals("5")) {   //通过审核
                    showStartLiveDialog();
                } else if (authStatus.equals("3")) { //审核中
                    if (!showTip){
                        showStartLiveDialog();
                        return;
                    }
                    LiveUIUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.live_auth_checking));
                } else { //需要认证
                    // showTip is passed on so the tip dialog can offer a start-live choice in
                    // lenient mode.
                    showAuthTipDialog(showTip);
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                // Lenient mode does not let a failed status query block going live.
                if (showTip == false){
                    showStartLiveDialog();
                    return;
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    LiveUIUtils.showShortToast(getApplicationContext(), errorMsg);
                }
            }

            @Override
            public void close() {
                dismissProgressDialog();
                showStartLiveDialog();
            }
        });
    }

    /**
     * Called once from onCreate after handler and fragmentManager are set, so getHandler is usable
     * inside it.
     */
    public abstract void initVars();

    protected void onExtraInit() {
    }

    /**
     * 1 is the tab id used at startup and on return from background.
     */
    public abstract void showFragment(int checkedId);

    public abstract void jumpToHomePage(String page);

    /**
     * Request code 102 comes back through onActivityResult, which passes it to the dialogs' login
     * utils.
     */
    public void invokeLogin() {
        LiveUIUtils.startActivityForResultWithAnim(this, 102, new Intent(this, LoginActivity.class), R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Hook run in onResume only after a back press sent the task to the background, and before
     * showFragment(1).
     */
    protected void onReturnFromBackground() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls before super.onCreate set up process-wide services and image libraries and
        // build both caches, so they are ready before the base activity and any restored fragments
        // run.
        ActivityManagerEx.setMainActivityCreated(true);
        KsyPatch.getInstance().refresh(true);
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            ClientInfoService.intentToStart(getApplicationContext());
        }

        MPSService.start(this);
        AgroraIDWrap.init(this);
        AppUtils.init(this);
        FrescoUtil.initFresco(getApplicationContext(), R.string.app_name);
        settingsCache = ACache.get(this);
        cache = ACache.get(this);
        super.onCreate(savedInstanceState);
        // Made before initVars so subclass setup can post to it.
        handler = new MainHandler(new WeakReference<>(this));
        fragmentManager = getSupportFragmentManager();
        initVars();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // An image loader that was never set up means global state must be restored, for example
        // after the process was recreated.
        if (!imageLoader.isInited()) {
            MyApp.application.reStoreGloble();
        }
        LogicCenter.getInstance();
        // No local user in memory: restore it from storage, rebuild globals and start the login
        // logic before any code below reads localUser.
        if (AppKernelManager.localUser == null) {

            LogicCenter.getInstance().restoreLocalUser(MyApp.application);
            MyApp.application.reStoreGloble();

            LogicCenter.onLoginStarted(this);
        }

        ContextUtil.init(MyApp.application);

        fetchTabConfig();

        if (AppKernelManager.localUser != null) {
            handler.sendMessage(handler.obtainMessage(1, AppKernelManager.localUser.getAiUserId()));
        }

        if (AppKernelManager.localUser != null) {
            UserSet.instatnce().loadAcount(this);
        }
        // Level info is fetched only when missing, and the callback stores the result back on
        // localUser.
        if (AppKernelManager.localUser.getUserLevelInfo() == null) {
            UserSet.instatnce().loadUserLevel(this, AppKernelManager.localUser.getAiUserId(),
                    info -> AppKernelManager.localUser.setUserLevelInfo(info), false);
        }
        showFragment(1);

        BitmapUtil.createDir(Settings.userHeadCacheDir);

        showUtilSwitchSignedDia();

        gson = new Gson();

        loadZanImages();

        // Receives the "game.center.jump" broadcast at the highest priority, with a weak reference
        // back to this activity. It is unregistered in onDestroy.
        tabSwitchReceiver = new TabSwitchReceiver(new WeakReference<>(this));
        IntentFilter tabswitchfilter = new IntentFilter();
        tabswitchfilter.addAction("game.center.jump");
        tabswitchfilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(tabSwitchReceiver, tabswitchfilter);

        loadStartPageAd();
        // Award info, Google Pay and Firebase messaging are set up only for channels that have
        // feature E, while the gift lists load for every channel.
        if (ChannelUtil.isChannelFeatureE(this)) {
            GiftMananger.getInstance().loadAwardInfo(this);
        }
        GiftMananger.getInstance().fetchAllGifts(getApplicationContext());
        GiftMananger.getInstance().fetchTicketGift(this);

        if (ChannelUtil.isChannelFeatureE(this)) {
            GooglePayService.startGooglePayService(this);
            FirebaseMessagingUtil.initialize();
        }
        ImConfigManager.INSTANCE.check();
        checkGameGuide();
    }

    /**
     * With the game-guide flag set and guid present, the jump to the configured anchor is posted
     * to run after onCreate returns. Failure paths in loadAnchorAndJump and getAnchorInfo clear
     * the flag again.
     */
    private void checkGameGuide() {
        if (AppKernelManager.localUser.isGameGuide && AppKernelManager.localUser.guid != null) {
            new Handler().post(() -> jumpToAnchor());
        }
    }

    /**
     * type 0 means a watchword check, and loadAnchorAndJump then shows the passed or deny dialog
     * instead of opening the room at once. The two dialogs are built once and send their clicks to
     * the handle methods below.
     */
    private void checkClipboardWatchword(int type) {

        if (watchwordPassedDialog == null) {
            watchwordPassedDialog = new WatchwordPassedDialog(this, R.style.Dialog, view -> handleWatchwordPassedClick(view));
        }
        if (watchwordDenyDialog == null) {
            watchwordDenyDialog = new WatchwordDenyDialog(this, R.style.Dialog, view -> handleWatchwordDenyClick(view));
        }

        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // With no primary clip the method returns before the MMKV fallback is read, so a stored
        // watchword waits for a later resume.
        if (!cmb.hasPrimaryClip()) {
            return;
        }
        ClipData clip = cmb.getPrimaryClip();
        // Only the first item is checked, and non-text content is treated as an empty string.
        ClipData.Item item = clip.getItemAt(0);
        String copyTxt = "";
        if (item.getText() == null) {
            copyTxt = "";
        } else {
            copyTxt = item.getText().toString();
        }
        // Records whether the clipboard itself matched, before copyTxt may be replaced, so only a
        // matching clipboard gets blanked later.
        boolean clipHasWatchword = copyTxt.matches(watchwordPattern);
        // Clipboard empty or not a watchword: fall back to the value stored under
        // FENGBO_WATCHWORD. For example, clipboard "hello" swaps in the stored value, and an empty
        // stored value ends the check below.
        if (TextUtils.isEmpty(copyTxt)) {
            copyTxt = MMKV.defaultMMKV().decodeString("FENGBO_WATCHWORD", "");
            if (TextUtils.isEmpty(copyTxt)) {
                return;
            }
        } else if (!copyTxt.matches(watchwordPattern)) {
            copyTxt = MMKV.defaultMMKV().decodeString("FENGBO_WATCHWORD", "");
        }

        if (TextUtils.isEmpty(copyTxt) || !copyTxt.matches(watchwordPattern)) {
            return;
        }
        // Runs on every onResume. A clipboard holding the watchword is blanked and the MMKV entry
        // is handed "" before the jump, so the same watchword is not acted on again.
        if (clipHasWatchword) {
            cmb.setText(""); // 清空内容
        }
        MMKV.defaultMMKV().encode("FENGBO_WATCHWORD", "");
        // The anchor id is the part before "||". For example, eight digits followed by "||" and
        // twenty letters give back the eight digits.
        String id = copyTxt.split("\\|\\|")[0];
        // Posted so the network request starts after onResume finishes.
        new Handler().post(() -> jumpToAnchor(id, type));
    }

    /**
     * The field is set to null so the next showProgressDialog builds a fresh dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Chooses one of two endpoints by channel; the feature-E form also sends user, token, device,
     * version and locale parameters. The raw response is cached so other code can read it.
     */
    private void loadStartPageAd() {
        String tempUrl = "";
        if (ChannelUtil.isChannelFeatureE(this)) {
            tempUrl = "https://api.streamhost.example/news/jump/advert.html?user_id=" + (AppKernelManager.localUser == null ? "" : AppKernelManager.localUser.getAiUserId()) + "&token=" +
                    (AppKernelManager.localUser == null ? "" : AppKernelManager.localUser.getToken()) + "&reg_mac=" + Contants.getMac() + "&qid=" + UtilManager.getInstance().getChannelInfo(this).getQid() + "&sqid=" +
                    "sqid" + "&pid=" + Constant.PID + "&version=" + AppUtils.getVersionName(this) + "&country_code="
                    + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag();
        } else {
            tempUrl = "https://api.streamhost.example/userinfo/advert/startpage.html?qid=" + UtilManager.getInstance().getChannelInfo(this).getQid() + "&pid=" + Constant.PID + "&version=" + AppUtils.getVersionName(this);
        }

        final String url = tempUrl;

        IHttpClient.create().setUrl(url).setListener(new URLListner<String>() {
            @Override
            public void onData(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    // Code 200 caches the full JSON first. If the data list is non-empty but has
                    // no ad whose client is "2", the cache is blanked. Code -200 also blanks it,
                    // and any other code leaves the earlier cache as it was.
                    if (code == 200) {
                        cache.put("AD_INFO_CACHE", jsonString);

                        Gson gson = new Gson();
                        ADSplassEntity adInfo = null;
                        adInfo = gson.fromJson(jsonString, ADSplassEntity.class);
                        List<ADSplassEntity.ADBean> adList = new ArrayList<>();

                        if (adInfo.getCode() == 200 && adInfo.getData().size() > 0) {
                            for (ADSplassEntity.ADBean ad : adInfo.getData()) {
                                if (ad.getClient().equals("2")) {
                                    adList.add(ad);
                                }
                            }
                            // 没有 client 为 "2" 的广告时清空缓存
                            if (adList.size() == 0) {
                                cache.put("AD_INFO_CACHE", "");
                            }
                        }
                    } else if (code == -200) {
                        cache.put("AD_INFO_CACHE", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String parse(String response) {
                // Returns the body unchanged, so onData gets the raw JSON string.
                return response;
            }
        }).execute2();
    }

    /**
     * Second step of every anchor jump: getAnchorInfo has already set userInfo. type 0 (watchword)
     * shows the passed or deny dialog, and type 1 (ad or game guide) opens the room directly. Each
     * outcome except a successful type-1 jump clears isGameGuide. opAnchorInfo is built once and
     * reused.
     */
    private void loadAnchorAndJump(final String anchorId, final int type) {
        if (opAnchorInfo == null) {
            opAnchorInfo = new OpAnchorInfo();
        }
        opAnchorInfo.loadInfo(anchorId, new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo info) {
                dismissProgressDialog();
                anchorInfo = info;
                if (anchorInfo != null) {
                    // The forbidden check takes priority over the jump type; type 0 shows the
                    // anchor's name in the deny dialog and type 1 shows the nick dialog.
                    if (AnchorListInfo.getInstance().isFobbitToShow(anchorInfo.id)) {
                        anchorInfo = null;//直播间被封禁
                        AppKernelManager.localUser.isGameGuide = false;
                        switch (type) {
                            case 0:
                                watchwordDenyDialog.show();
                                watchwordDenyDialog.showContent(info.name);
                                break;
                            case 1:
                                NoMsgDialog noMsgDialog = new NoMsgDialog(MainBaseActivity.this, R.style.MyDialog2, userInfo.data.nick_nm);
                                noMsgDialog.showDialog();
                                break;
                        }
                    } else {
                        switch (type) {
                            case 0:
                                AppKernelManager.localUser.isGameGuide = false;
                                // The room opens only when the user confirms in this dialog,
                                // through handleWatchwordPassedClick.
                                watchwordPassedDialog.show();
                                watchwordPassedDialog.showContent(anchorInfo.name);
                                break;
                            case 1:
                                // 跳转直播间
                                LookRoomActivity.start(MainBaseActivity.this, getWindow().getDecorView(), anchorInfo, 3);
                                break;
                        }
                    }
                } else {
                    // No anchor data: both jump types end in the same nick dialog built from the
                    // earlier-loaded userInfo.
                    anchorInfo = null;
                    AppKernelManager.localUser.isGameGuide = false;
                    switch (type) {
                        case 0:
                            NoMsgDialog noMsgDialog = new NoMsgDialog(MainBaseActivity.this, R.style.MyDialog2, userInfo.data.nick_nm);
                            noMsgDialog.showDialog();
                            break;
                        case 1:
                            NoMsgDialog noMsgDialog1 = new NoMsgDialog(MainBaseActivity.this, R.style.MyDialog2, userInfo.data.nick_nm);
                            noMsgDialog1.showDialog();
                            break;
                    }
                }
            }

            @Override
            public void onError(String s) {
                // A load error clears the flag and hides progress but shows nothing to the user.
                AppKernelManager.localUser.isGameGuide = false;
                dismissProgressDialog();
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd" day in the device's time zone and returns its midnight in epoch
     * milliseconds. A failed parse returns 0, which loadZanImages treats as invalid.
     */
    private long parseDateToMillis(String date) {
        Date tempDate = null;
        SimpleDateFormat formatStartDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            tempDate = formatStartDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempDate == null ? 0 : tempDate.getTime();
    }

    /**
     * Sends the user, device, channel and locale parameters. On code 200, it stores data[PID]
     * under MainFragment's tab key only when it differs from the stored value, so an unchanged
     * config causes no write. The local cache is the same store as the cache field.
     */
    private void fetchTabConfig() {
        final ACache cache= ACache.get(this);
        String url = "";
        if (ChannelUtil.isChannelFeatureE(this)) {
            url = "https://api.streamhost.example/news/tab/index.html";
        } else {
            url = "https://api.streamhost.example/userinfo/tab/index.html";
        }
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params.add("token", AppKernelManager.localUser.getToken());
        params.add("reg_mac", Contants.getMac());
        params.add("version", AppUtils.getVersionName(this));
        params.add("pid", Contants.PID);
        params.add("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid());
        params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
        params.add("language_code", MultiLanguageUtil.getInstance().getLocaleTagAlias());
        IHttpClient.create().setUrl(url).addParams(params).setListener(new URLListner<String>() {
            @Override
            public void onData(String s) {
                try {
                    JSONObject jo;
                    String newTabIds = "";
                    jo = new JSONObject(s);
                    if (jo.optInt("code") == 200) {
                        JSONObject json = jo.getJSONObject("data");
                        // If the response has no entry for this PID, the cached tab ids stay as
                        // they are.
                        if (json.has(Constant.PID + "")) {
                            newTabIds = json.getString(Constant.PID + "");
                            String tabIds = cache.getAsString(MainFragment.getTabCacheKey());
                            if (!TextUtils.isEmpty(tabIds) && tabIds.equals(newTabIds)){
                                return;
                            }
                            cache.put(MainFragment.getTabCacheKey(), newTabIds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the exception message is logged; the cached tabs stay in use.
                if (response.getException() != null) {
                    LogUtil.errorWithTag("getTabsFromWeb", response.getException().getMessage());
                }
            }

            @Override
            public String parse(String response) {
                return response;
            }
        }).execute2();

    }


    /**
     * Runs on each resume. A cached profile that is not marked changed goes straight to the
     * handler as message 2. A changed one has its flag reset and is fetched again, and the result
     * is posted the same way. Fetch errors are ignored.
     */
    private void loadUserInfo(long userId) {
        UserInfo userinfo = UserSet.instatnce().getUserInfo(userId);
        String uid = "" + userId;
        if (userinfo != null) {
            if (!userinfo.isChanged) {
                Message msg = handler.obtainMessage(2);
                msg.obj = userinfo;
                handler.sendMessage(msg);
                return;
            } else {
                userinfo.isChanged = false;
            }
        }
        UserSet.instatnce().getUserInfo(uid, true, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo userinfo) {
                // The callback can arrive after onDestroy has set handler to null.
                if (handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage(2);
                msg.obj = userinfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onStateError(String code) {

            }
        });
    }

    private void jumpToAnchor(String anchorId, int jumpType) {
        getAnchorInfo(anchorId, jumpType);
    }

    /**
     * Places the popup over the view the subclass returns from getAnchorView.
     */
    void showRegisterPopup() {
        showRegisterPopupWnd(this, getAnchorView());
    }

    /**
     * Must be attached and laid out, since showRegisterPopupWnd reads its position and width on
     * screen.
     */
    @NonNull
    protected abstract View getAnchorView();

    /** Called when the live tab is chosen; the subclass shows its fragment. */
    protected void showLiveTab() {
    }

    /** Called when the me tab is chosen; the subclass shows its fragment. */
    protected void showMeTab() {
    }

    /**
     * Reads and clears JUMP_ANCHOR_CACHE at once, so each stored id is used by only one resume.
     * Progress shows at once, and the fetch starts 1000 ms later through the handler;
     * getAnchorInfo's callbacks dismiss the progress.
     */
    public void checkFromAdToLookroom(final int jumpType) {
        jumpAnchorId = cache.getAsString("JUMP_ANCHOR_CACHE");
        cache.put("JUMP_ANCHOR_CACHE", "");
        if (TextUtils.isEmpty(jumpAnchorId)) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAnchorInfo(jumpAnchorId, jumpType);
            }
        }, 1000);
        showProgressDialog();
    }

    /**
     * Parses an HTTP Date header in RFC 1123 form, with US day and month names in GMT. A parse
     * failure returns 0.
     */
    private long parseHttpDate(String httpDate) {

        SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = httpDateFormat.parse(httpDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * Steps run in order, and each can end the flow. If the anchor agreement is not yet accepted,
     * its dialog shows and this tap stops. Guests get the register tip. A flagged avatar is
     * checked once, with the flag cleared first. Then the auth switch picks strict checking,
     * channel feature E picks lenient checking, and otherwise the start dialog opens at once.
     */
    protected void showStartLiveFlow() {
        AnchorAgreeDialog.showIfNotAgreed(this);
        if (!AnchorAgreeDialog.isAgreed(this)) {
            return;
        }
        if (SignInOut.getInstance().isSignTypeUnset()) {
            if (guestRegisterTipDialog == null) {
                guestRegisterTipDialog = GuestRegisterTipDialog.create(this);
            }
            guestRegisterTipDialog.setTitleText(getString(R.string.guest_title1));
            guestRegisterTipDialog.setTipContent(getString(R.string.guest_content_tip4));
            guestRegisterTipDialog.setUseDetailTip(false);
            // Uses the platform fragment manager, not the support one used for the auth dialogs.
            guestRegisterTipDialog.showDialog(getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
            return;
        }

        // The flag is cleared before the check, so the avatar tip appears at most once per reload.
        if (AppKernelManager.localUser.isHeadNeadToReload()) {
            AppKernelManager.localUser.setHeadNeadToReload(false);
            if (AvatarCheckTipUtil.checkAvatarAndTip(this, UserSet.instatnce().getUserInfoById(AppKernelManager.localUser.getAiUserId()))) {
                return;
            }
        }
        final boolean hasAuthSwitch = UtilSwitch.getInstance().isAuthRequired();

        if (hasAuthSwitch) {
            showProgressDialog();
            checkAuthAndStartLive(true);
        } else if (ChannelUtil.isChannelFeatureE(this)) {
            showProgressDialog();
            checkAuthAndStartLive(false);
        } else {
            showStartLiveDialog();
        }
    }

    /**
     * Reuses the dialog until dismissProgressDialog sets it to null.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * First step of every anchor jump: it loads the anchor's user profile and stores it in
     * userInfo, then loads the room data. On error it only dismisses progress and clears the
     * game-guide flag.
     */
    public void getAnchorInfo(final String anchorId, final int jumpType) {
        UserSet.instatnce().getUserInfo(anchorId, true, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo userinfo) {
                dismissProgressDialog();
                userInfo = userinfo;

                loadAnchorAndJump(anchorId, jumpType);
            }

            @Override
            public void onStateError(String code) {
                dismissProgressDialog();
                AppKernelManager.localUser.isGameGuide = false;
            }
        });
    }

    /**
     * serverTime starts at 0 and is set from the Date header in onGetHeader. onData applies the
     * update only when both dates parse and startTime ≤ serverTime ≤ endTime, so a missing header
     * leaves 0 and skips the update. A valid update is stored on localUser and its images are
     * downloaded.
     */
    private void loadZanImages() {
        IHttpClient.create().setUrl("https://live.streamhost.example/list/activity/likes.json")
                .setListener(new URLListner<ZanImageUpdate>() {
                    long serverTime = 0;

                    @Override
                    public void onData(ZanImageUpdate zanImageUpdate) {
                        if (zanImageUpdate == null) {
                            return;
                        }
                        long startTime = parseDateToMillis(zanImageUpdate.dt_start);
                        long endTime = parseDateToMillis(zanImageUpdate.dt_end);
                        if (startTime == 0 || endTime == 0) return;
                        if (startTime > serverTime || serverTime > endTime) return;
                        AppKernelManager.localUser.setZanInfo(zanImageUpdate);
                        List<ZanImageUpdate.ImageInfo> imageInfoList = zanImageUpdate.imgUrl;
                        for (int i = 0; i < imageInfoList.size(); i++) {
                            // Files are named by list index, such as imageZanFormWeb0 and
                            // imageZanFormWeb1, so a new list overwrites the same paths.
                            String saveFilename = Settings.giftCacheDir + "/res/imageZanFormWeb" + i;
                            downloadImage(imageInfoList.get(i).url, saveFilename);
                        }
                    }

                    @Override
                    public ZanImageUpdate parse(String response) {
                        ZanImageUpdate zanImageUpdate = null;
                        try {
                            // A parse failure returns null, which onData ignores.
                            zanImageUpdate = GsonTools.fromJson(response, ZanImageUpdate.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return zanImageUpdate;
                    }

                    @Override
                    public void onGetHeader(Headers headers) {
                        String date = headers.get("Date");
                        serverTime = parseHttpDate(date);
                    }
                }).execute2();
    }

    /**
     * Null until checkVisitorCoin gets code 1 for a guest.
     */
    public VisitorCoinDialog getCoinDialog() {
        return visitorCoinDialog;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Built in onPostCreate or showStartLiveFlow when the sign type is unset; otherwise null.
     */
    public GuestRegisterTipDialog getRegisterTipDialog() {
        return guestRegisterTipDialog;
    }




    public void showAuthDialog() {
        AuthenticateDialog.newInstance().showDialog(getSupportFragmentManager(), "AUTHENTICATE.DIALOG");
    }

    /**
     * hasAuth is passed to the tip dialog unchanged. Its listener either opens the authenticate
     * dialog or goes on to showStartLiveDialog.
     */
    public void showAuthTipDialog(boolean hasAuth) {
        AuthenticateTipDialog dialog = AuthenticateTipDialog.newInstance(hasAuth);
        dialog.setAuthListener(new AuthenticateTipDialog.AuthListener() {

            @Override
            public void onAuthenticate() {
                showAuthDialog();
            }

            @Override
            public void onStartLive() {
                showStartLiveDialog();
            }
        });

        if (!dialog.isAdded()) {
            dialog.showDialog(getSupportFragmentManager(), "AuthenticateTipDialog");
        }
    }

    /**
     * picPath is appended to a fixed image base URL. Each call starts its own thread to write the
     * bitmap to localPath and reports no result.
     */
    protected void downloadImage(String picPath, String localPath) {
        final String urlString = "https://img.streamhost.example/pic/caring/" + picPath;
        final String savePath = localPath;
        new Thread() {
            @Override
            public void run() {
                BitmapUtil.downloadBitmap(urlString, savePath);
            }
        }.start();
    }

    /**
     * The three keyboard overrides pass this activity and the view to KeyboardUtils2.
     */
    @Override
    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }

    public boolean isbPressBack() {
        return backPressed;
    }

    /**
     * Passes every result to the login helpers of both dialogs when they exist, so logins started
     * from those dialogs, or from invokeLogin's code 102, finish there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (visitorCoinDialog != null) {
            visitorCoinDialog.getLoginUtil().handleActivityResult(this, requestCode, resultCode, data);
        }

        if (guestRegisterTipDialog != null && guestRegisterTipDialog.getLoginUtil() != null) {
            guestRegisterTipDialog.getLoginUtil().handleActivityResult(this, requestCode, resultCode, data);
        }

    }

    /**
     * Sends the task to the background instead of finishing, so the main screen survives. The flag
     * makes the next onResume reset to tab 1.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
        backPressed = true;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; any exception from unregistering the receiver is caught, so
        // handler clean-up can be skipped in that case.
        try {
            super.onDestroy();
            unregisterReceiver(tabSwitchReceiver);
            if (handler != null) {
                // Removing all callbacks drops pending register popups and anchor fetches. Setting
                // the field to null stops the async user-info callback from posting.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearMemoryCache();
    }

    /**
     * A LASTPID that differs from the current pid means the first entry in this process. The
     * "restart" value is read and then reset to "0" each time. For example, a first launch with
     * pid 4321 and no LASTPID runs checkVisitorCoin and stores "4321". A recreated activity in the
     * same process sees 4321 again, so a guest only gets the delayed register popup.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        int pidNow = android.os.Process.myPid();
        String pidLast = settingsCache.getAsString("LASTPID");
        String isRestart = settingsCache.getAsString("restart");
        settingsCache.put("restart", "0");

        boolean restart = false;

        if (!TextUtils.isEmpty(isRestart) && isRestart.compareTo("1") == 0) {
            restart = true;
        }

        boolean firstEnter = false;

        if (TextUtils.isEmpty(pidLast) || pidNow != Integer.valueOf(pidLast)) {
            firstEnter = true;
        }

        // Created early so onActivityResult can reach its login helper even before the dialog is
        // shown.
        if (SignInOut.getInstance().isSignTypeUnset()) {
            if (guestRegisterTipDialog == null) {
                guestRegisterTipDialog = GuestRegisterTipDialog.create(this);
            }
        }

        if (restart || !firstEnter) {
            if (SignInOut.getInstance().isSignTypeUnset()) {
                scheduleDelayedCoinCheck();
            }

        } else {

            checkVisitorCoin();
            settingsCache.put("LASTPID", pidNow + "");
        }
    }

    /**
     * Posts showRegisterPopup with a 1000 ms delay, giving the anchor view time to lay out.
     */
    private void scheduleDelayedCoinCheck() {
        getHandler().postDelayed(() -> showRegisterPopup(), 1000);
    }

    /**
     * Each resume sets the bars, starts the proxy and room kernel for feature E when needed, and
     * requests storage permission. It resets to tab 1 after a back press and reloads the profile.
     * The watchword check (type 0) runs before the ad jump (type 1), and Glide's memory cache is
     * cleared last.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LiveUIUtils.setStatusBar(this, true);
        LiveUIUtils.setNavigationBar(MainBaseActivity.this, true);

        if (ChannelUtil.isChannelFeatureE(this)) {
            InternationalProxyService.start(this);
        }

        if (ChannelUtil.isChannelFeatureE(this) && !AppKernelManager.roomKernel.isInited()) {
            RoomKernelThread.start3(this);
        }
        AndPermission.with(this).requestCode(1000).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(null).start();

        if (backPressed) {
            onReturnFromBackground();
            showFragment(1);
            // Resets the flag to false, so the reset runs once per back press.
            backPressed = !backPressed;
        }
        loadUserInfo(AppKernelManager.localUser.getAiUserId());

        checkClipboardWatchword(0);
        checkFromAdToLookroom(1);

        GlideApp.get(this).clearMemory();
    }

    /**
     * Builds a signed query for a guest's coin status. The sign is the MD5 hex of user id,
     * version, a fixed key, token, MAC and a millisecond timestamp joined in that order, and the
     * same timestamp is sent as tstamp. The result matters only while the sign type is still
     * unset.
     */
    private void checkVisitorCoin() {
        String ts = "" + System.currentTimeMillis();
        String qid = UtilManager.getInstance().getChannelInfo(this).getQid();
        StringBuffer sign = new StringBuffer();
        sign.append(AppKernelManager.localUser.getAiUserId() + "").append(Contants.getVersion(this)).append("YOUR_SIGN_KEY")
                .append(AppKernelManager.localUser.getToken()).append(Contants.getMac()).append(ts);
        String userId = AppKernelManager.localUser.getAiUserId() + "";
        String token = AppKernelManager.localUser.getToken();
        String version = Contants.getVersion(this);
        String regUrl = Contants.getMac();
        String pid = Contants.PID + "";
        String sqid = UtilManager.getInstance().getChannelInfo(this).getString("sqid");
        String checkUrl = String.format("https://external.streamhost.example/cgi-bin/query_ucoin_pool_status.fcgi?user_id=%s&token=%s&version=%s&reg_mac=%s&pid=%s&qid=%s&sqid=%s&tstamp=%s&sign=%s"
                , userId, token, version, regUrl, pid, qid, sqid
                , ts, MD5.digestHex(sign.toString().getBytes()));
        checkUrl = checkUrl + "&languageCode=" + MultiLanguageUtil.getInstance().getLocaleTag() + "&regionCode=" + MultiLanguageUtil.getInstance().getCountryCode();

        IHttpClient.create().setUrl(checkUrl).setListener(new URLListner<QueryUCoin>() {
            @Override
            public void onData(QueryUCoin queryUCoin) {
                if (SignInOut.getInstance().isSignTypeUnset()) {
                    // code 1 shows the visitor coin dialog. Anything else, including a null parse,
                    // falls back to the delayed register popup.
                    if (queryUCoin != null && queryUCoin.code == 1) {
                        visitorCoinDialog = new VisitorCoinDialog(MainBaseActivity.this);
                        visitorCoinDialog.show();
                    } else {

                        scheduleDelayedCoinCheck();
                    }
                }
            }

            @Override
            public QueryUCoin parse(String s) {
                QueryUCoin queryUCoin = null;
                try {
                    queryUCoin = GsonTools.fromJson(s, QueryUCoin.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return queryUCoin;
            }

            @Override
            public void onError(String s) {
                // A network error also falls back to the register popup, but only for guests.
                if (SignInOut.getInstance().isSignTypeUnset()) {

                    scheduleDelayedCoinCheck();
                }
            }
        }).execute2();
    }

    /**
     * With switches already loaded, the sign dialog shows now when the channel is not feature E
     * and both sign flags are on. Otherwise a listener applies the same test when loading finishes
     * and removes itself, so it runs once, and the load is started after the listener is added.
     */
    public void showUtilSwitchSignedDia() {
        if (UtilSwitch.getInstance().isLoaded()) {
            if (!ChannelUtil.isChannelFeatureE(MainBaseActivity.this)) {
                if (UtilSwitch.getInstance().isSignEnabled() && UtilSwitch.getInstance().isSignPopupEnabled()) {
                    if (signDialog == null) {
                        signDialog = new SignDialog(MainBaseActivity.this, false);
                    }
                    signDialog.init();
                }
            }
        } else {
            UtilSwitch.getInstance().addOnDataGetedListener(new UtilSwitch.OnDataGetedListener() {
                @Override
                public void onDataGeted() {
                    if (!ChannelUtil.isChannelFeatureE(MyApp.application)) {
                        if (UtilSwitch.getInstance().isSignEnabled() && UtilSwitch.getInstance().isSignPopupEnabled()) {
                            if (signDialog == null) {
                                signDialog = new SignDialog(MainBaseActivity.this, false);
                            }
                            signDialog.init();
                        }
                    }
                    UtilSwitch.getInstance().removeOnDataGetedListener(this);
                }
            });
            UtilSwitch.getInstance().loadSwitches(MyApp.application);
        }
    }


    /**
     * Opens the chooser at once if camera and microphone are granted. Otherwise it asks for them,
     * and either dismissal path tries the chooser again, which opens only if both are now granted.
     */
    public void showStartLiveDialog() {
        if (tryStartLiveChooser()) {
            return;
        }

        PermissionRequestDialog dialog = PermissionRequestDialog.newInstance(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, false, false);
        dialog.setOnDismissListener(new PermissionRequestDialog.OnDismissListener() {
            @Override
            public void onCancel(String[] denied) {
                tryStartLiveChooser();
            }

            @Override
            public void onSetting(String[] denied, boolean cannotAsk) {
                tryStartLiveChooser();
            }
        });
        dialog.show(this.getFragmentManager(), "permi");
    }

    // 打开直播间
    private boolean tryStartLiveChooser() {
        // Returns true only when the chooser was shown, which lets showStartLiveDialog skip the
        // permission request.
        if (AndPermission.hasPermission(MainBaseActivity.this, "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO")) {
            LiveStartChooseDialog mNewLiveTypeDialog = new LiveStartChooseDialog(MainBaseActivity.this);
            mNewLiveTypeDialog.show(getSupportFragmentManager(), "chooseDialog");
            return true;
        }
        return false;
    }

    // 打开入口跳转到指定艺人的直播间
    void jumpToAnchor() {
        // Jump type 1 opens the room directly once the anchor loads. It reads guid without a null
        // check, so callers test it first, as checkGameGuide does.
        getAnchorInfo("" + AppKernelManager.localUser.guid.game_config.anchor_id, 1);
    }

    /**
     * 成功
     */
    void handleWatchwordPassedClick(View view) {
        // The confirm button opens the room with anchorInfo from loadAnchorAndJump; close and
        // cancel only dismiss.
        switch (view.getId()) {
            case R.id.btn_watchword_sure:
                watchwordPassedDialog.dismiss();
                LookRoomActivity.start(MainBaseActivity.this, getWindow().getDecorView(), anchorInfo, 3);
                break;
            case R.id.ibtn_close_dialog:
            case R.id.btn_watchword_cancel:
                watchwordPassedDialog.dismiss();
                break;
        }
    }

    /**
     * 黑名单
     */
    void handleWatchwordDenyClick(View view) {
        // Both buttons only dismiss; other view ids do nothing.
        switch (view.getId()) {
            case R.id.btn_watchword_know:
            case R.id.ibtn_close_dialog:
                watchwordDenyDialog.dismiss();
                break;

        }
    }

    void handleRegisterPopupClick(PopupWindow popupWindow, View view) {
        // Acts only while the popup is still showing, then dismisses it and starts login with
        // request code 102.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            invokeLogin();
        }
    }


    /**
     * Shows a tip popup above the anchor view. A click anywhere on it dismisses it and opens
     * login.
     */
    public void showRegisterPopupWnd(Context context, View anchor) {


        View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_guest_register_tip, null);

        TextView textView = popupWindow_view.findViewById(R.id.tv_register_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        try {
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.rgb(0xff, 0x79, 0x0c));
            // Non-Chinese locales colour the whole tip. Chinese colours only the last two
            // characters; a shorter text makes setSpan throw, the catch swallows it and the text
            // stays plain.
            if (!MultiLanguageUtil.getInstance().isChinese()) {
                builder.setSpan(yellowSpan, 0, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(yellowSpan, textView.getText().toString().length() - 2, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);
        } catch (Exception ex) {

        }

        // The background drawable together with outside-touchable lets a tap outside dismiss the
        // popup.
        PopupWindow popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow_view.setOnClickListener(v -> handleRegisterPopupClick(popupWindow, v));
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);

        // Measuring with 0 (UNSPECIFIED) gives the popup's natural size before it is shown, which
        // the offsets below need.
        popupWindow_view.measure(0, 0);
        final int popupWidth = popupWindow_view.getMeasuredWidth();
        final int popupHeight = popupWindow_view.getMeasuredHeight();
        final int showOffset = LiveUIUtils.dipToPx(this, 50f);
        final int adjustOffset = LiveUIUtils.dipToPx(context, 3f);
        // Centres the popup on the anchor: an anchor at x=100 with width 200 and a popup 120 wide
        // gives x = 100 + 100 - 60 = 140.
        int x = location[0] + anchor.getWidth() / 2 - popupWidth / 2;
        // Puts the popup's bottom edge at the anchor's top plus 50dp minus 3dp, so its bottom sits
        // 47dp below the anchor's top.
        int y = location[1] + showOffset - popupHeight - adjustOffset;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

    }

}
