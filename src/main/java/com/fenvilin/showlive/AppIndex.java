/*
 * Gives EventBus a precomputed table of which handler methods each subscriber class has, so
 * registration can look handlers up by name instead of scanning every method by reflection. The
 * static block fills one map from subscriber class to a SimpleSubscriberInfo that lists the
 * handler names, event types, delivery threads, priorities and sticky flags. EventBus then calls
 * getSubscriberInfo with the class being registered and gets back that entry, or null. The map is
 * written only during class initialisation and only read afterwards, so the index needs no call
 * order beyond adding it to the EventBus builder before subscribers register.
 */
package com.fenvilin.showlive;

import com.fenvilin.showlive.activity.LoginNewActivity;
import com.fenvilin.showlive.activity.SplashScreenActivity;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.anim.GiftEffectViewNew;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.cusactlayout.HourListWrap;
import com.fenvilin.showlive.eventbus.AudienceSyncEvent;
import com.fenvilin.showlive.eventbus.AutoHideBarEvent;
import com.fenvilin.showlive.eventbus.AwardInfo;
import com.fenvilin.showlive.eventbus.CrsGameStateEnterEvent;
import com.fenvilin.showlive.eventbus.EventAnchorList;
import com.fenvilin.showlive.eventbus.EventChatMsg;
import com.fenvilin.showlive.eventbus.EventClickLuckBag;
import com.fenvilin.showlive.eventbus.EventClickRedBag;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.eventbus.EventGameBack;
import com.fenvilin.showlive.eventbus.EventInstallApk;
import com.fenvilin.showlive.eventbus.EventLoginSuc;
import com.fenvilin.showlive.eventbus.EventMicShow;
import com.fenvilin.showlive.eventbus.EventOpenAnchor;
import com.fenvilin.showlive.eventbus.EventOpenFamilyList;
import com.fenvilin.showlive.eventbus.EventOpenHourList;
import com.fenvilin.showlive.eventbus.EventPasswordOP;
import com.fenvilin.showlive.eventbus.EventReceiver;
import com.fenvilin.showlive.eventbus.EventRoomUser;
import com.fenvilin.showlive.eventbus.EventShowAgree;
import com.fenvilin.showlive.eventbus.EventShowConMic;
import com.fenvilin.showlive.eventbus.EventShowSueperUtil;
import com.fenvilin.showlive.eventbus.PkGoEvent;
import com.fenvilin.showlive.eventbus.EventStikerPecent;
import com.fenvilin.showlive.eventbus.EventSwitchAnchor;
import com.fenvilin.showlive.eventbus.EventUserOnMic;
import com.fenvilin.showlive.eventbus.EventUserPopShow;
import com.fenvilin.showlive.eventbus.FirstRechargeDoneEvent;
import com.fenvilin.showlive.eventbus.GameReConnectEvent;
import com.fenvilin.showlive.eventbus.GiftEndEvent;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.HangTianPayResultEvent;
import com.fenvilin.showlive.eventbus.LevelExpChangeNotifyEvent;
import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.eventbus.LiveOverEvent;
import com.fenvilin.showlive.eventbus.LoginEvent;
import com.fenvilin.showlive.eventbus.LuckBagEvent;
import com.fenvilin.showlive.eventbus.MienSyncEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.eventbus.RefreshState;
import com.fenvilin.showlive.eventbus.RoomUserEnterEvent;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.eventbus.SearchEvent;
import com.fenvilin.showlive.eventbus.SoftinputState;
import com.fenvilin.showlive.eventbus.StateChangeEvent;
import com.fenvilin.showlive.eventbus.TabRefresh;
import com.fenvilin.showlive.eventbus.TalkEvent;
import com.fenvilin.showlive.eventbus.UserRegisterEvent;
import com.fenvilin.showlive.eventbus.WebGameSizeEvent;
import com.fenvilin.showlive.fragment.AudienceFragment;
import com.fenvilin.showlive.fragment.GuanzhuFragment;
import com.fenvilin.showlive.fragment.LookRoomFloatWnd;
import com.fenvilin.showlive.fragment.MeFragment;
import com.fenvilin.showlive.fragment.PlayRoomFloat;
import com.fenvilin.showlive.fragment.SearchIDFragment;
import com.fenvilin.showlive.fragment.SearchNickameFragment;
import com.fenvilin.showlive.game.platform.beans.GameGuideResult;
import com.fenvilin.showlive.info.GameShowBean;
import com.fenvilin.showlive.liveactivity.CocosPlayListner;
import com.fenvilin.showlive.liveactivity.GradeActivity;
import com.fenvilin.showlive.liveactivity.I18NLoginActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoom.stiker.MengyanDialog;
import com.fenvilin.showlive.liveactivity.PlayRoom.stiker.StikerInfo;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMicChange;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventCancelSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventPropexpNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventStartAudioMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventStopAudioMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventVideoFirst;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectMicAnchorLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectMicLookLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.FragmentMicList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.FragmentSetting;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.FragmentSortMicList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.GameMicListFragment;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.GameSortMicFragment;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.BaseConnectWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicClick;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventReloadAnchorList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventRtcNotify;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventUpdateApplySortMicList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoFPS;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoState;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicInfoWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.VideoConnectWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.VideoConnectWrapEx;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.AnchorConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.AnchorConnectMicManager;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user.MultiUserFragmentMicList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user.MultiUserFragmentSetting;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user.MultiUserFragmentSortMicList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user.MultiUserMicAnchorSettingDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.ApplySortMicListDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.FragmentAnchorList;
import com.fenvilin.showlive.liveactivity.mediaoplayer.MediaPlayerWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.main.AppUpdateWrap;
import com.fenvilin.showlive.main.MainActivity;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.GameCentreFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.SecondFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.VarListFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.data.DataService;
import com.fenvilin.showlive.main.homepage.tabcontent.data.DataWrap;
import com.fenvilin.showlive.main.homepage.tabcontent.data.SecondDataStatusNotify;
import com.fenvilin.showlive.manager.BigGiftPlayManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.service.ClientInfoService;
import com.fenvilin.showlive.ui.LimitingRoomOpenDialog;
import com.fenvilin.showlive.ui.SuperUtilDialog;
import com.fenvilin.showlive.ui.UserRideEnterViewControl;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.widget.GiftEffectView;
import com.brirovio.compatlibrary.messaging.EventFirebaseMessaging;
import com.brirovio.sina.libcommon.beibao.event.EventBeibao;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.SuperUtilRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventClose;
import com.brirovio.sina.libcommon.event.EventCocos;
import com.brirovio.sina.libcommon.event.EventDomainCheck;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.event.EventGiftNead;
import com.brirovio.sina.libcommon.event.EventLike;
import com.brirovio.sina.libcommon.event.EventLog;
import com.brirovio.sina.libcommon.event.EventLoginStats;
import com.brirovio.sina.libcommon.event.EventNetState;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.event.EventOpenGrade;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.FamilyName;
import com.brirovio.sina.libcommon.event.MsgUnReadEvent;
import com.brirovio.sina.libcommon.event.OpenLimitEvent;
import com.brirovio.sina.libcommon.event.RoomTipsEvent;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.event.UriEffectBigInfo;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.internatianal.ConnectState;
import com.brirovio.sina.libcommon.shopping.Event.EventEffectBigInfo;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.brirovio.sina.libcommon.zhiboentity.Switchs;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import norvitec.info.UserLiveInRoom;

