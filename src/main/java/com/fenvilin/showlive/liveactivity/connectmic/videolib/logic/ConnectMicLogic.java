/*
 * Tracks a viewer's part in a live room's connect-mic session and keeps the seat views, a shared
 * audio seat list and the local user's mic status in step with server messages. Each message code
 * is registered on the LogicCenter callback manager with a listener that casts the payload to its
 * Crs class. The listener updates fields such as micState, micIndex, micType and connected, then
 * updates the VideoConnectWrap or MicInfoWrap view, or posts EventBus events for the audio flow
 * when micType is 5. User actions go the other way: clicks and EventMicOp events are turned into
 * Crs requests sent as JSON through the JNI adapter. init must run first, because the listeners
 * read rootView and activityRef, and releaseResources unregisters every code again.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import android.view.ViewGroup;
import android.content.res.Configuration;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.eventbus.EventMicShow;
import com.fenvilin.showlive.eventbus.EventShowConMic;
import com.fenvilin.showlive.eventbus.EventUserOnMic;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMicChange;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventStartAudioMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventStopAudioMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicClick;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoState;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicInfoWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.VideoConnectWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.MicOffDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.MicSettingDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.UserPopupWnd;
import sensetime.senseme.com.effects.ShangTangWrap;
import com.ixnono.magicfilter.widget.ThirdBeautyWrap;
import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicClose;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicEndNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicStartNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOffMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsRemoveSortListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsStopMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRS;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.FastInvokeCheck;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import sensetime.senseme.com.effects.StikerFilterManager;

import norvitec.info.UserLiveInRoom;

public class ConnectMicLogic extends BaseLookConnectMicLogic {
    /**
     * Seat view used when micType is 4, and also built for the local user once they take a seat in
     * other non-audio types. It is null until one of those paths creates it and goes back to null
     * after reset or a non-type-4 clearSelfMic.
     */
    private VideoConnectWrap videoConnect;
    /**
     * Seat view for the non-audio types other than 4. updateMicList creates it lazily on first use
     * and afterwards only updates it.
     */
    private MicInfoWrap micInfoWrap;
    private MicSettingDialog micSettingDialog;
    private MicOffDialog micOffDialog;
    private View rootView;
    private long anchorId;
    private boolean muted;
    private boolean mutedByAnchor;
    /**
     * Local mic status. 0 means idle; 1 is set when the local user appears in a connect-mic info
     * sort list; 2 is set when an on-mic notify names the local user; 3 is set when a sort request
     * is sent or succeeds. syncMicState only reports whether the value is 2.
     */
    int micState;
    /**
     * Last connect-mic info notify. It is kept as a whole so later reads see the same snapshot.
     */
    private CrsConnectMicInfoNotify connectMicInfo;
    /**
     * Set while a seat-change request from this user is outstanding. The 5600 listener clears it
     * when the reply for the local user arrives, whether or not the change succeeded, so
     * onMicClick never sends a second change in the meantime.
     */
    private boolean sortPending;
    private FastInvokeCheck clickCheck;
    /**
     * Seat index of the local user. reset and clearSelfMic set it to -1, and the on-mic notify and
     * a successful mic change overwrite it.
     */
    private int micIndex;
    /**
     * True while the room has an active connect-mic session, as reported by the start notify's
     * isSuc or the info notify's isConnectMic. reset sets it to false.
     */
    private boolean connected;
    private UserPopupWnd userPopup;
    /**
     * Mic type of the current session. 5 routes to the audio events, 4 uses VideoConnectWrap for
     * every seat, and 3 offsets click indexes by one in onMicClick.
     */
    private int micType;
    // The mic mode of the last connect-mic info: 2 is the sorted-queue mode.
    private int micMode;

    private StikerFilterManager stickerManager;
    /**
     * The activity is held weakly, so callbacks that arrive after it is gone see null from get().
     */
    private WeakReference<BaseActivity> activityRef;

    /**
     * Turned off while the 5489 listener rebuilds state for a live session and turned back on at
     * the end of that rebuild.
     */
    public boolean eventsEnabled = true;

    /**
     * Holds exactly the 16 codes registered in registerAllListeners, so releaseResources can
     * unregister each of them. A new register call needs a matching entry here, or it stays
     * attached after release.
     */
    int[] micOpCodes={5464,5476,5474,5472,5489,5469,5468,5471,5462,5477,5600,5488,5499,5466,5485,5479};

    public ConnectMicLogic() {
    }

    public void initialize() {
        registerAllListeners();
    }

    /**
     * Publishes only whether the user is seated (state 2). States 1 and 3 both report false.
     */
    private void syncMicState() {
        AppKernelManager.localUser.setMicState(micState == 2);
    }

    /**
     * Scans every seat in the notify and reports whether the seat matching micIndex is locked. It
     * returns false when no seat matches, for example when micIndex is -1.
     */
    private boolean isLockedInAllMicClose(CrsAllMicCloseNotify nt) {
        boolean l = false;

        List<CrsAllMicCloseNotify.MicInfo> micList = nt.getMicInfo();
        for (int i = 0; i < micList.size(); i++) {
            CrsAllMicCloseNotify.MicInfo mic = micList.get(i);
            if (mic.getIndex() == micIndex) {
                if (mic.isbLockMic()) {
                    l = true;
                }
            }
        }
        return l;
    }

    /**
     * Ends the local user's seat without touching the session. For type 5 only the fields are
     * reset and the audio flow handles the rest. Type 4 keeps the shared wrap and only calls
     * stepDownFromMic, because the wrap also shows the other seats. Other types release their own
     * wrap and post EventVideoState(true, false).
     */
    private void clearSelfMic() {
        micState = 0;
        syncMicState();
        if (micType != 5 && videoConnect != null) {
            EventBus.getDefault().post(new EventUserOnMic(false));
            EventBus.getDefault().post(new EventMicShow(true));
            if (micType == 4) {
                videoConnect.stepDownFromMic();
            } else {
                videoConnect.release();
                videoConnect = null;
                EventBus.getDefault().post(new EventVideoState(true, false));
            }
        }
        micIndex = -1;
        muted = false;
        mutedByAnchor = false;
    }

    /**
     * Each call adds one callback on the LogicCenter manager. The order has no effect on
     * behaviour, but every code added here must also be listed in micOpCodes.
     */
    private void registerAllListeners() {
        registerStartMicListener();
        registerSortMicListener();
        registerConnectMicCloseListener();
        registerOnMicListener();
        registerOffMicListener();
        registerStopMicListener();
        registerConnectMicEndListener();
        registerMuteMicListener();
        registerMuteStateListener();
        registerConnectMicInfoListener();
        registerPropExpListener();
        registerAllMicCloseListener();
        registerApplyMicListener();
        registerLockMicListener();
        registerRemoveSortListener();
        registerMicChangeListener();
    }

    /**
     * Rebuilds the shared AudioMicUserList first, so it always mirrors the latest list whatever
     * the type. It then feeds the list to the view for the type.
     */
    private void updateMicList(int type, List<CrsConnectMicInfoNotify.MicInfo> micList) {
        AudioMicUserList.getInstance().clear();
        AudioMicUserList.getInstance().setType(type);
        if (micList != null) {
            for (CrsConnectMicInfoNotify.MicInfo mic : micList) {
                AudioMicUserList.getInstance().add(mic.getUserId(), mic.getOpUser(), mic.isbCloseMic(), mic.isbLockMic(), mic.getIndex(), mic.getUserName(), mic.getPhoto());
            }
        }

        // Type 4 wraps each seat in a VUserInfo whose tag holds the seat's prop exp, and adds it
        // to videoConnect. Any exception inside this loop is caught and printed, which also covers
        // a null micList.
        if (type == 4) {
            try {
                int index;
                String name;
                int photo;
                boolean closeMic;
                boolean lockMic;
                for (CrsConnectMicInfoNotify.MicInfo m : micList) {
                    index = m.getIndex();
                    name = m.getUserName();
                    long userid = m.getUserId();
                    photo = m.getPhoto();
                    closeMic = m.isbCloseMic();
                    lockMic = m.isbLockMic();

                    VUserInfo ui = new VUserInfo(index, name, userid, photo, closeMic, lockMic);
                    ui.setTag(m.getPropExp());
                    videoConnect.addUser(ui);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Before the first info arrives, MicInfoWrap is created with the activity and root
            // view. Later calls pass only the new type and list.
            if (micInfoWrap == null) {
                micInfoWrap = new MicInfoWrap();
                micInfoWrap.init(activityRef.get(), rootView, type, micList);
            } else {
                micInfoWrap.update(type, micList);
            }

            if(micInfoWrap!=null && micInfoWrap.getMicView()!=null){
                micInfoWrap.getMicView().refresh();
            }
        }
    }

    /**
     * The sticker manager and its inflated tool layout are built only once. Later calls fetch the
     * current effect handle from the beauty wrap and hand it to the existing manager, so an effect
     * handle changed by the beauty wrap reaches the manager that is already built.
     */
    private void initStickerFilter(Context context) {
        if (stickerManager == null) {
            // The cast assumes ThirdBeautyWrap.getInstance returns a ShangTangWrap.
            ShangTangWrap beautyManager = (ShangTangWrap) ThirdBeautyWrap.getInstance(context);
            stickerManager = new StikerFilterManager(beautyManager.getEffectHandle());
            stickerManager.init(context, LayoutInflater.from(context).inflate(R.layout.tool_interaction, null), true);
        } else {
            ShangTangWrap beautyManager = (ShangTangWrap) ThirdBeautyWrap.getInstance(context);
            stickerManager.setEffectHandle(beautyManager.getEffectHandle());
        }
    }

    /**
     * Asks to leave the local seat, using the local user id, the anchor id and micIndex. The local
     * state is cleared only when the 5474 echo arrives at registerStopMicListener.
     */
    private void sendStopMic() {
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5474, GsonTools.toJson(new CrsStopMicRQ(AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getAnchorInfo().id, micIndex), CrsStopMicRQ.class));
    }

    private void registerStartMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5464, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // A new start notify while a session is already marked connected first runs reset,
                // so state from the old session does not leak into the new one.
                CrsConnectMicStartNotify nt = (CrsConnectMicStartNotify) obj;

                if(connected) {
                    reset();
                }

                connected = nt.isSuc();
                if (connected) {
                    micType = nt.getMicType();
                    // For audio sessions the start is posted sticky, so an audio component that
                    // subscribes later still gets it. The shared seat list is then emptied and
                    // tagged with the type.
                    if (micType == 5) {
                        EventStartAudioMicNotify ev = new EventStartAudioMicNotify(nt.getAnchor(), nt.getMicType(), nt.getPushUrl(), nt.getCommonId());
                        EventBus.getDefault().postSticky(ev);
                        AudioMicUserList.getInstance().clear();
                        AudioMicUserList.getInstance().setType(micType);
                    } else {
                        if (micType == 4) {
                            // The wrap is reused when present and inited with seat -1, meaning no
                            // local seat yet, with the notify's common id as a string.
                            if (videoConnect == null) {
                                videoConnect = new VideoConnectWrap();
                            }
                            videoConnect.init((Activity) activityRef.get(), rootView, micType, String.valueOf(nt.getCommonId()), "", (int) anchorId, -1);
                            EventBus.getDefault().post(new EventVideoState(false, false, micType));
                        }
                        // With a null list, updateMicList still resets the shared list and creates
                        // or updates MicInfoWrap for non-4 types.
                        updateMicList(nt.getMicType(), null);
                        notifyConnectMicStarted(nt.getMicType());
                        EventBus.getDefault().post(new EventMicShow(true));
                        EventBus.getDefault().post(new EventShowConMic(true));
                    }
                }
            }
        });
    }

    private void registerMuteStateListener() {
        LogicCenter.getInstance().getCallBackManager().register(5499, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // The anchor's mute state always applies to seat 0 in both views. Either view may
                // be null, depending on the session type.
                CrsAnchorMicMuteStateNotify nt = (CrsAnchorMicMuteStateNotify) obj;
                if (videoConnect != null) {
                    videoConnect.updateMicState(0, nt.isMute(), nt.getUid());
                }
                if (micInfoWrap != null) {
                    micInfoWrap.setMuteState(nt.isMute(), 0);
                }
            }
        });
    }

    private void registerMicChangeListener() {
        LogicCenter.getInstance().getCallBackManager().register(5600, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // A seat change moves user uid from srcIndex to destIndex. Audio sessions receive
                // it as an event, type 3 updates MicInfoWrap and any video wrap is told as well.
                CrsMicChangeRQNotify rq = (CrsMicChangeRQNotify) obj;
                if (rq.isSuc()) {
                    if (micType == 5) {
                        EventAudioMicChange ev = new EventAudioMicChange(rq.getUid(), rq.getDestIndex(), rq.getSrcIndex());
                        EventBus.getDefault().post(ev);
                    } else {
                        if (micType == 3) {
                            micInfoWrap.onMicChange(rq);
                        }
                        if (videoConnect != null) {
                            videoConnect.onMicChange(rq);
                        }
                    }
                }
                // A reply for the local user always clears sortPending, even on failure, so the
                // user can retry. micIndex moves only on success, for example from 2 to 5 when
                // destIndex is 5.
                if (rq.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    if (rq.isSuc()) {
                        micIndex = rq.getDestIndex();
                    }
                    sortPending = false;
                }
            }
        });
    }

    private void registerLockMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5479, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // A lock reply for the seat the local user holds, while connected, shows a toast
                // and sends a stop request. The seat is then cleared when the 5474 echo arrives.
                CrsLockMicRS rs = (CrsLockMicRS) obj;
                if (rs.isSuc()) {
                    if (connected && micIndex == rs.getIndex()) {
                        LiveUIUtils.showShortResToast(MyApp.application, R.string.anchor_close_mic);
                        sendStopMic();
                    }
                    // Type 4 shows a locked seat through setMicMuted on the video wrap, other
                    // types through MicInfoWrap. The shared list is updated in every case.
                    if (micType == 4) {
                        videoConnect.setMicMuted(rs.getIndex(), rs.isbState());
                    } else {
                        if (micInfoWrap != null) {
                            micInfoWrap.setMicLocked(rs.getIndex(), rs.isbState());
                        }
                    }
                    AudioMicUserList.getInstance().setMicLocked(rs.getIndex(), rs.isbState());
                } else if (rs.getRes() == -3) {
                    LiveUIUtils.showShortResToast(MyApp.application, R.string.not_enough_power);
                } else {
                    LiveUIUtils.showShortToast(MyApp.application, "close mic error:" + rs.getRes());
                }

            }
        });
    }

    private void registerConnectMicInfoListener() {
        LogicCenter.getInstance().getCallBackManager().register(5489, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // When the activity reports a room switch, the flag is cleared and this single
                // info message is dropped. The next info message is processed normally.
                if(activityRef.get() instanceof LookRoomActivity && ((LookRoomActivity) activityRef.get()).isSwitchRoom){
                    ((LookRoomActivity) activityRef.get()).isSwitchRoom = false;
                    return;
                }

                // The notify is kept in connectMicInfo, and connected follows its isConnectMic.
                // When it is false, the sort-list scan still runs but no view work is done.
                connectMicInfo = (CrsConnectMicInfoNotify) obj;
                connected = connectMicInfo.isConnectMic();
                List<CrsConnectMicInfoNotify.SortInfo> sortList = connectMicInfo.getSortList();
                if (sortList != null) {
                    // Only membership is checked. When the local user is not in the list, micState
                    // keeps its previous value.
                    for (CrsConnectMicInfoNotify.SortInfo info : sortList) {
                        /** 自己已在排麦列表中 */
                        if (info.getUid() == AppKernelManager.localUser.getAiUserId()) {
                            micState = 1;
                            syncMicState();
                        }
                    }
                }
                if (connected) {
                    eventsEnabled = false;
                    micType = connectMicInfo.getMicType();
                    // For audio sessions, each seat with user info becomes an AudioMicInfo, and
                    // seats whose getUserInfo is null are skipped. With three seats of which one
                    // is empty, the sticky event carries two entries.
                    if (micType == 5) {
                        AudioMicUserList.getInstance().clear();
                        AudioMicUserList.getInstance().setType(micType);
                        List<AudioConMicInfo.AudioMicInfo> infos = new ArrayList<>();
                        List<CrsConnectMicInfoNotify.MicInfo> micList = connectMicInfo.getMicInfo();
                        if (micList != null && micList.size() > 0) {
                            for (int i = 0; i < micList.size(); i++) {
                                CrsConnectMicInfoNotify.MicInfo mic = micList.get(i);
                                CrsConnectMicInfoNotify.MicInfo.MicUser user = mic.getUserInfo();
                                if (user == null) {
                                    continue;
                                }
                                AudioConMicInfo.AudioMicInfo m = new AudioConMicInfo.AudioMicInfo();
                                m.bCloseMic = mic.isbCloseMic();
                                m.index = mic.getIndex();
                                m.opUser = mic.getOpUser();
                                AudioConMicInfo.UserInfo ui = new AudioConMicInfo.UserInfo();
                                ui.nickName = user.getNickName();
                                ui.photo = user.getPhoto();
                                ui.uid = user.getUid();
                                m.userInfo = ui;
                                infos.add(m);
                            }
                        }
                        // micMode is assigned only on this audio path, so getMicMode keeps its old
                        // value for other types.
                        micMode = connectMicInfo.getMicMode();
                        EventAudioConMicInfo ev = new EventAudioConMicInfo(micType, connectMicInfo.getMicMode(), 3, connectMicInfo.getConPushUrl(), connectMicInfo.getCommonId(), null, infos);
                        EventBus.getDefault().postSticky(ev);
                    } else {
                        if(micType == 4){
                            // Any old wrap is released and a new one is always built here, unlike
                            // the start listener, which reuses it. The anchor's mute state from
                            // the notify is then applied to seat 0.
                            if (videoConnect != null) {
                                videoConnect.release();
                            }
                            videoConnect = new VideoConnectWrap();
                            videoConnect.init((Activity) activityRef.get(), rootView, micType, connectMicInfo.getCommonId(), "", (int) anchorId, -1);
                            EventBus.getDefault().post(new EventVideoState(false, false, micType));
                            /** 主播是否禁麦 */
                            videoConnect.updateMicState(0, connectMicInfo.isAnchorMute(), anchorId);
                        }
                        EventBus.getDefault().post(new EventMicShow(true));
                        // notifyConnectMicStarted runs before updateMicList, so the connect events
                        // are posted before the seat views are filled.
                        notifyConnectMicStarted(connectMicInfo.getMicType());
                        updateMicList(connectMicInfo.getMicType(), connectMicInfo.getMicInfo());
                        EventBus.getDefault().post(new EventShowConMic(true));
                    }
                    eventsEnabled = true;
                }
            }
        });
    }

    private void registerConnectMicEndListener() {
        LogicCenter.getInstance().getCallBackManager().register(5472, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // The stop notice is posted sticky before reset, so audio components learn of the
                // end even if they subscribe later. The session reset follows, and
                // EventConnectMic(false) is also posted sticky.
                CrsConnectMicEndNotify nt = (CrsConnectMicEndNotify) obj;
                EventBus.getDefault().postSticky(new EventStopAudioMicNotify(nt.getAnchor()));
                reset();
                EventBus.getDefault().postSticky(new EventConnectMic(false));
                EventBus.getDefault().post(new EventVideoState(true, true, -1));
                // The view is refreshed after reset so it draws the cleared seats.
                if(micInfoWrap!=null && micInfoWrap.getMicView()!=null){
                    micInfoWrap.getMicView().refresh();
                }
            }
        });
    }

    private void registerMuteMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5471, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // Both branches update local mute fields only when the reply succeeds and names
                // the local user as the muted user. mutedByAnchor becomes true only when the local
                // user was also the operator.
                CrsMuteMicRS rs = (CrsMuteMicRS) obj;
                if (micType == 5) {
                    if (rs.isSuc()) {
                        EventAudioMuteRS ev = new EventAudioMuteRS(rs.getOpUid(), rs.getbOpedUidb(), rs.isbState(), rs.getIndex());
                        EventBus.getDefault().post(ev);
                        if (rs.isSuc() && rs.getbOpedUidb() == AppKernelManager.localUser.getAiUserId()) {
                            muted = rs.isbState();
                            mutedByAnchor = rs.getOpUid() == AppKernelManager.localUser.getAiUserId();
                            // In audio sessions a toast appears only when the local user was muted
                            // by another operator. Unmuting shows nothing.
                            if (!mutedByAnchor) {
                                if (muted) {
                                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.mute_by_anchor));
                                }
                            }
                        }
                    }
                } else {
                    if (rs.isSuc() && rs.getbOpedUidb() == AppKernelManager.localUser.getAiUserId()) {
                        muted = rs.isbState();
                        mutedByAnchor = rs.getOpUid() == AppKernelManager.localUser.getAiUserId();
                        // The open off-mic dialog is updated only when the operator was someone
                        // else. In that branch mutedByAnchor is false at this point.
                        if (!mutedByAnchor && micOffDialog != null && micOffDialog.isShowing()) {
                            micOffDialog.updateVoiceSwitch(muted, mutedByAnchor);
                        }
                        // This call runs whenever the reply names the local user, whatever the
                        // session type other than 5, and it dereferences videoConnect with no null
                        // check.
                        videoConnect.muteLocalAudio(rs.isbState(), rs.getIndex());
                    }
                    if (videoConnect != null) {
                        videoConnect.updateMicState(rs.getIndex(), rs.isbState(), rs.getOpUid());
                    }
                    if (micInfoWrap != null) {
                        micInfoWrap.setMuteState(rs.isbState(), rs.getIndex());
                    }
                }
                // The shared list is updated for every reply, including failed ones, with the
                // muted user, the operator and the state.
                AudioMicUserList.getInstance().setMuteState(rs.getbOpedUidb(), rs.getOpUid(), rs.isbState());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOp(final EventAudioMic e) {
        // Only action 1 sends a request. Other actions are ignored here.
        if (e.getAction() == 1) {
            sendAudioMicOp(e);
        }
    }

    /**
     * Kind 1 sends an anchor-user seat operation with op 3 for the given seat and uid, with the
     * local user as the operator. Kind 3 sends a mute request using the event's host flag and
     * seat. Other kinds send nothing.
     */
    private void sendAudioMicOp(EventAudioMic e) {
        int kind = e.getKind();
        switch (kind) {
            case 1:
                CRSBase rq = new CrsAnchorUserOpMicRQ(3, AppKernelManager.localUser.getAiUserId(), e.getPosition(), e.getUid(), AppKernelManager.localUser.getAiUserId());
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                break;
            case 3:
                rq = new CrsMuteMicRQ(AppKernelManager.localUser.getAiUserId(), e.getUid(), e.isHost(), e.getPosition());
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(5470, GsonTools.toJson(rq, CrsMuteMicRQ.class));
                break;
        }
    }

    private void registerRemoveSortListener() {
        LogicCenter.getInstance().getCallBackManager().register(5488, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // When this user is removed from the sort list, micState returns to 0 and is
                // published.
                if (((CrsRemoveSortListNotify) obj).isRemoveSort()) {
                    micState = 0;
                    syncMicState();
                }
            }
        });
    }

    private void registerSortMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5462, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                CrsSortMicRS rs = (CrsSortMicRS) obj;
                String msg;
                // On success micState becomes 3. On failure it becomes 0 but is not published
                // through syncMicState.
                if (rs.isSuc()) {
                    micState = 3;
                    syncMicState();
                    msg = rootView.getContext().getResources().getString(R.string.sort_mic_suc);
                } else {
                    micState = 0;
                    int res = rs.getRes();
                    // Each known failure code maps to a toast text. An unknown negative code
                    // returns early, so no toast is shown.
                    if (res == -4) {
                        msg = MyApp.application.getString(R.string.user_is_hide_connect_mic_tip);
                    } else if (res == -3) {
                        // The level setting is JSON with base and level, each defaulting to 1.
                        // With base 2 and level 3, the text uses colorNameIds[1] followed by 3. A
                        // bad JSON string, or a base outside 1 to 7, throws inside the try and
                        // keeps the generic text.
                        String levelStr = UtilSwitch.getInstance().getConnectMicLevel();
                        msg = MyApp.application.getString(R.string.nead_to_upload_level);
                        if (!TextUtils.isEmpty(levelStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(levelStr);
                                int base = jsonObject.optInt("base", 1);
                                int level = jsonObject.optInt("level", 1);
                                msg = String.format(MyApp.application.getString(R.string.mic_connect_err_level), MyApp.application.getString(colorNameIds[base - 1]) + level);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else if (res == -2) {
                        msg = rootView.getContext().getResources().getString(R.string.mic_connect_err_sorting);
                    } else if (res == -1) {
                        msg = rootView.getContext().getResources().getString(R.string.mic_connect_err_max);
                    } else {
                        return;
                    }
                }
                LiveUIUtils.showShortToast(MyApp.application, msg);
            }
        });
    }

    private void registerConnectMicCloseListener() {
        LogicCenter.getInstance().getCallBackManager().register(5476, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                CrsConnectMicClose close = (CrsConnectMicClose) obj;
                // Only the local user's own close drops its state to 0. A clear flag then posts
                // EventMicOp(9), which has no case in this class's onMicOp.
                if (close.getbOpUid() == AppKernelManager.localUser.getAiUserId()) {
                    micState = 0;
                    syncMicState();
                }
                if (close.isClear()) {
                    EventBus.getDefault().post(new EventMicOp(9));
                }
            }
        });
    }

    private void registerPropExpListener() {
        LogicCenter.getInstance().getCallBackManager().register(5477, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // Prop exp updates go to whichever seat views currently exist. A null notify is
                // ignored.
                CrsConnectMicPropexpNotify nt = (CrsConnectMicPropexpNotify) obj;
                if (nt != null) {
                    if (micInfoWrap != null) {
                        micInfoWrap.updatePropExp(nt);
                    }
                    if (videoConnect != null) {
                        videoConnect.updateMicExp(nt);
                    }
                }
            }
        });
    }

    private void registerApplyMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5485, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // The payload is type-checked before the cast. Result 0 and any code not listed
                // keep the apply_mic_suc text.
                if (obj instanceof CrsUserApplyMicRS) {
                    CrsUserApplyMicRS rs = (CrsUserApplyMicRS) obj;
                    String msg = MyApp.application.getString(R.string.apply_mic_suc);
                    switch (rs.getRes()) {
                        case 0:
                            msg = MyApp.application.getString(R.string.apply_mic_suc);
                            break;
                        case -1:
                            msg = MyApp.application.getString(R.string.apply_mic_max_limit);
                            break;
                        case -2:
                            msg = MyApp.application.getString(R.string.apply_mic_opened);
                            break;
                        case -3:
                            msg = MyApp.application.getString(R.string.apply_mic_level_low);
                            break;
                        case -4:
                            msg = MyApp.application.getString(R.string.apply_mic_user_hide);
                            break;
                        case -5:
                            msg = MyApp.application.getString(R.string.apply_mic_add_error);
                            break;
                    }
                    LiveUIUtils.showShortToast(MyApp.application, msg);
                }
            }
        });
    }

    private void registerOffMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5469, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                CrsOffMicNotify nt = (CrsOffMicNotify) obj;
                // The user leaves the shared seat list first, whoever it is.
                AudioMicUserList.getInstance().removeUser(nt.getUid());
                if (nt.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    // When the local user is taken off the mic, the chat message depends on
                    // whether the operator was the anchor or another user. The second case is
                    // shown only when the user is found in the room map.
                    if (nt.getOpUid() == LogicCenter.getInstance().getAnchorInfo().id) {
                        LiveChatView.sendSystemMsgRes(R.string.self_be_off_mic);
                    } else {
                        UserLiveInRoom nameMap = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(nt.getUid());
                        if (nameMap != null) {
                            LiveChatView.sendSystemMsgText(String.format(MyApp.application.getString(R.string.someone_off_mic), nameMap.getUserNickName()));
                        }
                    }
                    if (micType == 5) {
                        EventBus.getDefault().post(new EventUserOffMicNotify(nt.getUid(), 0, nt.getAnchor(), 0));
                    }
                    // clearSelfMic runs after the audio event is posted, so audio listeners get
                    // the notice before micIndex and the mute flags are reset.
                    clearSelfMic();
                } else {
                    UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(nt.getUid());
                    if (info != null) {
                        // When someone else is taken off the mic, the text depends on whether the
                        // local user performed the removal.
                        LiveChatView.sendSystemMsgText(nt.getOpUid() == AppKernelManager.localUser.getAiUserId() ? String.format(MyApp.application.getString(R.string.someone_be_off_mic), info.getUserNickName()) : String.format(MyApp.application.getString(R.string.someone_off_mic), info.getUserNickName()));
                    }
                    if (micType == 5) {
                        EventBus.getDefault().post(new EventUserOffMicNotify(nt.getUid(), 0, nt.getAnchor(), 0));
                    }
                }
                // For non-audio types, MicInfoWrap also drops the user. Type 5 seats are handled
                // only through the shared list and events.
                if (micInfoWrap != null && micType != 5) {
                    micInfoWrap.removeUser(nt.getUid());
                }
            }
        });
    }

    private void registerOnMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5468, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                CrsOnMicNotify nt = (CrsOnMicNotify) obj;
                // Every on-mic user is added to the shared list as unmuted and unlocked, with
                // operator 0.
                AudioMicUserList.getInstance().add(nt.getUid(), 0, false, false, nt.getMicIndex(), nt.getNickName(), nt.getPnum());
                if (nt.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    // The local user's seat index and state 2 are stored before any view work, so
                    // the views see the new seat.
                    micIndex = nt.getMicIndex();
                    micState = 2;
                    syncMicState();
                    if (micType != 5) {
                        EventBus.getDefault().post(new EventUserOnMic(true));
                        EventBus.getDefault().post(new EventMicShow(false));
                        // Type 4 already has a wrap showing all seats, so only the local position
                        // is set and videoConnect must not be null here. Other types create or
                        // reuse a wrap and init it with the user's own seat index.
                        if (micType == 4) {
                            videoConnect.setLocalMicPosition(micIndex);
                        } else {
                            if (videoConnect == null) {
                                videoConnect = new VideoConnectWrap();
                            }
                            videoConnect.init((Activity) activityRef.get(), rootView, micType, String.valueOf(nt.getCommonId()), "", (int) anchorId, nt.getMicIndex());
                            EventBus.getDefault().post(new EventVideoState(false, false));
                        }
                    } else {
                        EventBus.getDefault().post(new EventUserOnMicNotify(nt.getUid(), nt.getOpType(), nt.getPushUrl(), nt.getCommonId(), nt.getMicIndex(), nt.getNickName(), nt.getPnum()));
                    }
                } else {
                    if (micType == 5) {
                        EventUserOnMicNotify e = new EventUserOnMicNotify(nt.getUid(), nt.getOpType(), nt.getPushUrl(), nt.getCommonId(), nt.getMicIndex(), nt.getNickName(), nt.getPnum());
                        EventBus.getDefault().post(e);
                    } else {
                        // For other users in non-audio sessions, the video wrap adds the seat only
                        // if it exists.
                        if (videoConnect != null) {
                            videoConnect.addSelfUser(nt.getMicIndex(), nt.getUid(), nt.getNickName(), nt.getPnum());
                        }
                    }
                }

                // MicInfoWrap is told about every non-audio on-mic, including the local user's.
                if (micType != 5 && micInfoWrap != null) {
                    micInfoWrap.onMicOn(nt);
                }
            }
        });
    }


    private void registerStopMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5474, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                // sendStopMic sends on this same code, and the callback here receives a
                // CrsStopMicRQ object for whichever user left.
                CrsStopMicRQ rq = (CrsStopMicRQ) obj;
                AudioMicUserList.getInstance().removeUser(rq.getUid());
                // In audio sessions the off-mic event is posted for every user, after the local
                // state is cleared when the user is the local one.
                if (micType == 5) {
                    if (rq.getUid() == AppKernelManager.localUser.getAiUserId()) {
                        clearSelfMic();
                    }
                    EventBus.getDefault().post(new EventUserOffMicNotify(rq.getUid(), 0, rq.getAnchor(), 0));
                } else {
                    // In non-audio sessions the local user goes through clearSelfMic, which
                    // handles the video wrap itself. Other users are removed from the video wrap
                    // directly.
                    if (rq.getUid() == AppKernelManager.localUser.getAiUserId()) {
                        clearSelfMic();
                    } else {
                        if (videoConnect != null) {
                            videoConnect.removeUser(rq.getUid());
                        }
                    }

                    if (micInfoWrap != null) {
                        micInfoWrap.removeUser(rq.getUid());
                    }
                }
            }
        });
    }

    /**
     * EventConnectMic(true) is posted sticky for every type. Only types below 4 also get
     * EventVideoState(true, false, type), so types 4 and 5 get no video-state event from here.
     */
    private void notifyConnectMicStarted(int audioMic) {
        EventBus.getDefault().postSticky(new EventConnectMic(true));
        if (audioMic < 4) {
            EventBus.getDefault().post(new EventVideoState(true, false, audioMic));
        }
    }

    /**
     * Closes the local user's own connect-mic request, with the local user id in both user fields
     * and the anchor id added.
     */
    private void sendConnectMicClose() {
        CrsConnectMicClose rq = new CrsConnectMicClose(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getAnchorInfo().id);
        String json = GsonTools.toJson(rq, CrsConnectMicClose.class);
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5476, json);
    }

    /**
     * Mutes or unmutes the local user's own seat, naming the local user as both operator and
     * target and using micIndex as the seat.
     */
    private void sendMuteMic(boolean mute) {
        long uid = AppKernelManager.localUser.getAiUserId();
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5470, GsonTools.toJson(new CrsMuteMicRQ(uid, uid, mute, micIndex), CrsMuteMicRQ.class));
    }

    /**
     * Returns null until MicInfoWrap exists. Otherwise the index is passed through unchanged, so
     * callers apply any offset for their type.
     */
    public CrsConnectMicInfoNotify.MicInfo getMicInfoAt(int index) {
        if (micInfoWrap == null) {
            return null;
        }
        return micInfoWrap.getMicInfo(index);
    }


    public MicInfoWrap getMicInfoWrap() {
        return micInfoWrap;
    }



    public int getMicMode() {
        return micMode;
    }

    /**
     * getMicState and currentMicState return the same field.
     */
    public int getMicState() {
        return micState;
    }

    public int currentMicState() {
        return micState;
    }


    public boolean isConnected() {
        return connected;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isMutedByAnchor() {
        return mutedByAnchor;
    }


    /**
     * Only notifies with op type 5 are handled. Others are dropped without any effect.
     */
    public void registerAllMicCloseListener() {
        LogicCenter.getInstance().getCallBackManager().register(5466, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object obj) {
                if (obj instanceof CrsAllMicCloseNotify) {
                    CrsAllMicCloseNotify nt = (CrsAllMicCloseNotify) obj;
                    if (nt.getOpType() == 5) {
                        // The local user is cleared only when holding a seat index above 0 that
                        // the notify marks as locked. Unlike the lock listener, this clears the
                        // state locally and sends no stop request.
                        if (micIndex > 0 && isLockedInAllMicClose(nt)) {
                            LiveUIUtils.showShortResToast(MyApp.application, R.string.anchor_close_mic);
                            clearSelfMic();
                        }
                        // isbState selects the close-all or reopen-all chat text. The raw notify
                        // is then forwarded on EventBus and to every existing view, and to the
                        // shared list.
                        LiveChatView.sendSystemMsgText(activityRef.get().getString(nt.isbState() ? R.string.mic_info_close_all_mic : R.string.mic_info_unclose_all_mic));
                        EventBus.getDefault().post(nt);
                        if (videoConnect != null) {
                            videoConnect.onAllMicClosed(nt);
                        }
                        if (micInfoWrap != null) {
                            micInfoWrap.updateLockState(nt);
                        }
                        AudioMicUserList.getInstance().onAllMicClose(nt);
                    }
                }
            }
        });
    }

    @Override
    public void clickMic(int index) {
        // While a session is live and the shared list reports every seat closed, the click only
        // shows a toast.
        if(isConnected() && AudioMicUserList.getInstance().isAllClosed()){
            LiveUIUtils.showShortResToast(MyApp.application, R.string.mic_info_close_all_mic);
            return;
        }

        // The checker is created once and reused. A click that isFastInvoke reports as too soon
        // after the last one is dropped.
        if (clickCheck == null) {
            clickCheck = new FastInvokeCheck(1000);
        }

        if (clickCheck.isFastInvoke()) {

            return;
        }

        String[] permission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // Game rooms ask only for audio recording. Other rooms ask for both camera and audio.
        if (activityRef.get() instanceof LookRoomActivity && ((LookRoomActivity) activityRef.get()).isGameRoom()) {
            permission = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
        }
        AndPermission
                .with(rootView.getContext())
                .permission(permission)
                .requestCode(1003)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(rootView.getContext(), rationale)
                                .show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // The callback is ignored unless it carries request code 1003, the code
                        // used for this request.
                        if (requestCode != 1003) {
                            return;
                        }
                        showMicAction(index);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getResources().getString(R.string.no_camear_permission));
                    }
                }).start();
    }

    @Override
    public boolean isVideoMic() {
        // Reports true only for micType 4.
        return micType == 4;
    }

    @Override
    public boolean isInMic() {
        boolean inMic = false;
        // States 1 and 2 show a toast. State 3 gives no toast but still returns true, because any
        // non-zero state counts as being in the mic flow.
        if (getMicState() == 1) {
            LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.tip_is_in_miclist));
        } else if (getMicState() == 2) {
            LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.tip_is_connect_mic));
        }
        if (getMicState() != 0) {
            inMic = true;
        }
        return inMic;
    }

    @Override
    public void onMicClick(EventMicClick e) {
        if (e == null) {
            return;
        }
        int index = e.getIndex();
        long uid = 0;
        // The user on the clicked seat comes from the event for type 4, and otherwise from
        // MicInfoWrap. Type 3 shifts by one, so clicking seat 1 reads entry 0. A missing entry
        // leaves uid at 0, which is treated as an empty seat.
        if (micType == 4) {
            uid = e.getUserId();
        } else {
            CrsConnectMicInfoNotify.MicInfo mic = getMicInfoAt(micType == 3 ? index - 1 : index);
            if (mic != null && mic.getUserInfo() != null) {
                uid = mic.getUserInfo().getUid();
            }
        }

        if (uid == 0) {
            //打开麦序
            if(currentMicState() != 2) {
                clickMic(e.getIndex());
                return;
            }
            // A seated user clicking another empty seat, in type 3 or 4, sends one seat-change
            // request. Further clicks are ignored until the 5600 reply clears sortPending.
            if (micIndex != e.getIndex() && (micType == 4 || micType == 3)) {
                if (sortPending) {
                    return;
                }
                sortPending = true;
                LogicCenter.getInstance().getJniAdapter().sendCrs(new CrsMicChangeRQNotify(AppKernelManager.localUser.getAiUserId(), micIndex, e.getIndex()));
            }
        } else if (uid != AppKernelManager.localUser.getAiUserId()) {
            // Clicking another user's seat opens their profile popup, which is created once and
            // reused. The room map lookup may return null, and that is passed through.
            UserLiveInRoom info = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
            if (userPopup == null) {
                userPopup = UserPopupWnd.newInstance(activityRef.get());
            }
            userPopup.showForRoomUser(activityRef.get(), info, true, null, false);
        } else {
            // Clicking one's own seat goes through clickMic, which opens the off-mic dialog for
            // states 1 and 2.
            clickMic(e.getIndex());
        }
    }

    /**
     * The parameter is a seat index, not an event. It is passed to the settings dialog or the
     * game-room request.
     */
    public void showMicAction(int e) {
        switch (micState) {
            case 0:
                // The level check compares base*100+level. With a requirement of base 2, level 3
                // (203) and a user at consume base 1, level 50 (150), the toast is shown. The flow
                // still continues to the request or dialog below either way.
                String levelStr = UtilSwitch.getInstance().getConnectMicLevel();
                String title = MyApp.application.getString(R.string.nead_to_upload_level);
                if (!TextUtils.isEmpty(levelStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(levelStr);
                        int base = jsonObject.optInt("base", 1);
                        int level = jsonObject.optInt("level", 1);
                        int jsonLevel = base * 100 + level;
                        int userLevel = AppKernelManager.localUser.getUserLevelInfo().consumebase * 100 + AppKernelManager.localUser.getUserLevelInfo().consumelevle;
                        if (jsonLevel > userLevel) {
                            title = String.format(MyApp.application.getString(R.string.mic_connect_err_level), MyApp.application.getString(colorNameIds[base - 1]) + level);
                            LiveUIUtils.showShortToast(MyApp.application, title);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // Game rooms skip the settings dialog and request the seat at once through
                // EventMicOp(0), which onMicOp turns into requestMic.
                if(activityRef.get() instanceof LookRoomActivity && ((LookRoomActivity) activityRef.get()).isGameRoom()){
                    EventBus.getDefault().post(new EventMicOp(0).setExtra(e));
                    return;
                }
                // A dialog that is already showing is not opened twice. ImmersionBar is set up on
                // it here and torn down in dismissMicSettingDialog.
                if (micSettingDialog != null && micSettingDialog.isShowing()) {
                    break;
                }
                micSettingDialog = new MicSettingDialog(rootView.getContext(), true, e);
                micSettingDialog.setOwnerActivity(activityRef.get());
                ImmersionBar.with(activityRef.get(), micSettingDialog)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.transparent)
                        .init();
                micSettingDialog.show();
                break;
            case 1:
            case 2:
                // The off-mic dialog is created once and then only updated with the current mute
                // flags, before being shown for state 1 or 2.
                if (micOffDialog == null) {
                    micOffDialog = new MicOffDialog(rootView.getContext(), muted, mutedByAnchor);
                } else {
                    micOffDialog.updateVoiceSwitch(muted, mutedByAnchor);
                }
                micOffDialog.showForType(micState);
                break;
            case 3:
                LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.is_sortting_mic));
                break;
            default:
                break;
        }
    }

    @Override
    public void init(Activity activity, View rootView, ZhuboInfo.AnchorInfo anchorInfo) {
        this.rootView = rootView;
        this.anchorId = anchorInfo.id;
        this.activityRef = new WeakReference<>((BaseActivity) activity);
        initialize();
    }


    @Override
    public void destroy(boolean fromActivity) {
        dismissMicSettingDialog();
        if (fromActivity) {
            releaseResources();
        }
    }

    @Override
    public void onConfigChanged() {
        // Only a seated user has a local view to resize. The flag passed is whether the current
        // orientation is landscape.
        if (micState != 2) {
            return;
        }
        if (videoConnect != null) {
            videoConnect.resizeLocalView(rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void reset() {
        Log.i("MicLogic", "reset: ");
        if (videoConnect != null) {
            videoConnect.release();
            videoConnect = null;
        }
        micSettingDialog = null;
        micState = 0;
        syncMicState();
        if (micInfoWrap != null) {
            micInfoWrap.reset();
        }
        AudioMicUserList.getInstance().clear();
        connected = false;
        micIndex = -1;
        muted = false;
        mutedByAnchor = false;
    }

    @Override
    public void onAnchorChanged(long anchorId) {
        setAnchorId(anchorId);
    }

    @Override
    public void setVideoScale(float fillRate, float maxZoom) {
        if (micType == 4) {
            if (videoConnect != null) {
                videoConnect.setVideoScale(fillRate, maxZoom);
            }
        } else {
            if (micInfoWrap != null) {
                micInfoWrap.setVideoScale(fillRate, maxZoom);
            }
        }
    }

    public void dismissMicSettingDialog() {
        // ImmersionBar state tied to the dialog is destroyed before dismissing, matching the init
        // done in showMicAction.
        if (micSettingDialog != null && micSettingDialog.isShowing()) {
            ImmersionBar.destroy(activityRef.get(), micSettingDialog);
            micSettingDialog.dismiss();
            micSettingDialog = null;
        }
    }


    /**
     * Seven level colour names, indexed by the level base minus one. A base of 1 selects color_1.
     */
    private final int[] colorNameIds = new int[]{
            R.string.color_1,
            R.string.color_2,
            R.string.color_3,
            R.string.color_4,
            R.string.color_5,
            R.string.color_6,
            R.string.color_7
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOp(EventMicOp op) {
        // Ops 0 to 8 map to request, close, stop, unmute, mute, video release, video on, video off
        // and sticker panel. Other values, including 9, do nothing.
        switch (op.getOp()) {
            case 0:
                requestMic(op.getExtra());
                break;
            case 1:
                sendConnectMicClose();
                break;
            case 2:
                sendStopMic();
                break;
            case 3:
                sendMuteMic(false);
                break;
            case 4:
                sendMuteMic(true);
                break;
            case 5:
                releaseVideo();
                break;
            // Ops 6 and 7 need a live videoConnect. For types other than 4, MicInfoWrap must also
            // exist to mirror the local video state.
            case 6:
                videoConnect.muteLocalVideo(false);
                if (micType != 4) {
                    micInfoWrap.setAiVideoMuted(false);
                }
                break;
            case 7:
                videoConnect.muteLocalVideo(true);
                if (micType != 4) {
                    micInfoWrap.setAiVideoMuted(true);
                }
                break;
            case 8:
                // The sticker manager is built or refreshed first, so the panel can be shown. It
                // is shown only in a LookRoomActivity, inside the float's tool view.
                initStickerFilter(rootView.getContext());

                if (activityRef.get() instanceof LookRoomActivity) {
                    LookRoomActivity activity = (LookRoomActivity) activityRef.get();
                    stickerManager.showToolPanel((ViewGroup) activity.getLookFloat().getToolView());
                }
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoom(RoomUserLeaveEvent e) {
        try {
            if (videoConnect != null) {
                videoConnect.removeUser(e.getUserId());
            }
            if (micInfoWrap != null) {
                micInfoWrap.removeUser(e.getUserId());
            }
            AudioMicUserList.getInstance().removeUser(e.getUserId());
        } catch (Exception ex) {
        }
    }

    public void releaseResources() {
        // Unregistering every code in micOpCodes stops later server messages from reaching this
        // instance.
        for(int code:micOpCodes){
            LogicCenter.getInstance().getCallBackManager().unregister(code);
        }
        // The views are released but their fields are not nulled, unlike in reset.
        if (videoConnect != null) {
            videoConnect.release();
        }
        if (micInfoWrap != null) {
            micInfoWrap.release();
        }
        if (micSettingDialog != null) {
            ImmersionBar.destroy(activityRef.get(), micSettingDialog);
            micSettingDialog.dismiss();
            micSettingDialog = null;
        }
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void requestMic(int index) {
        // During a live session the seat is requested through a sort request, and micState is set
        // to 3 before the reply arrives. Outside a session an apply request goes to the anchor
        // with the chosen seat.
        if (connected) {
            CrsSortMicRQ rq = new CrsSortMicRQ(AppKernelManager.localUser.getAiUserId(), index);
            micState = 3;
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(5461, GsonTools.toJson(rq, CrsSortMicRQ.class));
        } else {
            //申请连麦
            CrsUserApplyMicRQ rq = new CrsUserApplyMicRQ(AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getAnchorInfo().id, index);
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(5484, GsonTools.toJson(rq, CrsUserApplyMicRQ.class));
        }

    }

    /**
     * Releases the video wrap but keeps the reference, and dereferences it without a null check.
     */
    public void releaseVideo() {
        videoConnect.release();
    }
}
