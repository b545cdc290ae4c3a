/*
 * Drives the anchor side of a PK round during a mic connection. Native command callbacks and
 * EventBus events update three view wrappers: a timer, a score bar and an animation layer. Shared
 * state holds the PK flag and the two running totals, which every handler reads or resets. The
 * constructor creates the wrappers before it registers the handlers, because the handlers use the
 * wrappers. release must be called to unregister both the EventBus subscriber and the native
 * commands.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.MicConfirmDialog;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.ui.PKAnimationWrap;
import com.fenvilin.showlive.ui.PKProgressWrap;
import com.fenvilin.showlive.ui.PKTimeWrap;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin;
import com.brirovio.sina.libcommon.crs.CrsPKEnd;
import com.brirovio.sina.libcommon.crs.CrsPkStart;
import com.brirovio.sina.libcommon.crs.connectmic.AnchorStartPKModeRQ;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:主播连麦逻辑管理
 */
public class AnchorConnectMicManager {

    /**
     * Each wrapper inflates from its own ViewStub in the constructor, so none of them is null once
     * a handler can fire.
     */
    private PKProgressWrap pkProgress;
    private PKTimeWrap pkTime;
    private PKAnimationWrap pkAnimation;
    public View rootView;
    /**
     * Set true when a PK starts, either from command 5679 with result 1 or from a login notify in
     * PK state, and set false when the PK ends; while false, updates to our own coin total are
     * ignored.
     */
    private boolean pkStarted;
    /**
     * release unregisters by this array, so it must list every command that registerCallbacks
     * registers; a handler added without its number here would stay registered after release.
     */
    private int[] listenedCommands = {5678, 5679, 5666, 5612, 5687, 5688};
    /**
     * score is our own total and destScore is the opponent's; each only grows, because any update
     * below the stored value is dropped as out of order.
     */
    long score = 0;
    long destScore = 0;

    private void registerCallbacks() {
        //接收到PK请求
        LogicCenter.getInstance().getCallBackManager().register(5678, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object data) {
                if (data instanceof AnchorStartPKModeRQ) {
                    // Ignores a PK request unless it names the anchor we are currently connected
                    // to.
                    if (((AnchorStartPKModeRQ) data).getAnchor() != LogicCenter.getInstance().getAnchorInfo().id) {
                        return;
                    }
                    String userName = LogicCenter.getInstance().getAnchorInfo().name;
                    String string = rootView.getContext().getString(R.string.connect_pk_rq, userName);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(string);
                    // Colors characters 0 to the name's length of the formatted text, so for the
                    // name "Ann" characters 0–3 are purple.
                    int indexStart = 0;
                    int indexEnd = userName.length();
                    ssb.setSpan(
                            new ForegroundColorSpan(Color.rgb(0x8B, 0x51, 0xF7)), indexStart,
                            indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    MicConfirmDialog confirmDialog = new MicConfirmDialog(rootView.getContext(),
                            ssb, new MicConfirmDialog.IOnConfirmListner() {
                        @Override
                        public void onConfirm(boolean confirmed) {
                            // Replies on command 5679 with 1 when accepted or 0 when declined,
                            // sending the local user id and the peer anchor id.
                            CrsPkStart pkStart = new CrsPkStart(AppKernelManager.localUser.getAiUserId(),
                                    LogicCenter.getInstance().getAnchorInfo().id, confirmed ?
                                    1
                                    : 0);
                            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(
                                    5679, pkStart);
                        }
                    });
                    confirmDialog.show();
                }
            }
        });