/**
 * EventBus subscriber index: maps each subscriber class to its event handler methods.
 */
public class AppIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact runtime class passed to getSubscriberInfo, so a subclass is not found
     * under its parent's key. Filled once in the static initialiser below and never changed
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because the JVM runs the static initialiser once, under its
        // class-initialisation lock, before any reader can call getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry pairs a handler name with the event class it takes; EventBus finds the method
        // by that name and parameter type when the subscriber registers. In the five-argument
        // form, 0 is the default priority and true marks the handler sticky. A sticky handler is
        // also handed, right on register, the last event of its type posted with postSticky. The
        // true after the class literal is the shouldCheckSuperclass flag, which lets EventBus go
        // on to superclasses when collecting handlers.
        putIndex(new SimpleSubscriberInfo(FragmentSetting.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConMicInfo", EventAudioConMicInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // Five of this class's handlers are sticky, so a freshly shown mic list receives the
        // latest posted on-mic, off-mic, stop, leave, mute and mic-info events. It does not start
        // empty waiting for the next change. onEventAudioConNotify is not sticky and only sees
        // events posted after registration.
        putIndex(new SimpleSubscriberInfo(FragmentMicList.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffMicNotify", EventUserOffMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserStopConMic", EventUserStopConMic.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffline", RoomUserLeaveEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventAudioMuteRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConMicInfo", EventAudioConMicInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // ThreadMode.MAIN means both handlers run on the Android main thread. EventBus switches to
        // that thread when the event is posted from a background thread.
        putIndex(new SimpleSubscriberInfo(AudioConnectMicLookLogic.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMicOp", EventMicOp.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioRtcEvent", EventAudioMic.class, ThreadMode.MAIN),
        }));

        // DataWrap.DataLoad is a nested class, and the index refers to it through its outer class
        // just as the handler's parameter must be declared.
        putIndex(new SimpleSubscriberInfo(DataService.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAnchorDataReq", DataWrap.DataLoad.class, ThreadMode.MAIN),
        }));

        // Room enter, leave, state and level-exp events all reach this fragment on the main
        // thread. None of them is sticky, so events posted before it registers are not replayed to
        // it.
        putIndex(new SimpleSubscriberInfo(AudienceFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventEnterRoom", RoomUserEnterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventEnterLeave", RoomUserLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventStateChange", StateChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLevelExpChangeNotify", LevelExpChangeNotifyEvent.class, ThreadMode.MAIN),
        }));

        // The largest non-sticky handler set in the index; every handler here runs on the main
        // thread. Renaming any of these methods, or changing its parameter type, needs the
        // matching line here changed too. Otherwise EventBus cannot find the method when this
        // activity registers and throws an EventBusException.
        putIndex(new SimpleSubscriberInfo(LookRoomActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("busGameReconnect", GameReConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busGameSize", WebGameSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectState", ConnectState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetWorkState", EventNetState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCrsGameState", CrsGameStateEnterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTalk", TalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudienceSync", AudienceSyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMienSync", MienSyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGuestTip", GuestTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventClose", EventClose.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoStateChange", EventVideoState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMicShow", EventMicShow.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConMicShow", EventShowConMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioSelectBg", EventAudioBackground.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventStartAudioMicNotify", EventStartAudioMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventStopAudioMicNotify", EventStopAudioMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConMicInfo", EventAudioConMicInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRtcEvent", EventRtcNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioChangeMic", EventAudioMicChange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOffMicNotify", EventUserOffMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserStopConMic", EventUserStopConMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventAudioMuteRS.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPropexpNotify", EventPropexpNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioVolume", EventAudioVolume.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVideoFirst", EventVideoFirst.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAbroadRecharge", EventAbroadRecharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBindPhone", EventBindPhone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwichtAnchor", EventSwitchAnchor.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSuperUtil", EventShowSueperUtil.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowShopping", EventOpenShopping.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowLessBlanceDialog", EventShowBlanceDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLimitingRoom", LimitingRoomEvent.class, ThreadMode.MAIN),
        }));

        // The handler onEventAudioConMicInfo here takes CrsConnectMicInfoNotify, unlike the
        // same-named handler in FragmentSetting, which takes EventAudioConMicInfo. Each class's
        // method must declare the event type listed for that class.
        putIndex(new SimpleSubscriberInfo(MultiUserFragmentSetting.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConMicInfo", CrsConnectMicInfoNotify.class, ThreadMode.MAIN, 0, true),
        }));

        // Shares the EventAudioMic and EventAudioBackground event types with other classes in this
        // index, so each such post is delivered to every registered subscriber of these classes.
        putIndex(new SimpleSubscriberInfo(AudioConnectMicAnchorLogic.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAudioRtcEvent", EventAudioMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioSelectBg", EventAudioBackground.class, ThreadMode.MAIN),
        }));

        // Three main-thread handlers; the LimitingRoomEvent handler shares its event type with
        // LookRoomActivity, BaseConnectWrap and LookRoomFloatWnd entries. One post therefore
        // reaches all of these that are registered.
        putIndex(new SimpleSubscriberInfo(VideoConnectWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRtcEvent", EventRtcNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVolume", EventAudioVolume.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLimitingRoom", LimitingRoomEvent.class, ThreadMode.MAIN),
        }));

        // onRemoveUser takes the UserLiveInRoom type itself as its event, so posting any
        // UserLiveInRoom object to the bus is routed to this adapter.
        putIndex(new SimpleSubscriberInfo(UserRecyclerAdapter.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserChange", EventRoomUser.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveUser", UserLiveInRoom.class, ThreadMode.MAIN),
        }));

        // A single main-thread handler for sticker download progress, so progress posted from a
        // download thread can update the dialog directly.
        putIndex(new SimpleSubscriberInfo(MengyanDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownLoadProgress", EventStikerPecent.class, ThreadMode.MAIN),
        }));

        // Subscribes only to network-state changes, on the main thread.
        putIndex(new SimpleSubscriberInfo(GameCentreFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetWorkState", EventNetState.class, ThreadMode.MAIN),
        }));

        // Both handlers take server notification types (CrsAnchorReciveCoin,
        // CrsLoginConnecMicNotify) directly as events, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(AnchorConnectMicManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventCrsAnchorReciveCoin", CrsAnchorReciveCoin.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventCrsLoginConnecMicNotify", CrsLoginConnecMicNotify.class, ThreadMode.MAIN),
        }));

        // Two handlers for hour-list rank updates, one for the first-place anchor and one for the
        // current position, both on the main thread.
        putIndex(new SimpleSubscriberInfo(HourListWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateNo1Anchor", CrsNo1Anchor.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateCurAnchor", CrsCurPos.class, ThreadMode.MAIN),
        }));

        // The handler named onEventUpdateGiftReceiver here takes LoginEvent. It is matched by name
        // plus parameter type, so it is unrelated to the same-named handlers taking EventReceiver
        // elsewhere in this index.
        putIndex(new SimpleSubscriberInfo(I18NLoginActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateGiftReceiver", LoginEvent.class, ThreadMode.MAIN),
        }));

        // onConnectMic is sticky, so a newly registered layout immediately gets the last
        // EventConnectMic posted with postSticky. onFamilyName only sees later posts.
        putIndex(new SimpleSubscriberInfo(CusActLayout.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFamilyName", FamilyName.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectMic", EventConnectMic.class, ThreadMode.MAIN, 0, true),
        }));

        // One main-thread handler that refreshes the apply/sort mic list dialog when an
        // EventUpdateApplySortMicList is posted.
        putIndex(new SimpleSubscriberInfo(ApplySortMicListDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateApplySortMicList", EventUpdateApplySortMicList.class, ThreadMode.MAIN),
        }));

        // SearchEvent also goes to SearchIDFragment, so one posted search reaches both search
        // fragments if both are registered.
        putIndex(new SimpleSubscriberInfo(SearchNickameFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDoSearch", SearchEvent.class, ThreadMode.MAIN),
        }));

        // Agreement, domain-check and switch-loading results reach the splash screen on the main
        // thread. Switchs is a data type used directly as the event class.
        putIndex(new SimpleSubscriberInfo(SplashScreenActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showAgreement", EventShowAgree.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDomainCheck", EventDomainCheck.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchLoad", Switchs.class, ThreadMode.MAIN),
        }));

        // The same two handler names as in VideoConnectWrap. The index is keyed by exact class, so
        // this class needs its own entry even if it shares code with that one.
        putIndex(new SimpleSubscriberInfo(VideoConnectWrapEx.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRtcEvent", EventRtcNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVolume", EventAudioVolume.class, ThreadMode.MAIN),
        }));

        // Mirrors SearchNickameFragment's handler for the same SearchEvent type.
        putIndex(new SimpleSubscriberInfo(SearchIDFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventDoSearch", SearchEvent.class, ThreadMode.MAIN),
        }));

        // Eight main-thread handlers; onSwitchRoom takes PkGoEvent and onEffectLoaded takes
        // EventBeibao. Handlers are resolved by this name and type pair, so the method names need
        // not match the event names.
        putIndex(new SimpleSubscriberInfo(MainActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAnchorList", EventAnchorList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserRegisterEvent", UserRegisterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAutoHideBar", AutoHideBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowFragmentEvent", EventShowFragment.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFirebaseMessaging", EventFirebaseMessaging.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEffectLoaded", EventBeibao.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNewMsgNotify", EventNewMsgNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwitchRoom", PkGoEvent.class, ThreadMode.MAIN),
        }));

        // Receives EventVideoState on the main thread. LookRoomActivity and MicClickViewWrap
        // entries subscribe to the same event type.
        putIndex(new SimpleSubscriberInfo(MediaPlayerWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVideoStateChange", EventVideoState.class, ThreadMode.MAIN),
        }));

        // Two overloads named onEventAudioMuteRS are listed, one taking EventAudioMuteRS and one
        // taking EventSortMicNotify. Only the second is sticky, so on register just the last
        // posted sort-mic notice is replayed. EventBus tells the overloads apart by parameter
        // type.
        putIndex(new SimpleSubscriberInfo(PlayRoomActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("busGameInfo", GameInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConnectState", ConnectState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventTalk", TalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSysnote", CrsSuperDanmuBroadcast.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAnchorOperatorRS", EventAnchroOperatorRS.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOffMicNotify", EventUserOffMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserStopConMic", EventUserStopConMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventAudioMuteRS.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventPropexpNotify", EventPropexpNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioChangeMic", EventAudioMicChange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConMicInfo", EventAudioConMicInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioVolume", EventAudioVolume.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioSelectBg", EventAudioBackground.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAbroadRecharge", EventAbroadRecharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBindPhone", EventBindPhone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAnchorConnect", EventVideoMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowShopping", EventOpenShopping.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowLessBlanceDialog", EventShowBlanceDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectStiker", StikerInfo.StikerBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLimit", OpenLimitEvent.class, ThreadMode.MAIN),
        }));

        // onEventAudioMuteRS is listed for both EventSortMicNotify and EventCancelSortMicNotify,
        // as two overloads that are both sticky. Joining and cancelling a sort-mic queue are each
        // replayed on register. onEventUserOffline and onVedioConnectMic are not sticky.
        putIndex(new SimpleSubscriberInfo(MultiUserFragmentSortMicList.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioMuteRS", EventSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventCancelSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAnchorOperatorRS", EventAnchroOperatorRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffline", RoomUserLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConMicInfo", CrsConnectMicInfoNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventSortListNotify", CrsSortListNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onVedioConnectMic", CrsSet9MicModeRQNotify.class, ThreadMode.MAIN),
        }));

        // Same handler name and LoginEvent type as I18NLoginActivity, but keyed separately because
        // lookup uses the exact class.
        putIndex(new SimpleSubscriberInfo(LoginNewActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventUpdateGiftReceiver", LoginEvent.class, ThreadMode.MAIN),
        }));

        // showAwardAnim is given no thread mode, so EventBus uses POSTING and runs it on whatever
        // thread posted the AwardInfo. Every other handler here is switched to the main thread.
        // Any UI work in that handler therefore depends on the poster's thread.
        putIndex(new SimpleSubscriberInfo(PlayRoomFloat.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("busGameSize", WebGameSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserAcount", UpdateUserAcount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBusUnread", MsgUnReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busClickRedBag", EventClickRedBag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busClickLuckBag", EventClickLuckBag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenHourList", EventOpenHourList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showAwardAnim", AwardInfo.class),
            new SubscriberMethodInfo("setAudioMicType", AudioMicTypeInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateGiftReceiver", EventReceiver.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChatMsgSend", EventChatMsg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAnchorConnect", EventVideoMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSwitchGiftDialog", EventSwitchGiftDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSortCountUpdate", EventSortMicCount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSoftInputState", SoftinputState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserPopShow", EventUserPopShow.class, ThreadMode.MAIN),
        }));

        // onReceiveDataStatus has no thread mode and so runs on the posting thread. Two overloads
        // each of onEventGuestTip (EventLoginSuc, GuestTipsEvent) and onNetWorkState
        // (EventNetState, TabRefresh) let different events trigger the same refresh path by name.
        putIndex(new SimpleSubscriberInfo(SecondFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveDataStatus", SecondDataStatusNotify.class),
            new SubscriberMethodInfo("onEventGuestTip", EventLoginSuc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGuestTip", GuestTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetWorkState", EventNetState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetWorkState", TabRefresh.class, ThreadMode.MAIN),
        }));

        // Like SecondFragment's guest-tip and network handlers, minus the TabRefresh and
        // data-status subscriptions.
        putIndex(new SimpleSubscriberInfo(VarListFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGuestTip", EventLoginSuc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventGuestTip", GuestTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetWorkState", EventNetState.class, ThreadMode.MAIN),
        }));

        // onEvent takes HangTianPayResultEvent, and liveOver takes LiveOverEvent, which
        // GradeActivity also subscribes to. One LiveOverEvent post reaches both.
        putIndex(new SimpleSubscriberInfo(WebActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAbroadRecharge", EventAbroadRecharge.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", HangTianPayResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("liveOver", LiveOverEvent.class, ThreadMode.MAIN),
        }));

        // onGiftEnd has no thread mode, so it runs synchronously on the thread that posts
        // GiftEndEvent.
        putIndex(new SimpleSubscriberInfo(GiftEffectViewNew.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGiftEnd", GiftEndEvent.class),
        }));

        // The sticky set matches MultiUserFragmentSortMicList except that mic info arrives as
        // EventAudioConMicInfo rather than CrsConnectMicInfoNotify. There are also no leave,
        // sort-list or nine-mic handlers.
        putIndex(new SimpleSubscriberInfo(FragmentSortMicList.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioMuteRS", EventSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventCancelSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAnchorOperatorRS", EventAnchroOperatorRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConMicInfo", EventAudioConMicInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // Nearly every handler is sticky, so the list rebuilds from the last posted state of each
        // kind on register. onEventAudioMuteRS has overloads for EventAudioMuteRS and
        // CrsAllMicCloseNotify, told apart by parameter type.
        putIndex(new SimpleSubscriberInfo(MultiUserFragmentMicList.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffMicNotify", EventUserOffMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserStopConMic", EventUserStopConMic.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffline", RoomUserLeaveEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventAudioMuteRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioMuteRS", CrsAllMicCloseNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConMicInfo", CrsConnectMicInfoNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioCloseRS", CrsLockMicRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUserPosChange", CrsMicChangeRQNotify.class, ThreadMode.MAIN, 0, true),
        }));

        // One main-thread callback for EventCocos posts.
        putIndex(new SimpleSubscriberInfo(CocosPlayListner.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCococCallBack", EventCocos.class, ThreadMode.MAIN),
        }));

        // Shares LiveOverEvent with WebActivity's liveOver handler.
        putIndex(new SimpleSubscriberInfo(GradeActivity.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("liveOver", LiveOverEvent.class, ThreadMode.MAIN),
        }));

        // onMicOp is overloaded for EventMicOp and EventAudioMic, so video and audio mic
        // operations reach the same handler name on the main thread.
        putIndex(new SimpleSubscriberInfo(ConnectMicLogic.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLeaveRoom", RoomUserLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMicOp", EventMicOp.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMicOp", EventAudioMic.class, ThreadMode.MAIN),
        }));

        // Receives UriEffectBigInfo on the main thread through the handler named onLoagBigGift.
        putIndex(new SimpleSubscriberInfo(BigGiftPlayManager.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoagBigGift", UriEffectBigInfo.class, ThreadMode.MAIN),
        }));

        // closeGame runs on the main thread when EventGameBack is posted.
        putIndex(new SimpleSubscriberInfo(WebGameDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("closeGame", EventGameBack.class, ThreadMode.MAIN),
        }));

        // onEventNewMsgNotify is sticky here but not in MainActivity's entry. This fragment gets
        // the last posted new-message notice when it registers, while the activity only sees later
        // ones.
        putIndex(new SimpleSubscriberInfo(MeFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGameShowRet", GameShowBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventNewMsgNotify", EventNewMsgNotify.class, ThreadMode.MAIN, 0, true),
        }));

        // onEventAnchorOperatorRS is sticky, so the last anchor-operation result is replayed on
        // register; onReloadAnchorList is not.
        putIndex(new SimpleSubscriberInfo(FragmentAnchorList.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAnchorOperatorRS", EventAnchroOperatorRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onReloadAnchorList", EventReloadAnchorList.class, ThreadMode.MAIN),
        }));

        // Seven main-thread handlers; onSet9MicMode shares CrsSet9MicModeRQNotify with
        // MultiUserFragmentSortMicList's onVedioConnectMic. One post reaches both if both are
        // registered.
        putIndex(new SimpleSubscriberInfo(AnchorConnectMicLogic.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAnchorConnect", EventVideoMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAudioRtcEvent", EventAudioMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserLeaveRoom", RoomUserLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioVolume", EventAudioVolume.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventVideoFirst", EventVideoFirst.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickMic", EventMicClick.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSet9MicMode", CrsSet9MicModeRQNotify.class, ThreadMode.MAIN),
        }));

        // One main-thread handler, named onLinkSend, for EventLike.
        putIndex(new SimpleSubscriberInfo(GiftEffectView.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLinkSend", EventLike.class, ThreadMode.MAIN),
        }));

        // EventMicClick also goes to AnchorConnectMicLogic's onClickMic, so one click post reaches
        // both classes when both are registered.
        putIndex(new SimpleSubscriberInfo(BaseLookConnectMicLogic.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMicClick", EventMicClick.class, ThreadMode.MAIN),
        }));

        // showAwardAnim again has no thread mode and runs on the posting thread; the other
        // handlers all run on the main thread. onLoadFamily takes FamilyName, the same event type
        // as CusActLayout's onFamilyName.
        putIndex(new SimpleSubscriberInfo(LookRoomFloatWnd.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGameGuideResult", GameGuideResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busGameSize", WebGameSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserAcount", UpdateUserAcount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBusUnread", MsgUnReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserType", NewUserTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("firstRechargeDone", FirstRechargeDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenHourList", EventOpenHourList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busClickLuckBag", EventClickLuckBag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busLuckBagEvent", LuckBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("busClickRedBag", EventClickRedBag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showAwardAnim", AwardInfo.class),
            new SubscriberMethodInfo("onUserPopShow", EventUserPopShow.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSoftInputState", SoftinputState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChatMsgSend", EventChatMsg.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setAudioMicType", AudioMicTypeInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPasswordMenuClick", EventPasswordOP.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGiftSendMore", EventGiftMore.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGiftHeadClick", EventGiftNead.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUpdateGiftReceiver", EventReceiver.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventSwitchGiftDialog", EventSwitchGiftDialog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLogShow", EventLog.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventRoomTips", RoomTipsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserOn9Mic", EventUserOnMic.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMicOp", EventMicOp.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLimitingRoom", LimitingRoomEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoadFamily", FamilyName.class, ThreadMode.MAIN),
        }));

        // One main-thread handler for EventEffectBigInfo posts.
        putIndex(new SimpleSubscriberInfo(UserRideEnterViewControl.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetEffectInfo", EventEffectBigInfo.class, ThreadMode.MAIN),
        }));

        // registerForCrs is the handler for SuperUtilRS, run on the main thread when that response
        // is posted.
        putIndex(new SimpleSubscriberInfo(SuperUtilDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("registerForCrs", SuperUtilRS.class, ThreadMode.MAIN),
        }));

        // installApk runs on the main thread when EventInstallApk is posted.
        putIndex(new SimpleSubscriberInfo(AppUpdateWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("installApk", EventInstallApk.class, ThreadMode.MAIN),
        }));

        // onUpdateUI subscribes to EventVideoState, the same type MediaPlayerWrap and
        // LookRoomActivity receive.
        putIndex(new SimpleSubscriberInfo(MicClickViewWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUI", EventVideoState.class, ThreadMode.MAIN),
        }));

        // The handler named onNetWorkState here takes RefreshState, not EventNetState, so
        // network-state posts do not reach this fragment.
        putIndex(new SimpleSubscriberInfo(GuanzhuFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetWorkState", RefreshState.class, ThreadMode.MAIN),
        }));

        // Only the exact class BaseConnectWrap is matched by this key. A subclass registering
        // looks up its own entry, and reaches this one only through the superclass walk allowed by
        // the true flag.
        putIndex(new SimpleSubscriberInfo(BaseConnectWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRtcEvent", EventRtcNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventLimitingRoom", LimitingRoomEvent.class, ThreadMode.MAIN),
        }));

        // Same sticky pattern as MultiUserFragmentSortMicList without the nine-mic handler.
        putIndex(new SimpleSubscriberInfo(GameSortMicFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioMuteRS", EventSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventCancelSortMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAnchorOperatorRS", EventAnchroOperatorRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffline", RoomUserLeaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventAudioConMicInfo", CrsConnectMicInfoNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventSortListNotify", CrsSortListNotify.class, ThreadMode.MAIN, 0, true),
        }));

        // One main-thread handler, named onVidoeFps, for EventVideoFPS.
        putIndex(new SimpleSubscriberInfo(MicInfoWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onVidoeFps", EventVideoFPS.class, ThreadMode.MAIN),
        }));

        // Shares EventSortMicCount with PlayRoomFloat's onSortCountUpdate.
        putIndex(new SimpleSubscriberInfo(MultiUserMicAnchorSettingDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSortCountUpdate", EventSortMicCount.class, ThreadMode.MAIN),
        }));

        // Shares OpenLimitEvent with PlayRoomActivity's onEventLimit.
        putIndex(new SimpleSubscriberInfo(LimitingRoomOpenDialog.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLimit", OpenLimitEvent.class, ThreadMode.MAIN),
        }));

        // GiftBeans is a data type used directly as the event; onUpdateUserAcount shares
        // UpdateUserAcount with both floating room windows.
        putIndex(new SimpleSubscriberInfo(CircleGiftUtil.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetGiftData", GiftBeans.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserAcount", UpdateUserAcount.class, ThreadMode.MAIN),
        }));

        // onLoginState is sticky, so registering after a login-state event has been posted with
        // postSticky still delivers that last state at once.
        putIndex(new SimpleSubscriberInfo(ClientInfoService.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginState", EventLoginStats.class, ThreadMode.MAIN, 0, true),
        }));

        // Unlike MultiUserFragmentMicList, onEventUserOnMicNotify here is not sticky, while the
        // other mic-state handlers are. An on-mic event posted before registration is not
        // replayed.
        putIndex(new SimpleSubscriberInfo(GameMicListFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAudioConNotify", EventAudioConNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOnMicNotify", EventUserOnMicNotify.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventUserOffMicNotify", EventUserOffMicNotify.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserStopConMic", EventUserStopConMic.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioMuteRS", EventAudioMuteRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventUserOffline", RoomUserLeaveEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioCloseRS", CrsLockMicRS.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventAudioConMicInfo", CrsConnectMicInfoNotify.class, ThreadMode.MAIN, 0, true),
        }));

        // One main-thread handler, named onShowFamily, for EventOpenFamilyList.
        putIndex(new SimpleSubscriberInfo(AnchorFamilyWrap.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowFamily", EventOpenFamilyList.class, ThreadMode.MAIN),
        }));

        // onReceiveAnchor is sticky, so an EventOpenAnchor posted with postSticky before the
        // fragment registers is still delivered on register. busOpenGrade is not sticky.
        putIndex(new SimpleSubscriberInfo(MainFragment.class,
                true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveAnchor", EventOpenAnchor.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("busOpenGrade", EventOpenGrade.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the entry by the subscriber class stored inside the info. HashMap.put replaces any
     * earlier entry for the same class, so only the last putIndex for a class takes effect.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this once per class it walks while collecting handlers for a register call.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A lookup by exact Class object: for a class with no entry, get yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A hit gives EventBus the prebuilt info, whose handler methods it resolves by name and
        // parameter type.
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus this class is not indexed, and it then finds that class's
            // handlers by scanning its methods with reflection.
            return null;
        }
    }
}
