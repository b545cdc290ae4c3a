/*
 * Connects the anchor's audio connect-mic feature between the native callback layer and EventBus.
 * The constructor subscribes this object to EventBus and registers one JNI listener per callback
 * code. Each listener casts the incoming object to its response or notify type and reposts it as
 * an app event, some of them sticky, or shows a toast on failure. In the other direction,
 * EventAudioMic and EventAudioBackground events arriving on the main thread become JSON requests
 * sent through sendCrsJson. Each instance must be paired with release(), which unregisters the
 * codes in callbackCodes and the subscriber and dismisses the settings dialog.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventCancelSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventPropexpNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.MicAnchorSettingDialog;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground.MicAnchorBackgroundDialog;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.CrsUserLiveNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorUpdateLiveBGNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOffMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOnMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserPropexpNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopConMic;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopSortMic;
import com.brirovio.sina.libcommon.crs.audiomic.SortMicNewUserNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

public class AudioConnectMicAnchorLogic {

    /**
     * Used only as the tag of the debug log in showSettingDialog.
     */
    private static String logTag = "mqf";
    /**
     * Created lazily by showSettingDialog and reused on later calls; release() dismisses it and
     * sets it back to null.
     */
    private MicAnchorSettingDialog settingDialog;
    //释放时要移除的监听
    int[] callbackCodes = {6001, 6013, 6012, 6005, 6008, 6009, 6014, 6011, 6015, 6016, 6017, 6007, 6018, 5526};


    /**
     * EventBus registration comes first and the JNI listeners second, so this instance subscribes
     * to app events before any server callback is routed through it.
     */
    public AudioConnectMicAnchorLogic() {
        EventBusManager.register(this);
        registerAllListeners();
    }

    private void addAudioConMicListener() {
        // Code 6001 answers the anchor's start connect-mic request (sent on 6000). Here success is
        // res == 1, unlike the other handlers in this class, which treat 0 as success. On success
        // the push URL, mic type and on-mic mode are forwarded in EventAudioConNotify with true;
        // any other result only shows a failure toast.
        LogicCenter.getInstance().getCallBackManager().register(6001, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                //连麦成功，进行推流

                AnchroAudioConMicRS anchroAudioConMicRS = (AnchroAudioConMicRS) object;
                if (1 == anchroAudioConMicRS.getRes()) {
                    EventAudioConNotify eventAudioConNotify = new EventAudioConNotify(true, anchroAudioConMicRS.getAnchor(),
                            anchroAudioConMicRS.getMicType(), anchroAudioConMicRS.getPushUrl(), anchroAudioConMicRS.getOnMicMode());
                    EventBus.getDefault().post(eventAudioConNotify);
                } else {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_start_mic_failure));
                }
            }
        });
    }

    private void addBackgroundUpdateListener() {
        // Code 6018 carries a background change pushed by the server. The event is built with
        // needSend false, so this class's own onAudioSelectBg receives it without sending it back
        // to the server on 6018.
        LogicCenter.getInstance().getCallBackManager().register(6018, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AnchorUpdateLiveBGNotify notify = (AnchorUpdateLiveBGNotify) object;

                EventBus.getDefault().post(new EventAudioBackground(notify.getType(), notify.getUrl(), notify.getAnchor(), false));
            }
        });
    }


    private void addSortMicListener() {
        // Code 6005 reports a user who joined the mic queue. The event is posted sticky, so a
        // subscriber registered later, such as a dialog opened afterwards, still receives the most
        // recent one.
        LogicCenter.getInstance().getCallBackManager().register(6005, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                SortMicNewUserNotify sortNotify = (SortMicNewUserNotify) object;
                EventSortMicNotify event = new EventSortMicNotify(
                        sortNotify.getUid(), sortNotify.getNickName(), sortNotify.getPhoto()
                );
                EventBus.getDefault().postSticky(event);
            }
        });
    }

    /**
     * Called by the constructor. Every code it registers also appears in callbackCodes, so
     * release() removes each of them.
     */
    public void registerAllListeners() {

        addAudioConMicListener();
        addStopConMicListener();
        addSortMicListener();

        addUserOnMicListener();

        addUserOffMicListeners();

        addCloseUserMicListener();

        addCancelSortMicListener();

        addPropexpListener();

        addConMicInfoListener();


        addOperatorListener();

        addBackgroundUpdateListener();

        addUserLiveNotifyListener();
    }


    public void addOperatorListener() {
        // Code 6007 answers an operator request sent on 6006. Only res == 0 produces an
        // EventAnchroOperatorRS; any other result is dropped without a toast.
        LogicCenter.getInstance().getCallBackManager().register(6007, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AnchorOperatorConMicRS operatorRs = (AnchorOperatorConMicRS) object;
                if (operatorRs.getRes() == 0) {
                    EventAnchroOperatorRS eventAnchroOperatorRS = new EventAnchroOperatorRS(operatorRs.getAnchor(), operatorRs.getOpUid(),
                            operatorRs.getOpType(), operatorRs.getUid(), operatorRs.getNickName(), operatorRs.getPhoto(), operatorRs.getMicIndex());
                    EventBus.getDefault().post(eventAnchroOperatorRS);
                }
            }
        });
    }


    public void addStopConMicListener() {
        // Code 6013 answers the stop request sent on 6012. EventAudioConNotify is posted with
        // false, mic type -1 and mode 0 whatever the response contains; only the anchor and push
        // URL are read from it.
        LogicCenter.getInstance().getCallBackManager().register(6013, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AnchroAudioStopConMicRS anchroAudioStopConMicRS = (AnchroAudioStopConMicRS) object;
                EventAudioConNotify eventAudioConNotify = new EventAudioConNotify(false, anchroAudioStopConMicRS.getAnchor(), -1,
                        anchroAudioStopConMicRS.getPushUrl(), 0);
                EventBus.getDefault().post(eventAudioConNotify);
            }
        });
    }

    //关闭用户的麦状态
    public void addCloseUserMicListener() {
        // Code 6011 answers the mute request sent on 6010. Result 0 posts a sticky
        // EventAudioMuteRS with the operator, target uid, new state and mic index. Results -1 and
        // -2 show different toasts, and any other value does nothing.
        LogicCenter.getInstance().getCallBackManager().register(6011, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AudioCloseUserMicRS rs = (AudioCloseUserMicRS) object;
                if (rs.getRes() == 0) {
                    EventBus.getDefault().postSticky(new EventAudioMuteRS(rs.getOpUid(), rs.getbOpedUid(), rs.isbState(), rs.getIndex()));
                } else if (rs.getRes() == -1) {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_mute_mic_no));
                } else if (rs.getRes() == -2) {
                    LiveUIUtils.showShortToast(MyApp.application, MyApp.application.getString(R.string.audio_mute_mic_error));
                }
            }
        });
    }

    //上麦用户，下麦提示
    public void addUserOffMicListeners() {
        // Code 6009: a user left the mic. The nickname is looked up by uid in the local user's
        // room map. The event is posted even when that lookup fails, but the toast needs the
        // nickname, so it is shown only when the user is found.
        LogicCenter.getInstance().getCallBackManager().register(6009, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AudioUserOffMicNotify notify = (AudioUserOffMicNotify) object;
                UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(notify.getUid());
                EventUserOffMicNotify eventUserOffMicNotify = new EventUserOffMicNotify(notify.getUid(), notify.getOpType(),
                        notify.getAnchor(), notify.getOpUid());
                EventBus.getDefault().post(eventUserOffMicNotify);
                if (null != user) {
                    LiveUIUtils.showShortToast(MyApp.application, String.format(MyApp.application.getString(R.string.audio_off_mic_tip_anchor), user.getUserNickName()));
                }

            }
        });

        // Code 6014 follows the same pattern as 6009, but its event also carries the mic index and
        // is posted sticky.
        LogicCenter.getInstance().getCallBackManager().register(6014, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {

                AudioUserStopConMic notify = (AudioUserStopConMic) object;

                UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(notify.getUid());
                EventUserStopConMic event = new EventUserStopConMic(notify.getUid(), notify.getAnchor(), notify.getMicIndex());
                EventBus.getDefault().postSticky(event);
                if (null != user) {
                    LiveUIUtils.showShortToast(MyApp.application, String.format(MyApp.application.getString(R.string.audio_off_mic_tip_anchor), user.getUserNickName()));
                }

            }
        });

    }


    //用户上麦通知
    public void addUserOnMicListener() {
        // Code 6008: a user went on the mic. The last two EventUserOnMicNotify arguments are
        // always an empty string and 0 here, because the notify supplies no values for them.
        LogicCenter.getInstance().getCallBackManager().register(6008, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AudioUserOnMicNotify notify = (AudioUserOnMicNotify) object;
                EventUserOnMicNotify onEvent = new EventUserOnMicNotify(
                        notify.getUid(), notify.getOpType(), notify.getPushUrl(),
                        notify.getCommonId(), notify.getMicIndex(), "", 0
                );
                EventBus.getDefault().post(onEvent);
            }
        });


    }


    //用户经验值通知
    public void addPropexpListener() {
        // Code 6016 forwards a user's exp value with its uid, unchanged and non-sticky.
        LogicCenter.getInstance().getCallBackManager().register(6016, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AudioUserPropexpNotify notify = (AudioUserPropexpNotify) object;
                EventBus.getDefault().post(new EventPropexpNotify(notify.getUid(), notify.getExp()));

            }
        });

    }

    public void addCancelSortMicListener() {
        // Code 6015: a user left the mic queue. The operator uid, target uid and anchor are
        // reposted sticky.
        LogicCenter.getInstance().getCallBackManager().register(6015, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AudioUserStopSortMic notify = (AudioUserStopSortMic) object;
                EventCancelSortMicNotify notifyEvent = new EventCancelSortMicNotify(notify.getOpUid(), notify.getbOpUid(), notify.getAnchor());
                EventBus.getDefault().postSticky(notifyEvent);
            }
        });
    }

    public void addUserLiveNotifyListener() {
        // Code 5526 is a room-level user notify, not a mic message. From it the code builds both
        // an off-mic event and a cancel-queue event for the source uid, so a user it reports is
        // removed from the mic seats and from the queue.
        LogicCenter.getInstance().getCallBackManager().register(5526, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                CrsUserLiveNotify notify = (CrsUserLiveNotify) object;
                // opType 3 is fixed here, and the local allocated user id fills both the anchor
                // and the operator fields, because the notify itself carries neither.
                EventUserOffMicNotify event = new EventUserOffMicNotify(notify.getSrcUid(), 3, LogicCenter.getInstance().getAllocUserId(), LogicCenter.getInstance().getAllocUserId());
                EventBus.getDefault().postSticky(event);

                // The source uid is both operator and target, as if the user had cancelled their
                // own queue entry.
                EventCancelSortMicNotify notifyEvent = new EventCancelSortMicNotify(notify.getSrcUid(), notify.getSrcUid(), LogicCenter.getInstance().getAllocUserId());
                EventBus.getDefault().postSticky(notifyEvent);

            }
        });
    }

    //连麦信息
    public void addConMicInfoListener() {
        // Code 6017 delivers the full connect-mic state (mic type, mode, state, push URL, common
        // id, queue and seat info). It is posted sticky so late subscribers can rebuild their view
        // from it.
        LogicCenter.getInstance().getCallBackManager().register(6017, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean status, Object object) {
                AudioConMicInfo info = (AudioConMicInfo) object;

                EventAudioConMicInfo conMicInfo = new EventAudioConMicInfo(info.getMicType(), info.getOnMicMode(), info.getConMicState(), info.getConPushUrl(),
                        info.getCommonId(), info.getSortList(), info.getMicInfo());
                EventBus.getDefault().postSticky(conMicInfo);

                // The background is forwarded with anchor 0 and needSend false, so onAudioSelectBg
                // does not resend it on 6018.
                EventBus.getDefault().post(new EventAudioBackground(info.getBkgType(), info.getBkgUrl(), 0, false));

            }
        });


    }

    /**
     * Unregisters every code in callbackCodes, whether or not this class registered a listener for
     * it, then unsubscribes from EventBus. After this call no server messages or app events reach
     * this instance.
     */
    public void release() {
        //移除监听
        for (int code : callbackCodes) {
            LogicCenter.getInstance().getCallBackManager().unregister(code);
        }
        //移除订阅者
        EventBusManager.unregister(this);

        // The dialog is dismissed and its reference cleared, so a later showSettingDialog call
        // would create a fresh one.
        if (null != settingDialog) {
            settingDialog.dismissDialog();
            settingDialog = null;
        }

    }


    /**
     * Builds a new background dialog on every call and shows it under the fragment tag
     * "background".
     */
    public void showBackgroundDialog(PlayRoomActivity mContext) {
        MicAnchorBackgroundDialog backgroundDialog = new MicAnchorBackgroundDialog();
        if (backgroundDialog.isAdded()) {
            mContext.getSupportFragmentManager().beginTransaction().remove(backgroundDialog).commit();
        }
        backgroundDialog.show(mContext.getSupportFragmentManager(), "background");

    }


    //所有的通信
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRtcEvent(EventAudioMic eventAudioMic) {

        // A null event is ignored. After that, getAction() picks the request. Action 1 is seat or
        // queue management, actions 3 and 4 start connect-mic, and action 2 starts or stops it
        // depending on isStartMic(). Any other action sends nothing.
        if (null == eventAudioMic) return;
        if (eventAudioMic.getAction() == 1) {
            // manageType 0 sends operator type 2 on 6006, with mic index 0 and the target uid. The
            // local user id fills both the anchor and the operator fields.
            if (eventAudioMic.getManageType() == 0) {
                AnchorOperatorConMicRQ onMicRQ = new AnchorOperatorConMicRQ(2, AppKernelManager.localUser.getAiUserId(),
                        AppKernelManager.localUser.getAiUserId(), 0, eventAudioMic.getUid());
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6006,
                        GsonTools.toJson(onMicRQ, AnchorOperatorConMicRQ.class));

            } else if (eventAudioMic.getManageType() == 1) {
                // manageType 1 sends operator type 3 with the event's mic index and target uid.
                // Example: index 2 and uid 500 give the request (3, self, self, 2, 500).
                AnchorOperatorConMicRQ onMicRQ = new AnchorOperatorConMicRQ(3, AppKernelManager.localUser.getAiUserId(),
                        AppKernelManager.localUser.getAiUserId(), eventAudioMic.getMicIndex(), eventAudioMic.getUid());
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6006,
                        GsonTools.toJson(onMicRQ, AnchorOperatorConMicRQ.class));

            } else if (eventAudioMic.getManageType() == 2) {
                // manageType 2 sends operator type 1 with both the mic index and the uid set to 0,
                // so it names no particular user.
                AnchorOperatorConMicRQ onMicRQ = new AnchorOperatorConMicRQ(1, AppKernelManager.localUser.getAiUserId(),
                        AppKernelManager.localUser.getAiUserId(), 0, 0);
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6006,
                        GsonTools.toJson(onMicRQ, AnchorOperatorConMicRQ.class));

            } else if (eventAudioMic.getManageType() == 3) {
                // manageType 3 does not go through 6006. It sends a mute request on 6010 with the
                // target uid, the isMute flag and the mic index; its answer arrives on 6011. Any
                // other manageType sends nothing.
                AudioCloseUserMicRQ audioCloseUserMicRS = new AudioCloseUserMicRQ(AppKernelManager.localUser.getAiUserId(), eventAudioMic.getUid(),
                        eventAudioMic.isMute(), eventAudioMic.getMicIndex());
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6010, GsonTools.toJson(audioCloseUserMicRS, AudioCloseUserMicRQ.class));

            }

        } else if (eventAudioMic.getAction() == 3 || eventAudioMic.getAction() == 4) {
            // Actions 3 and 4 send the same start request on 6000, with the event's mic type and
            // on-mic mode; the answer arrives on 6001.
            AnchroAudioConMicRQ audioConMicRQ = new AnchroAudioConMicRQ(AppKernelManager.localUser.getAiUserId(), eventAudioMic.getMicType(), eventAudioMic.getOnMicMode());
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(6000, GsonTools.toJson(audioConMicRQ, AnchroAudioConMicRQ.class));

        } else if (eventAudioMic.getAction() == 2) {
            // For action 2, isStartMic() chooses between start and stop.
            AnchroAudioConMicRQ audioConMicRQ = null;
            if (eventAudioMic.isStartMic()) {
                audioConMicRQ = new AnchroAudioConMicRQ(AppKernelManager.localUser.getAiUserId(), eventAudioMic.getMicType(), eventAudioMic.getOnMicMode());
            } else {
                AnchroAudioStopConMicRQ audioStopConMicRQ = new AnchroAudioStopConMicRQ(AppKernelManager.localUser.getAiUserId());
                // The stop request goes out on 6012, and its answer arrives on 6013.
                LogicCenter.getInstance().getJniAdapter().sendCrsJson(6012, GsonTools.toJson(audioStopConMicRQ, AnchroAudioStopConMicRQ.class));
                // Returns before the shared send below, which would otherwise send the null start
                // request on 6000.
                return;

            }
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(6000, GsonTools.toJson(audioConMicRQ, AnchroAudioConMicRQ.class));
        }

    }


    //如果选择了背景进行发送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSelectBg(EventAudioBackground event) {
        // Only events marked needSend, meaning a background the anchor chose, go out on 6018.
        // Events that listeners in this class built from server messages carry false and stop
        // here.
        if (event.isNeedSend()) {
            AnchorUpdateLiveBGNotify notify = new AnchorUpdateLiveBGNotify(event.getType(), event.getUrl(), event.getAnchor());
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(6018, GsonTools.toJson(notify, AnchorUpdateLiveBGNotify.class));

        }
    }

    public void showSettingDialog(FragmentActivity activity) {
        Log.d(logTag, "showSettingDialog: 连麦控制开启");
        // The dialog is created once and reused, so repeated calls show the same instance until
        // release() clears it.
        if (null == settingDialog) {

            settingDialog = new MicAnchorSettingDialog();
        }
        settingDialog.showDialog(activity.getSupportFragmentManager());
    }
}
