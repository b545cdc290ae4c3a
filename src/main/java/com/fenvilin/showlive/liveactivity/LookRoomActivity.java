/*
 * Drives the screen where a viewer watches one anchor's live room, and lets the viewer swipe or
 * jump to other rooms. onCreate reads the anchor from saved state or the launching intent and
 * builds the float window, the player wrapper and the mic-connect logic. It then calls
 * parseIntent, which starts a 100000 ms enter timeout, registers native callbacks by numeric id
 * and asks LogicCenter to enter the room. When entry succeeds, LookLoginResult calls
 * onEnterRoomReady, which starts the video and marks the room entered. Swipes, EventSwitchAnchor
 * posts and new intents all go through switchRoom and requestEnterRoom, while main-thread EventBus
 * subscribers keep the mic seats, audio background, limited rooms and ticket rooms in sync.
 * finish() sets the finishing flag that onPause and onStop check before tearing down.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.AudienceSyncEvent;
import com.fenvilin.showlive.eventbus.CrsGameStateEnterEvent;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.eventbus.EventMicShow;
import com.fenvilin.showlive.eventbus.EventShowConMic;
import com.fenvilin.showlive.eventbus.EventShowSueperUtil;
import com.fenvilin.showlive.eventbus.EventSwitchAnchor;
import com.fenvilin.showlive.eventbus.GameReConnectEvent;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.LevelExpChangeNotifyEvent;
import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.eventbus.MienSyncEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.eventbus.TalkEvent;
import com.fenvilin.showlive.eventbus.UserRegisterEvent;
import com.fenvilin.showlive.eventbus.WebGameSizeEvent;
import com.fenvilin.showlive.fragment.BaseRoomFloatWnd;
import com.fenvilin.showlive.fragment.LookRoomFloatWnd;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMicChange;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventPropexpNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventStartAudioMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventStopAudioMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.GameAudioMicUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventVideoFirst;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectMicLookLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventRtcNotify;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoState;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.VideoConnectWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.mediaoplayer.MediaPlayerWrap;
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;
import com.fenvilin.showlive.main.homepage.tabcontent.AnchorListWrap;
import com.fenvilin.showlive.main.homepage.tabcontent.data.AnchorFillter;
import com.fenvilin.showlive.manager.BigGiftPlayManager;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.service.BroadcastReceiverMgr;
import com.fenvilin.showlive.ui.GiftNo1Util;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.GuestRegisterTipDialog;
import com.fenvilin.showlive.ui.RechargeDialogFragment;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.RoomPwdPopupwindow;
import com.fenvilin.showlive.ui.SuperUtilDialog;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.widget.media.IjkVideoView;
import com.fenvilin.showlive.widget.media.RoundConerVideoView;
import com.brirovio.sina.libcommon.crs.AnchorChgTicketRoomNotify;
import com.brirovio.sina.libcommon.crs.CrsAgentRecharge;
import com.brirovio.sina.libcommon.crs.CrsAnchorOpenLimitRoomNotify;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsNeedPropNotify;
import com.brirovio.sina.libcommon.crs.CrsTime;
import com.brirovio.sina.libcommon.crs.CrsUsePropEnterLimitRoomRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.UserLoginProxyRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.game.CrsGameState;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventClose;
import com.brirovio.sina.libcommon.event.EventLog;
import com.brirovio.sina.libcommon.event.EventNetState;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.internatianal.ConnectState;
import com.brirovio.sina.libcommon.internatianal.InternationalProxyService;
import com.brirovio.sina.libcommon.logic.AllocRoomBin;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.IllegalCheck;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MsgCheckUtil;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilTimeout;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.PhoneBindDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import norvitec.info.UserLiveInRoom;

/**
 * 直播间逻辑
 **/
public class LookRoomActivity extends LiveBaseActivity {
    /**
     * Values carried in the "src" extra and kept in enterSrc. Within this class only SRC_SPECEIAL
     * (passed as the flag to AnchorListWrap.setCurrent) and SRC_NEW_USER (guide display and a
     * UserRegisterEvent on destroy) change behaviour; SRC_HOT is the default when the extra is
     * absent.
     */
    public static final int SRC_HOT = 0;
    public static final int SRC_CONCERNED = 1;
    public static final int SRC_NEW = 2;
    public static final int SRC_OTHER = 3;
    public static final int SRC_GAME = 4;
    public static final int SRC_OFFICIAL = 5;
    public static final int SRC_GAMEEX = 6;
    public static final int SRC_SPECEIAL = 7;//专属直播间
    public static final int SRC_NEW_USER = 8;
    /**
     * setCrsTime first stores the raw CRS timestamp in seconds here, but setTime overwrites it
     * right away with a millisecond value, so later readers see milliseconds.
     */
    public long mCurrentServerTime;//房间当前的服务器时间
    public HandlerLookRoom mhandler = null;
    public String mCountMien = "";
    public String mCountAudience = "";
    /**
     * Becomes true in onEnterRoomReady and false again in switchRoom; the user-enter (253) and
     * user-leave (254) callbacks drop their messages while it is false.
     */
    private boolean roomEntered;
    /**
     * Starts as the inverse of isRoomLocked, so a locked room does not play until onEnterRoomReady
     * finds it false and starts playback after a successful entry. switchRoom sets it to true for
     * non-guizu rooms.
     */
    private boolean videoStarted;
    public RoundConerVideoView mVideoView = null;
    private boolean limitingRoom;
    /**
     * Reset to false in onCreate and in every switchRoom, and set to true once a
     * CrsGameStateEnterEvent arrives for the current room.
     */
    boolean gameStateReceived = false;
    private boolean gameRoom;
    private boolean isLandscapeGame = true;
    private boolean gameLive;//是否开播游戏直播间
    private OpAnchorInfo opAnchorInfo;
    /**
     * Created in parseIntent with a 100000 ms limit. Its finish() result decides whether a network
     * error schedules a reconnect or ends the activity, and cancelling it also ends the activity
     * through the onCancelled callback.
     */
    private UtilTimeout enterTimeout;
    private int timeoutId;
    private BaseRoomFloatWnd floatWnd;
    private LookRoomFloatWnd lookFloatWnd;
    private boolean kicked;
    /**
     * Rebuilt from the target anchor before each requestEnterRoom call (switchRoom, onNewIntent
     * reconnect, onActivityResult), because reEnterRoom reads it.
     */
    private AllocRoomBin.alloc_room_rs allocRoomRs = null;
    private LogicCenter.ILoginResult loginResult;
    private ZhuboInfo.AnchorInfo curAnchor = null;
    private TextView userIdText, fbTimeText;
    private FrameLayout bigGiftLayout;
    private LinearLayout fengboTimeLayout;
    private BroadcastReceiverMgr receiverMgr;


    private int enterSrc;
    private MediaPlayerWrap playerWrap;
    private BigGiftPlayManager bigGiftManager;
    private PhoneBindDialog phoneBindDialog;
    private SuperUtilDialog superUtilDialog;
    private boolean leavingRoom = false;
    /**
     * Set back to true by requestEnterRoom on each room entry; other code reads and clears it
     * through isFirstLoginRoom and setFirstLoginRoom.
     */
    private boolean firstLoginRoom = true;
    public LinkedList<InfoMsg> mChatData;
    private String roomPassword = "";
    private boolean followTip = false;
    /**
     * -1 means the current room was not reached by swiping. onScrollEnd sets it to 0 for up and 1
     * for down, and onEnterRoomFailed uses it to pick the fallback anchor.
     */
    private int scrollIndex;
    /**
     * Two-slot neighbour cache filled by setScrollUserInfo: slot 0 is the previous anchor (swipe
     * up) and slot 1 is the next (swipe down). Either slot may be null at the ends of the list.
     */
    private ZhuboInfo.AnchorInfo[] scrollAnchors;
    /**
     * Per-slot flags cleared by setScrollUserInfo and onPause and set by onAnchorImageLoaded once
     * a neighbour's avatar download completes.
     */
    private boolean[] scrollFlags;
    /**
     * Set first thing in finish(). Because the platform then pauses and stops the activity,
     * onPause and onStop use it to choose full teardown over a temporary pause.
     */
    private boolean finishing = false;
    private boolean portGameLive = false;
    private RelativeLayout rlroot;
    private ImageView audioBgImage;
    private KSYTextureView audioBgPlayer;
    private AnimationDrawablePlay connectAnim;
    private BaseLookConnectMicLogic connectMicLogic;
    public GameAudioMicUtil gameAudioMicUtil;
    private VideoConnectWrap videoConnect;
    public LookRoomViewModel mViewModel;
    private ImageDownload imageDownloader;

    private AudioConnectLogic audioConnectLogic;
    private boolean hasPreview;
    /**
     * Only becomes true in the prepared callback of the looping video background, so onResume and
     * onPause touch audioBgPlayer only after it has actually started.
     */
    private boolean audioBgPlaying;
    /**
     * True between onStart/onResume and onStop/onSaveInstanceState; exposed through isStateEnable.
     */
    private boolean stateActive = false;
    /**
     * Remembered from the last EventSwitchAnchor so switchRoom can hand it to
     * playerWrap.animateSwitchAnchor when the switch did not come from a swipe.
     */
    private EventSwitchAnchor switchAnchorEvent;
    /**
     * onCreate后到第一次onPause前为true
     */
    boolean isFreshStart;
    public boolean isSwitchRoom;
    private GuestRegisterTipDialog guestTipDialog;
    private LookUserLinster lookUserListener;

    /**
     * Download callback for neighbour avatars. It holds the activity only through a WeakReference,
     * so a download that finishes after the activity is gone does nothing instead of keeping it in
     * memory.
     */
    private static class SelfImageLoad implements ImageDownload.IDownloadListener {
        WeakReference<LookRoomActivity> wr;
        boolean isNext;

        public SelfImageLoad(WeakReference<LookRoomActivity> wr, boolean isNext) {
            this.wr = wr;
            this.isNext = isNext;
        }

        @Override
        public void onSuc(String url) {
            if (wr.get() != null)
                wr.get().onAnchorImageLoaded(isNext);
        }

    }

    /**
     * Callback for UserSet.getUserInfo that forwards the fetched user to the float window. It
     * keeps the anchor it was created for, so the nick shown comes from the list entry and not
     * from the fetched profile.
     */
    private static class LookUserLinster implements UserSet.IUserlisnter {
        ZhuboInfo.AnchorInfo anchor;
        WeakReference<LookRoomActivity> wr;

        public LookUserLinster(LookRoomActivity activity, ZhuboInfo.AnchorInfo anchor) {
            this.wr = new WeakReference<LookRoomActivity>(activity);
            this.anchor = anchor;
        }

        @Override
        public void onStateError(String data) {
        }