        //收到开始pk的请求
        LogicCenter.getInstance().getCallBackManager().register(5679,
                new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean success, Object data) {
                        if (data instanceof CrsPkStart) {
                            CrsPkStart crsPkStart = (CrsPkStart) data;
                            // Only result 1 starts the PK, and any other result is ignored. On
                            // start the timer runs for the server-given time, the bar shows 0:0,
                            // the PK view appears, and EventVideoMic(3) is posted.
                            if (crsPkStart.getRes() == 1) {
                                pkTime.start(crsPkStart.getPkTime());
                                pkProgress.setShown(true);
                                pkProgress.setScores(true, 0, 0);
                                updateAnchorInfo(true);
                                pkStarted = true;
                                EventBus.getDefault().post(new EventVideoMic(3));
                            }
                        }
                    }
                });

        //收到pk结束的请求
        LogicCenter.getInstance().getCallBackManager().register(5666,
                new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean success, Object data) {
                        if (data instanceof CrsPKEnd) {
                            CrsPKEnd ondata = (CrsPKEnd) data;
                            // Stops the timer and shows the result, then clears both totals so
                            // that the next PK's first updates are not rejected by the ordering
                            // checks.
                            pkTime.stop();
                            pkProgress.setVisible(true);
                            pkAnimation.showResult(ondata.isWinner(), true);
                            pkStarted = false;
                            score = 0;
                            destScore = 0;
                        }

                    }
                });

        //接收另一个主播票数显示
        LogicCenter.getInstance().getCallBackManager().register(5612,
                new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean success, Object data) {
                        CrsOthAnchorCoin ondata = (CrsOthAnchorCoin) data;
                        // With destScore 100, an exp of 130 shows +30 and stores 130, while an exp
                        // of 90 is dropped.
                        if (ondata.getExp() < destScore) {//消息序列是错误
                            return;
                        }
                        pkProgress.setScores(true, score, ondata.getExp());
                        pkProgress.showScoreChange(true, false, ondata.getExp() - destScore, ondata.getExp());
                        destScore = ondata.getExp();
                    }
                });

        //抽奖广播
        LogicCenter.getInstance().getCallBackManager().register(5687
                , new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean success, Object data) {
                        pkAnimation.startLuck();
                    }
                });

        //抽奖结束
        LogicCenter.getInstance().getCallBackManager().register(5688,
                 new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onMessage(boolean success, Object data) {
                        pkAnimation.stopLuck();
                    }
                });

    }

    public AnchorConnectMicManager(View rootView) {
        this.rootView = rootView;
        // The wrappers are built first, and EventBus and the native handlers are registered last,
        // so that no callback can reach a null wrapper.
        ViewStub vsPkProgress = (ViewStub) this.rootView.findViewById(R.id.vs_pk_progress);
        pkProgress = new PKProgressWrap(rootView.getContext(), vsPkProgress);
        ViewStub vsPkControl = (ViewStub) this.rootView.findViewById(R.id.vs_pk_control);
        pkTime = new PKTimeWrap(this.rootView.getContext(), vsPkControl);
        ViewStub vsPkAnimation = (ViewStub) this.rootView.findViewById(R.id.vs_pk_animation);
        pkAnimation = new PKAnimationWrap(this.rootView.getContext(), vsPkAnimation);
        EventBusManager.register(this);
        registerCallbacks();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCrsAnchorReciveCoin(CrsAnchorReciveCoin event) {
        // With score 50, an exp of 80 shows +30 on our side and stores 80. An update below the
        // stored score, or one that arrives with no PK running, changes nothing.
        if (event.getExp() < score) {//消息序列是错误
            return;
        }
        if (!pkStarted) {
            return;
        }
        pkProgress.setScores(true, event.getExp(), destScore);
        pkProgress.showScoreChange(true, true, event.getExp() - score, destScore);
        score = event.getExp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCrsLoginConnecMicNotify(CrsLoginConnecMicNotify event) {
        if (event == null) {
            return;
        }
        // Session type 2 skips all of this handling.
        int sessionType = LogicCenter.getInstance().getSessionType();
        if (sessionType == 2) {
            return;
        }
        UserSet.instatnce().loadUserInfo(rootView.getContext(), event.getDestAnchor(), null);
        ZhuboInfo.AnchorInfo anchorInfo = new ZhuboInfo.AnchorInfo();
        anchorInfo.id = event.getDestAnchor();
        anchorInfo.name = event.getDestName();
        anchorInfo.phid = event.getPhoto();
        // The peer is stored before updateAnchorInfo runs below, because that method reads the
        // peer's info from LogicCenter.
        LogicCenter.getInstance().setAnchorInfo(anchorInfo);
        boolean isPK = event.isPkMicState();
        if (isPK) {
            pkStarted = true;
            //连麦成功，开始pk
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventVideoMic(3));
                }
            }, 3000);
            pkTime.start(event.getPkTime());
            // Both totals are seeded from the notify, so later coin updates are compared against
            // the resumed values rather than zero.
            score = event.getScore();
            destScore = event.getDestScore();

            pkProgress.setShown(true);
            pkProgress.setScores(true, score, destScore);

        }
        // This runs even without a PK, and then it hides the PK view.
        updateAnchorInfo(isPK);
        //抽奖广播
        if (event.isLuckState()) {
            pkAnimation.startLuck();
        }

    }

    /**
     * @param isStart pk是否开始
     */
    private void updateAnchorInfo(boolean isStart) {
        // Builds the local user's side from the user info strings; parseLong and parseInt throw
        // NumberFormatException if user_id or photo_num is not numeric.
        ZhuboInfo.AnchorInfo anchorInfo1 = new ZhuboInfo.AnchorInfo();
        anchorInfo1.id = Long.parseLong(LogicCenter.getInstance().getUserInfo().data.user_id);
        anchorInfo1.name = LogicCenter.getInstance().getUserInfo().data.nick_nm;
        anchorInfo1.phid = Integer.parseInt(LogicCenter.getInstance().getUserInfo().data.photo_num);
        // When the PK is not running, the view is hidden before the info is set; when it is
        // running, the view is shown after, so it appears with the new info.
        if (!isStart) {
            pkAnimation.hidePk();
        }
        pkAnimation.setPkInfo(anchorInfo1,
                LogicCenter.getInstance().getAnchorInfo(), isStart, true);
        if (isStart) {
            pkAnimation.showPkView();
        }
    }


    public void resetPk() {
        pkTime.reset();
        pkProgress.setVisible(false);
        pkAnimation.hidePk();
    }

    public boolean isPkStarted() {
        return pkStarted;
    }

    public void release() {
        EventBusManager.unregister(this);
        // Unregisters by command number only, so it clears whatever listener is currently
        // registered under each command.
        for (int cmd :
                listenedCommands) {
            LogicCenter.getInstance().getCallBackManager().unregister(cmd);
        }
        if (pkTime != null) {
            pkTime.release();
        }
        if (pkProgress != null) {
            pkProgress.release();
        }
        if (pkAnimation != null) {
            pkAnimation.destroy();
        }
    }

    public void resume() {
        pkTime.resume();
        // Resuming always hides the PK view, even if pkStarted is still true.
        updateAnchorInfo(false);
    }

}
