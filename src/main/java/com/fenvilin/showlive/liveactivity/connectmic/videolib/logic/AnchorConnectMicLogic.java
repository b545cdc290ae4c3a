/*
 * Drives the local user's side of connect-mic (co-hosting) sessions: it reacts to native server
 * callbacks registered by command id, to EventBus events on the main thread, and to direct calls
 * from the room screen. Server notifications update the shared AudioMicUserList and
 * ApplySortMicListManager singletons, then either update the on-screen seat views (videoWrap when
 * micType is 4, micInfoWrap for other non-5 types) or are re-posted as EventBus events when
 * micType is 5. Outgoing requests are built from EventAudioMic and similar events and sent as JSON
 * through the JNI adapter. The flags connected, invited and micType are shared by all callbacks
 * and decide which branch each one takes. Construct first (joins EventBus), call init() to
 * register the native listeners, and call destroy() to remove both.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import android.view.View;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMicChange;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventCancelSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventVideoFirst;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicClick;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoState;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicInfoWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.VideoConnectWrapEx;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.ReciveConnectMicRQDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserConnectMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserStopMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicClose;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicEndNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOffMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsReGetPushRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsStopMicRQ;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

/**
 * Holds the connect-mic state for one room screen; the activity is held weakly, so
 * activityRef.get() can return null once the activity is collected, and that null is passed on to
 * the wraps as is.
 */
public class AnchorConnectMicLogic {
    private boolean connected;//是否正在连麦
    private boolean invited;//是否被邀请连麦
    private int micType;//连麦类型
    /**
     * Weak so that this object, which the callback manager and EventBus keep reachable until
     * destroy(), does not pin the activity in memory.
     */
    private final WeakReference<BaseActivity> activityRef;
    private final View videoView;//视频连麦的view
    /**
     * Created lazily by refreshMicList the first time a non-4, non-5 mic type starts, so every use
     * before that checks it for null.
     */
    private MicInfoWrap micInfoWrap;
    private final View audioView;//麦位通讯的 view
    /**
     * Lists exactly the sixteen command ids registered in registerListeners, so destroy() can
     * unregister each one; a listener added there must also be added here or it stays registered
     * after destroy.
     */
    int[] micCommandIds = {5657, 5659, 5656, 5463, 5468, 5467, 5469, 5476, 5471, 5473, 5474, 5477, 5466, 5486, 5479, 5600};
    private final VideoConnectWrapEx videoWrap = new VideoConnectWrapEx();//视频连麦
    /**
     * Last mic-mode notify seen by onSet9MicMode; startConnectMic replays it so a mode chosen
     * before connecting is sent once the session is live.
     */
    private CrsSet9MicModeRQNotify micModeNotify;

    public AnchorConnectMicLogic(BaseActivity activity, View videoContainer, View audioContainer) {
        videoView = videoContainer;
        audioView = audioContainer;
        activityRef = new WeakReference<>(activity);
        EventBusManager.register(this);
    }

