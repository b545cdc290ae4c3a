/*
 * Hosts the app's main screen: a bottom tab bar whose clicks swap the fragments in the content
 * container, plus handlers for app-wide events and LiveData streams. Incoming IM messages, IM
 * history and system messages are each written to the message database, then to the conversation
 * table, and then the unread dot is refreshed. The view model feeds the update dialog, the
 * recommended anchor dialog, the recommended room and the web activity popup. initVars wires
 * everything once, and onDestroy removes the observers that are not bound to the lifecycle.
 * currentFragment is the shared state that decides what the next tab switch hides.
 */
package com.fenvilin.showlive.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.torvinor.bauhinia.db.message.SystemMessage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lzf.easyfloat.EasyFloat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.AutoHideBarEvent;
import com.fenvilin.showlive.eventbus.EventAnchorList;
import com.fenvilin.showlive.eventbus.EventLoginSuc;
import com.fenvilin.showlive.eventbus.PkGoEvent;
import com.fenvilin.showlive.eventbus.UserRegisterEvent;
import com.fenvilin.showlive.fragment.MeFragment;
import com.fenvilin.showlive.im.db.MessageDB;
import com.fenvilin.showlive.im.db.MessageHomeDB;
import com.fenvilin.showlive.im.db.SQLMessageHomeDB;
import com.fenvilin.showlive.im.model.ImConversionInfo;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.liveactivity.xiaoyouxi.XyxGameWebviewActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.main.homepage.WebFragment;
import com.fenvilin.showlive.main.viewmodel.MainViewModel;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.manager.GameManager;
import com.fenvilin.showlive.manager.ImConfigManager;
import com.fenvilin.showlive.model.AppUpdateBean;
import com.fenvilin.showlive.model.WebActivityBean;
import com.fenvilin.showlive.ui.AnchorRecommendDialog;
import com.fenvilin.showlive.ui.GuestRegisterTipDialog;
import com.fenvilin.showlive.ui.WebActivityFragment;
import com.fenvilin.showlive.videochat.model.MsgLastTimeBean;
import com.fenvilin.showlive.videochat.service.LiveDataSocket;
import com.fenvilin.showlive.videochat.service.WebSocketServiceManger;
import com.ws.lib_websocket.utils.GsonUtil;
import com.fenvilin.showlive.widget.AppUpdateDialog;
import com.brirovio.compatlibrary.messaging.EventFirebaseMessaging;
import com.brirovio.sina.libcommon.FragmentBackHandler.BackHandlerHelper;
import com.brirovio.sina.libcommon.beibao.BeibaoManger;
import com.brirovio.sina.libcommon.beibao.event.EventBeibao;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.shopping.ShoppingWrap;
import com.brirovio.sina.libcommon.shopping.help.ExperieceInfoDialog;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.PermissionUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mmkv.MMKV;
import com.ws.lib_websocket.Content;
import com.ws.lib_websocket.WebSocketUtils;
import com.ws.lib_websocket.module.entity.ImHistoryResult;
import com.ws.lib_websocket.module.entity.ImMsgResult;
import com.ws.lib_websocket.module.entity.ImMsgResultBean;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MainActivity extends MainBaseActivity implements View.OnClickListener {
    public static final String MAIN_FRAGMENT = "TAG1";
    public static final String FRAGMENT_ME = "TAG2";
    public static final String FRAGMENT_MSG = "TAG3";
    public static final String FRAGMENT_FOLLOW = "TAG4";
    private RelativeLayout meTab;
    private View bottomBar;
    private LinearLayout mainContent;
    private ImageView homeIcon;
    private ImageView followIcon;
    /**
     * The fragment that hideFragments hides on the next switch; it is set by showTabFragment (only
     * when a fragment is actually shown) and by showWebFragment.
     */
    Fragment currentFragment;
    private MainViewModel viewModel;
    private RelativeLayout liveTab;
    private AnimationDrawablePlay iconAnimation;
    private RelativeLayout oneOnOneTab;
    private FrameLayout contentLayout;
    private Handler handler;
    /**
     * Each observer is kept in a final field because a method reference makes a new object every
     * time it is evaluated; onDestroy needs these same instances to remove the observeForever
     * registrations.
     */
    private final Observer<ImMsgResult> imMsgObserver = this::handleImMessage;
    private final Observer<Object> hangUpObserver = this::onUnreadRefresh;
    private final Observer<SystemMessage> systemMessageObserver = this::handleSystemMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View getAnchorView() {
        // meTab is only assigned in initVars, so this returns null before that runs.
        return meTab;
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Guests get the register tip dialog instead of the game, reusing the activity's existing
     * dialog if there is one; for everyone else the location, audio, camera, Bluetooth and
     * required permissions are requested, and the game web view opens only after a grant under
     * request code 1111. The method returns the same instance.
     */
    private class OnShowH5Game {
        private boolean permissionChecked;
        private boolean guestTipShown;

        public OnShowH5Game show2() {
            if (SignInOut.getInstance().isGuest()) {
                boolean mustLogin = SignInOut.getInstance().isGuest();
                if (mustLogin) {
                    GuestRegisterTipDialog registerTipDialog = MainActivity.this.getRegisterTipDialog();
                    if (registerTipDialog == null) {
                        registerTipDialog = GuestRegisterTipDialog.create(MainActivity.this);
                    }
                    registerTipDialog.setTitleText(getString(R.string.guest_title1));
                    registerTipDialog.setTipContent(getString(R.string.guest_content_tip4));
                    registerTipDialog.setCancelable(false);
                    registerTipDialog.showDialog(MainActivity.this.getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
                    guestTipShown = true;
                    return this;
                }
            }
            {
                permissionChecked = false;
                AndPermission.with(MainActivity.this)
                        .requestCode(1111)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
                        .permission(PermissionUtils.getRequiredPermissions())
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                try {
                                    // The rationale dialog is shown inside a try, so a failure to
                                    // show it is only printed and the request flow goes on.
                                    AndPermission.rationaleDialog(MainActivity.this, rationale).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).callback(new PermissionListener() {
                            @Override
                            public void onFailed(int requestCode, List deniedPermissions) {
                                // On denial only a toast is shown; the game is not opened and
                                // nothing is retried.
                                String tip = MainActivity.this.getString(R.string.retry_after_permission_granted);
                                LiveUIUtils.showShortToast(getApplicationContext(), tip);
                            }

                            @Override
                            public void onSucceed(int requestCode, List grantedPermissions) {
                                if (requestCode == 1111) {
                                    MainActivity.this.openGameWebview();
                                }
                            }
                        }).start();
                guestTipShown = false;
            }
            return this;
        }
    }

    /**
     * Every view id that selectTab toggles; ids missing from the current layout are skipped there.
     */
    int[] tabIds = {R.id.iv_zhibo_l, R.id.iv_zhibo_me, R.id.rl_anchor_order, R.id.ll_user_order, R.id.rl_disconver, R.id.rl_charts_info, R.id.rl_one_on_one};
    private ImageView msgIcon;
    private ImageView mineIcon;
    private ImageView spareIcon;
    private ImageView discoverIcon;

    /**
     * Marks only the view whose id equals checkedId as selected and clears the rest, so exactly
     * one tab looks active when checkedId is in tabIds; bAnim is not read.
     */
    private void selectTab(int checkedId, boolean bAnim) {
        for (int id : tabIds) {
            View tab = this.findViewById(id);
            if (tab != null) {
                tab.setSelected(id == checkedId);
            }
        }
    }

    /**
     * Reuses the fragment already registered under tag when there is one, so targetFragment is
     * only added the first time; later calls build a new instance that is simply dropped.
     */
    private void showTabFragment(FragmentTransaction transaction, Fragment targetFragment, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = targetFragment;
            transaction.add(R.id.fl_zhibo_content, fragment, tag);
        }
        // When the fragment is already visible nothing is committed, so the hide queued by
        // hideFragments in the same transaction is discarded as well and currentFragment is left
        // unchanged.
        if (!fragment.isVisible()) {
            transaction.show(fragment);
            currentFragment = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // An offset of 0 puts the bottom bar back at its resting position, so any click here first
        // reveals a bar that scrolling may have hidden.
        EventBus.getDefault().post(new AutoHideBarEvent(0f));
        int id = v.getId();
        if (id == R.id.iv_zhibo_icon) {
            showStartLiveFlow();
        } else if (id == R.id.iv_zhibo_l) {
            updateTabState(0);
            showLiveTab();
            EventBus.getDefault().post(new EventLoginSuc(true));
        } else if (id == R.id.iv_zhibo_me) {
            // Guests are sent to login and the tab state is not changed; for users who are logged
            // in, showMeTab checks guest status once more before showing the Me fragment.
            final boolean isGuest = SignInOut.getInstance().isGuest();
            if (isGuest) {
                invokeLogin();
                return;
            } else {
                updateTabState(3);
                showMeTab();
                return;
            }
        } else if (id == R.id.rl_one_on_one) {
            final boolean isGuest = SignInOut.getInstance().isGuest();
            if (isGuest) {
                invokeLogin();
                return;
            }
        } else if (id == R.id.rl_anchor_order) {
            // Both branches reuse the web fragment tagged anchor; when channel feature E is on,
            // the URL also carries the country and language codes from MultiLanguageUtil.
            if (!ChannelUtil.isChannelFeatureE(getApplicationContext())) {
                String url = "https://h5.rank-site.example/weeklist/index.html?pid=" + Contants.PID;
                showWebFragment("anchor", url);
            } else {
                String url = "https://h5.rank-site.example/oversealist/overseaxtreme.html?pid=" + Contants.PID + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();
                showWebFragment("anchor", url);
            }
        } else if (id == R.id.ll_user_order) {
            // Uses the local user id and PID, and adds country and language codes only for channel
            // feature E; the fragment is cached under the userorder tag.
            String url = "https://h5.level-site.example/active/levelSuffer/index.html?user_id=" + AppKernelManager.localUser.getAiUserId() + "&pid=" + Contants.PID;
            if (ChannelUtil.isChannelFeatureE(this)) {
                url += "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();
            }

            showWebFragment("userorder", url);
        }
    }

    /**
     * A cached fragment found by tag is shown again with its first URL, so a different url passed
     * later is ignored for that tag.
     */
    protected WebFragment showWebFragment(String tag, String url) {
        // This calls the base showMeTab, not this class's override, so the guest login check is
        // skipped for web tabs. currentFragment is set to the web fragment.
        super.showMeTab();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        WebFragment fragment = (WebFragment) fragmentManager.findFragmentByTag(tag);
        hideFragments(transaction);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = WebFragment.newInstance(url);
            // replace removes the other fragments in the container, so the main and Me fragments
            // are dropped and showTabFragment creates and adds new ones the next time they are
            // needed.
            transaction.replace(R.id.fl_zhibo_content, fragment, tag);
        }
        currentFragment = fragment;
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Upserts the conversation row for chatUserId, built from imMsg. A positive count sets the
     * unread count directly (history batches); otherwise a read message sets it to 0 and an unread
     * one adds 1 to the stored count, for example 3 stored unread plus one unread message gives 4.
     * The saved row is then pushed to the room-leave LiveData.
     */
    private void saveImConversation(final int chatUserId, final boolean isBeRead, ImMsgResultBean imMsg, int count) {
        final SQLMessageHomeDB homeDatabase = MessageHomeDB.getInstance();
        ImConversionInfo conversationInfo = homeDatabase.getConversation(chatUserId);
        ImConversionInfo conversation = new ImConversionInfo(imMsg);
        if (conversationInfo == null) {
            if (count > 0) {
                conversation.setUnreadCount(count);
            } else {
                conversation.setUnreadCount(isBeRead ? 0 : 1);
            }

            homeDatabase.insertConversation(conversation);
        } else {
            if (count > 0) {
                conversation.setUnreadCount(count);
            } else {
                // A read message resets the count to 0 instead of keeping the old value, because
                // the user is viewing that chat.
                int newCount = isBeRead ? 0 : conversationInfo.getUnreadCount() + 1;
                conversation.setUnreadCount(newCount);
            }

            homeDatabase.updateConversation(conversation, chatUserId);
        }

        LiveDataSocket.INSTANCE.getRoomLeave().setValue(conversation);
    }

    /**
     * Same upsert rule as saveImConversation without the batch count: a new row starts at 0 or 1,
     * and an existing row resets to 0 when read or adds 1.
     */
    private void saveSystemConversation(final int chatUserId, final boolean isBeRead, SystemMessage message) {
        final SQLMessageHomeDB homeDatabase = MessageHomeDB.getInstance();
        ImConversionInfo conversationInfo = homeDatabase.getConversation(chatUserId);
        ImConversionInfo conversation = new ImConversionInfo(message);
        if (conversationInfo == null) {
            conversation.setUnreadCount(isBeRead ? 0 : 1);
            homeDatabase.insertConversation(conversation);
        } else {
            int newCount = isBeRead ? 0 : conversationInfo.getUnreadCount() + 1;
            conversation.setUnreadCount(newCount);
            homeDatabase.updateConversation(conversation, chatUserId);
        }

        LiveDataSocket.INSTANCE.getRoomLeave().setValue(conversation);
    }

    /**
     * Each tab icon's tag holds the resource id of its animation list, which startTabAnimation
     * reads back, so this must run before the first updateTabState; each icon also starts on its
     * still image.
     */
    private void initTabIcons() {
        this.homeIcon = this.findViewById(R.id.imageview);
        this.followIcon = this.findViewById(R.id.imageview12);
        this.discoverIcon = this.findViewById(R.id.imageview13);
        this.msgIcon = this.findViewById(R.id.imageview21);
        this.spareIcon = this.findViewById(R.id.imageview22);
        this.mineIcon = this.findViewById(R.id.imageview2);
        if (followIcon != null) {
            followIcon.setTag(R.drawable.follow_ani_list);
            followIcon.setImageResource(R.drawable.home_follow_0);
        }

        if (msgIcon != null) {
            msgIcon.setTag(R.drawable.msg_ani_list);
            msgIcon.setImageResource(R.drawable.home_msg_0);
        }

        if (mineIcon != null) {
            mineIcon.setTag(R.drawable.mine_ani_list);
            mineIcon.setImageResource(R.drawable.home_me_0);
        }

        if (this.homeIcon != null) {
            this.homeIcon.setTag(R.drawable.home_ani_list);
            this.homeIcon.setImageResource(R.drawable.home_icon_0);
        }
    }

    /**
     * Runs the one-time setup: it registers for EventBus, binds views and click listeners, creates
     * the view model and handler, and subscribes to view-model and socket LiveData before starting
     * the socket login and view-model init.
     */
    @Override
    public void initVars() {
        if (AppKernelManager.localUser != null) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppKernelManager.localUser.getAiUserId()));
        }

        EventBusManager.register(this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainContent = findViewById(R.id.main_content);
        bottomBar = findViewById(R.id.lll_bu);
        contentLayout = findViewById(R.id.fl_zhibo_content);
        findViewById(R.id.iv_zhibo_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_zhibo_icon).setOnClickListener(this);
        liveTab = findViewById(R.id.iv_zhibo_l);
        meTab = findViewById(R.id.iv_zhibo_me);
        oneOnOneTab = findViewById(R.id.rl_one_on_one);
        liveTab.setSelected(true);
        liveTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        // The ranking views are optional in the layout; a missing one throws here and the catch
        // skips the remaining listener.
        try {
            View userDailyBounties = this.findViewById(R.id.rl_anchor_order);
            userDailyBounties.setOnClickListener(this);
            userDailyBounties = this.findViewById(R.id.ll_user_order);
            userDailyBounties.setOnClickListener(this);
        } catch (Exception e) {
        }
        // The game discover layout replaces the normal one only when the switch enables it and
        // channel feature H is off.
        if (findViewById(R.id.ll_disconver_normal) != null && UtilSwitch.getInstance().isGameDiscoverEnabled() && !ChannelUtil.isChannelFeatureH(this)) {
            findViewById(R.id.ll_disconver_normal).setVisibility(View.GONE);
            findViewById(R.id.ll_disconver_game).setVisibility(View.VISIBLE);
        }
        View game = findViewById(R.id.ll_disconver_normal);
        try {
            game = this.findViewById(R.id.rl_charts_info);
            game.setOnClickListener(this);
            game = this.findViewById(R.id.rl_disconver);
            game.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Preloads the local user's avatar into the image loader cache; a null local user or
            // other failure is caught and printed.
            final String url = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber());
            ImageLoader.getInstance().loadImage(url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler = new Handler();
        initTabIcons();
        GameManager.get().init();
        // These observers are bound to this activity's lifecycle, so they need no manual removal,
        // unlike the observeForever calls below.
        viewModel.getMLiveData().observe(this, this::showAppUpdateDialog);
        viewModel.checkAppUpdate();
        viewModel.clearExpiredBlocks();
        viewModel.getRecommendAnchorLiveData().observe(this, this::showAnchorRecommendDialog);
        viewModel.getRecommendRoomLiveData().observe(this, this::openAnchorRoom);
        viewModel.getWebActivity().observe(this, this::showWebActivity);
        // Each login success with a true value triggers an IM history request; history replies
        // arrive through getImHistory and go to handleImHistory.
        LiveDataSocket.INSTANCE.getLoginSuccess().observe(this, MainActivity::requestImHistory);
        LiveDataSocket.INSTANCE.getImHistory().observe(this, this::handleImHistory);
        // observeForever keeps delivering while the activity is stopped, so unread state stays
        // current in the background; onDestroy removes these observers.
        LiveDataSocket.INSTANCE.getImMsg().observeForever(imMsgObserver);
        LiveDataSocket.INSTANCE.getHangUp().observeForever(hangUpObserver);
        WebSocketServiceManger.login(getApplication());
        this.initPlaceholder();
        viewModel.init(this);
        viewModel.getSystemMessage().observeForever(systemMessageObserver);
        updateTabState(0);
    }

    /**
     * The hang-up value itself is ignored; any emission only recomputes the unread dot.
     */
    private void onUnreadRefresh(Object b) {
        this.refreshMessageDot();
    }

    /**
     * Stores a system message as a chat message from the system conversation id, marking it read
     * when that conversation is open, then updates the conversation row and the unread dot in the
     * same order as handleImMessage.
     */
    private void handleSystemMessage(SystemMessage message) {
        Log.i("mainActivity", "initVars: " + GsonUtil.putObject(message));
        // -999 is the conversation id used for system messages
        boolean isBeRead = ImConfigManager.INSTANCE.getChatUserId() == -999;
        // message.time is multiplied by 1000 (seconds to milliseconds) for the stored timestamp;
        // the read flag is 1 when the system chat is open and 0 otherwise.
        ImMsgResultBean imMsg = new ImMsgResultBean(message.type, message.href, message.content, "", -999, "", "", 0, "", message.time * 1000L, isBeRead ? 1 : 0, "");
        List<ImMsgResultBean> msgList = new ArrayList<>();
        msgList.add(imMsg);
        MessageDB.getInstance().insertHistoryMsgs(msgList);
        LiveDataSocket.INSTANCE.getAnchorStatus().setValue(imMsg);
        saveSystemConversation(-999, isBeRead, message);
        this.refreshMessageDot();
    }

    private void openGameWebview() {
        XyxGameWebviewActivity.start(this);
    }

    /**
     * Clicks the live tab to show the main fragment and then asks it to select type; a null or
     * differently typed fragment is swallowed by the catch.
     */
    @Override
    public void jumpToHomePage(String type) {
        liveTab.performClick();
        try {
            ((MainFragment) fragmentManager.findFragmentByTag(MAIN_FRAGMENT)).selectTab(type);
        } catch (Exception e) {
        }
    }

    /**
     * Recommended anchors load only for a newly registered user who has not yet been shown the
     * guide; the result reaches showAnchorRecommendDialog through the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorList(EventAnchorList list) {
        if (AppKernelManager.localUser.isNewRegister() && !AppKernelManager.localUser.isShowGuide) {
            viewModel.loadRecommendAnchors();
        }
    }

    /**
     * Moves the bottom bar down by offset times the main_start_player dimension, so 0 shows it
     * fully and, for example, 0.5 with a 120 px dimension shifts it 60 px.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAutoHideBar(AutoHideBarEvent autoHideBarEvent) {
        if (autoHideBarEvent == null) {
            return;
        }
        float offset = autoHideBarEvent.getOffset();
        float maxOffset = getResources().getDimension(R.dimen.main_start_player);
        bottomBar.setTranslationY(offset * maxOffset);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    /**
     * When no fragment consumes the back press, the task is moved to the background instead of
     * finishing, so the activity and its observers stay alive.
     */
    @Override
    public void onBackPressed() {
        if (ChannelUtil.isChannelFeatureE(this)) {
            if (BackHandlerHelper.handleActivityBack(this)) {

            } else {
                this.moveTaskToBack(true);
            }
        } else {
            if (BackHandlerHelper.handleActivityBack(this)) {
            } else {
                this.moveTaskToBack(true);
            }
        }
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    /**
     * The cleanup after the observer removal shares one try, so the first step that throws skips the rest. For example, if
     * handler was never created, EventBus stays registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataSocket.INSTANCE.getImMsg().removeObserver(imMsgObserver);
        LiveDataSocket.INSTANCE.getHangUp().removeObserver(hangUpObserver);
        // viewModel is only assigned in initVars, so it is checked before the system message
        // observer is removed.
        if (viewModel != null) {
            viewModel.getSystemMessage().removeObserver(systemMessageObserver);
        }
        try {
            handler.removeCallbacksAndMessages(null);
            EventBusManager.unregister(this);
            EasyFloat.dismissAppFloat();
            // Resets the per-user SET_DEBUG cache entry to false for the local user.
            ACache.get(this).put("SET_DEBUG" + AppKernelManager.localUser.getAiUserId(), "false");
        } catch (Exception e) {

        }
    }

    /**
     * Forwards each new cloud messaging token to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFirebaseMessaging(EventFirebaseMessaging eventFirebaseMessaging) {
        if (eventFirebaseMessaging == null) {
            return;
        }

        reportCloudToken(eventFirebaseMessaging.getToken());
    }

    /**
     * Posts the token with the user id, PID and app version; the reply is only logged, and no
     * retry is made on failure.
     */
    private void reportCloudToken(String token) {
        IHttpClient.create().url(Contants.URL_REPORT_CLOUD_TOKEN).addLongParam("uid", AppKernelManager.localUser.getAiUserId())
                .addParam("token", token)
                .addParam("p_id", Contants.PID)
                .addParam("ver", Contants.getVersion(this))
                .listener(new URLListner<String>() {

                    @Override
                    public String parse(String s) {
                        return s;
                    }

                    @Override
                    public void onData(String s) {
                        UtilLog.e("report_cloud_token", s);
                    }
                }).execute();
    }

    /**
     * Shows the effect expiry dialog at most once per day: onGetEffectInfo stores the show time,
     * and a stored time that falls today returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectLoaded(EventBeibao eventBeibao) {
        String endTime = cache.getAsString("vip_is_end_time");
        if (!TextUtils.isEmpty(endTime)) {
            boolean bReadyEnd = DateTimeUtil.isToday(Long.parseLong(endTime));
            if (bReadyEnd) return;
        }
        String effectInfo = BeibaoManger.getInstance().getEffectNames();
        if (TextUtils.isEmpty(effectInfo)) {
            return;
        }
        // Drops the last character of the effect-name string before formatting it into the dialog
        // text; the empty check above keeps the length at least 1.
        onGetEffectInfo(effectInfo.substring(0, effectInfo.length() - 1));
    }

    /**
     * Records the current time before showing the dialog, so the daily gate in onEffectLoaded
     * holds even if the dialog is dismissed; confirming opens the mall URL in WebActivity.
     */
    public void onGetEffectInfo(String effectEnd) {
        cache.put("vip_is_end_time", "" + new Date().getTime());
        String effectExpireInfo = String.format(getString(R.string.effect_experir_info), effectEnd);
        ExperieceInfoDialog effectExpireInfoDialog = new ExperieceInfoDialog(this, effectExpireInfo, new ExperieceInfoDialog.IClickLister() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("href", ShoppingWrap.buildMallUrl(MainActivity.this));
                startActivity(intent);
            }
        });
        effectExpireInfoDialog.show();
    }

    @Override
    protected void onResume() {
        // After a back press, the home tab icon is animated again before the base resume runs.
        if (isbPressBack()) {
            updateTabState(0);
        }

        super.onResume();
    }

    /**
     * Type 12 clicks the live tab; type 13 clicks the discover view, or starts the H5 game flow
     * when that view is missing from the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFragmentEvent(EventShowFragment eventShowFragment) {
        if (eventShowFragment.getType() == 12) {
            if (liveTab != null) {
                liveTab.performClick();
            }
        } else if (eventShowFragment.getType() == 13) {
            View viewById = findViewById(R.id.rl_disconver);
            if (viewById != null) {
                viewById.performClick();
            } else {
                new MainActivity.OnShowH5Game().show2();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchRoom(PkGoEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAnchor() == event.getAnchor()) {
            OpAnchorInfo anchorInfo1 = new OpAnchorInfo();
            // Loads the full anchor info, then opens the room only for a non-null anchor that
            // AnchorListInfo does not forbid; errors are ignored.
            anchorInfo1.loadFullInfo(event.getAnchor(), new ILoadAnchorListener() {
                @Override
                public void onData(ZhuboInfo.AnchorInfo roomInfo) {
                    if (roomInfo != null && !AnchorListInfo.getInstance().isFobbitToShow(roomInfo.id)) {
                        LookRoomActivity.start(MainActivity.this, MainActivity.this.getWindow().getDecorView(), roomInfo, 3);
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * Recommended rooms load after registration, and the result opens a room through
     * openAnchorRoom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRegisterEvent(UserRegisterEvent event) {
        viewModel.loadRecommendRooms();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewMsgNotify(EventNewMsgNotify eventNewMsgNotify) {
        if (eventNewMsgNotify == null) {
            return;
        }
        // Shows the new-message tag only when the event's count is positive.
        findViewById(R.id.view_new_msg_tag).setVisibility(eventNewMsgNotify.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, since it uses only global state. The last-message time is stored as JSON mapping
     * user id to timestamp; with nothing stored, or no entry for this user, 0 is sent as the
     * history start time.
     */
    private static void requestImHistory(Boolean success) {
        if (success) {
            final String lastMsgTimeJson = MMKV.defaultMMKV().getString("last_msg_time", "");

            long ts = 0;
            if (!lastMsgTimeJson.isEmpty()) {
                final MsgLastTimeBean msgLastTimeBean = GsonUtil.getObject(lastMsgTimeJson, MsgLastTimeBean.class);
                // The map is keyed by int, so the long user id is cast to int for the lookup.
                final Long timeStamp = msgLastTimeBean.getTimeMap().get((int) AppKernelManager.localUser.getAiUserId());
                ts = timeStamp != null ? timeStamp : 0;
            }

            WebSocketUtils.Companion.getInstance().getFollowUserIds();
            WebSocketUtils.Companion.getInstance().sendImHistoryMsg(ts);
        }
    }

    /**
     * Groups the history by the other party of each message (the sender unless the local user sent
     * it), inserts all messages as unread, and then writes one conversation per party.
     */
    private void handleImHistory(ImHistoryResult imResult) {
        final Map<Integer, List<ImMsgResultBean>> msgMap = new HashMap<>();
        final List<ImMsgResultBean> msgList = imResult.component3().component1();
        for (ImMsgResultBean msg : msgList) {
            msg.setRead(0);
            int chatUserId = msg.getFromUid() == AppKernelManager.localUser.getAiUserId() ?
                    msg.getToUid() : msg.getFromUid();
            if (msgMap.containsKey(chatUserId)) {
                msgMap.get(chatUserId).add(msg);
            } else {
                final List<ImMsgResultBean> chatList = new ArrayList<>();
                chatList.add(msg);
                msgMap.put(chatUserId, chatList);
            }
        }

        MessageDB.getInstance().insertHistoryMsgs(msgList);

        for (int chatUserId : msgMap.keySet()) {
            List<ImMsgResultBean> chatMsgList = msgMap.get(chatUserId);
            if (chatMsgList == null) continue;
            // Sorting newest first makes index 0 the latest message, which becomes the
            // conversation's preview, and the list size becomes the unread count; for example 5
            // messages from one user give 5 unread.
            Collections.sort(chatMsgList, (o1, o2) -> Long.compare(o2.getTs(), o1.getTs()));
            saveImConversation(chatUserId, false, chatMsgList.get(0), chatMsgList.size());
        }
        this.refreshMessageDot();
    }

    /**
     * Handles one live IM message: it is skipped while Content.isLockPhoto is set or when its
     * content is robotCallBack, and otherwise it is stored, published, recorded in the
     * conversation table and counted in the unread dot.
     */
    private void handleImMessage(ImMsgResult msg) {
        if (Content.isLockPhoto) {
            return;
        }

        ImMsgResultBean imMsg = msg.getD();
        if (imMsg.getContent().equals("robotCallBack")) {
            return;
        }

        // The conversation belongs to the other party, so a message the local user sent is filed
        // under its recipient.
        int chatUserId = imMsg.getFromUid() == AppKernelManager.localUser.getAiUserId() ?
                imMsg.getToUid() : imMsg.getFromUid();
        // A message counts as read only when the chat currently open in ImConfigManager is this
        // conversation.
        boolean isBeRead = ImConfigManager.INSTANCE.getChatUserId() == chatUserId;
        imMsg.setRead(isBeRead ? 1 : 0);
        List<ImMsgResultBean> msgList = new ArrayList<>();
        msgList.add(imMsg);
        MessageDB.getInstance().insertHistoryMsgs(msgList);
        LiveDataSocket.INSTANCE.getAnchorStatus().setValue(imMsg);
        // A count of 0 selects the per-message increment rule in saveImConversation.
        saveImConversation(chatUserId, isBeRead, imMsg, 0);
        this.refreshMessageDot();
    }

    /**
     * The dot reflects the total unread count across all conversations in the home table, shown
     * when it is above 0.
     */
    private void refreshMessageDot() {
        int totalUnreadCount = MessageHomeDB.getInstance().getTotalUnreadCount();
        findViewById(R.id.msgDot).setVisibility(totalUnreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 1 shows the main fragment and type 2 the Me fragment; any other type builds a
     * transaction with only the hide and never commits it.
     */
    @Override
    public void showFragment(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (type) {
            case 1:
                showTabFragment(transaction, MainFragment.newInstance(), MAIN_FRAGMENT);
                break;
            case 2:
                showTabFragment(transaction, new MeFragment(), FRAGMENT_ME);
                break;
            default:
                break;
        }
    }

    /**
     * Positions 0 to 3 map to home, follow, message and mine: the chosen icon animates and the
     * others return to their still images; any other position changes nothing.
     */
    private void updateTabState(int position) {
        switch (position) {
            case 0:
                this.startTabAnimation(homeIcon);
                setTabIcon(followIcon, R.drawable.home_follow_0);
                setTabIcon(msgIcon, R.drawable.home_msg_0);
                setTabIcon(mineIcon, R.drawable.home_me_0);
                break;
            case 1:
                setTabIcon(homeIcon, R.drawable.home_icon_0);
                this.startTabAnimation(followIcon);
                setTabIcon(msgIcon, R.drawable.home_msg_0);
                setTabIcon(mineIcon, R.drawable.home_me_0);
                break;
            case 2:
                setTabIcon(homeIcon, R.drawable.home_icon_0);
                setTabIcon(followIcon, R.drawable.home_follow_0);
                this.startTabAnimation(msgIcon);
                setTabIcon(mineIcon, R.drawable.home_me_0);
                break;
            case 3:
                setTabIcon(homeIcon, R.drawable.home_icon_0);
                setTabIcon(followIcon, R.drawable.home_follow_0);
                setTabIcon(msgIcon, R.drawable.home_msg_0);
                this.startTabAnimation(mineIcon);
                break;
            default:
                break;
        }

    }

    private void setTabIcon(ImageView imageView, int res) {
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }

    /**
     * Stops any animation still playing so only one tab animates at a time, then plays the
     * animation list whose id initTabIcons stored in the view's tag; an icon without that tag
     * would fail on the Integer unboxing.
     */
    private void startTabAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        if (iconAnimation != null && iconAnimation.isPlaying()) {
            iconAnimation.stop();
        }

        final int res = (Integer) imageView.getTag();
        iconAnimation = AnimationDrawablePlay.create()
                .into(imageView)
                .play(res);
    }

    private void initPlaceholder() {
    }

    /**
     * Before the first fragment is shown, nothing is hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (currentFragment == null) {
            return;
        }

        transaction.hide(currentFragment);
    }

    /**
     * Selects the live tab view and shows the main fragment after the base class handles the tab.
     */
    @Override
    protected void showLiveTab() {
        super.showLiveTab();
        selectTab(R.id.iv_zhibo_l, true);
        showFragment(1);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);
    }

    /**
     * Guests are sent to login and the Me fragment is not shown.
     */
    @Override
    protected void showMeTab() {
        super.showMeTab();
        final boolean isGuest = SignInOut.getInstance().isGuest();
        if (isGuest) {
            invokeLogin();
        } else {
            showFragment(2);
        }
    }

    void showAppUpdateDialog(AppUpdateBean appUpdateBean) {
        AppUpdateDialog dialog = new AppUpdateDialog(this, appUpdateBean);
        dialog.show();
    }

    void showAnchorRecommendDialog(List list) {
        AnchorRecommendDialog dialog = new AnchorRecommendDialog(this, list);
        dialog.show();
    }

    /**
     * A null anchor from the recommendation stream opens nothing.
     */
    void openAnchorRoom(ZhuboInfo.AnchorInfo anchorInfo) {
        if (anchorInfo != null) {
            LookRoomActivity.start(this, this.getWindow().getDecorView(), anchorInfo, 8);
        }
    }

    /**
     * The web activity popup shows only when open is 1, the user has not closed it today according
     * to close_activity_time (default 0), and the URL is non-empty.
     */
    private void showWebActivity(WebActivityBean webActivityBean) {
        if (webActivityBean.getOpen() != 1) {
            return;
        }

        long lastTIme = MMKV.defaultMMKV().getLong("close_activity_time", 0);
        if (DateTimeUtil.isToday(lastTIme)) {
            return;
        }

        if (TextUtils.isEmpty(webActivityBean.getUrl())) {
            return;
        }

        // The closeable flag, height-to-width rate and URL are passed as fragment arguments so the
        // popup can read them when it is created.
        WebActivityFragment fragment = new WebActivityFragment();
        Bundle data = new Bundle();
        data.putInt("closeable", webActivityBean.getCloseable());
        data.putFloat("h_w_rate", webActivityBean.getH_w_rate());
        data.putString("url", webActivityBean.getUrl());
        fragment.setArguments(data);
        fragment.show(MainActivity.this.getSupportFragmentManager());
    }
}