        @Override
        public void onSuc(UserInfo acc) {
            // The nick is overwritten before binding. Any exception, including a cleared weak
            // reference, is swallowed, so a late reply after the activity is gone is silently
            // dropped.
            try {
                acc.data.nick_nm = this.anchor.name;
                if (wr.get().floatWnd != null)
                    wr.get().floatWnd.bindUser(acc);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Login result for both enterRoom and reEnterRoom. Held through a WeakReference; onPause
     * clears the activity's strong loginResult field when finishing.
     */
    private static class LookLoginResult implements LogicCenter.ILoginResult {
        WeakReference<LookRoomActivity> wr;

        public LookLoginResult(WeakReference<LookRoomActivity> wr) {
            this.wr = wr;
        }

        @Override
        public void onLoginFailed(int key, Object arg) {
            // Only failure keys 0 and 3 are forwarded to the handler as an enter result; every
            // other key is ignored here.
            if (key == 0 || key == 3) {
                wr.get().mhandler.sendEnterResult(arg);
            }
        }

        @Override
        public void onLoginSuccess(int key) {
            // Success marks the room ready first, then clears the per-room like list and resets
            // the message-check clock. Exceptions are swallowed so a stale callback cannot crash.
            try {
                wr.get().onEnterRoomReady();
                UserLikeInfo.getInst().clear();
                MsgCheckUtil.getInstance().updateLastTime();
            } catch (Exception e) {

            }
        }

    }

    /**
     * 获取向下滚动的主播信息
     *
     * @return
     */
    public ZhuboInfo.AnchorInfo getDownAnchor() {
        // Returns slot 1 of the neighbour cache and may be null; it throws if setScrollUserInfo
        // has not yet allocated the array.
        return scrollAnchors[1];
    }

    /**
     * 获取向上滚动的主播信息
     *
     * @return
     */
    public ZhuboInfo.AnchorInfo getUpAnchor() {
        return scrollAnchors[0];
    }

    public LinkedList<InfoMsg> getChatData() {
        return mChatData;
    }

    public GuestRegisterTipDialog getRegisterTipDialog() {
        return guestTipDialog;
    }

    /**
     * Runs on successful login to the room. It starts the stream only once per entry (guarded by
     * videoStarted), ends the activity if the enter timeout's finish() returns false, resets the
     * handler's retry count and the float window, then reloads game mode for the new anchor.
     */
    private void onEnterRoomReady() {
        roomEntered = true;
        if (!videoStarted) {
            videoStarted = true;
            mVideoView.setVideoPath(curAnchor.getUrl(), curAnchor.id, curAnchor.phid, String.format(getResources().getString(R.string.anchor_enter), curAnchor.name));
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.start();
        }
        // The result of finish() on the timeout gates the rest of entry; on false the activity
        // closes even though login succeeded.
        if (!enterTimeout.finish()) {
            finish();
        }
        mhandler.setRetryCount(0);
        floatWnd.resetState();
        refreshGameState();
    }

    /**
     * Decides whether the room shows a web game. A local user in game-guide mode is treated as a
     * game room and uses the guide config's game id instead of the anchor's. With no GameInfo for
     * that id, game mode is turned off and setGameWebVisibility(GONE) resizes the video to full
     * size through changeVideoState(false).
     */
    private void refreshGameState() {
        boolean isGameRoom = curAnchor.getGameId() > 0;
        if (AppKernelManager.localUser.isGameGuide) {
            isGameRoom = true;
        }
        GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(AppKernelManager.localUser.isGameGuide ? AppKernelManager.localUser.guid.game_config.game_id : curAnchor.getGameId());
        if (gameInfo == null) {
            lookFloatWnd.switchGameMode(false);
            setGameWebVisibility(View.GONE);
            return;
        }
        // isGameRoom can still be false here when the anchor has no game id but GameInfo was found
        // for it; the room panel is nonetheless flagged as a game room below.
        lookFloatWnd.switchGameMode(isGameRoom);
        lookFloatWnd.loadGame(gameInfo);
        // Created lazily once and reused across room switches; switchRoom only resets its slots.
        if (gameAudioMicUtil == null) {
            gameAudioMicUtil = new GameAudioMicUtil(lookFloatWnd.getGameAudioMicAdapter());
        }
        lookFloatWnd.getRoomPanel().setGameRoom(true);
    }


    /**
     * Ignored while leaving the room. If the timeout's finish() returns true the handler schedules
     * a reconnect; otherwise the timeout is cancelled, which through onCancelled finishes the
     * activity, after the error is logged and toasted.
     */
    private void handleNetworkError() {
        if (leavingRoom) {
            return;
        }
        if (enterTimeout.finish()) {
            mhandler.scheduleReconnect();
        } else {
            enterTimeout.cancel();
            NetLoggerUtil.logMessage(getResources().getString(R.string.net_error));
            LiveUIUtils.showShortToast(MyApp.application,
                    getResources().getString(R.string.net_error));
        }
    }

    /**
     * Any active mic connection is reset before the native relogin, and the enter timeout is
     * restarted so a relogin that never succeeds still ends in onTimeout.
     */
    public void reConnect() {
        if (connectMicLogic != null && connectMicLogic.isConnected()) {
            //先下麦 再进行重连
            resetConnectMic();
        }
        enterTimeout.start();
        LogicCenter.getInstance().getJniAdapter().relogin();
    }

    /**
     * Listener 250 routes every native network error to handleNetworkError. Listener 202 schedules
     * a reconnect only when its integer argument equals LogicCenter's current alloc room status,
     * so a notice for any other status is ignored.
     */
    public void registNetWorkError() {
        LogicCenter.getInstance().getCallBackManager()
                .addListener250(new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean aIsSucess, Object aArg) {
                        handleNetworkError();
                    }
                });
        LogicCenter.getInstance().getCallBackManager()
                .addListener202(new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean aIsSucess, Object aArg) {
                        if ((Integer) aArg == LogicCenter.getInstance()
                                .getAllocRoomStatus()) {
                            mhandler.scheduleReconnect();
                        }
                    }
                });
    }

    /**
     * Native message 5655 carries a level or experience change. It is shown in the float window
     * and reposted on EventBus so other screens can react.
     */
    public void registOnLiveShowLevelExpChangeNotify() {
        LogicCenter.getInstance().getCallBackManager()
                .register(5655,
                        new JNICallBackManager.IJNIListner() {
                            @Override
                            public void onMessage(boolean aIsSucess, Object aArg) {
                                CrsLevelChangeNotify data = (CrsLevelChangeNotify) aArg;
                                floatWnd.showLevelChange(data);
                                EventBus.getDefault().post(new LevelExpChangeNotifyEvent(aIsSucess, data));
                            }
                        });
    }

    /**
     * Native message 253 delivers either the whole user list (success flag true) or one arriving
     * user (false). Messages before onEnterRoomReady are dropped. While walking the list it styles
     * the time text when the local user holds a regular or trial special number, and copies the
     * local user's forbid state into the local user.
     */
    public void registerRoomUserEnter() {
        LogicCenter.getInstance().getCallBackManager()
                .register(253,
                        new JNICallBackManager.IJNIListner() {

                            @Override
                            public void onMessage(boolean aIsSucess, Object aArg) {
                                if (!roomEntered) {
                                    return;
                                }
                                if (aIsSucess) {
                                    List<UserLiveInRoom> userLives = (List<UserLiveInRoom>) aArg;
                                    floatWnd.setUserList(userLives, false);
                                    for (UserLiveInRoom sub : userLives) {
                                        if (sub.getUserId() == (LogicCenter.getInstance().getAllocUserId())) {

                                            boolean isLiangHao = sub.isLiangHao() || sub.isExperiLiangHao();//临时靓号或者靓号都算靓号
                                            if (isLiangHao) {
                                                if (!isFinishing()) {
                                                    setLiangShowInfo();
                                                    lookFloatWnd.applyTipTextStyle();
                                                }
                                            }
                                        }
                                        // The local user's forbid flag is taken from the room list
                                        // on each full-list message, so it follows the server's
                                        // current view.
                                        if (AppKernelManager.localUser.getAiUserId() == sub.getUserId())
                                            AppKernelManager.localUser.setGad(sub.isForbit());
                                    }
                                } else {
                                    UserLiveInRoom userLiveInRoom = (UserLiveInRoom) aArg;
                                    floatWnd.addUser(userLiveInRoom);
                                }


                            }
                        });
    }


    /**
     * Native message 254 carries the leaving user's id. The user is removed from the float window,
     * from the game mic seats in game rooms, and from the local room map, and then a
     * RoomUserLeaveEvent is posted. Exceptions are logged, not rethrown.
     */
    public void registerRoomUserLeave() {
        LogicCenter.getInstance().getCallBackManager()
                .register(254,
                        new JNICallBackManager.IJNIListner() {

                            @Override
                            public void onMessage(boolean aIsSucess, Object aArg) {
                                if (!roomEntered) {
                                    return;
                                }
                                Long userId = (Long) aArg;
                                try {
                                    // The map lookup must come before the remove further down;
                                    // reversing them would leave floatWnd.removeUser without a
                                    // user to remove.
                                    UserLiveInRoom roomUser = AppKernelManager.localUser.getInfoRoom()
                                            .getUserLiveMap().get(userId);
                                    if (roomUser != null) {
                                        floatWnd.removeUser(roomUser);
                                    }
                                    //离开去掉游戏房的麦
                                    if (gameRoom) {
                                        AudioMicUserList.getInstance().removeUser(userId);
                                        gameAudioMicUtil.removeUserFromMic(userId);
                                        lookFloatWnd.updateMicLayout(false, userId == AppKernelManager.localUser.getAiUserId());
                                    }
                                    AppKernelManager.localUser.getInfoRoom().getUserLiveMap()
                                            .remove(userId);
                                    EventBus.getDefault().post(new RoomUserLeaveEvent(userId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Applies the special-number colour and a 2 px shadow offset (1, 1) to the time text.
     */
    public void setLiangShowInfo() {
        fbTimeText.setTextColor(getResources().getColor(R.color.gzjf_jrfj));
        fbTimeText.setShadowLayer(2, 1, 1, getResources().getColor(R.color.gzjf_jrfj_out));
    }

    public void setKicked() {
        kicked = true;
    }

    public void setLeavingRoom(boolean leavingRoom) {
        this.leavingRoom = leavingRoom;
    }

    public void setFirstLoginRoom(boolean firstLoginRoom) {
        this.firstLoginRoom = firstLoginRoom;
    }

    public boolean isFirstLoginRoom() {
        return firstLoginRoom;
    }

    public HandlerLookRoom getMhandler() {
        return mhandler;
    }

    public boolean isFollowTip() {
        return followTip;
    }

    public void setFollowTip(boolean followTip) {
        this.followTip = followTip;
    }

    public boolean isEnterRoom() {
        return roomEntered;
    }

    public boolean isGameRoom() {
        return gameRoom;
    }

    public boolean isStateEnable() {
        return stateActive;
    }

    /**
     * 重新生成离开房间信息
     *
     * @param anchorInfo
     */
    public void resetRoomInfo(ZhuboInfo.AnchorInfo anchorInfo) {
        // Tears down and rebuilds the mic-connect logic for the new anchor's room type, then posts
        // a sticky EventConnectMic so subscribers that register later still learn whether the room
        // is audio-only.
        resetConnectMicLogic(anchorInfo);
        EventBus.getDefault().postSticky(new EventConnectMic(anchorInfo.isAudioRoom()));

        // The video background is stopped before the image background is reloaded; for video rooms
        // the image is hidden by the visibility line that follows.
        stopAudioBackground();
        if (anchorInfo.isAudioRoom()) {
            GlideUtils.loadRes(audioBgImage, R.mipmap.icon_audio_bg);
        }
        audioBgImage.setVisibility(anchorInfo.isAudioRoom() ? View.VISIBLE : View.GONE);
        // Playback status is reported as stopped and the float window is paused, and big-gift
        // animations queued for the previous room are cleared.
        mhandler.sendPlayStatusWithFlags(false, false);
        getLookFloat().pause();
        // 资源释放
        if (bigGiftManager != null) {
            bigGiftManager.isGameRoom = gameRoom;
            bigGiftManager.clear();
        }
    }


    public void setTopLeftMainInfo(ZhuboInfo.AnchorInfo anchorInfo) {
        setUserInfo(anchorInfo);
        setScrollUserInfo();
    }

    /**
     * Looks the time view up lazily in case this runs before initRoomViews. The CRS timestamp is
     * in seconds; it is converted to milliseconds and 25,200,000 ms (seven hours) is added before
     * setTime. Example: a timestamp of 100 becomes 100,000 + 25,200,000 = 25,300,000.
     */
    public void setCrsTime(CrsTime time) {
        if (fbTimeText == null) {
            fbTimeText = (TextView) findViewById(R.id.tv_fbtime);
        }
        mCurrentServerTime = time.getTimestamp();
        setTime(time.getTimestamp() * 1000 + 7 * 3600 * 1000L);
    }

    /**
     * Adds a further 1000 ms, stores the result as the room's server time, formats it as
     * yyyy-MM-dd HH:mm:ss in UTC and tells the handler. Continuing the example, 25,300,000 becomes
     * 25,301,000, which formats as 1970-01-01 07:01:41.
     */
    public void setTime(long time) {
        mCurrentServerTime = time + 1000;
        Date d = new Date(mCurrentServerTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        fbTimeText.setText(sdf.format(d));
        UtilLog.e("time", sdf.format(d));
        getMhandler().sendTimeUpdate(mCurrentServerTime);
    }

    /**
     * Called from native message 5692 through handleCrsTime; the anchor id shown and given to the
     * float window comes from the CRS message rather than from curAnchor.
     */
    public void setTimefromCRS(CrsTime time) {
        lookFloatWnd.setAnchorId(time.getAnchorid());
        userIdText.setText("ID:" + time.getAnchorid());
        setCrsTime(time);
    }

    /**
     * Shows the anchor in the float window, marks the cached profile for reload, then fetches it
     * asynchronously; the reply reaches the float window through LookUserLinster. The field keeps
     * the newest listener only.
     */
    public void setUserInfo(ZhuboInfo.AnchorInfo anchorInfo) {
        long nUserId = anchorInfo.id;
        if (floatWnd != null)
            floatWnd.showAnchor(anchorInfo);
        UserSet.instatnce().neadtoRelaod(anchorInfo.id, anchorInfo.phid);
        lookUserListener = new LookUserLinster(this, anchorInfo);
        UserSet.instatnce().getUserInfo(String.valueOf(nUserId), false, lookUserListener);
        playerWrap.loadCover(anchorInfo, true);
    }

    public RelativeLayout getRlyLoading() {
        return playerWrap.getRootLayout();
    }

    /**
     * 读取上一个和下一个主播信息
     */
    public void setScrollUserInfo() {
        // Allocates the two-slot arrays on first use, then clears both slots so a neighbour
        // missing at the list's ends stays null instead of keeping the previous room's value.
        if (this.scrollAnchors == null) {
            scrollAnchors = new ZhuboInfo.AnchorInfo[2];
            scrollFlags = new boolean[2];
        }
        scrollFlags[0] = false;
        scrollFlags[1] = false;
        scrollAnchors[0] = null;
        scrollAnchors[1] = null;
        ZhuboInfo.AnchorInfo preAnchor = AnchorListWrap.getInstance().getPre();
        if (preAnchor != null) {
            //上一个预加载
            scrollAnchors[0] = preAnchor;
            loadAnchorBmp(preAnchor, false);
        }
        ZhuboInfo.AnchorInfo nextAnchor = AnchorListWrap.getInstance().getNext();
        if (nextAnchor != null) {
            //下一个预加载
            scrollAnchors[1] = nextAnchor;
            loadAnchorBmp(nextAnchor, true);
        }
    }

    /**
     * Null-safe. The avatar URL is built from the anchor id and phid and downloaded to warm the
     * cache before a swipe; the callback knows whether it was the next or the previous anchor.
     */
    public void loadAnchorBmp(ZhuboInfo.AnchorInfo anchorInfo, boolean isNext) {
        if (anchorInfo == null) {
            return;
        }
        String img = BitmapUtil.getAvatarUrl(anchorInfo.id, anchorInfo.phid);
        imageDownloader.downloadImage(this, img, new SelfImageLoad(new WeakReference<>(this), isNext));
    }

    /**
     * Runs from SelfImageLoad: marks one scroll flag chosen by isNext and disables the float
     * window's mic control.
     */
    private void onAnchorImageLoaded(boolean isNext) {
        scrollFlags[isNext ? 0 : 1] = true;
        getLookFloat().setMicEnabled(false);
    }

    /**
     * Does nothing when there is no local user. Otherwise it logs out, empties both image caches
     * and reinitialises the loader, closes every activity, cancels pending requests and opens the
     * splash screen.
     */
    public void logout() {
        if (AppKernelManager.localUser != null) {
            LogicCenter.getInstance().logout(this);
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            MyApp.application.initImageLoader();
            ActivityManagerEx.finishAll();
            Contants.cancelAllRequest();
            startActivity(new Intent(this, SplashScreenActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_lookroom_activity;
    }


    /**
     * Registers for EventBus before anything can fail, so the early-exit path below must
     * unregister. Restoring from a saved bundle also restores global state and restarts login; a
     * fresh intent does so only when there is no local user yet.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        EventBusManager.register(this);
        scrollIndex = -1;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        isFreshStart = true;

        mViewModel = new ViewModelProvider(this).get(LookRoomViewModel.class);
        rlroot = (RelativeLayout) findViewById(R.id.rl_look_root);
        // Native callbacks are bound to their default handlers before any listener registration
        // done later in parseIntent.
        LogicCenter.getInstance().getCallBackManager().bindDefault(true);
        gameStateReceived = false;
        mhandler = new HandlerLookRoom(this);
        // The saved-bundle keys are written by onSaveInstanceState. enterSrc is not saved, so a
        // restored activity keeps enterSrc at 0 (SRC_HOT).
        if ((b != null) && (b.getParcelable("mCurAnchordata") != null)) {
            curAnchor = b.getParcelable("mCurAnchordata");
            roomPassword = b.getString("pwd");
            AnchorListInfo.getInstance().onRestoreInstanceState(b);
            MyApp.application.reStoreGloble();
            LogicCenter.onLoginStarted(this);
        } else {
            curAnchor = getIntent().getParcelableExtra("roominfo");
            roomPassword = getIntent().getStringExtra("pwd");
            enterSrc = getIntent().getIntExtra("src", SRC_HOT);
            if (AppKernelManager.localUser == null) {
                MyApp.application.reStoreGloble();
                LogicCenter.onLoginStarted(this);
            }
        }
        LogicCenter.getInstance().setAnchorInfoBackup(curAnchor);
        // The backup is set even when the anchor is null, so it is cleared in that case; the
        // activity then unregisters and finishes before any view or listener is created.
        if (curAnchor == null) {
            EventBusManager.unregister(this);
            finish();
            return;
        }
        // Any positive game id marks a game room; switchRoom recomputes this for each new anchor.
        gameRoom = curAnchor.getGameId() > 0;
        videoStarted = !curAnchor.isRoomLocked();
        initRoomViews();
        mChatData = new LinkedList<>();
        lookFloatWnd = new LookRoomFloatWnd(this, curAnchor);
        floatWnd = lookFloatWnd;
        playerWrap = new MediaPlayerWrap((RelativeLayout) findViewById(R.id.rl_loading), mVideoView, lookFloatWnd.getRecyclerView());
        // An anchor without a swcommonid uses the normal player. One with a swcommonid hides the
        // player's video view and uses VideoConnectWrap instead, with a bottom offset equal to the
        // game view height. Example: screen width 1080 and ratio 1.5 give an offset of 720; with
        // no GameInfo the offset stays 0.
        if (curAnchor.swcommonid.isEmpty()) {
            playerWrap.bindAnchor(this, curAnchor, mhandler);
            playerWrap.playbackFlag = gameRoom;
        } else {
            GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(AppKernelManager.localUser.isGameGuide ? AppKernelManager.localUser.guid.game_config.game_id : curAnchor.getGameId());
            int offset = 0;
            if (gameInfo != null) {
                int i = ScreenUtils.getScreenWidth();
                offset = (int) (i / gameInfo.getRatio());
            }
            playerWrap.setAnchorInfo(curAnchor);
            playerWrap.showLoading();
            playerWrap.playbackFlag = gameRoom;
            mVideoView.setVisibility(View.GONE);
            videoConnect = new VideoConnectWrap();
            videoConnect.setBottomOffset(offset);
            videoConnect.init(this, getWindow().getDecorView(), 5, curAnchor.swcommonid, "", (int) curAnchor.id, 1);
        }
        lookFloatWnd.setAudioAdapter(playerWrap.getAudioAdapter());
        lookFloatWnd.setAudioLayoutManager(playerWrap.getAudioLayoutManager());
        loginResult = new LookLoginResult(new WeakReference<>(this));
        // parseIntent starts the enter timeout and the room entry, so every view and wrapper above
        // must already exist.
        parseIntent(curAnchor);
        registerSessionListener();
        IllegalCheck.init();
        registerPhoneStateReceiver();
        // Audio rooms get the audio mic logic and all other rooms the video mic logic;
        // resetConnectMicLogic applies the same choice on each switch.
        connectMicLogic = curAnchor.isAudioRoom() ? new AudioConnectMicLookLogic() : new ConnectMicLogic();
        connectMicLogic.init(this, getWindow().getDecorView(), curAnchor);

        // The anchor list scroller is positioned on the current anchor so getPre and getNext in
        // setScrollUserInfo return its neighbours.
        AnchorListWrap.getInstance().initScoller();
        AnchorListWrap.getInstance().setCurrent(curAnchor.id, enterSrc == SRC_SPECEIAL);
        registerLoginProxyListener();
        registerAgentRechargeListener();
        imageDownloader = new ImageDownload();
    }

    private void initRoomViews() {
        audioBgPlayer = findViewById(R.id.ijk_audio_bg);
        userIdText = (TextView) findViewById(R.id.tv_user_id);
        userIdText.setText("ID:" + curAnchor.id);
        fengboTimeLayout = (LinearLayout) findViewById(R.id.ll_fengbotime);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fengboTimeLayout.getLayoutParams();
        // Places the time row below the status bar plus 55 dp on notched screens or 50 dp
        // otherwise.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this) + Contants.dip2px(this, AppUtils.hasNotch(this) ? 55 : 50);
        fengboTimeLayout.setLayoutParams(layoutParams);
        bigGiftLayout = findViewById(R.id.fl_biggift);
        mVideoView = findViewById(R.id.ijkv_main);
        audioBgImage = findViewById(R.id.iv_audio_bg);
        if (curAnchor.isAudioRoom()) {
            audioBgImage.setVisibility(View.VISIBLE);
            GlideUtils.loadRes(audioBgImage, R.mipmap.icon_audio_bg);
            EventBus.getDefault().postSticky(new EventConnectMic(true));
        }
    }


    /**
     * Both helpers are no-ops when there is no float window or no Cocos helper yet; the cast
     * assumes the float window is a LookRoomFloatWnd, which onCreate always assigns.
     */
    private void pauseCocosHelper() {
        if (getLookFloat() != null) {
            CocosHelper cocosHelper = ((LookRoomFloatWnd) getLookFloat()).getCocosHelper();
            if (cocosHelper != null) {
                cocosHelper.pause();
            }
        }
    }


    private void destroyCocosHelper() {
        if (getLookFloat() != null) {
            CocosHelper cocosHelper = ((LookRoomFloatWnd) getLookFloat()).getCocosHelper();
            if (cocosHelper != null) {
                cocosHelper.destroy();
            }
        }
    }

    /**
     * On the first resume after onCreate it attaches the float window, reports playback status and
     * fills the top-left anchor info. Later resumes restart the stream only when the user is not
     * in mic state or on mic and the room is not limited, and resume the video background if it
     * had started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFreshStart) {
            showSetView();
            mhandler.sendPlayStatusWithFlags(false, !curAnchor.isAudioRoom());
            setTopLeftMainInfo(curAnchor);
        } else {
            if (!AppKernelManager.localUser.isMicState() && !connectMicLogic.isOnMic() && !limitingRoom) {
                playerWrap.startVideo(videoStarted);
            }
            if (audioBgPlaying) {
                audioBgPlayer.runInForeground();
                audioBgPlayer.start();
            }
            // Game rooms also restart the video when the player's loading view is already hidden,
            // even if the checks above were skipped.
            if (curAnchor.gameId > 0) {
                if (playerWrap.loadingHidden) {
                    playerWrap.startVideo(videoStarted);
                }
            }
        }
        floatWnd.updateUi();
        if (bigGiftManager != null)
            bigGiftManager.onResume();
        if (connectMicLogic != null)
            connectMicLogic.onResume();
        stateActive = true;
    }


    /**
     * Every pause clears isFreshStart, pauses big gifts and the game engine and marks playback
     * paused. Only when finish() has set finishing does it go on to release animations, unregister
     * from EventBus and the phone-state receiver, and stop the video background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isFreshStart = false;
        Log.e("GameReceiver: 2", "state is " + "onPause");
        if (bigGiftManager != null) {
            bigGiftManager.onPause();
            if (finishing) {
                bigGiftManager.release();
            }
        }
        floatWnd.clearState();
        playerWrap.setPlaybackPaused(finishing);
        if (audioBgPlaying) {
            audioBgPlayer.runInBackground(false);
            audioBgPlayer.runInForeground();
        }
        pauseCocosHelper();
        // The teardown steps share one try block, so an exception in any step skips the rest of
        // them but is logged; floatWnd.show() after the block still runs.
        if (finishing) {
            if (connectAnim != null) {
                connectAnim.release();
            }
            EventBusManager.unregister(this);
            try {
                getLookFloat().close();
                ImageLoader.getInstance().clearMemoryCache();
                scrollFlags[0] = false;
                scrollFlags[1] = false;

                loginResult = null;
                mhandler.removeAllMessages();
                MsgShieldInfo.getInstance().updateState(false, false, false);
                unregisterReceiver(receiverMgr);
                audioBgPlayer.stop();
                audioBgPlayer.release();
                if (audioBgImage != null) {
                    audioBgImage.setVisibility(View.GONE);
                    audioBgImage = null;
                }

            } catch (Exception e) {
                UtilLog.log("LookRoomActivity", e.toString());
                e.printStackTrace();
            }
            floatWnd.show();
        }
    }

    /**
     * A "reconect" extra of 1 re-enters the current anchor's room with a fresh alloc request. Any
     * other value switches to the anchor in the new intent, with the password taken from it, and
     * makes that intent the current one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZhuboInfo.AnchorInfo anchorInfo = intent.getParcelableExtra("roominfo");
        boolean reconnect = false;
        try {
            reconnect = intent.getIntExtra("reconect", 0) == 1;
        } catch (Exception e) {
        }
        if (reconnect) {
            allocRoomRs = new AllocRoomBin.alloc_room_rs(curAnchor);
            requestEnterRoom();
        } else {
            roomPassword = intent.getStringExtra("pwd");
            AnchorListWrap.getInstance().setCurrent(anchorInfo.id, false);
            switchRoom(anchorInfo, false);
            setIntent(intent);
        }
    }

    /**
     * Writes the same keys onCreate reads back when it is restored, and marks the activity
     * inactive.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mCurAnchordata", curAnchor);
        outState.putString("pwd", roomPassword);
        AnchorListInfo.getInstance().onSaveInstanceState(outState);
        stateActive = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * finishing is set first so the onPause and onStop that follow take the teardown path. It then
     * disconnects any mic, exits the room (passing and then clearing the kicked flag), dismisses
     * the float window, cancels the timeout and releases the video connection and downloader.
     * Exceptions are swallowed so super.finish() is always reached.
     */
    @Override
    public void finish() {
        try {
            finishing = true;
            if (connectMicLogic != null) {
                connectMicLogic.disconnect(true);
            }
            LogicCenter.getInstance().exitRoomInternal(kicked);
            kicked = false;
            if (floatWnd != null) {
                destroyCocosHelper();
                floatWnd.dismiss();
            }
            if (enterTimeout != null) {
                enterTimeout.cancel();
            }
            if (opAnchorInfo != null) {
                opAnchorInfo.release();
            }
            lookUserListener = null;
            if (imageDownloader != null) {
                imageDownloader.clearListener();
                imageDownloader = null;
            }
            if (videoConnect != null) {
                videoConnect.release();
                videoConnect = null;
            }

            AppKernelManager.localUser.setmIsNeedYindao(false);
            AppKernelManager.localUser.isGameGuide = false;
        } catch (Exception e) {

        }
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stateActive = true;
    }

    @Override
    protected void onStop() {
        // The player is released only when the activity is finishing, so a plain trip to the
        // background keeps the player for onResume.
        stateActive = false;
        super.onStop();
        if (mVideoView != null && finishing) {
            mVideoView.releasePlayer();
        }
    }


    /**
     * Releases the mic, audio and player wrappers and unregisters the phone receiver, ignoring a
     * second unregister that fails. It posts UserRegisterEvent(1) for SRC_NEW_USER entries, clears
     * a limited-room state, hides the ticket gift and clears the anchor backup.
     */
    @Override
    protected void onDestroy() {
        destroyCocosHelper();
        if (connectMicLogic != null) {
            connectMicLogic.release();
            connectMicLogic = null;
        }
        if (audioConnectLogic != null) {
            audioConnectLogic.release();
            audioConnectLogic = null;
        }
        if (playerWrap != null)
            playerWrap.release();
        if (receiverMgr != null) {
            try {
                unregisterReceiver(receiverMgr);
            } catch (Exception e) {
            }
        }


        if (enterSrc == SRC_NEW_USER) {
            EventBus.getDefault().post(new UserRegisterEvent(1));
        }
        if (limitingRoom) {
            mhandler.cancelLimitCheck();
            EventBus.getDefault().post(new LimitingRoomEvent(false));
        }
        if (lookFloatWnd != null)
            lookFloatWnd.setTicketGiftVisible(false,false,0,0,0);
        LogicCenter.getInstance().setAnchorInfoBackup(null);
        super.onDestroy();
    }

    public BaseRoomFloatWnd getLookFloat() {
        return floatWnd;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Results are first handed to the guest dialog's login helper. The request/result pair 102/106
     * then re-enters the current room with a fresh alloc request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (guestTipDialog != null) {
            guestTipDialog.getLoginUtil().handleActivityResult(this, requestCode,
                    resultCode, data);
        }
        if (requestCode == 102
                && resultCode == 106) {
            ZhuboInfo.AnchorInfo anchor = curAnchor;
            if (anchor == null) return;
            allocRoomRs = new AllocRoomBin.alloc_room_rs(anchor);
            requestEnterRoom();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean isLoading() {
        return playerWrap.isRootVisible();
    }

    /**
     * Posted by the connection layer; only disconnects are handled, through the same path as
     * native error 250.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(ConnectState state) {
        if (!state.isConnected()) {
            handleNetworkError();
        }
    }

    /**
     * When the network comes back, game rooms reload their game state; nothing else is refreshed
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkState(EventNetState state) {
        if (state.isNetworkOn()) {
            if (curAnchor.gameId > 0)
                refreshGameState();
        }
    }

    /**
     * Shows the mic-connect panel and hides the room settings button, or the reverse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicShow(EventMicShow eventMicShow) {
        lookFloatWnd.setConnectMicVisible(eventMicShow.getShown());
        lookFloatWnd.setZhiboSetVisible(!eventMicShow.getShown());
    }

    /**
     * Game seats are swapped locally first, then the shared mic list is updated with a
     * CrsMicChangeRQNotify rebuilt from the event's user, index and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioChangeMic(EventAudioMicChange change) {
        if (change == null) return;
        if (gameAudioMicUtil != null)
            gameAudioMicUtil.swapMic(change);
        AudioMicUserList.getInstance().onMicChange(new CrsMicChangeRQNotify(change.getUserId(), change.getIndex(), change.getType()));
    }

    /**
     * Preview selections are ignored. Type 1 shows an image and stops any video background; type 2
     * plays the URL as a looping, muted, full-scaling video behind the room. Both hide the loading
     * view first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSelectBg(EventAudioBackground background) {
        if (background.isPreview()) {
            return;
        }
        playerWrap.hideLoading();
        if (background.getType() == 1) {
            String url = background.getUrl();
            GlideUtils.loadUrl(audioBgImage, url);
            audioBgImage.setVisibility(View.VISIBLE);
            stopAudioBackground();
            audioBgPlayer.setVisibility(View.GONE);
        } else if (background.getType() == 2) {
            try {
                stopAudioBackground();
                audioBgPlayer.setVisibility(View.VISIBLE);
                audioBgPlayer.setDataSource(background.getUrl());
                audioBgPlayer.prepareAsync();
                audioBgPlayer.setVideoScalingMode(2);
                audioBgPlayer.setLooping(true);
                audioBgPlayer.setPlayerMute(1);
                // audioBgPlaying is set only here, after prepareAsync completes, so an early pause
                // or resume does not start a player that is not ready.
                audioBgPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer player) {
                        if (audioBgPlayer != null) {
                            audioBgPlayer.setVideoScalingMode(2);
                            audioBgPlayer.start();
                            audioBgPlaying = true;
                        }
                    }
                });
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached for type 1 and for any other type; the type-2 path returns early, so only it can
        // leave the flag true.
        audioBgPlaying = false;
    }


    /**
     * The sticky copy is removed so the notice is not delivered again on re-registration. Type 5
     * goes to the game seat view; any other type goes to the normal mic panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartAudioMicNotify(EventStartAudioMicNotify notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        if (notify.getType() == 5) {
            lookFloatWnd.hideRecyclerInGame(true);
            gameAudioMicUtil.onStartAudioMic(notify);
        } else {
            lookFloatWnd.setConnectMicVisible(true);
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().onStartAudioMic(notify);
            }
        }
    }


    /**
     * Unlike the start notice this branches on gameRoom, not on type. After either branch the mic
     * button is hidden, the local audio role is dropped and unmuted, and the shared mic list is
     * emptied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStopAudioMicNotify(EventStopAudioMicNotify notify) {
        if (notify == null) return;

        EventBus.getDefault().removeStickyEvent(notify);
        if (gameRoom) {
            lookFloatWnd.hideRecyclerInGame(false);
            gameAudioMicUtil.onStopAudioMic(notify);
        } else {
            lookFloatWnd.setConnectMicVisible(false);
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().onStopAudioMic(notify);
            }
        }
        lookFloatWnd.setMicVisible(false);
        if (audioConnectLogic != null) {
            audioConnectLogic.setClientRole(false);
            audioConnectLogic.setAudioMuted(false);
        }
        AudioMicUserList.getInstance().clear();
    }

    /**
     * Forwarded only when the video mic logic is active and has built its info wrapper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoFirst(EventVideoFirst event) {
        if (event == null) return;
        if (getmConnectMicLogic() != null && getmConnectMicLogic() instanceof ConnectMicLogic
                && (((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap() != null)) {
            ((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap().onVideoFirst(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPropexpNotify(EventPropexpNotify event) {
        if (event == null) return;
        if (playerWrap.getMicControl() != null) {
            playerWrap.getMicControl().onPropExpNotify(event);
        }
    }

    /**
     * When the user going on mic is the local user, the audio logic switches to a broadcasting
     * role unmuted, and in game rooms the video connection does the same. Then game seats or the
     * normal mic panel are updated and the user is added to the shared list at the notified seat
     * index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioUserOnMicNotify(EventUserOnMicNotify notify) {
        if (notify == null) {
            return;
        }
        if (audioConnectLogic != null &&
                notify.getUserId() == AppKernelManager.localUser.getAiUserId()) {

            audioConnectLogic.setClientRole(true);
            audioConnectLogic.setAudioMuted(false);
        }
        if (gameRoom && videoConnect != null && notify.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            videoConnect.setClientRole(true);
            videoConnect.muteLocalAudio(false, 0);
        }
        if (gameRoom) {
            gameAudioMicUtil.userOnMic(notify);
            lookFloatWnd.updateMicLayout(true, notify.getUserId() == AppKernelManager.localUser.getAiUserId());
        } else {
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().onUserOnMic(notify);
            }
        }
        AudioMicUserList.getInstance().addUser(notify.getUserId(), 0, false, false, notify.getIndex() ,notify.getNickName() ,notify.getPhoto());
    }


    /**
     * Mirrors the on-mic path: the sticky notice is removed, the local user loses the broadcast
     * role, and the user is removed from game seats or the mic panel and from the shared list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOffMicNotify(EventUserOffMicNotify notify) {
        if (notify == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(notify);
        if (audioConnectLogic != null && notify.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            audioConnectLogic.setClientRole(false);
        }
        if (gameRoom) {
            if (videoConnect != null && notify.getUserId() == AppKernelManager.localUser.getAiUserId()) {
                videoConnect.setClientRole(false);
            }
            gameAudioMicUtil.userOffMic(notify);
            lookFloatWnd.updateMicLayout(false, notify.getUserId() == AppKernelManager.localUser.getAiUserId());
        } else {
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().onUserOffMic(notify);
            }
        }
        AudioMicUserList.getInstance().removeUser(notify.getUserId());
    }

    /**
     * 接收游戏状态信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCrsGameState(CrsGameStateEnterEvent event) {
        if (event == null) {
            return;
        }
        // A leave notice with no state resets to a portrait room with no game live. Otherwise the
        // CrsGameState decides: screen type 0 marks portrait game live, type 1 landscape, and game
        // live is true for single or double mobile game live. Either way the guest timer starts
        // for guest users.
        boolean enter = event.getEnter();
        if (!enter && event.getState() == null) {
            if (SignInOut.getInstance().isSignTypeUnset()) {
                mhandler.startGuestTimer();
            }

            gameStateReceived = true;
            portGameLive = true;
            gameLive = false;
            isLandscapeGame = false;
            // The runnable reads gameLive when it runs, 2000 ms later, so if a second state event
            // arrives within that window the float window ends up following the newer value.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatWnd.setHidden(gameLive);
                }
            }, 2000);
            lookFloatWnd.getRoomPanel().setIsGameLive(gameLive);//游戏相关
            lookFloatWnd.getRoomPanel().update();
            LookRoomFloatWnd.setGameLiveState(gameLive);
            boolean landscape = false;
            if (gameLive) {
                updateVidoeRotation();
                landscape = isLandscapeGame;
            }
            changeScreenOrientation(landscape);
        } else {
            if (SignInOut.getInstance().isSignTypeUnset()) {
                mhandler.startGuestTimer();
            }
            CrsGameState gameState = (CrsGameState) event.getState();
            //App接收到开播状态，通知客户端进行游戏
            gameStateReceived = true;//游戏状态来了
            // Example: screen type 1 with double mobile game live gives portGameLive false,
            // gameLive true and isLandscapeGame true, so the video rotation update runs and
            // landscape is requested.
            portGameLive = gameState.getScreenType() == 0;
            gameLive = gameState.isSingleMobileGameLive() || gameState.isDoubleMobileGameLive();
            isLandscapeGame = gameState.getScreenType() == 1;
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatWnd.setHidden(gameLive);
                }
            }, 2000);
            lookFloatWnd.getRoomPanel().setIsGameLive(gameLive);//游戏相关
            lookFloatWnd.getRoomPanel().update();
            LookRoomFloatWnd.setGameLiveState(gameLive);
            if (gameLive) {
                updateVidoeRotation();
                changeScreenOrientation(isLandscapeGame);
            } else {
                changeScreenOrientation(false);//回到竖屏
            }
        }

        // Chat state is reset after every game state change; a failure here is printed and
        // ignored.
        try {
            lookFloatWnd.resetChatState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used as the shopping dialog's dismiss listener to release the ImmersionBar state tied to
     * that dialog.
     */
    void applyImmersionBar(RoomHuoDongDialog dialog, DialogInterface dialogInterface) {
        ImmersionBar.destroy(LookRoomActivity.this, dialog);
    }

    /**
     * Dropped once finishing so a delayed post from changeVideo cannot resize views that are being
     * torn down.
     */
    void applyGameWebVisibility(int visibility) {
        if (finishing) {
            return;
        }

        setGameWebVisibility(visibility);
    }

    /**
     * Opens the shopping page in a full-width dialog with a white navigation bar; its ImmersionBar
     * state is destroyed when the dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowShopping(EventOpenShopping event) {

        RoomHuoDongDialog newFragment = new RoomHuoDongDialog(this, event.getUrl());
        ImmersionBar.with(this, newFragment).
                titleBar(newFragment.titleView).
                navigationBarColor(com.fenvilin.showlive.R.color.white).
                init();


        newFragment.setOnDismissListener(dialogInterface -> applyImmersionBar(newFragment, dialogInterface));
        newFragment.showFullWidth();
    }

    /**
     * Listener for native message 5692; the argument is expected to be a CrsTime.
     */
    void handleCrsTime(boolean isSuccess, Object arg) {
        CrsTime time = (CrsTime) arg;
        setTimefromCRS(time);
    }

    /**
     * The local video view is resized only when the login proxy reported no preview pictures. The
     * video area is then made small when enable is false and full size when it is true.
     */
    public void changeGameRoomVideo(boolean enable) {
        if (videoConnect != null && !hasPreview)
            videoConnect.resizeLocalView(enable);
        changeVideoState(!enable);
    }

    public View getVideoView() {
        return mVideoView;
    }

    public IjkVideoView getmVideoView() {
        return mVideoView;
    }

    public RelativeLayout getRl_look_root() {
        return rlroot;
    }

    /**
     * @param anchorInfo
     */
    public void parseIntent(ZhuboInfo.AnchorInfo anchorInfo) {
        // Creates the enter timeout with a 100000 ms limit. Both its callbacks act only when the
        // reported index equals timeoutId; a timeout shows a network-error toast and finishes, and
        // a cancel finishes silently. The timeout is started before startWatch so the enter
        // request is covered from the start.
        AllocRoomBin.alloc_room_rs roomRs = new AllocRoomBin.alloc_room_rs(anchorInfo);
        // 记录进房超时相关信息
        enterTimeout = new UtilTimeout(100000, new UtilTimeout.ITimeoutListner() {
            @Override
            public void onCancelled(int index) {
                if (index == timeoutId) {
                    finish();
                }
            }

            @Override
            public void onTimeout(int index) {
                if (index == timeoutId) {
                    NetLoggerUtil.logMessage(getResources().getString(R.string.net_error));
                    LiveUIUtils.showShortToast(MyApp.application,
                            getResources().getString(R.string.net_error));
                    finish();
                }
            }
        });
        enterTimeout.start();
        startWatch(roomRs);
    }

    /**
     * Registers all room listeners before calling enterRoom so that no early room message is
     * missed. Channel id and sqid must be numeric strings or Integer.valueOf throws.
     */
    public void startWatch(AllocRoomBin.alloc_room_rs arrs) {
        floatWnd.refresh();
        registerRoomListeners();
        registerRoomUserEnter();
        registerRoomUserLeave();
        registOnLiveShowLevelExpChangeNotify();
        registNetWorkError();
        int mMobId = Integer.valueOf(UtilManager.getInstance().getChannelInfo(getApplicationContext())
                .getChannelId());
        int mScid = Integer.valueOf(UtilManager.getInstance()
                .getChannelInfo(getApplicationContext()).getString("sqid"));
        // The cached value for key GIFT_SECRETE plus user id is parsed as a boolean; a missing
        // entry parses as false, so openLis becomes 0.
        String privilege = ACache.get(this).getAsString("GIFT_SECRETE" + AppKernelManager.localUser.getAiUserId());
        boolean open = Boolean.parseBoolean(privilege);

        int openLis = open ? 1 : 0;
        LogicCenter.getInstance().enterRoom(InternationalProxyService.getProxyInfo(), roomPassword,
                mMobId, mScid, arrs, true, false, 0, 0, "", 0, 0, openLis, 0, 0, 0, 0, loginResult);
        // New-user entries show the guide only when the local user has not already seen it.
        if (enterSrc == SRC_NEW_USER && !AppKernelManager.localUser.isShowGuide) {
            lookFloatWnd.showGuide();
        }

        lookFloatWnd.showFirstRechargeTip(arrs.getRoomId());
        // Fetches the new-user type in the background and posts it as a sticky NewUserTypeEvent so
        // a later subscriber still gets it.
        IHttpClient
                .create()
                .setUrl(Contants.URL_NEW_USER_TYPE)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("token",
                        AppKernelManager.localUser.getToken())
                .addStringParam("reg_mac", Contants.getMac())
                .addStringParam("ver",
                        Contants.getVersion(this))
                .addStringParam("pid", Contants.PID)
                .addStringParam("qid", UtilManager.getInstance().getChannelInfo(MyApp.application).getQid())
                .setListener(new URLListner() {
                                 @Override
                                 public void onData(Object data) {
                                     EventBus.getDefault().postSticky(new NewUserTypeEvent((Integer) data));
                                 }

                                 @Override
                                 public Object parse(String result) {
                                     // A JSON error leaves the type at -1, which is still posted
                                     // to subscribers.
                                     int type = -1;
                                     try {
                                         JSONObject object = new JSONObject(result);
                                         type = Integer.parseInt(object.getJSONObject("data").getString("type"));
                                     } catch (JSONException e) {
                                     }
                                     return type;
                                 }
                             }
                ).execute2();

    }

    /**
     * Registered once from onCreate; each 5692 message updates the shown time and the anchor id.
     */
    private void registerSessionListener() {
        LogicCenter
                .getInstance()
                .getCallBackManager()
                .register(
                        5692,
                        this::handleCrsTime
                );
    }

    /**
     * 进房失败时，滑动进入的房间尝试切到下一个主播，否则退出
     *
     * @param type
     * @param msg
     */
    public void onEnterRoomFailed(int type, String msg) {
        // When the room was reached by swiping, the slot now holds the next neighbour beyond the
        // failed anchor, because switchRoom refreshed the cache around it. So for any type except
        // 10 the list is scrolled on again in the same direction and that anchor is tried; type 7
        // also shows the message. Otherwise the activity closes.
        if (scrollIndex != -1) {
            ZhuboInfo.AnchorInfo anchor = scrollAnchors[scrollIndex];
            if (type != 10 && anchor != null) {
                if (type == 7) {
                    LiveUIUtils.showShortToast(MyApp.application, msg);
                }
                AnchorListWrap.getInstance().scroll(scrollIndex == 0);
                switchRoom(anchor, true);
                return;
            }
        }
        // On the closing path a game room destroys its engine before the float window is dismissed
        // and the footer hidden, then the message is toasted.
        if (gameRoom) {
            CocosHelper cocosHelper = ((LookRoomFloatWnd) floatWnd).getCocosHelper();
            if (cocosHelper != null) {
                cocosHelper.destroy();
            }
        }
        floatWnd.dismiss();
        floatWnd.getFooterView().setVisibility(View.GONE);
        LiveUIUtils.showShortToast(MyApp.application, msg);
        finish();
    }

    /**
     * Index 0 is a swipe up (previous anchor) and 1 a swipe down (next). The index is recorded for
     * onEnterRoomFailed, the list pointer moves, scrolling stops and the cached anchor is entered.
     * A null slot makes switchRoom return without effect.
     */
    public void onScrollEnd(boolean isUp) {
        int index = isUp ? 0 : 1;
        try {
            scrollIndex = index;
            ZhuboInfo.AnchorInfo anchor = scrollAnchors[index];
            AnchorListWrap.getInstance().scroll(isUp);
            lookFloatWnd.setScrolling(false);
            switchRoom(anchor, true);
        } catch (Exception e) {
            UtilLog.log("LookRoomActivity", e.toString());
        }
    }

    /**
     * Ignored while the mic is connected, for a null anchor, while video PK has events disabled,
     * and for a non-swipe request to the anchor already shown. Swipe requests may re-enter the
     * same id.
     */
    public void switchRoom(ZhuboInfo.AnchorInfo anchorInfo, boolean isPagerInSwitch) {
        //连麦中不可切换
        if (isConnectMic()) {
            return;
        }
        if (anchorInfo == null) {
            return;
        }
        if (getmConnectMicLogic() instanceof ConnectMicLogic && !((ConnectMicLogic) getmConnectMicLogic()).eventsEnabled)
            return;//视频连麦PK中不可切换
        if (!isPagerInSwitch && curAnchor.id == anchorInfo.id) {
            return;
        }
        // gameRoom must be updated before refreshGameGuideUi and setDrawerLocked read it.
        gameRoom = anchorInfo.getGameId() > 0;
        lookFloatWnd.refreshGameGuideUi();

        lookFloatWnd.getBottomPanel().setExpanded(false);
        lookFloatWnd.getBottomPanel().reset();
        lookFloatWnd.setDrawerLocked(gameRoom);
        EventBus.getDefault().post(new EventLog("", false));

        //切换房间的时候需要处理限制
        if (limitingRoom) {
            mhandler.cancelLimitCheck();
            EventBus.getDefault().post(new LimitingRoomEvent(false));
        }


        // Per-room state is reset before the new anchor becomes current and the alloc request is
        // rebuilt; the video connection, audio mic logic and game seats of the previous room are
        // released or reset.
        gameStateReceived = false;
        followTip = false;
        curAnchor = anchorInfo;
        LogicCenter.getInstance().setAnchorInfoBackup(curAnchor);
        allocRoomRs = new AllocRoomBin.alloc_room_rs(anchorInfo);
        if (videoConnect != null) {
            videoConnect.release();
            videoConnect = null;
        }
// 关闭正在连接中的麦
        if (connectMicLogic != null) {
            connectMicLogic.onSwitchAnchor(anchorInfo.id);
        }
        if (audioConnectLogic != null) {
            audioConnectLogic.release();
        }
        // The old timeout is finished and a new one started just below, so the 100000 ms limit
        // restarts for each switch.
        if (enterTimeout != null) {
            enterTimeout.finish();
        }

        if (gameAudioMicUtil != null) {
            gameAudioMicUtil.resetSlots();
        }

        lookFloatWnd.showFirstRechargeTip(allocRoomRs.getRoomId());
        if (allocRoomRs != null) {
            if (enterTimeout != null) {
                enterTimeout.start();
            }
            floatWnd.switchAnchor(anchorInfo);
            // Anchors with a swcommonid or a game id stop the normal player and use
            // VideoConnectWrap, with the bottom offset set from the game ratio when GameInfo
            // exists (for example width 1080 and ratio 1.5 give 720).
            if (!TextUtils.isEmpty(anchorInfo.swcommonid) || anchorInfo.gameId > 0) {
                mVideoView.stopPlayback();
                GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(AppKernelManager.localUser.isGameGuide ? AppKernelManager.localUser.guid.game_config.game_id : curAnchor.getGameId());
                if (videoConnect == null) {
                    videoConnect = new VideoConnectWrap();
                }
                if (gameInfo != null) {
                    int i = ScreenUtils.getScreenWidth();
                    int offset = (int) (i / gameInfo.getRatio());
                    videoConnect.setBottomOffset(offset);
                }
                videoConnect.init(LookRoomActivity.this, getWindow().getDecorView(), 5, anchorInfo.swcommonid, "", (int) anchorInfo.id, 1);
                playerWrap.showLoading();
                playerWrap.hideFakeBanner();
            }
            // Updating the top-left info also refreshes the neighbour cache and avatar preloads
            // around the new anchor.
            setTopLeftMainInfo(anchorInfo);
            if (!isPagerInSwitch)
                playerWrap.animateSwitchAnchor(this, switchAnchorEvent, anchorInfo);
            resetRoomInfo(anchorInfo);
            // The native callback manager is disabled until entry; requestEnterRoom enables it
            // again.
            roomEntered = false;
            LogicCenter.getInstance().getCallBackManager().setEnabled(roomEntered);
            // Audio rooms bind the audio layout if it is not shown yet and seed the mic panel with
            // an empty seat list, then re-attach its adapter; video rooms only bind if the video
            // layout is not shown.
            if (anchorInfo.isAudioRoom()) {
                if (!playerWrap.audioLayoutShown) {
                    playerWrap.bindAnchor(this, anchorInfo, mhandler);
                }
                if (playerWrap.getMicControl() != null) {
                    playerWrap.getMicControl().setupMicList(new EventAudioConMicInfo(0, 0, 0, "", "", null, null), curAnchor);
                }
                lookFloatWnd.setAudioLayoutManager(playerWrap.getAudioLayoutManager());
                lookFloatWnd.setAudioAdapter(playerWrap.getAudioAdapter());
            } else {
                if (!playerWrap.videoLayoutShown) {
                    playerWrap.bindAnchor(this, anchorInfo, mhandler);
                }
            }
            playerWrap.getVideoView().stopPlayback();
            // Guizu rooms need VIP, guizu identity or manage level 240, 220 or 80. When refused,
            // the user is moved on by a fake swipe in the same direction: scrollIndex 0 swipes up
            // again, while 1 or -1 swipes down.
            if (anchorInfo.isGuiZuRoom()) {
                //贵族等级判断
                boolean canEnter = enterGuiZuRoomEnable(this);
                if (!canEnter) {
                    LiveUIUtils.showLongToast(this, getString(R.string.guizu_room_tip_refuse));
                    //自动切换
                    onScrollEnd(scrollIndex == 0);
                } else {
                    if (!gameRoom && TextUtils.isEmpty(anchorInfo.swcommonid)) {
                        playerWrap.resetRoom(anchorInfo, true);
                    }
                    requestEnterRoom();
                }
            } else {
                // Non-game rooms without a swcommonid reset the normal player before entry; game
                // state is reloaded after entry is requested.
                videoStarted = true;
                if (!gameRoom && TextUtils.isEmpty(anchorInfo.swcommonid)) {
                    playerWrap.resetRoom(anchorInfo, true);
                }
                //正常切换房间
                requestEnterRoom();
            }
            refreshGameState();
        }
    }

    //处理多个房间切换流程
    private void requestEnterRoom() {
        // The channel id and sqid config values must be numeric strings, or Integer.valueOf throws.
        int mobid = Integer.valueOf(UtilManager.getInstance().getChannelInfo(getApplicationContext()).getChannelId());
        // Pending callbacks of the previous room are unbound and the callback manager enabled
        // before reEnterRoom, so replies for the new room are delivered. The native layer is
        // resumed and the float window hidden until entry completes.
        int scid = Integer.valueOf(UtilManager.getInstance().getChannelInfo(getApplicationContext()).getString("sqid"));

        LogicCenter.getInstance().unbindCallBacks();
        LogicCenter.getInstance().getCallBackManager().setEnabled(true);
        LogicCenter.getInstance().reEnterRoom(InternationalProxyService.getProxyInfo(), roomPassword, mobid, scid,
                allocRoomRs, true, false, 0, 0, 0, 0, loginResult);
        LogicCenter.getInstance().getJniAdapter().resume();
        floatWnd.hideFloat();
        setFirstLoginRoom(true);
    }

    /**
     * Assumes a current mic logic exists; it is disconnected and released before a new one
     * matching the anchor's room type is created and initialised.
     */
    private void resetConnectMicLogic(ZhuboInfo.AnchorInfo anchorInfo) {
        connectMicLogic.disconnect(true);
        connectMicLogic.release();
        connectMicLogic = null;
        connectMicLogic = anchorInfo.isAudioRoom() ? new AudioConnectMicLookLogic() : new ConnectMicLogic();
        connectMicLogic.init(this, getWindow().getDecorView(), anchorInfo);
    }

    /**
     * Only a playing background is stopped, reset and hidden; a player still preparing is left
     * alone.
     */
    private void stopAudioBackground() {
        if (audioBgPlayer.isPlaying()) {
            audioBgPlayer.stop();
            audioBgPlayer.reset();
            audioBgPlayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the connecting animation on first use and restarts the existing one afterwards.
     */
    private void playConnectAnim() {
        ImageView animView = (ImageView) findViewById(R.id.iv_connect_mic_anim);
        if (connectAnim != null) {
            connectAnim.restart();
        } else {
            connectAnim = AnimationDrawablePlay.create().target(animView).resource(R.drawable.gif_connect_mic_ani).start(true);
        }
    }

    /**
     * Guests get a register prompt instead. A hidden user whose manage level is above 80 gets a
     * toast instead of connecting unless the level is exactly 240: level 200 hidden is refused,
     * while 240 hidden and 80 hidden both connect.
     */
    public void connnectMic(int type) {
        if (SignInOut.getInstance().isSignTypeUnset()) {
            EventBus.getDefault().post(new GuestTipsEvent(0));
            return;
        }
        //观众在连麦按钮前做个判定，如果观众隐身，则弹出文案
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());
        if (user != null && (user.getMiManageLevel() > 80 && !user.isShow()) && user.getMiManageLevel() != 240) {
            LiveUIUtils.showShortToast(MyApp.application, getString(R.string.user_is_hide_connect_mic_tip));
        } else {
            connectMicLogic.connectMic(type);
        }
    }

    /**
     * 加入到屏蔽列表
     *
     * @param anchorId
     * @param block
     */
    public void deleteFromLocal(long anchorId, boolean block) {
        // Adds the anchor to the forbid filter, then clears any scroll slot whose anchor has the
        // same id as the current anchor backup.
        AnchorFillter.getInstance().addToForbbit(anchorId, block);
        int len = scrollAnchors.length;
        for (int i = 0; i < len; i++) {
            ZhuboInfo.AnchorInfo info = scrollAnchors[i];
            if (info == null) {
                continue;
            }
            if (info.id == LogicCenter.getInstance().getAnchorInfoBackup().id) {
                scrollAnchors[i] = null;
            }
        }
    }

    public void changeScreenOrientation(boolean isLandscape) {
    }

    /**
     * isSwitchRoom is set even when the event or its anchor turns out to be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwichtAnchor(EventSwitchAnchor switchAnchor) {
        isSwitchRoom = true;
        if (switchAnchor == null) return;
        ZhuboInfo.AnchorInfo anchorInfo = switchAnchor.getAnchor();
        if (anchorInfo == null) return;
        switchAnchorEvent = switchAnchor;
        switchRoom(anchorInfo, false);
    }

    /**
     * Stores the audience count text as received; nothing here refreshes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudienceSync(AudienceSyncEvent event) {
        if (event == null) return;
        mCountAudience = event.getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMienSync(MienSyncEvent event) {
        if (event == null) return;
        mCountMien = event.getPayload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcEvent(EventRtcNotify event) {
        //播放中停止连接动画
        if (event.getType() == 4 && getPlayerWrap() != null && getPlayerWrap().isRootVisible()) {
            getPlayerWrap().hideLoading();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busGameReconnect(GameReConnectEvent event) {
        if (curAnchor.gameId > 0) {
            boolean loadingHidden = playerWrap.loadingHidden;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConMicShow(EventShowConMic event) {
        lookFloatWnd.setMicVisible(event.getMicOn());
    }

    /**
     * The dialog is created once and reused; each call reapplies the navigation bar colour and
     * requests stream info for the current alloc user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuperUtil(EventShowSueperUtil event) {
        if (superUtilDialog == null) {
            superUtilDialog = new SuperUtilDialog(this, R.style.MyDialog2);
        }
        ImmersionBar.with(this, superUtilDialog).navigationBarColor(R.color.title_bg).init();
        superUtilDialog.show();
        superUtilDialog.requestStreamInfo(LogicCenter.getInstance().getAllocUserId(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLessBlanceDialog(EventShowBlanceDialog blanceDialog) {
        GiftDialog.showRechargeOrPrompt(this);
    }

    /**
     * Users flagged for web recharge go to the payment activity with the product id and room
     * status; all others get the recharge dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAbroadRecharge(EventAbroadRecharge event) {
        if (event == null) return;
        if (AppKernelManager.localUser.isDisplayWebRecharge()) {
            GooglePayActivity.Companion.startRecharge(this, String.valueOf(event.getProductId()), LogicCenter.getInstance().getAllocRoomStatus());
        } else {
            new RechargeDialogFragment().show(getSupportFragmentManager(), "rechargeDialog");
        }
    }

    /**
     * Same handling as an off-mic notice except that the sticky event is not removed and the local
     * audio stays unmuted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserStopConMic(EventUserStopConMic event) {
        if (audioConnectLogic != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
            audioConnectLogic.setClientRole(false);
        }
        if (gameRoom) {
            if (videoConnect != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
                videoConnect.setClientRole(false);
            }
            gameAudioMicUtil.userStopConMic(event);
            lookFloatWnd.updateMicLayout(false, event.getUserId() == AppKernelManager.localUser.getAiUserId());
        } else {
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().onUserStopConMic(event);
            }
        }
        AudioMicUserList.getInstance().removeUser(event.getUserId());
    }

    /**
     * Replaces the shared mic list with the event's seats. The sticky copy is kept only for users
     * whose room manage level is 240; for everyone else it is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo event) {
        if (event == null) return;
        if(GuizuUtil.getInstance(this).getRoomManageLevel(AppKernelManager.localUser.getAiUserId())!=240) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        List<AudioConMicInfo.AudioMicInfo> infos = event.getMicInfos();
        AudioMicUserList.getInstance().clear();
        if (gameRoom) {
            AudioMicUserList.getInstance().setMode(5);
        }
        if (infos != null) {
            for (AudioConMicInfo.AudioMicInfo item :
                    infos) {
                AudioMicUserList.getInstance().addUser(item.getUserInfo().getUid(), item.getOpUser(), item.isbCloseMic(), false, item.index,item.getUserInfo().getNickName(),item.getUserInfo().getPhoto());
            }
        }
        List<AudioConMicInfo.AudioSortInfo> sorts = event.getSortInfos();
        // When sort info is present and the local user holds a seat in a non-game room, the audio
        // logic is created with the event's notice or switched to the broadcast role.
        if (sorts != null) {
            for (AudioConMicInfo.AudioMicInfo item :
                    event.getMicInfos()) {
                if (item.getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId()) {
                    if (!gameRoom) {
                        if (audioConnectLogic == null)
                            audioConnectLogic = new AudioConnectLogic(this, event.getNotice(), true);
                        else
                            audioConnectLogic.setClientRole(true);
                    }
                }
            }
        }
        // Game rooms refresh the seat view and call updateMicLayout once per seat, flagging
        // whether it is the local user's.
        if (gameRoom) {
            lookFloatWnd.hideRecyclerInGame(event.isStateThree());
            gameAudioMicUtil.updateMicList(event);
            List<AudioConMicInfo.AudioMicInfo> audioMicInfos = event.getMicInfos();
            if (audioMicInfos != null) {
                for (AudioConMicInfo.AudioMicInfo audioMicInfo : audioMicInfos) {
                    boolean isSelf = audioMicInfo.getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId();
                    lookFloatWnd.updateMicLayout(true, isSelf);
                }
            }

        } else {
            // The panel is visible only when state three is set and the type is not 5: state three
            // with type 5 hides it, state three with any other type shows it, and no state three
            // hides it.
            lookFloatWnd.setConnectMicVisible(!event.isStateThree() || event.getType() == 5 ? false : true);
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().setupMicList(event, curAnchor);
            }
        }
    }

    /**
     * Volume levels go to each mic view that currently exists: audio mic panel, video mic info
     * wrapper and game seats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioVolume(EventAudioVolume event) {
        if (event == null) return;
        if (playerWrap.getMicControl() != null) {
            playerWrap.getMicControl().onAudioVolume(event);
        }
        if (getmConnectMicLogic() != null && getmConnectMicLogic() instanceof ConnectMicLogic
                && (((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap() != null)) {
            ((ConnectMicLogic) getmConnectMicLogic()).getMicInfoWrap().onVolume(event);
        }
        if (gameAudioMicUtil != null) {
            gameAudioMicUtil.updateVolume(event);
        }
    }

    /**
     * For the local user a mute reply toggles the audio logic's mute in non-game rooms or sets the
     * video connection's mute in game rooms. The shared list's mute flag is then updated for the
     * target user and operator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventAudioMuteRS event) {
        if (event == null) return;
        if (audioConnectLogic != null && event.getUserId() == AppKernelManager.localUser.getAiUserId() && !gameRoom) {
            //闭麦响应需要同步state
            audioConnectLogic.toggleMute();
        }
        if (gameRoom) {
            if (videoConnect != null && event.getUserId() == AppKernelManager.localUser.getAiUserId()) {
                videoConnect.muteLocalAudio(event.mute, 0);
            }
            gameAudioMicUtil.updateMuteState(event);
            if (getLookFloat() instanceof LookRoomFloatWnd) {
                ((LookRoomFloatWnd) getLookFloat()).dismissFollowTip();
            }
        } else {
            if (playerWrap.getMicControl() != null) {
                playerWrap.getMicControl().onMuteResult(event);
            }
        }
        AudioMicUserList.getInstance().setMute(event.uid, event.opUid, event.isMute());
    }

    /**
     * The phone-bind dialog is created once and shown again on each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindPhone(EventBindPhone event) {
        if (event == null) return;
        if (phoneBindDialog == null) {
            phoneBindDialog = PhoneBindDialog.newInstance();
        }
        phoneBindDialog.show(getSupportFragmentManager(), "ExchangeBeansTipDialog");
    }

    /**
     * True only while a mic-connect logic exists and reports a connection; switchRoom refuses to
     * switch in that state.
     */
    public boolean isConnectMic() {
        return connectMicLogic != null && connectMicLogic.isConnected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTalk(TalkEvent event) {
        if (event == null) return;
        floatWnd.showUserMessage(event.getUserId(), event.getContent());
    }

    /**
     * Types 0 and 1 show the guest prompt with different texts, only while the user is still a
     * guest; type 3 cancels the guest timer. Other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestTip(GuestTipsEvent event) {
        if (event == null) return;
        if (guestTipDialog == null) {
            guestTipDialog = GuestRegisterTipDialog.create(this);
        }
        switch (event.getTipType()) {
            case 0:
                if (!SignInOut.getInstance().isSignTypeUnset())
                    return;
                guestTipDialog.setTitleText(getString(R.string.guest_title1));
                guestTipDialog.setTipContent(getString(R.string.guest_content_tip4));
                guestTipDialog.setUseDetailTip(false);
                guestTipDialog.showDialog(getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
                break;
            case 1:
                if (!SignInOut.getInstance().isSignTypeUnset())
                    return;
                guestTipDialog.setTitleText(getString(R.string.guest_title));
                guestTipDialog.setTipContent(getString(R.string.guest_content_tip2));
                guestTipDialog.setUseDetailTip(true);
                guestTipDialog.showDialog(getFragmentManager(), "GUESTREGISTERTIP.DIALOG");
                break;
            case 3: {
                mhandler.cancelGuestTimer();
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimitingRoom(LimitingRoomEvent event) {
        if (event == null) return;
        // Anchor-side events always apply. The player switches to limited mode only when the local
        // user is not on mic.
        if (event.isAnchorEvent()) {
            limitingRoom = event.isLimiting();
            if (!getmConnectMicLogic().isOnMic()) {
                playerWrap.setLimitingRoom(event.isLimiting());
            }
        } else {
            // A silent limiting event is ignored for the viewer. Users whose combined level
            // (consumebase minus 1) times 100 plus consumelevle reaches 50 are exempt: base 1
            // level 50 gives 50 and is exempt, base 2 level 0 gives 100 and is exempt, base 1
            // level 49 gives 49 and is limited.
            if (event.isLimiting() && event.isSilent()) {
                return;
            }
            if ((AppKernelManager.localUser.getUserLevelInfo().consumebase - 1) * 100 + AppKernelManager.localUser.getUserLevelInfo().consumelevle >= 50
            ) {
                return;
            }
            limitingRoom = event.isLimiting();
            if (!getmConnectMicLogic().isOnMic()) {
                playerWrap.setLimitingRoom(event.isLimiting());
            }
            // Ending the limit also cancels the handler's limit check, which was started from
            // native message 5455.
            if (event.isLimiting()) {
                lookFloatWnd.setLimitingGiftVisible(true);
            } else {
                lookFloatWnd.setLimitingGiftVisible(false);
                mhandler.cancelLimitCheck();
            }

        }
    }

    /**
     * Audio rooms keep their layout. VISIBLE shrinks the video to the small window and any other
     * value restores full size.
     */
    public void setGameWebVisibility(int visible) {
        if (curAnchor.isAudioRoom()) {
            return;
        }
        changeVideoState(visible == View.VISIBLE ? true : false);
    }


    /**
     * Only close type 0 ends the room; other types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClose(EventClose event) {
        if (event.getCloseType() == 0) {
            finish();
        }
    }

    public ZhuboInfo.AnchorInfo getmCurAnchordata() {
        return curAnchor;
    }

    public MediaPlayerWrap getPlayerWrap() {
        return playerWrap;
    }

    public BigGiftPlayManager getCocosWrap() {
        return bigGiftManager;
    }

    /**
     * The big-gift player flag is copied from gameRoom at creation; resetRoomInfo refreshes it on
     * each switch.
     */
    public void initBigGift(GiftNo1Util util, GiftOtherUtil util1) {
        bigGiftManager = new BigGiftPlayManager(this, bigGiftLayout);
        bigGiftManager.setShowUtil(util, util1);
        bigGiftManager.initCocosPlayer(false);
        bigGiftManager.isGameRoom = gameRoom;
    }

    public void initBigGift(GiftNo1Util util, GiftOtherUtil util1, FrameLayout view) {
        bigGiftManager = new BigGiftPlayManager(this, view);
        bigGiftManager.setShowUtil(util, util1);
        bigGiftManager.initCocosPlayer(false);
        bigGiftManager.isGameRoom = gameRoom;
    }

    public boolean isIsPortGameLive() {
        return portGameLive;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busGameSize(WebGameSizeEvent event) {
        float ratio = event.getSize();
        int sign = ratio < 0 ? -1 : ratio == 0 ? 0 : 1;
    }

    public boolean isLandscapeOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void showKeyboard(View editView) {
        KeyboardUtils2.showKeyboard(this, editView);
    }

    @Override
    public void hideKeyboard(View editView) {
        KeyboardUtils2.hideKeyboard(this, editView);
    }

    @Override
    public void toggleSoftInput(View editView) {
        KeyboardUtils2.toggleSoftInput(LookRoomActivity.this, editView);
    }

    /**
     * 延迟500ms后按传入的可见性更新游戏界面
     */
    public void changeVideo(int delay) {
        // The visibility is applied 500 ms later, through applyGameWebVisibility, so it is dropped
        // if finishing by then.
        mVideoView.postDelayed(() -> applyGameWebVisibility(delay), 500);
    }

    /**
     * Entry point from lists: a locked room asks for a password first unless reconnecting, a guizu
     * room checks the user's rank, and any other room opens directly with an empty password.
     */
    public static void start(Context context, View container, ZhuboInfo.AnchorInfo anchorInfo, int src) {
        start(context, container, anchorInfo, src, false);
    }


    public static void start(
            final Context context,
            final View container,
            final ZhuboInfo.AnchorInfo anchorInfo,
            final int src,
            final boolean reconnect
    ) {
        if (anchorInfo.isRoomLocked() && !reconnect) {
            // The activity opens only after a password is entered; cancelling leaves the caller
            // where it was.
            RoomPwdPopupwindow.showRoomLock(container, 1, new RoomPwdPopupwindow.RoomRwdSetListener() {
                @Override
                public void onPasswordEntered(String pwd) {
                    LookRoomActivity.start(context, anchorInfo, src, reconnect, pwd);

                }

                @Override
                public void onCancel() {
                }
            });
        } else if (anchorInfo.isGuiZuRoom()) {
            //贵族等级判断
            boolean canEnter = enterGuiZuRoomEnable(context);
            if (!canEnter) {
                LiveUIUtils.showLongToast(context, context.getString(R.string.guizu_room_tip_refuse));
            } else {
                LookRoomActivity.start(context, anchorInfo, src, reconnect, "");
            }
        } else {
            LookRoomActivity.start(context, anchorInfo, src, reconnect, "");
        }

    }

    /**
     * Passes for VIP identity, guizu identity (checked with 9) or a maximum manage level of 240,
     * 220 or 80; all other levels are refused.
     */
    public static boolean enterGuiZuRoomEnable(Context context) {
        int fgl = GuizuUtil.getInstance(context).getMaxManageLevel(AppKernelManager.localUser.getManage());
        //vip
        boolean isVip = GuizuUtil.getInstance(context).hasVipIdentity(AppKernelManager.localUser.getIdentity());
        //贵族
        boolean isGuizu = GuizuUtil.getInstance(context).updateIdentities(AppKernelManager.localUser.getIdentity(), 9);
        return isVip || isGuizu || fgl == 240 || fgl == 220 || fgl == 80;
    }

    /**
     * The extras written here ("roominfo", "src", "pwd", "reconect") are the keys onCreate and
     * onNewIntent read.
     */
    public static void start(Context context, ZhuboInfo.AnchorInfo anchorInfo, int src, boolean reconnect, String pwd) {
        Intent intent = new Intent(context, LookRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("roominfo", anchorInfo);
        bundle.putInt("src", src);
        bundle.putString("pwd", pwd);
        bundle.putInt("reconect", reconnect ? 1 : 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Skipped while finishing or before the handler exists; otherwise it reports playback as
     * stopped to the handler.
     */
    public void updateVidoeRotation() {
        if (finishing || mhandler == null) {
            return;
        }
        mhandler.sendPlayStatusWithFlags(false, false);
    }

    /**
     * 当前状态是否连接麦
     *
     * @return
     */
    public BaseLookConnectMicLogic getmConnectMicLogic() {
        return connectMicLogic;
    }

    public void showBgUserId(boolean show) {
        if (userIdText != null) {
            userIdText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only video rooms use the PK background, since audio rooms keep their own image; it is a
     * no-op after onPause has cleared audioBgImage.
     */
    public void showPkBackground(boolean show) {
        if (audioBgImage == null) return;
        if (!curAnchor.isAudioRoom()) {
            if (show) {
                GlideUtils.loadRes(audioBgImage, R.drawable.connect_mic_bg);
                audioBgImage.setVisibility(View.VISIBLE);
            } else {
                audioBgImage.setVisibility(View.GONE);
            }
        }
    }

    public void showSetView() {
        // Skipped once finishing so the float window is not attached to a closing window.
        if (!isFinishing()) {
            // The 20 ms delay posts the room's panel after the current frame so the decor view is
            // attached.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatWnd.addViewToWindow(getWindow().getDecorView());
                }
            }, 20L);
        }
    }

    /**
     * A confirmed password is stored and the room entered again with it; cancelling closes the
     * room.
     */
    public void onInputPassword(String password, boolean confirmed) {
        if (confirmed) {
            roomPassword = password;
            requestEnterRoom();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStateChange(EventVideoState state) {
        // Connected state returns to video mode: the audio wave is hidden, the root made
        // transparent, the video optionally stretched to full screen, and the stream restarted if
        // the view is hidden.
        if (state.isConnected()) {
            lookFloatWnd.getAudioWaveView().hide();
            rlroot.setBackgroundColor(0);
            lookFloatWnd.getRoomPanel().setAudioMode(false);
            if (state.isFullScreen()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(params);
            }
            if (mVideoView.getVisibility() != View.VISIBLE) {
                playerWrap.resetRoom(curAnchor, true);
                playerWrap.startVideo(true);
            }
        } else {
            // States below 4 play the connecting animation; 4 and above switch to audio mode with
            // the coloured background and wave. Any visible video is then stopped and hidden.
            if (state.getState() < 4) {
                playConnectAnim();
            } else {
                rlroot.setBackgroundColor(Color.parseColor("#4535B7"));
                lookFloatWnd.getAudioWaveView().show();
                lookFloatWnd.getRoomPanel().setAudioMode(true);
            }
            if (mVideoView.getVisibility() == View.VISIBLE) {
                playerWrap.hideLoading();
                try {
                    mVideoView.stopPlayback();
                    mVideoView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        getLookFloat().setMicEnabled(false);
    }

    /**
     * Sizes the video view for game rooms. The game height defaults to 526/750 of the root width,
     * or screen width divided by the game ratio when GameInfo exists. Example: a root of 750 x
     * 1334 gives 526, and a 1080 wide screen with ratio 1.5 gives 720.
     */
    public void changeVideoState(boolean isClose) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        int parentW = rlroot.getWidth();
        int parentH = rlroot.getHeight();
        int gameViewH = parentW * 526 / 750;
        GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(curAnchor.getGameId());
        if (gameInfo != null) {
            gameViewH = (int) (ScreenUtils.getScreenWidth() / gameInfo.getRatio());
        }
        playerWrap.setLoadingHidden(isClose);
        if (isClose) {
            // 竖屏**播放一时对应小窗口参数
            params.height = parentH - gameViewH - LiveUIUtils.dipToPx(this, 110);
            if (AppKernelManager.localUser.isGameGuide) {
                params.width = parentW;
            } else {
                params.width = params.height * mVideoView.getWidth() / mVideoView.getHeight();
            }
            params.rightMargin = LiveUIUtils.dipToPx(this, 5);
            params.topMargin = LiveUIUtils.dipToPx(this, 95);
            params.addRule(RelativeLayout.ABOVE, R.id.wbGame);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            audioBgImage.setVisibility(View.VISIBLE);
            GlideUtils.loadRes(audioBgImage, R.drawable.small_video_state_bg);
            mVideoView.setRoundSize(8);
            playerWrap.loadCover(curAnchor, false);
            // When GameInfo exists, the small-window values are replaced: the video fills the full
            // width above the game with no margins or rounding.
            if (gameInfo != null) {
                params.height = parentH - gameViewH;
                params.width = parentW;
                params.rightMargin = 0;
                params.topMargin = 0;
                mVideoView.setRoundSize(0);
            }
        } else {
            // Restoring full size hides the background image only outside audio rooms.
            if (!curAnchor.isAudioRoom()) {
                audioBgImage.setVisibility(View.INVISIBLE);
            }
            params.rightMargin = 0;
            params.topMargin = 0;
            params.height = parentH;
            params.width = parentW;
            mVideoView.setRoundSize(0);
        }
        mVideoView.setLayoutParams(params);
    }

    /**
     * Listens for phone state changes at the highest filter priority; registration failures are
     * logged and the room keeps running without it.
     */
    private void registerPhoneStateReceiver() {
        try {
            if (receiverMgr == null) {
                receiverMgr = new BroadcastReceiverMgr(true, this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            filter.setPriority(Integer.MAX_VALUE);
            registerReceiver(receiverMgr, filter);
        } catch (IllegalArgumentException e) {
            UtilLog.e("LookRoomActivity", e.toString());
        } catch (Exception e) {
            UtilLog.e("LookRoomActivity", e.toString());
        }
    }

    /**
     * Native message 5299 carries the agent recharge parameters, which are copied into the float
     * window's recharge data.
     */
    private void registerAgentRechargeListener() {
        LogicCenter.getInstance().getCallBackManager().register(5299, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object data) {
                CrsAgentRecharge rs = (CrsAgentRecharge) data;
                RoomChongWebDialog.AgentSale sale = new RoomChongWebDialog.AgentSale(rs.getAgentId(), rs.getSign(), rs.getTimestamp(), rs.getAgentSwitch());
                lookFloatWnd.setAgentSale(sale);
            }
        });
    }


    /**
     * Native message 5423 answers the dedicated-line login. A result of 0 in a non-game audio room
     * creates the audio mic logic with the returned common id, and preview pictures switch the
     * video to a fake banner.
     */
    private void registerLoginProxyListener() {
        //专线用户上麦需要登陆 用户登陆返回信息
        LogicCenter.getInstance().getCallBackManager().register(5423, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSucess, Object arg) {
                UserLoginProxyRS rs = (UserLoginProxyRS) arg;
                if (lookFloatWnd != null) {
                    lookFloatWnd.setLayoutState(rs.getInAbroadWL());
                }
                if (rs.getRes() == 0 && curAnchor.isAudioRoom() && !gameRoom) {
                    audioConnectLogic = new AudioConnectLogic(LookRoomActivity.this, rs.getCommonId(), false);
                }
                String previewPic = rs.getPreviewPic();
                if (!TextUtils.isEmpty(previewPic)) {
                    hasPreview = true;
                    // The preview list arrives as a JSON-like array string; quotes and brackets
                    // are stripped and the rest is split on commas. Example: ["a.jpg","b.jpg"]
                    // becomes a.jpg and b.jpg.
                    previewPic = previewPic.replace("\"", "").replace("[", "").replace("]", "");
                    String[] pics = previewPic.split(",");
                    if (playerWrap != null) {
                        playerWrap.showFakeBanner(pics);
                    }
                } else {
                    hasPreview = false;
                }
            }
        });
    }


    private void registerRoomListeners() {
        LogicCenter.getInstance().getCallBackManager().register(5457, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSucess, Object arg) {
                // 5457 fires after a prop is used to enter; when it is for the current alloc user
                // id, the limited state is lifted.
                if (arg instanceof CrsUsePropEnterLimitRoomRS) {
                    CrsUsePropEnterLimitRoomRS re = (CrsUsePropEnterLimitRoomRS) arg;
                    if (re.getAnchor() == LogicCenter.getInstance().getAllocUserId()) {
                        EventBus.getDefault().post(new LimitingRoomEvent(false));
                    }
                }
            }
        });
        LogicCenter.getInstance().getCallBackManager().register(5455, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSucess, Object arg) {
                if (arg instanceof CrsNeedPropNotify) {
                    CrsNeedPropNotify n = (CrsNeedPropNotify) arg;
                    // 5455 is ignored when the prop switch is 0 or the prop list is null or empty.
                    // Otherwise the gifts are shown, the limit timer started and the room marked
                    // limited.
                    if (n.getPropSwitch() == 0) return;
                    if (n.getProps() == null) return;
                    if (n.getProps().size() == 0) return;
                    //显示

                    lookFloatWnd.showLimitingGifts(n.getProps());

                    mhandler.startLimitTimer();
                    limitingRoom = true;
                }
            }
        });
        LogicCenter.getInstance().getCallBackManager().register(5458, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSucess, Object arg) {
                if (arg instanceof CrsAnchorOpenLimitRoomNotify) {
                    CrsAnchorOpenLimitRoomNotify p = (CrsAnchorOpenLimitRoomNotify) arg;
                    // 5458 applies only to the current alloc user id; the gift bar is hidden and a
                    // LimitingRoomEvent is posted with limitRoom equal to 1 as the limiting flag.
                    if (p.getAnchor() == LogicCenter.getInstance().getAllocUserId()) {
                        //隐藏界面
                        lookFloatWnd.setLimitingGiftVisible(false);
                        EventBus.getDefault().post(new LimitingRoomEvent(p.getLimitRoom() == 1, true));
                    }
                }
            }
        });

        // 5742 is ignored while ticket rooms are switched off. Manage levels 240 and 220 skip the
        // ticket check entirely and are posted as not limited.
        LogicCenter.getInstance().getCallBackManager().register(5742, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object arg) {
                if (!UtilSwitch.getInstance().isTicketRoomOpen()) return;
                int manageLevel = GuizuUtil.getInstance(LookRoomActivity.this).getMaxManageLevel(AppKernelManager.localUser.getManage());
                //超级管理员和超级客服不需要校验门票
                if (manageLevel == 240
                        || manageLevel == 220) {
                    EventBus.getDefault().post(new LimitingRoomEvent(false, false, true));
                    return;
                }
                if (!(arg instanceof AnchorChgTicketRoomNotify)) {
                    return;
                }
                AnchorChgTicketRoomNotify p = (AnchorChgTicketRoomNotify) arg;
                // Pay room 0 or payment 2 hides the ticket gift and lifts the limit. Otherwise the
                // gift is shown only for the current alloc user id, and buying is allowed unless
                // the anchor already marks the room as a ticket room.
                if (p.getPayroom() == 0) {
                    //取消门票
                    lookFloatWnd.setTicketGiftVisible(false, false, 0, 0, 0);
                    EventBus.getDefault().post(new LimitingRoomEvent(false, false, true));
                } else if (p.getPayment() == 2) {
                    //一直隐藏
                    lookFloatWnd.setTicketGiftVisible(false, false, 0, 0, 0);
                    EventBus.getDefault().post(new LimitingRoomEvent(false, false, true));

                } else {
                    if (p.getAnchor() != LogicCenter.getInstance().getAllocUserId()) {
                        return;
                    }
                    //显示
                    boolean canBuy = curAnchor != null && !curAnchor.isTicketRoom();
                    lookFloatWnd.setTicketGiftVisible(true, canBuy, p.getTpropid(), p.getTpcount(), p.getTpprice());
                    EventBus.getDefault().post(new LimitingRoomEvent(true, false, true));
                }
            }
        });
    }

    /**
     * Safe to call before the mic logic exists; reConnect uses it to drop the mic before relogin.
     */
    public void resetConnectMic() {
        if (connectMicLogic != null) {
            connectMicLogic.resetMic();
        }
    }
}