    /**
     * Lock and unlock replies for a seat: success is stored in AudioMicUserList and forwarded to
     * whichever seat view is active; failure only shows a toast.
     */
    private void registerLockMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5479, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsLockMicRS rs = (CrsLockMicRS) object;
                // Posted sticky so a seat panel opened later still receives the latest lock
                // result.
                if (rs.isSuc()) {
                    EventBus.getDefault().postSticky(rs);
                    AudioMicUserList.getInstance().setMicLocked(rs.getIndex(), rs.isbState());
                    // For micType 4 the seat index and state go to videoWrap.setUserSpeaking;
                    // other types update micInfoWrap if it exists, and micType 5 with no wrap only
                    // updates the list.
                    if (micType == 4) {//视频连麦
                        videoWrap.setUserSpeaking(rs.getIndex(), rs.isbState());
                    } else if(micInfoWrap != null) {
                        micInfoWrap.setMicLocked(rs.getIndex(),rs.isbState());
                    }
                } else {
                    // A result of -3 gets the not_enough_power message; any other failure code is
                    // shown raw, for example "close mic error:-2".
                    if (rs.getRes() == -3) {
                        LiveUIUtils.showShortResToast(MyApp.application, R.string.not_enough_power);
                    } else {
                        LiveUIUtils.showShortToast(MyApp.application, "close mic error:" + rs.getRes());
                    }
                }
            }
        });
    }

    /**
     * 注册 监听 他人发来的连麦请求
     */
    private void registerConnectMicRequestListener() {
        // The callback object wraps this logic instance, so the listener stays tied to it until
        // destroy() unregisters 5656.
        LogicCenter.getInstance().getCallBackManager().register(5656, new AnchorConnectMicCallback(this));
    }

    /**
     * 主播的 邀请 和 回应（5657），与主播下麦命令 5473 区分
     */
    private void registerAnchorConnectListener() {
        // Command 5657 carries two different things: the reply to an invite this side sent, and
        // the server's answer to the local anchor's own start request.
        LogicCenter.getInstance().getCallBackManager().register(5657, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsAnchorConnectMicRS rs = (CrsAnchorConnectMicRS) object;
                // When the anchor in the reply is not the local user, it is another side answering
                // an invite, handled as a video connect.
                if (rs.getAnchor() != AppKernelManager.localUser.getAiUserId()) {
                    handleConnectMicResponse(rs);
                } else {
                    // Only a result of 1 counts as started; every other value shows the
                    // start-failure toast and leaves state unchanged.
                    if (rs.getRes() == 1) {
                        // The apply queue is kept only for micType 5, where queued users are still
                        // expected to come on mic.
                        if (rs.getMicType() != 5) {
                            ApplySortMicListManager.getInstance().clear();
                        }
                        // micList is null here, which tells startConnectMic this is a fresh start
                        // or mode switch, so it re-sends the current mute state instead of
                        // restoring a speaking flag.
                        startConnectMic(rs.getMicType(), String.valueOf(rs.getCommonId()), rs.getPushUrl(), null, true);
                    } else {
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_start_mic_failure));
                    }
                }
            }
        });
    }

    /**
     * 注册 对麦的静音或取消静音 监听，对应的方法为 {@link AnchorConnectMicLogic#onAudioRtcEvent(EventAudioMic)}
     */
    private void registerMuteMicListener() {
        // Mute reply: a result of 0 is success, and only -1, -2 and -5 produce a message; any
        // other failure code is ignored silently.
        LogicCenter.getInstance().getCallBackManager().register(5471, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsMuteMicRS rs = (CrsMuteMicRS) object;
                // The sticky event carries operator, target, new state and seat index for panels
                // that subscribe after the reply arrives.
                if (rs.getRes() == 0) {//禁麦或取消禁麦成功的返回
                    EventAudioMuteRS event = new EventAudioMuteRS(rs.getOpUid(), rs.getbOpedUidb(), rs.isbState(), rs.getIndex());
                    EventBus.getDefault().postSticky(event);
                    // With micType 5 only the event above is posted; the other types also update
                    // both seat views, since either may be showing.
                    if (micType != 5) {
                        if (micInfoWrap != null) {
                            micInfoWrap.setMicClosed(rs.isbState(), rs.getIndex());
                        }
                        videoWrap.updateAudioVolume(rs.getIndex(), rs.isbState(), rs.getOpUid());
                    }
                } else {
                    if (rs.getRes() == -1) {
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_mute_mic_no));
                    } else if (rs.getRes() == -2) {
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_mute_mic_error));
                    } else if (rs.getRes() == -5) {
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.game_user_close_mic));
                    }
                }

            }
        });
    }

    /**
     * 接收主播对麦操作的回包
     */
    private void registerUserOpMicListener() {
        // Replies to the anchor's seat operations are turned into EventAnchroOperatorRS and posted
        // to the UI on every reply, not only on success.
        LogicCenter.getInstance().getCallBackManager().register(5467, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsAnchorUserOpMicRS rs = (CrsAnchorUserOpMicRS) object;
                // The user id is passed twice and the two trailing values are zero; the operated
                // user id is filled in below only for opType 7.
                EventAnchroOperatorRS event = new EventAnchroOperatorRS(rs.getAnchor(), rs.getUid(), rs.getOpType(), rs.getUid(), rs.getNickName(), 0, 0);
                // opType 7 is the reply to the request sent by kind 6 in onAudioRtcEvent; it takes
                // the operated user out of the apply queue and refreshes the queue count.
                if (rs.getOpType() == 7) {//opType 为 7 时执行下面的判断
                    event.setBOpUid(rs.getBOpUid());
                    if (ApplySortMicListManager.getInstance().contains(event.getBOpUid())) {//如果申请上麦列表中，包含有此人
                        //从申请列表中移除此人，
                        ApplySortMicListManager.getInstance().removeApply(event.getBOpUid());
                        //且刷新排麦队列的人数显示
                        EventBus.getDefault().post(new EventSortMicCount(ApplySortMicListManager.getInstance().size()));
                    }
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 排麦列表通知，开启自动上麦时直接让排麦的人上麦
     */
    private void registerSortListListener() {
        // Sort-list notify: always posted sticky, and with micType 5 plus the stored auto_on_mic
        // flag every queued user is brought up at once.
        LogicCenter.getInstance().getCallBackManager().register(5486, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                if (object instanceof CrsSortListNotify) {//排麦列表
                    EventBus.getDefault().postSticky((CrsSortListNotify) object);
                    if (micType == 5) {
                        MMKV mmkv = MMKV.defaultMMKV();
                        boolean val = mmkv.getBoolean("auto_on_mic", false);//自动上麦是否开启
                        if (val) { //如果自动上麦，直接上麦处理
                            CrsSortListNotify sortlist = (CrsSortListNotify) object;
                            List<CrsSortListNotify.SortInfo> sortInfoList = sortlist.getSortList();
                            // One EventAudioMic per queued uid, in list order; an empty sort list
                            // posts nothing.
                            for (int i = 0; i < sortInfoList.size(); i++) {
                                EventAudioMic mic = new EventAudioMic().reportRemove(sortInfoList.get(i).getUid());
                                EventBus.getDefault().post(mic);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * 用户申请上麦的通知
     */
    private void registerUserConnectMicListener() {
        // A user asked to come on mic: with micType 5 and auto_on_mic on, the request is granted
        // straight away while a seat is free, otherwise the user joins the apply queue.
        LogicCenter.getInstance().getCallBackManager().register(5463, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                //服务器对 申请上麦的人，发的通知
                CrsAnchorUserConnectMicRQ rq = (CrsAnchorUserConnectMicRQ) object;
                EventSortMicNotify sortMicItem = new EventSortMicNotify(rq.getUid(), rq.getNickName(), rq.getPhoto());
                //是否开启自动上麦
                boolean autoOnMic = MMKV.defaultMMKV().getBoolean("auto_on_mic", false);
                // Example: micType 5, auto on, two free seats, so the user is brought up directly;
                // with zero free seats they are queued, the count is re-posted and a sticky notify
                // is kept.
                if (micType == 5 && autoOnMic) {
                    //开启自动上麦的话，自动上麦
                    if (AudioMicUserList.getInstance().getFreeMicCount() != 0)
                        EventBus.getDefault().post(new EventAudioMic().reportRemove(sortMicItem.getUid()));
                    else {
                        ApplySortMicListManager.getInstance().addApply(sortMicItem.getUid());
                        EventBus.getDefault().post(new EventSortMicCount(ApplySortMicListManager.getInstance().size()));
                        EventBus.getDefault().postSticky(sortMicItem);
                    }
                    // In the auto path the notify is also posted non-sticky whether the user was
                    // brought up or queued; the manual path posts it only sticky.
                    EventBus.getDefault().post(sortMicItem);
                } else {
                    //未开启自动上麦，只是申请而已
                    ApplySortMicListManager.getInstance().addApply(sortMicItem.getUid());
                    EventBus.getDefault().post(new EventSortMicCount(ApplySortMicListManager.getInstance().size()));
                    EventBus.getDefault().postSticky(sortMicItem);
                }
            }
        });
    }

    /**
     * 道具经验通知，音频和视频连麦共用
     */
    private void registerPropExpListener() {
        // Prop experience updates go to both seat views, since this notify serves audio and video
        // seats alike.
        LogicCenter.getInstance().getCallBackManager().register(5477, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsConnectMicPropexpNotify notify = (CrsConnectMicPropexpNotify) object;
                // A null payload is ignored; micInfoWrap is updated only once it has been created.
                if (notify != null) {
                    if (micInfoWrap != null) {
                        micInfoWrap.updatePropExp(notify);
                    }
                    videoWrap.onExpNotify(notify);
                }

            }
        });
    }

    /**
     * 对方主动下麦的通知
     */
    private void registerStopMicListener() {
        // Another user left their seat: the sticky event always goes out, and seat views are
        // updated only for types other than 5.
        LogicCenter.getInstance().getCallBackManager().register(5474, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsStopMicRQ crsStopConnectMicNotify = (CrsStopMicRQ) object;
                EventUserStopConMic event;
                event = new EventUserStopConMic(crsStopConnectMicNotify.getUid(),
                        crsStopConnectMicNotify.getAnchor(), crsStopConnectMicNotify.getMicIndex());
                EventBus.getDefault().postSticky(event);
                // micType 4 removes the user from the video layout; other non-5 types clear the
                // seat in micInfoWrap so it can be reused.
                if (micType != 5) {
                    if (micType == 4) {
                        videoWrap.removeUser(crsStopConnectMicNotify.getUid());
                    } else if (micInfoWrap != null) {
                        micInfoWrap.resetMicByUserId(crsStopConnectMicNotify.getUid());//把麦置空，重用，
                    }
                }
            }
        });
    }

    /**
     * 注册所有连麦相关的回调
     */
    private void registerListeners() {
        // Registration only; the order here does not matter, but every id used must also appear in
        // micCommandIds.
        registerAnchorConnectListener();
        registerVideoMicListener();
        registerConnectMicRequestListener();//5656

        registerUserConnectMicListener();//5463  申请上麦时候的回调
        registerOnMicListener();
        registerUserOpMicListener();
        registerOffMicListener();
        registerConnectMicCloseListener();
        registerMuteMicListener();
        registerAnchorStopMicListener();

        registerStopMicListener();
        registerPropExpListener();//道具经验通知

        registerAllMicCloseListener();
        registerSortListListener();
        registerLockMicListener();
        registerMicChangeListener();
    }

    /**
     * Rebuilds the shared seat list from a server mic list, then pushes the same entries into
     * whichever seat view the type uses.
     */
    private void refreshMicList(int micType, List<CrsConnectMicInfoNotify.MicInfo> micList) {
        // Cleared first so seats from the previous mode do not remain; a null micList leaves the
        // list empty apart from its type.
        AudioMicUserList.getInstance().clear();
        AudioMicUserList.getInstance().setMicType(micType);
        if (micList != null) {//这个micList，一般是CrsConnectMicInfoNotify.MicInfo list; 里面封装的有上麦用户的信息
            for (CrsConnectMicInfoNotify.MicInfo info : micList) {
                AudioMicUserList.getInstance().addUser(info.getUserId(), info.getOpUser(), info.isbCloseMic(), info.isbLockMic(), info.getIndex(), info.getUserName(), info.getPhoto());
            }
        }
        // micType 4 feeds each entry to videoWrap, with the prop exp value as the tag; a null
        // micList throws inside the try and is only logged, so videoWrap gets no users.
        if (micType == 4) {
            try {
                for (CrsConnectMicInfoNotify.MicInfo info : micList) {//micList[{上麦的用户1，上麦的用户2}，]
                    VUserInfo vuInfo = new VUserInfo(info.getIndex(),
                            info.getUserName(), info.getUserId(),
                            info.getPhoto(), info.isbCloseMic(), info.isbLockMic());
                    vuInfo.setTag(info.getPropExp() + "");
                    videoWrap.onUserInfoChanged(vuInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // First non-4 call creates and lays out the seat view inside audioView; later calls
            // only switch its mode and data.
            if (micInfoWrap == null) {
                micInfoWrap = new MicInfoWrap();
                //把麦位布局添加到  audioView
                micInfoWrap.init(activityRef.get(), audioView, micType, micList);
            } else {
                micInfoWrap.changeMicMode(micType, micList);
            }

            // refresh is skipped while the wrap has no adapter yet.
            if (micInfoWrap.getAdapter() != null)
                micInfoWrap.refresh();
        }
    }

    /**
     * Answers an invite: the chosen type is always sent back on 5657 first; only type 1 then opens
     * the video view.
     */
    private void handleConnectMicRequest(CrsAnchorConnectMicRQ rq, int type) {
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5657, new CrsAnchorConnectMicRS(rq.getAnchor(), type));//5657   主播回应 连麦
        if (type == 1) {
            videoView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventVideoMic(1));
            // The remote anchor's id (destAnchor) is used as the view id for the video connection.
            videoWrap.init(activityRef.get(), videoView, 1,
                    String.valueOf(rq.getCommonId()), rq.getPushUrl(), (int) rq.getDestAnchor(), false);
            ZhuboInfo.AnchorInfo anchor = new ZhuboInfo.AnchorInfo();
            anchor.id = rq.getDestAnchor();
            anchor.name = rq.getName();
            anchor.phid = rq.getPhoto();
            LogicCenter.getInstance().setAnchorInfo(anchor);
        } else {
            // Any refusal undoes the connected and invited flags that showConnectMicDialog set
            // before asking the user.
            connected = false;
            invited = false;
        }
    }

    /**
     * Entry for an incoming invite on 5656: session type 2 and game rooms drop it without
     * replying, a busy user auto-replies -2, otherwise a dialog asks the user.
     */
    private void showConnectMicDialog(boolean isSuc, Object object) {//5656 接收到通知后，做一些初始化和拦截，
        CrsAnchorConnectMicRQ rq = (CrsAnchorConnectMicRQ) object;
        if (LogicCenter.getInstance().getSessionType() == 2) {
            return;
        }
        // Example: connected is already true from a running session, so the inviter gets -2 and no
        // dialog appears.
        if (connected) {//正在连麦时直接回复 -2
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5657, new CrsAnchorConnectMicRS(rq.getAnchor(), -2));
        } else {
            if (activityRef.get() instanceof PlayRoomActivity && ((PlayRoomActivity) activityRef.get()).isGameRoom) {
                //游戏房拦截，不做处理
                return;
            }
            // Flags are set before the dialog is answered, so a second invite arriving meanwhile
            // is refused with -2; handleConnectMicRequest clears them on refusal.
            connected = true;
            invited = true;
            new ReciveConnectMicRQDialog(videoView.getContext(), rq.getName(), new ConnectMicRequestListener(this, rq)).show();//收到连麦弹框
        }
    }

    /**
     * Anchor left the mic: tears down both seat views and the apply queue and tells the UI the
     * session ended; micType keeps its last value.
     */
    private void registerAnchorStopMicListener() {//5473 主播下麦
        LogicCenter.getInstance().getCallBackManager().register(5473, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsAnchorUserStopMicRS rs = (CrsAnchorUserStopMicRS) object;
                connected = false;//当前是否连麦状态
                videoWrap.release();
                if (micInfoWrap != null) {
                    if (micInfoWrap.getAdapter() != null)
                        micInfoWrap.refresh();
                    micInfoWrap.hide(); //隐藏麦位界面
                }
                //清除排麦队列
                ApplySortMicListManager.getInstance().clear();
                //通知下麦
                EventAudioConNotify event = new EventAudioConNotify(false, rs.getAnchor(), micType, rs.getPushUrl(), 3);
                EventBus.getDefault().post(event);
                // Same video state event that startConnectMic posts when it tears down a previous
                // session.
                EventBus.getDefault().post(new EventVideoState(true, true, -1));
            }
        });
    }

    ///主播回包
    private void handleConnectMicResponse(CrsAnchorConnectMicRS rs) {//5657
        // Session type 2 ignores replies, as showConnectMicDialog ignores requests.
        if (LogicCenter.getInstance().getSessionType() == 2) {
            return;
        }
        // Accepted: the video view is shown and connected is set before videoWrap.init, and the
        // remote anchor's info is loaded and stored.
        if (rs.isAccept()) {
            EventBus.getDefault().post(new EventVideoMic(1));
            videoView.setVisibility(View.VISIBLE);
            connected = true;
            // Unlike an accepted invite, the view id here is the allocated id from LogicCenter
            // rather than the remote anchor's id.
            videoWrap.init(activityRef.get(), videoView, 1,
                    String.valueOf(rs.getCommonId()), rs.getPushUrl(), (int) LogicCenter.getInstance().getAllocUserId(), false);
            UserSet.instatnce().loadUserInfo(videoView.getContext(), rs.getAnchor(), null);
            ZhuboInfo.AnchorInfo anchor = new ZhuboInfo.AnchorInfo();
            anchor.id = rs.getAnchor();
            anchor.name = rs.getName();
            anchor.phid = rs.getPhoto();
            LogicCenter.getInstance().setAnchorInfo(anchor);
        } else {
            // Refused: EventVideoMic(5) is posted with enabled true only when the result is -2,
            // the value a busy peer sends back.
            EventBus.getDefault().post(new EventVideoMic(5)
                    .setEnabled(rs.getRes() == -2));
        }
    }

    /**
     * Starts a session of the given type or switches to it; a null micList means a fresh start or
     * mode switch, a non-null one restores a running session and isMicIng then gives the speaking
     * state.
     */
    private void startConnectMic(int micType, String commonId, String pushUrl, List<CrsConnectMicInfoNotify.MicInfo> micList, boolean isMicIng) {
        // Set first so callbacks arriving during setup already take the branches for the new type.
        this.micType = micType;

        // Already connected means a mode switch or a reconnect, so the previous video and seat
        // layout is released before the new one is built.
        if (connected) {
            videoWrap.release();
            if (micInfoWrap != null) {
                micInfoWrap.hide();
                if (micInfoWrap.getAdapter() != null)
                    micInfoWrap.refresh();
            }
            EventBus.getDefault().post(new EventVideoState(true, true, -1));
        }
        List<AudioConMicInfo.AudioMicInfo> audioMicInfoList = new ArrayList<>();//上麦用户信息
        //micList里清洗出实体 AudioConMicInfo.AudioMicInfo 类的list
        if (micList != null && micList.size() > 0) {
            // Entries with no user info, such as empty seats, are skipped, so the list holds only
            // occupied seats.
            for (int i = 0; i < micList.size(); i++) {//遍历上麦的用户list
                CrsConnectMicInfoNotify.MicInfo item = micList.get(i);
                CrsConnectMicInfoNotify.MicInfo.MicUser micUser = item.getUserInfo();
                if (micUser != null) {
                    AudioConMicInfo.AudioMicInfo micInfo = new AudioConMicInfo.AudioMicInfo();
                    micInfo.bCloseMic = item.isbCloseMic();
                    micInfo.index = item.getIndex();
                    micInfo.opUser = item.getOpUser();
                    AudioConMicInfo.UserInfo userInfo = new AudioConMicInfo.UserInfo();
                    userInfo.nickName = micUser.getNickName();
                    userInfo.photo = micUser.getPhoto();
                    userInfo.uid = micUser.getUid();
                    micInfo.userInfo = userInfo;
                    audioMicInfoList.add(micInfo);
                }
            }
        }


        // Posted for every type before connected is set; the sender is the local user.
        EventAudioConNotify eventAudio = new EventAudioConNotify(true, AppKernelManager.localUser.getAiUserId(), micType, pushUrl, 3);
        eventAudio.setCommonId(commonId);
        EventBus.getDefault().post(eventAudio);
        // Must precede onSet9MicMode below, which sends the stored notify only while connected is
        // true.
        connected = true;
        // micType 5 gets no seat views here; the seat list is reset and the converted users are
        // handed to subscribers of EventAudioConMicInfo.
        if (micType == 5) {
            AudioMicUserList.getInstance().clear();
            AudioMicUserList.getInstance().setMicType(micType);
            EventAudioConMicInfo eventAudioConMicInfo = new EventAudioConMicInfo(micType, 0, 3, pushUrl, commonId, null, audioMicInfoList);
            EventBus.getDefault().post(eventAudioConMicInfo);
        } else {
            // Replays the last stored mic-mode notify now that the session is connected; does
            // nothing if none was stored.
            onSet9MicMode(micModeNotify);
            //micList 不为空表示连麦状态，这时换3麦时，不需要对音频进行处理，上一个麦模式的音频状态并没有改变
            if (micList != null) {
                // Only a restored session sets speaking from isMicIng; on a mode switch the
                // current audio state is kept.
                AudioStateManager.setSpeaking(isMicIng);
            }
            //开始连麦
            videoWrap.init(activityRef.get(), audioView, micType, commonId, pushUrl, (int) AppKernelManager.localUser.getAiUserId(), false);
            // The non-5 layout lives in audioView even though videoWrap.init is also given the
            // local user id.
            refreshMicList(micType, micList);
            EventBus.getDefault().post(new EventVideoState(true, false, micType));
            // Example: a mode switch with speaking false sends mute true, so the server learns the
            // state the new layout starts with.
            if (micList == null) {//这里特殊处理一下，换模式的时候，micList 传进来的是null 意味着换了麦的模式，要判断一下当前的音频状态，以开关麦的方式作出音频处理
                sendMicMuteState(!AudioStateManager.isSpeaking());
            }
        }
    }

    /**
     * Kind 5 of onAudioRtcEvent: sends opType 5 with the requested state for the local user.
     */
    private void sendOpMicRequest(EventAudioMic event) {
        List<AudioMicUserList.MicUser> micUserList = AudioMicUserList.getInstance().getMicUsers();
        if (micUserList != null) {
            // When muting, a toast is shown if any occupied seat holds a user whose room manage
            // level is 240; the request below is sent either way.
            if (event.isMuted()) {
                for (AudioMicUserList.MicUser user : micUserList) {
                    if (user != null && user.getUid() != 0) {
                        UserLiveInRoom userInfo = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(user.getUid());
                        if (userInfo != null && 240 == userInfo.getMiManageLevel()) {
                            LiveUIUtils.showShortResToast(MyApp.application, R.string.not_enough_power);
                            break;
                        }
                    }
                }
            }
        }
        // Both user ids are the local user and position and target are zero; only bState differs
        // between calls.
        CrsAnchorUserOpMicRQ rq = new CrsAnchorUserOpMicRQ(5, AppKernelManager.localUser.getAiUserId(), 0, 0, AppKernelManager.localUser.getAiUserId());
        CrsAnchorUserOpMicRQ stateRQ = rq.setbState(event.isMuted());
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5465, GsonTools.toJson(stateRQ, CrsAnchorUserOpMicRQ.class));
    }

    /**
     * Seat-move notify: the view update depends on micType, but the shared seat list is always
     * updated last.
     */
    private void registerMicChangeListener() {
        LogicCenter.getInstance()
                .getCallBackManager()
                .register(5600, new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean isSuc, Object object) {
                        // micType 5 only posts EventAudioMicChange; 3 also updates micInfoWrap;
                        // every non-5 type updates videoWrap and posts the notify sticky.
                        CrsMicChangeRQNotify mcNotify = (CrsMicChangeRQNotify) object;
                        if (micType == 5) {
                            EventBus.getDefault().post(new EventAudioMicChange(mcNotify.getUid(), mcNotify.getDestIndex(), mcNotify.getSrcIndex()));
                        } else {
                            if (micType == 3) {
                                micInfoWrap.onMicChange(mcNotify);
                            }
                            videoWrap.onMicChangeRequest(mcNotify);
                            EventBus.getDefault().postSticky(mcNotify);
                        }
                        //更新数据
                        AudioMicUserList.getInstance().onMicChange(mcNotify);
                    }
                });
    }

    /// 连麦信息通知
    public void onConnectMicInfo(CrsConnectMicInfoNotify micInfo) {
        // connected is overwritten by the server's flag; when false nothing else runs, so no
        // teardown happens here.
        connected = micInfo.isConnectMic();
        if (connected) {
            // connected is already true when startConnectMic runs, so its teardown branch releases
            // any previous layout first; the notify is stored sticky only after setup.
            EventBus.getDefault().post(new EventVideoState(true, false, micInfo.getMicType()));
            //开始连麦
            startConnectMic(micInfo.getMicType(), micInfo.getCommonId(), micInfo.getConPushUrl(), micInfo.getMicInfo(), micInfo.isAnSpeakState());
            EventBus.getDefault().postSticky(micInfo);
        }
    }

    // 连麦结束的通知
    public void registerVideoMicListener() {
        // End of a video session is turned into EventVideoMic(2), which onEventAnchorConnect
        // handles on the main thread.
        LogicCenter.getInstance()
                .getCallBackManager()
                .register(5659, new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean isSuc, Object object) {
                        EventBus.getDefault().post(new EventVideoMic(2));
                    }
                });
    }

    /**
     * A user cancelled their request: the sticky event is always posted, and with micType 5 the
     * user is taken out of the apply queue.
     */
    public void registerConnectMicCloseListener() {
        LogicCenter.getInstance()
                .getCallBackManager()
                .register(5476, new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean isSuc, Object object) {
                        CrsConnectMicClose con = (CrsConnectMicClose) object;
                        // The operated user id is passed as both of the first two fields.
                        EventCancelSortMicNotify eventCancelSortMicNotify = new EventCancelSortMicNotify(con.getbOpUid(), con.getbOpUid(), con.getAnchor());
                        EventBus.getDefault().postSticky(eventCancelSortMicNotify);
                        if (micType == 5) {
                            if (ApplySortMicListManager.getInstance().contains(eventCancelSortMicNotify.getUid())) {
                                ApplySortMicListManager.getInstance().removeApply(eventCancelSortMicNotify.getUid());
                                EventBus.getDefault().post(new EventSortMicCount(ApplySortMicListManager.getInstance().size()));
                            }
                        }
                    }
                });
    }

    /**
     * Someone was taken off a seat: a system chat line is written, a sticky event posted, and the
     * seat is cleared from both views for types other than 5.
     */
    public void registerOffMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5469, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                String message = null;
                CrsOffMicNotify toast = (CrsOffMicNotify) object;
                // When the local user is the operator, a line is written only if the local user is
                // also the anchor; when someone else is the operator, a line is always written if
                // the user is found.
                if (toast.getOpUid() == AppKernelManager.localUser.getAiUserId()) {
                    String toastTemp = MyApp.application.getString(R.string.someone_be_off_mic);
                    UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(toast.getUid());
                    // No line is written when the user is not in the room's user map.
                    if (userLiveInRoom != null && toast.getAnchor() == AppKernelManager.localUser.getAiUserId()) {

                        message = String.format(toastTemp, userLiveInRoom.getUserNickName());
                        LiveChatView.sendSystemMsgText(message);
                    }
                } else {
                    UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(toast.getUid());
                    String toastTemp = MyApp.application.getString(R.string.someone_off_mic);
                    if (userLiveInRoom != null) {
                        message = String.format(toastTemp, userLiveInRoom.getUserNickName());
                        LiveChatView.sendSystemMsgText(message);
                    }

                }
                // The anchor id fills the last two fields of the event.
                EventUserOffMicNotify eventUserOffMicNotify = new EventUserOffMicNotify(toast.getUid(), toast.getOpType(), toast.getAnchor(), toast.getAnchor());
                EventBus.getDefault().postSticky(eventUserOffMicNotify);
                // micType 5 leaves seat views alone; the others clear the seat in micInfoWrap and
                // the video layout.
                if (micType != 5) {
                    if (micInfoWrap != null) {
                        micInfoWrap.resetMicByUserId(toast.getUid());
                    }
                    videoWrap.removeUser(toast.getUid());
                }
            }
        });
    }

    /**
     * 用户上麦通知
     */
    public void registerOnMicListener() {
        // A user took a seat: the sticky event always goes out, then the update is routed by
        // micType.
        LogicCenter.getInstance().getCallBackManager().register(5468, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                CrsOnMicNotify onMicNotify = (CrsOnMicNotify) object;
                EventUserOnMicNotify onMicUserInfo = new EventUserOnMicNotify(onMicNotify.getUid(), onMicNotify.getOpType(), onMicNotify.getPushUrl(), onMicNotify.getCommonId(), onMicNotify.getMicIndex(), onMicNotify.getNickName(), onMicNotify.getPnum());
                EventBus.getDefault().postSticky(onMicUserInfo);
                // With micType 5 the new seat holder leaves the apply queue and the count is
                // re-posted only if they were in it.
                if (micType == 5) {
                    if (ApplySortMicListManager.getInstance().contains(onMicNotify.getUid())) {
                        ApplySortMicListManager.getInstance().removeApply(onMicNotify.getUid());
                        EventBus.getDefault().post(new EventSortMicCount(ApplySortMicListManager.getInstance().size()));
                    }
                } else if (micType == 4) {
                    videoWrap.onMicJoined(onMicNotify);
                } else if(micInfoWrap != null){
                    micInfoWrap.onMicOn(onMicNotify);
                }
            }
        });
    }

    /**
     * Undoes init() and the constructor: every native listener is unregistered, both views are
     * released, stored anchor info is cleared and EventBus registration ends.
     */
    public void destroy() {
        for (int commandId : micCommandIds) {
            LogicCenter.getInstance().getCallBackManager().unregister(commandId);
        }
        if (videoWrap != null) {
            videoWrap.release();
        }
        if (micInfoWrap != null) {
            micInfoWrap.release();
        }
        LogicCenter.getInstance().setAnchorInfo(null);
        EventBusManager.unregister(this);
    }

    /**
     * Restores a video session reported at login; nothing happens when the notify says no session
     * is active.
     */
    public void onLoginConnectMic(CrsLoginConnecMicNotify con) {
        if (con.isConnectMic()) {
            int destId = (int) con.getDestAnchor();
            // Example: destAnchor 1001 and isInvite false gives view id 1001; when this user was
            // invited, the allocated id from LogicCenter is used instead.
            int viewId = destId;
            if (con.isInvite())
                viewId = (int) LogicCenter.getInstance().getAllocUserId();

            EventBus.getDefault().post(new EventVideoMic(1));
            videoView.setVisibility(View.VISIBLE);
            connected = true;
            videoWrap.init(activityRef.get(), videoView, 1,
                    con.getCommonId(), con.getConPushUrl(), viewId, false);
        }
    }

    /**
     * Sent on 5499 with the local user's id; true means the microphone is muted.
     */
    public void sendMicMuteState(boolean mute) {//通知主播麦克风静音状态
        long uid = AppKernelManager.localUser.getAiUserId();
        CrsAnchorMicMuteStateNotify notify = new CrsAnchorMicMuteStateNotify(uid, mute);
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5499, GsonTools.toJson(notify, CrsAnchorMicMuteStateNotify.class));
    }

    /**
     * Overrides the flag directly, skipping every teardown done elsewhere.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Delegates to videoWrap.refreshCameraFrame.
     */
    public void stopVideo() {
        videoWrap.refreshCameraFrame();
    }

    /**
     * Reads the camera engine's global state, not this session's.
     */
    public boolean isCameraOn() {
        return CameraEngine.isCameraOpened();
    }

    /**
     * Each call flips the front-camera mirror in videoWrap and returns what that toggle returns.
     */
    public boolean isVideoEnabled() {
        return videoWrap.toggleFrontCameraMirror();
    }

    /**
     * Toggles mute in videoWrap and reports the new value to the server through sendMicMuteState.
     */
    public boolean sendCameraMuteState() {
        if (videoWrap != null) {
            boolean isMute = videoWrap.toggleMute();
            sendMicMuteState(isMute);
            return isMute;
        }
        return true;
    }

    /**
     * Raw screen coordinates are handed to videoWrap for hit testing on the seats.
     */
    public void setFocusPoint(float rawX, float rawY) {
        videoWrap.handleTouchOnMic(rawX, rawY);
    }

    public String getPushUrl() {
        return videoWrap.getPublishUrl();
    }

    /**
     * Must be called once after construction; calling it again registers the same command ids
     * again.
     */
    public void init() {
        registerListeners();
    }

    /**
     * True only when a session is live and the current type is 4.
     */
    public boolean isConnectedVideo() {
        return connected && micType == 4;
    }

    /**
     * Needs both flags, so a stale invited from an ended session reads false once connected is
     * cleared.
     */
    public boolean isInvited() {
        return invited && connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isVideoReady() {
        return videoWrap.isCameraOpened();
    }

    /**
     * 麦操作事件
     *
     * @param mic
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRtcEvent(EventAudioMic mic) {
        // Action 1 builds anchor seat operations chosen by kind; action 2 starts or ends an
        // invite; any other action is ignored.
        if (mic == null) return;
        switch (mic.getAction()) {
            case 1://主播操作麦
                switch (mic.getKind()) {
                    // Kind 0 sends opType 2 for the target uid; kinds 0, 1, 2 and 6 all go out as
                    // CrsAnchorUserOpMicRQ on 5465.
                    case 0: {
                        CrsAnchorUserOpMicRQ rq = new CrsAnchorUserOpMicRQ(2, AppKernelManager.localUser.getAiUserId(), 0, mic.getUid(), AppKernelManager.localUser.getAiUserId());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                        break;
                    }
                    case 1: {
                        // Targets with a max manage level of 220 or above are refused locally with
                        // a toast and nothing is sent.
                        if (GuizuUtil.getInstance(videoView.getContext()).getMaxManageLevel(mic.getUid()) >= 220) {
                            LiveUIUtils.showShortResToast(videoView.getContext(), R.string.not_enough_power);
                            return;
                        }
                        // Kind 1 sends opType 3 with the seat position and the target uid.
                        CrsAnchorUserOpMicRQ rq = new CrsAnchorUserOpMicRQ(3, AppKernelManager.localUser.getAiUserId(), mic.getPosition(), mic.getUid(), AppKernelManager.localUser.getAiUserId());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                        break;
                    }
                    case 2: {
                        // Kind 2 sends opType 1 with no target and position zero.
                        CrsAnchorUserOpMicRQ rq = new CrsAnchorUserOpMicRQ(1, AppKernelManager.localUser.getAiUserId(), 0, 0, AppKernelManager.localUser.getAiUserId());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                        break;
                    }
                    case 3: {
                        if (GuizuUtil.getInstance(videoView.getContext()).getMaxManageLevel(mic.getUid()) >= 220) {
                            LiveUIUtils.showShortResToast(videoView.getContext(), R.string.not_enough_power);
                            return;
                        }

                        CrsMuteMicRQ muteMicRQ = new CrsMuteMicRQ(AppKernelManager.localUser.getAiUserId(), mic.getUid(), mic.isHost(), mic.getPosition());
                        // In micType 5, muting another user who is flagged host sets type 0x01 on
                        // the request; all other cases keep the default type.
                        if (micType == 5) {
                            if (AppKernelManager.localUser.getAiUserId() != mic.getUid() && mic.isHost()) {//当前麦不是自己，且为主播，才会发送
                                muteMicRQ.setType(0x01);
                            }
                        }
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5470, GsonTools.toJson(muteMicRQ, CrsMuteMicRQ.class));
                        break;
                    }
                    case 4: {
                        // Lock requests carry the event's fromServer flag and seat position and go
                        // through sendCrs rather than a JSON send.
                        CrsLockMicRQ closeMicRQ = new CrsLockMicRQ(AppKernelManager.localUser.getAiUserId(), mic.isFromServer(), mic.getPosition());
                        LogicCenter.getInstance().getJniAdapter().sendCrs(closeMicRQ);
                        break;
                    }
                    // Kind 5 is the local user's own speak state, handled by sendOpMicRequest.
                    case 5:
                        sendOpMicRequest(mic);
                        break;
                    case 6: {
                        // Kind 6 sends opType 7; its reply on 5467 is what takes the user out of
                        // the apply queue.
                        CrsAnchorUserOpMicRQ rq = new CrsAnchorUserOpMicRQ(7, AppKernelManager.localUser.getAiUserId(), 0, mic.getUid(), AppKernelManager.localUser.getAiUserId());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                        break;
                    }
                }
                break;
            case 2:
                // Enabled sends an invite on 5656 with the chosen role and clears invited, since
                // this side is the inviter; disabled sends the end notify on 5472.
                if (mic.isEnabled()) {
                    //邀请连麦请求
                    CrsAnchorConnectMicRQ crsAnchorConnectMicWrap = new CrsAnchorConnectMicRQ(AppKernelManager.localUser.getAiUserId(), mic.getRole());
                    LogicCenter.getInstance().getJniAdapter().sendCrsJson(5656, GsonTools.toJson(crsAnchorConnectMicWrap, CrsAnchorConnectMicRQ.class));
                    invited = false;
                } else {
                    //断开连麦
                    CrsConnectMicEndNotify endNotify = new CrsConnectMicEndNotify(AppKernelManager.localUser.getAiUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsJson(5472, GsonTools.toJson(endNotify, CrsConnectMicEndNotify.class));
                }
                break;
        }
    }

    /**
     * 点击麦位，弹出用户信息
     *
     * @param mic
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMic(final EventMicClick mic) {
        // When the seat view exists, the uid comes from the seat at the clicked index and the
        // event's own user id is ignored.
        if (mic == null) return;
        long uid = 0;
        int index = mic.getIndex();
        if (micInfoWrap != null) {
            CrsConnectMicInfoNotify.MicInfo micInfo = micInfoWrap.getMicInfo(index);
            if (micInfo != null && micInfo.getUserInfo() != null) {
                uid = micInfo.getUserInfo().getUid();
            }
        } else {
            uid = mic.getUserId();
        }
        // An empty seat or unknown uid gives 0 and no popup; a uid missing from the room map still
        // opens the popup with a null entry.
        if (uid != 0) {
            UserLiveInRoom userEntry = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
            UserPopupWnd wnd = UserPopupWnd.newInstance(activityRef.get());
            wnd.showForRoomUser(activityRef.get(), userEntry, true, null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnchorConnect(EventVideoMic event) {//连接麦，观众端或主播端
        if (event == null) return;
        // Index 2 ends the video session: release, ask the server again for a push address on
        // 5665, hide the view and clear connected; indexes 0 and 1 only mark invited.
        if (event.getIndex() == 2) {
            videoWrap.release();
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(5665, GsonTools.toJson(new CrsReGetPushRQ(AppKernelManager.localUser.getAiUserId())));
            videoView.setVisibility(View.GONE);
            LogicCenter.getInstance().setAnchorInfo(null);
            connected = false;
        } else if (event.getIndex() == 0 || event.getIndex() == 1) {
            invited = true;
        }
    }

    /**
     * Volume levels go only to micInfoWrap; they are dropped while it does not exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioVolume(final EventAudioVolume volume) {
        if (volume == null) return;
        if (micInfoWrap != null) {
            micInfoWrap.onAudioVolume(volume);
        }
    }

    /**
     * First-frame events are forwarded only to micInfoWrap, so they are dropped until it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoFirst(EventVideoFirst event) {
        if (event == null) return;
        if (micInfoWrap != null) {
            micInfoWrap.onVideoFirstFrame(event);
        }
    }

    /**
     * Also called directly by startConnectMic with the stored notify; a null notify returns before
     * anything is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSet9MicMode(CrsSet9MicModeRQNotify notify) {
        if (notify == null) return;
        micModeNotify = notify;
        // While not connected the notify is only stored, to be replayed when a session starts.
        if (connected) {
            LogicCenter.getInstance().getJniAdapter().sendCrs(notify);
        }
    }

    /**
     * A departing user is removed from both views and the shared seat list; any exception is
     * swallowed so the other subscribers still run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoom(RoomUserLeaveEvent event) {
        try {
            if (micInfoWrap != null) {//音频连麦
                micInfoWrap.resetMicByUserId(event.getUserId());
            }
            videoWrap.removeUser(event.getUserId());//连麦
            AudioMicUserList.getInstance().removeUser(event.getUserId());
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to videoWrap.isCompactMode.
     */
    public boolean isCompactMode() {
        return videoWrap.isCompactMode();
    }

    /**
     * Public wrapper for handleConnectMicRequest: type 1 accepts; any other value is sent back as
     * the reply and clears the flags.
     */
    public void onConnectMicRequest(CrsAnchorConnectMicRQ object, int type) {//回应连麦邀请
        handleConnectMicRequest(object, type);
    }

    /**
     * Public wrapper for showConnectMicDialog; isSuc is passed on but not read.
     */
    public void onConnectMicRequestEvent(boolean isSuc, Object object) {//5656  观众接收到
        showConnectMicDialog(isSuc, object);
    }

    /**
     * Close-all or open-all seats: only opType 5 is handled, and it writes a chat line and updates
     * both views and the shared list.
     */
    public void registerAllMicCloseListener() {
        LogicCenter.getInstance().getCallBackManager().register(5466, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean isSuc, Object object) {
                if (object instanceof CrsAllMicCloseNotify) {
                    CrsAllMicCloseNotify rs = (CrsAllMicCloseNotify) object;
                    // Any other opType, or a payload of a different class, is ignored.
                    if (rs.getOpType() == 5) {
                        LiveChatView.sendSystemMsgText(MyApp.application.getString(rs.isbState() ? R.string.mic_info_close_all_mic : R.string.mic_info_unclose_all_mic));
                        EventBus.getDefault().postSticky(rs);
                        if (micInfoWrap != null)
                            micInfoWrap.updateLockState(rs);
                        videoWrap.onAllMicClosed(rs);
                        AudioMicUserList.getInstance().onAllMicClose(rs);
                    }
                }
            }
        });
    }
}
