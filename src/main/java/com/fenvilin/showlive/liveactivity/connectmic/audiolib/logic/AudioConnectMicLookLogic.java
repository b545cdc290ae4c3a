/*
 * Tracks the local user's audio connect-mic status in a live room and bridges native CRS messages
 * to EventBus. init registers one JNI callback per message code. Each callback casts the body to
 * its message type and republishes it as an app event, mostly sticky. When the message names the
 * local user, the callback also updates micState and micIndex and shows a toast or closes the
 * dialog. Outgoing requests are serialized with GsonTools and passed to sendCrsJson under a
 * numeric code; release leaves the mic or queue and unregisters every listened code.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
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
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.ConnectMicDialog;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.MicAnchorSettingDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicClick;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.CrsUserLiveNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorUpdateLiveBGNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroStartAudioConMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOffMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOnMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserPropexpNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserSortConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserSortConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopConMic;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopSortMic;
import com.brirovio.sina.libcommon.crs.audiomic.SortMicNewUserNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The state fields below are written by JNI callbacks and EventBus handlers and read by the UI
 * methods showConnectDialog, checkInMic and release.
 */
public class AudioConnectMicLookLogic extends BaseLookConnectMicLogic {
    /**
     * Created lazily in showConnectDialog and then reused; callbacks null-check it because a
     * notification can arrive before the user has ever opened the dialog.
     */
    private ConnectMicDialog connectMicDialog;
    // 0 没有在上麦,1 排麦,2 在上麦
    private int micState;
    /**
     * Saved in init; its context backs the permission request, the GuizuUtil lookup and the toasts
     * in checkInMic, so those methods need init to have run first.
     */
    private View rootView;
    /**
     * Seat of the local user, taken from an on-mic notification and set to -1 when that user
     * leaves; it is 0 until the first such notification. sendStopConMic and the self-mute request
     * send it unchanged.
     */
    private int micIndex;
    /**
     * Built once with ARGUMENTS_MANAGER set to true and reused on every later open.
     */
    private MicAnchorSettingDialog anchorSettingDialog;
    /**
     * Each of the 14 codes registered in registerListeners appears here, in a different order;
     * release unregisters by walking this array, so a new listener's code must be added here or it
     * stays registered after release.
     */
    private int listenedCodes[] = {6002, 6012, 6017, 6004, 6011, 6008, 6009, 6014, 6018, 6015, 6016, 6005, 6007, 5526};
    /**
     * Held weakly so this logic does not keep the activity alive; get() supplies the activity for
     * both dialogs in showConnectDialog.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 麦位信息
     */
    private void registerConMicInfoListener() {
        // Callback objects built with this, here and in the other register methods, keep this
        // logic reachable from the callback manager until release unregisters their codes.
        LogicCenter.getInstance().getCallBackManager().register(6002, new ConMicInfoCallback(this));
    }

    /**
     * 主播上麦状态
     */
    private void registerAnchorListener() {
        LogicCenter.getInstance().getCallBackManager().register(6012, new AnchorListenerCallback(this));
    }


    /**
     * 喇叭
     */
    private void registerSpeakerListener() {
        LogicCenter.getInstance().getCallBackManager().register(6004, new SpeakerListenerCallback(this));
    }

    /**
     * 停止排麦
     */
    private void registerStopSortListener() {
        LogicCenter.getInstance().getCallBackManager().register(6015, new StopSortNotifyCallback(this));
    }

    /**
     * 上麦通知
     */
    private void registerUserOnListener() {
        // Anonymous listeners like this one write micState, micIndex and connectMicDialog directly
        // through the enclosing instance.
        LogicCenter.getInstance().getCallBackManager().register(6008, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                AudioUserOnMicNotify onMicNotify = (AudioUserOnMicNotify) body;
                // The last two constructor arguments are fixed to an empty string and 0; the
                // notification supplies all the others.
                EventUserOnMicNotify event = new EventUserOnMicNotify(onMicNotify.getUid(),
                        onMicNotify.getOpType(), onMicNotify.getPushUrl(),
                        onMicNotify.getCommonId(), onMicNotify.getMicIndex(),
                        "", 0);
                // Sticky posting keeps the latest event of this type in EventBus, so a subscriber
                // that registers later still receives it; every postSticky call in this class
                // works this way.
                EventBus.getDefault().postSticky(event);
                // Only a notification about the local user changes local state; others are just
                // forwarded. Example: uid equals the local id with micIndex 3, so micIndex becomes
                // 3 and micState 2, and a later self stop request sends index 3.
                if (onMicNotify.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    micIndex = onMicNotify.getMicIndex();
                    micState = 2;
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_on_mic_success));
                    if (connectMicDialog != null) {
                        // The mute flag is reset to false for the local user before the dialog
                        // closes, so a reopened dialog starts unmuted.
                        connectMicDialog.updateMuteState(false, AppKernelManager.localUser.getAiUserId());
                        connectMicDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 下麦通知
     */
    private void registerUserStopListener() {
        // Two codes are handled here: 6009 through UserStopListenerCallback and 6014 through the
        // inline listener below; 6014 is also the code sendStopConMic sends on.
        LogicCenter.getInstance().getCallBackManager().register(6009, new UserStopListenerCallback(this));
        LogicCenter.getInstance().getCallBackManager().register(6014, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                AudioUserStopConMic userStopConMic = (AudioUserStopConMic) body;
                EventUserStopConMic event = new EventUserStopConMic(userStopConMic.getUid(), userStopConMic.getAnchor(), userStopConMic.getMicIndex());
                EventBus.getDefault().postSticky(event);
                // Unlike the on-mic path, connectMicDialog is not touched here; only the toast,
                // the state and the seat index (-1) change.
                if (userStopConMic.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_off_mic_tip_audience));
                    micState = 0;
                    micIndex = -1;
                }
            }
        });
    }

    /**
     * 主播禁用取消用户麦克风
     */
    private void registerMuteListener() {
        LogicCenter.getInstance().getCallBackManager().register(6011, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                AudioCloseUserMicRS closeUserMic = (AudioCloseUserMicRS) body;
                // The dialog's mute state changes only for res 0 with the local user as target. The
                // result event is posted only for res 0; -1 and -2 only toast, and any other res
                // is ignored.
                if (closeUserMic.getRes() == 0 && closeUserMic.getbOpedUid() == AppKernelManager.localUser.getAiUserId()) {
                    if (connectMicDialog != null)
                        connectMicDialog.updateMuteState(closeUserMic.isbState(), closeUserMic.getOpUid());
                }
                if (closeUserMic.getRes() == 0) {
                    //禁麦
                    EventAudioMuteRS rs = new EventAudioMuteRS(closeUserMic.getOpUid(), closeUserMic.getbOpedUid(), closeUserMic.isbState(), closeUserMic.getIndex());
                    EventBus.getDefault().postSticky(rs);
                } else if (closeUserMic.getRes() == -1) {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_mute_mic_no));
                } else if (closeUserMic.getRes() == -2) {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_mute_mic_error));
                }
            }
        });
    }

    /**
     * 检太能提经验值
     */
    private void registerPropexpListener() {
        LogicCenter.getInstance().getCallBackManager().register(6016, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                AudioUserPropexpNotify userPropexpNotify = (AudioUserPropexpNotify) body;
                // Posted with post, not postSticky, so only subscribers registered at that moment
                // get the experience update.
                EventPropexpNotify event = new EventPropexpNotify(userPropexpNotify.getUid(), userPropexpNotify.getExp());
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 取消下排麦
     */
    private void registerStopSortNotifyListener() {
        // Code 6017 goes to StopSortListenerCallback, separate from the 6015 callback registered
        // by registerStopSortListener.
        LogicCenter.getInstance().getCallBackManager().register(6017, new StopSortListenerCallback(this));
    }

    private void sendStopConMic() {
        // The request names the local user, the value from getAllocUserId and the stored micIndex;
        // release calls this only while micState is 2.
        AudioUserStopConMic stopConMicRQ = new AudioUserStopConMic(AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getAllocUserId(), micIndex);
        // The request is serialized with its explicit class and handed to the JNI adapter under a
        // code; neither send helper changes micState, which moves only when a notification or
        // response comes back.
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(6014, GsonTools.toJson(stopConMicRQ, AudioUserStopConMic.class));
    }

    private void sendStopSortMic() {
        // The local user id fills both the operator and the target slots; in onStopSortMicNotify,
        // matching ids select the self-cancel toast.
        AudioUserStopSortMic stopSortMic = new AudioUserStopSortMic(AppKernelManager.localUser.getAiUserId(),
                AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getAllocUserId());
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(6015, GsonTools.toJson(stopSortMic, AudioUserStopSortMic.class));
    }

    private void registerBackgroundListener() {
        LogicCenter.getInstance().getCallBackManager().register(6018, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                AnchorUpdateLiveBGNotify bgNotify = (AnchorUpdateLiveBGNotify) body;
                // The anchor comes from the notification here, whereas dispatchConMicInfo builds
                // the same event with 0; the trailing false is the same in both.
                EventAudioBackground eventAudioBackground = new EventAudioBackground(bgNotify.getType(), bgNotify.getUrl(),
                        bgNotify.getAnchor(), false);
                EventBus.getDefault().post(eventAudioBackground);
            }
        });
    }

    /**
     * 注册声音麦位人数变化
     */
    private void registerSortMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(6005, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                // Posted sticky, so a subscriber that registers later still gets the newest
                // sort-queue entry.
                SortMicNewUserNotify newUserNotify=(SortMicNewUserNotify)body;
                EventSortMicNotify event=new EventSortMicNotify(newUserNotify.getUid(),newUserNotify.getNickName(),newUserNotify.getPhoto());
                EventBus.getDefault().postSticky(event);
            }
        });
    }

    private void registerLiveNotifyListener() {
        LogicCenter.getInstance().getCallBackManager().register(5526, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object o) {
                CrsUserLiveNotify liveNotify = (CrsUserLiveNotify) o;
                // One notification becomes two sticky events. The first is an off-mic event with
                // op type 3 that uses getAllocUserId for both of its last two arguments; the
                // second is a queue cancel whose operator and target are both the source uid.
                // Local micState is not changed.
                EventUserOffMicNotify offMicNotify = new EventUserOffMicNotify(liveNotify.getSrcUid(), 3, LogicCenter.getInstance().getAllocUserId(), LogicCenter.getInstance().getAllocUserId());
                EventBus.getDefault().postSticky(offMicNotify);
                // 处理排麦状态
                EventCancelSortMicNotify sortMicNotify = new EventCancelSortMicNotify(liveNotify.getSrcUid(), liveNotify.getSrcUid(), LogicCenter.getInstance().getAllocUserId());
                EventBus.getDefault().postSticky(sortMicNotify);
            }
        });
    }

    /**
     * Stores the view, registers all JNI listeners, then keeps a weak activity reference;
     * anchorInfo is not used.
     */
    @Override
    public void init(Activity activity, View rootView, ZhuboInfo.AnchorInfo anchorInfo) {
        this.rootView = rootView;
        registerListeners();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFling(float velocityX, float velocityY) {

    }

    /**
     * Returns false, so this logic never consumes the back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * area is not used; the dialog opens only after RECORD_AUDIO is granted, and the rationale
     * dialog is shown when the permission library asks for one.
     */
    @Override
    public void onConnectMicClick(int area) {
        String[] permissions = {"android.permission.RECORD_AUDIO"};
        AndPermission.with(rootView.getContext()).permission(permissions).requestCode(1003).rationale(new RationaleListener(){
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(rootView.getContext(), rationale).show();
            }
        }).callback(new PermissionListener(){
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                // The switch matches the request code 1003 set above; any other code does nothing.
                switch (requestCode) {
                    case 1003: {
                        showConnectDialog();
                        break;
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // On denial only a toast appears; no dialog is shown and micState stays as it was.
                LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getResources().getString(R.string.no_mic_permission));
            }
        }).start();
    }

    /**
     * Public and callable without the permission step; onConnectMicClick reaches it only after the
     * grant.
     */
    public void showConnectDialog() {
        // The local user's room manage level picks the branch: exactly 240 opens the settings
        // dialog, and any other level falls through to the ConnectMicDialog chosen by micState.
        boolean isAmchor = GuizuUtil.getInstance(rootView.getContext()).getRoomManageLevel(AppKernelManager.localUser.getAiUserId()) == 240;
        if (isAmchor) {
            if (anchorSettingDialog == null) {
                anchorSettingDialog = new MicAnchorSettingDialog();
                Bundle args = new Bundle();
                args.putBoolean("ARGUMENTS_MANAGER", true);
                anchorSettingDialog.setArguments(args);
            }
            // The cast requires the activity passed to init to be a FragmentActivity.
            anchorSettingDialog.showDialog(((FragmentActivity) activityRef.get()).getSupportFragmentManager());
        } else {
            // With micState 0 the dialog is marked not on mic and shown with true. With 1 it is
            // shown with false and setOnMic is not called, so its on-mic flag keeps its last
            // value. With 2 it is marked on mic. Any other micState value shows nothing.
            switch (micState) {
                case 0:
                    if (connectMicDialog == null) {
                        connectMicDialog = new ConnectMicDialog(activityRef.get());
                    }
                    connectMicDialog.setOnMic(false);
                    connectMicDialog.showDialog(true);
                    break;
                case 1:
                    if (connectMicDialog == null) {
                        connectMicDialog = new ConnectMicDialog(activityRef.get());
                    }
                    connectMicDialog.showDialog(false);
                    break;
                case 2:
                    if (connectMicDialog == null) {
                        connectMicDialog = new ConnectMicDialog(activityRef.get());
                    }
                    connectMicDialog.setOnMic(true);
                    connectMicDialog.showDialog(false);
                    break;

            }
        }
    }

    @Override
    public boolean checkInMic() {
        // Returns true while queued or on mic, with a toast naming which; with micState 0 it
        // returns false without a toast.
        if (micState == 1) {
            LiveUIUtils.showShortToast(rootView.getContext(), rootView.getContext().getString(R.string.tip_is_in_miclist));
        } else if (micState == 2) {
            LiveUIUtils.showShortToast(rootView.getContext(), rootView.getContext().getString(R.string.tip_is_connect_mic));
        }
        return micState == 2 || micState == 1;
    }

    @Override
    public void onMicClick(EventMicClick mic) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAnchorChanged(long anchorId) {

    }

    /**
     * Only a temporary exit triggers release; with isTemp false nothing is sent or unregistered
     * here.
     */
    @Override
    public void onExit(boolean isTemp) {
        if (isTemp) {
            release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRtcEvent(EventAudioMic event) {
        if (event == null) {
            return;
        }
        // Only action 1 is handled, and inside it only kinds 0 to 3; other actions or kinds send
        // nothing. Kinds 0, 1 and 2 send code 6006 and differ in the op type (2, 3, 1), the seat
        // (0, event position, 0) and the target uid (event uid, event uid, 0). Kind 3 sends a
        // close-mic request on 6010 with the event's host flag and position.
        switch (event.getAction()) {
            case 1: {
                switch (event.getKind()) {
                    case 0:
                        AnchorOperatorConMicRQ rq = new AnchorOperatorConMicRQ(2, LogicCenter.getInstance().getAllocUserId(), AppKernelManager.localUser.getAiUserId(), 0, event.getUid());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(6006, GsonTools.toJson(rq, AnchorOperatorConMicRQ.class));
                        break;
                    case 1:
                        rq = new AnchorOperatorConMicRQ(3, LogicCenter.getInstance().getAllocUserId(), AppKernelManager.localUser.getAiUserId(), event.getPosition(), event.getUid());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(6006, GsonTools.toJson(rq, AnchorOperatorConMicRQ.class));
                        break;
                    case 2:
                        rq = new AnchorOperatorConMicRQ(1, LogicCenter.getInstance().getAllocUserId(), AppKernelManager.localUser.getAiUserId(), 0, 0L);
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(6006, GsonTools.toJson(rq, AnchorOperatorConMicRQ.class));
                        break;
                    case 3:
                        // 主播禁言
                        AudioCloseUserMicRQ audioCloseUserMicRQ = new AudioCloseUserMicRQ(AppKernelManager.localUser.getAiUserId(), event.getUid(), event.isHost(),
                                event.getPosition());
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(6010, GsonTools.toJson(audioCloseUserMicRQ, AudioCloseUserMicRQ.class));
                        break;
                }
            }
        }
    }

    /**
     * 用户自己的排麦、下麦、禁麦操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicOp(EventMicOp op) {
        if (op == null) {
            return;
        }
        // Ops 0 to 4 map to joining the queue on 6003, leaving the queue, leaving the mic and self
        // mute. Ops 3 and 4 share one path, with op.isFlag() carrying the difference into the
        // request. Any other op is ignored, and no branch changes micState directly.
        switch (op.getOp()) {
            case 0:
                AudioUserSortConMicRQ sortConMicRQ = new AudioUserSortConMicRQ(AppKernelManager.localUser.getAiUserId());
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6003, GsonTools.toJson(sortConMicRQ, AudioUserSortConMicRQ.class));
                break;
            case 1:
                sendStopSortMic();
                break;
            case 2:
                sendStopConMic();
                break;
            case 3:
            case 4:
                AudioCloseUserMicRQ closeUserMicRQ = new AudioCloseUserMicRQ(AppKernelManager.localUser.getAiUserId(),
                        AppKernelManager.localUser.getAiUserId(), op.isFlag(), micIndex);
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6010, GsonTools.toJson(closeUserMicRQ, AudioCloseUserMicRQ.class));
                break;
        }
    }

    private void updateSelfMicState(AudioConMicInfo conMicInfo) {
        // When the room reports the mic as not connected, the state drops to 0; otherwise it is
        // derived from the two lists.
        if (conMicInfo.isConnectMic()) {
            if(conMicInfo.getSortList()!=null){
                // Mic seats are scanned after the queue, so a user listed in both ends at 2. A
                // user in neither list keeps the previous micState rather than being reset, and
                // micIndex is never updated here.
                for (AudioConMicInfo.AudioSortInfo sortInfo : conMicInfo.getSortList()) {
                    if (sortInfo.getUid() == AppKernelManager.localUser.getAiUserId()) {
                        micState = 1;
                    }
                }
            }
            if(conMicInfo.getMicInfo()!=null){
                for (AudioConMicInfo.AudioMicInfo micInfo : conMicInfo.getMicInfo()) {
                    if (micInfo.getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId()) {
                        micState = 2;
                    }
                }
            }
        } else {
            micState = 0;
        }
    }

    /**
     * Registers the 14 listeners; their codes must stay in step with listenedCodes for release to
     * remove them.
     */
    public void registerListeners() {
        registerConMicInfoListener();
        registerAnchorListener();
        registerSpeakerListener();
        registerStopSortListener();
        registerUserOnListener();
        registerUserStopListener();
        registerMuteListener();
        registerPropexpListener();
        registerStopSortNotifyListener();
        registerBackgroundListener();
        registerSortMicListener();
        registerOperatorListener();
        registerLiveNotifyListener();
    }

    private void registerOperatorListener() {
        LogicCenter.getInstance().getCallBackManager().register(6007, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean succ, Object body) {
                AnchorOperatorConMicRS op = (AnchorOperatorConMicRS) body;
                // Only res 0 is forwarded; a nonzero result produces neither an event nor a toast.
                if (op.getRes() == 0) {
                    EventAnchroOperatorRS rs = new EventAnchroOperatorRS(op.getAnchor(), op.getOpUid(), op.getOpType(), op.getUid(), op.getNickName(), op.getPhoto(), op.getMicIndex());
                    EventBus.getDefault().postSticky(rs);
                }
            }
        });
    }

    /**
     * This public method, like the other public handle and on methods below, only forwards its
     * arguments unchanged to a private handler.
     */
    public void handleConMicInfo(boolean succ, Object body) {
        dispatchConMicInfo(succ, body);
    }

    private void dispatchConMicInfo(boolean succ, Object body) {
        AudioConMicInfo conMicInfo = (AudioConMicInfo) body;
        // The full room snapshot is posted sticky, the background event after it is non-sticky
        // with anchor 0, and local state is updated last, after both posts.
        EventAudioConMicInfo eventConMic = new EventAudioConMicInfo(conMicInfo.getMicType(), conMicInfo.getOnMicMode(), conMicInfo.getConMicState(), conMicInfo.getConPushUrl(), conMicInfo.getCommonId(), conMicInfo.getSortList(), conMicInfo.getMicInfo());
        EventBus.getDefault().postSticky(eventConMic);
        EventAudioBackground eventAudioBackground = new EventAudioBackground(conMicInfo.getBkgType(), conMicInfo.getBkgUrl(),
                0, false);
        EventBus.getDefault().post(eventAudioBackground);
        updateSelfMicState(conMicInfo);
    }

    public void handleStopSortMic(boolean succ, Object body) {
        onStopSortMicNotify(succ, body);
    }

    private void onStopSortMicNotify(boolean succ, Object body) {
        AudioUserStopSortMic sortMic = (AudioUserStopSortMic) body;
        EventCancelSortMicNotify event = new EventCancelSortMicNotify(sortMic.getOpUid(), sortMic.getbOpUid(),
                sortMic.getAnchor());
        EventBus.getDefault().postSticky(event);
        // Every cancel is forwarded, but micState returns to 0 only when the target is the local
        // user. The toast then depends on the operator: if that is also the local user, the
        // self-cancel text is shown, otherwise the cancelled-by-other text.
        if (sortMic.getbOpUid() == AppKernelManager.localUser.getAiUserId()) {
            micState = 0;
            String showText = (AppKernelManager.localUser.getAiUserId() == sortMic.getOpUid()) ?
                    MyApp.application.getString(R.string.audio_sort_success_cancel) : MyApp.application.getString(R.string.audio_sort_success_becancel);
            LiveUIUtils.showShortToast(MyApp.application, showText);
        }
    }

    public void release() {
        // Leaves whatever the user is in before unregistering: on mic sends a stop, queued sends a
        // queue leave, and state 0 sends nothing. micState itself is not reset here.
        if (micState == 2) {
            sendStopConMic();
        } else {
            if (micState == 1) {
                sendStopSortMic();
            }
        }
        for (int code : listenedCodes) {
            LogicCenter.getInstance().getCallBackManager().unregister(code);
        }
        // After this, the EventBus handlers of this object receive no more events.
        EventBusManager.unregister(this);
    }

    public void onStopConMic(boolean succ, Object body) {
        onStopConMicRq(succ, body);
    }

    private void onStopConMicRq(boolean succ, Object body) {
        AnchroAudioStopConMicRQ stopConMicRQ = (AnchroAudioStopConMicRQ) body;
        EventBus.getDefault().postSticky(new EventStopAudioMicNotify(stopConMicRQ.getAnchor()));
        // Any stop notification resets micState to 0, without checking whether the local user was
        // on mic or in the queue.
        micState = 0;
        if (connectMicDialog != null) {
            connectMicDialog.setOnMic(false);
            // The mute state is cleared with the anchor uid from the request as the operator id,
            // and then the dialog closes.
            connectMicDialog.updateMuteState(false, stopConMicRQ.getAnchor());
            connectMicDialog.dismiss();
        }
    }

    public void onStartConMic(boolean succ, Object body) {
        onStartConMicNotify(succ, body);
    }

    private void onStartConMicNotify(boolean succ, Object body) {
        AnchroStartAudioConMicNotify startConMicNotify = (AnchroStartAudioConMicNotify) body;
        // Only res 1 is handled, and every other res value is ignored. For res 1, a queued user
        // with micState 1 is dropped to 0 with the cancelled toast, while an on-mic user keeps
        // state 2.
        if (startConMicNotify.getRes() == 1) {//开麦
            EventStartAudioMicNotify event = new EventStartAudioMicNotify(startConMicNotify.getAnchor(), startConMicNotify.getMicType(), startConMicNotify.getPushUrl(), startConMicNotify.getCommonId());
            EventBus.getDefault().postSticky(event);
            if (micState == 1) {
                micState = 0;
                LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_sort_success_becancel));
            }
        }
    }

    public void onUserOffMic(boolean succ, Object body) {
        onUserOffMicNotify(succ, body);
    }

    private void onUserOffMicNotify(boolean succ, Object body) {
        AudioUserOffMicNotify offMicNotify = (AudioUserOffMicNotify) body;
        EventUserOffMicNotify event = new EventUserOffMicNotify(offMicNotify.getUid(),
                offMicNotify.getOpType(), offMicNotify.getAnchor(),
                offMicNotify.getOpUid());
        EventBus.getDefault().postSticky(event);
        // For the local user the dialog closes, the state goes to 0 and the seat index to -1;
        // notifications about other users are only forwarded.
        if (offMicNotify.getUid() == AppKernelManager.localUser.getAiUserId()) {
            LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_off_mic_tip_audience));
            if (connectMicDialog != null)
                connectMicDialog.dismiss();
            micState = 0;
            micIndex = -1;
        }
    }

    public void onSortConMic(boolean succ, Object body) {
        onSortConMicRs(succ, body);
    }

    private void onSortConMicRs(boolean succ, Object body) {
        AudioUserSortConMicRS sortConMicRQ = (AudioUserSortConMicRS) body;
        String showText = null;
        /***
         * 0		成功
         * -1		排麦超过人员上限，排麦入队失败
         * -2		本身已经在排麦中
         * -3		排麦失败，个人等级未达到要求
         * -4   	排麦失败，隐身模式，不允许排麦
         * -5   	超管隐身，不允许排麦
         */
        if (sortConMicRQ.getRes() == 0) {
            micState = 1;
            showText = MyApp.application.getString(R.string.audio_sort_success);
        } else if (sortConMicRQ.getRes() == -1) {
            showText = MyApp.application.getString(R.string.audio_sort_count_limit);
        } else if (sortConMicRQ.getRes() == -2) {
            showText = MyApp.application.getString(R.string.audio_sort_error_insort);
        } else if (sortConMicRQ.getRes() == -3) {
            showText = MyApp.application.getString(R.string.audio_sort_error_level);
        } else if (sortConMicRQ.getRes() == -4) {
            showText = MyApp.application.getString(R.string.audio_sort_error_hide);
        } else if (sortConMicRQ.getRes() == -5) {
            showText = MyApp.application.getString(R.string.audio_sort_error_super);
        }
        LiveUIUtils.showShortToast(MyApp.application, showText);
    }
}
