/*
 * Main-thread message hub for a live viewing room that holds the room activity only through a weak
 * reference. Public send and start methods post numbered messages, some delayed, and handleMessage
 * acts on them. 3 is the enter-room result, 1 hides loading, 15 switches to a new stream and
 * remembers the old one, and 10 replays that stream full screen. 11 updates time, 888 retries
 * connecting, and 20, 21 and 22 run the guest and limit timers. All handling runs in one try
 * block, so a cleared activity or bad payload only prints a stack trace.
 */
package com.fenvilin.showlive.liveactivity.handler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.widget.media.IjkVideoView;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class HandlerLookRoom extends Handler {
    /**
     * Set by message 1, and nothing in this class sets it back to false. While it is true, the
     * retry limit does not close the room.
     */
    private boolean isStreaming = false;
    /**
     * urlPath, aid, photoId and anchorName hold the stream playing before the last message 15 with
     * a non-empty url; message 10 replays them.
     */
    private String urlPath;
    private long aid;
    private String anchorName;
    private WeakReference<LookRoomActivity> activityRef;
    /**
     * Counts 888 attempts; reset only through setRetryCount.
     */
    private int retryCount = 0;
    private boolean isLive;
    private long roomTime;
    private boolean isConnecting;
    private int photoId;

    /**
     * 设置ijkplayer播放界面
     *
     * @param isFillParent
     * @param mVideoView
     */
    private void resetVideoView(boolean isFillParent,
                                IjkVideoView mVideoView) {
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setmCurrentAspectRatio(1);
        if (isFillParent) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        activityRef.get().showPkBackground(false);
    }

    /**
     * @return void
     * @Description 连麦后将ijkplayer缩小为屏宽*屏宽8/9, 放在主播视频的下方
     */
    private void layoutVideoView(IjkVideoView mVideoView) {
        int screenWidth = LiveUIUtils.getScreenWidth(activityRef.get());
        //高宽比为8:9
        int videoLayoutHeight = screenWidth * 8 / 9;
        int topMargin = 0;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, videoLayoutHeight);
        // The top margin is 114 dp or 109 dp, depending on the product check, plus the status bar
        // height.
        if (AppUtils.isMobileProduct(activityRef.get())) {
            topMargin = Contants.dip2px(activityRef.get(), 64 + 50);
        } else {
            topMargin = Contants.dip2px(activityRef.get(), 64 + 45);
        }
        topMargin += AppUtils.getStatusBarHeight(activityRef.get()); // 加上沉浸式状态栏高度
        layoutParams.topMargin = topMargin;

        mVideoView.setLayoutParams(layoutParams);
        mVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * @param mVideoView
     * @return void
     * @Description 设置当前播放的流地址
     */
    private void startPlayback(final IjkVideoView mVideoView, final String streamUrl, long aid, int photoId, String anchorName) {
        // The current stream is stopped and its player released before the new path and
        // identifiers are set and playback starts.
        mVideoView.stopPlayback();
        mVideoView.releasePlayer();
        mVideoView.setVideoPath(streamUrl, aid, photoId, anchorName);
        mVideoView.invalidate();
        mVideoView.start();
    }

    public HandlerLookRoom(LookRoomActivity activity) {
        this.activityRef = new WeakReference<LookRoomActivity>(activity);
    }

    public void sendPlayStatus(boolean isConnecting) {
        sendPlayStatusWithFlags(isConnecting, true);
    }

    public void sendPlayStatusWithFlags(boolean isConnecting, boolean isAnchorStatus) {
        // The isConnecting field is cleared. The argument itself travels in arg1 and
        // isAnchorStatus in arg2, both read by case 10.
        this.isConnecting = false;
        Message msg = obtainMessage(10);
        msg.arg1 = isConnecting ? 1 : 0;
        msg.arg2 = isAnchorStatus ? 1 : 0;
        sendMessage(msg);
    }

    public void cancelGuestTimer() {
        removeMessages(20);
        removeMessages(21);
    }

    public void cancelLimitCheck() {
        removeMessages(22);
    }

    public void sendEnterResult(Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = 3;
        // obj must be the Object[] of error code, message text and connect-mic flag that case 3
        // casts, handled 500 ms later.
        sendMessageDelayed(msg, 500);
    }

    /**
     * 切换到新的视频流地址
     *
     * @param url
     */
    public void sendStreamUrl(String url, boolean liveStatus, long aid) {
        this.roomTime = aid;
        isConnecting = true;
        this.isLive = liveStatus;
        Message msg = obtainMessage(15);
        msg.obj = url;
        sendMessage(msg);
    }

    public void sendStartPlayback() {
        // Message 1 fires 300 ms later and marks the stream as playing.
        this.sendEmptyMessageDelayed(1, 300);
    }

    public long getRoomTime() {
        return roomTime;
    }

    public void startGuestTimer() {
        removeMessages(20);
        removeMessages(21);
        // Clears both guest stages, then posts the first after 300000 ms, five minutes; case 20
        // chains the second.
        sendEmptyMessageDelayed(20, 300000);
    }

    public void scheduleReconnect() {
        // Removes any queued 888, so right after this call exactly one retry is pending.
        if (hasMessages(888)) {
            removeMessages(888);
        }
        sendEmptyMessageDelayed(888, 3000);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        IjkVideoView mVideoView;
        RelativeLayout rlyLoading;
        try {
            // If the activity has been collected, get() returns null here, and the exception skips
            // the whole message.
            mVideoView = activityRef.get().getmVideoView();
            rlyLoading = activityRef.get().getRlyLoading();
            switch (msg.what) {
                case 3:
                    Object[] params = (Object[]) msg.obj;
                    String msgInfo = (String) params[1];
                    int errorCode = (int) params[0]; //错误码
                    int isConnectMic = (int) params[2];
                    //该渠道下不处理报错提示
                    if (ChannelUtil.isChannelFeatureE(MyApp.application) && isConnectMic == 1) {
                        return;
                    }
                    // Code 2 is retried through message 888 after three seconds; every other code
                    // fails the entry.
                    boolean needReconnect = errorCode == 2;
                    String endStr = String.valueOf(MyApp.application.getString(R.string.live_is_ended));
                    String endAnchor = String.valueOf(MyApp.application.getString(R.string.anchor_end_tip));
                    if (needReconnect) {
                        sendEmptyMessageDelayed(888, 3000);
                    } else {
                        if (activityRef.get() != null) {
                            // Codes 10 and -13, or text containing either ended-room string, also
                            // delete local data for the allocated user id, passing whether the
                            // code was -13.
                            if (errorCode == 10
                                    || errorCode == -13
                                    || msgInfo.contains(
                                    endStr)
                                    || msgInfo
                                    .contains(endAnchor)) {
                                activityRef
                                        .get()
                                        .deleteFromLocal(
                                                LogicCenter
                                                        .getInstance()
                                                        .getAllocUserId(),
                                                errorCode == -13);
                            }
                        }
                        activityRef.get().onEnterRoomFailed(
                                errorCode, msgInfo);

                        // Code -1 also logs the user out, after the failure callback.
                        switch (errorCode) {
                            case -1:
                                activityRef.get().logout();
                                break;
                        }
                    }
                    break;
                case 1:
                    isStreaming = true;
                    rlyLoading.setVisibility(View.GONE);
                    break;
                case 15:
                    String url = (String) msg.obj;
                    if (!TextUtils.isEmpty(url)) {
                        // The current stream's path and identifiers are saved first. The new url
                        // then starts with the old aid, photoId and anchor name.
                        urlPath = mVideoView.getUrlPath();
                        aid = mVideoView.getAid();
                        photoId = mVideoView.getPhotoId();
                        anchorName = mVideoView.getAnchorName();
                        startPlayback(mVideoView, url, aid, photoId, anchorName);
                    }
                    // Layout, background and loading changes run even for an empty url, so the
                    // view shrinks without changing stream.
                    layoutVideoView(mVideoView);
                    activityRef.get().showPkBackground(true);

                    rlyLoading.setVisibility(View.INVISIBLE);
                    break;
                case 10:
                    if (msg.arg1 == 1) { //isConnecting
                        // Replays the stream saved by message 15; arg2 decides whether the view is
                        // made visible again.
                        startPlayback(mVideoView, urlPath, aid, photoId, anchorName);
                    }
                    resetVideoView((msg.arg2 == 1), mVideoView);
                    break;
                case 11:
                    long time = (Long) msg.obj;
                    activityRef.get().setTime(time);
                    break;
                case 888:
                    // Gives up only after ten retries and only if no stream has started. Otherwise
                    // the count grows and another attempt follows, so a streaming room keeps
                    // retrying past ten.
                    if (retryCount >= 10 && !isStreaming) {
                        String resourceString = activityRef.get()
                                .getResources()
                                .getString(R.string.net_error);
                        NetLoggerUtil.logMessage(resourceString);
                        LiveUIUtils.showShortToast(MyApp.application, resourceString);
                        activityRef.get().finish();
                    } else {
                        retryCount++;
                        // Without network, the retry is posted again in three seconds instead of
                        // calling reConnect.
                        if (!SNetworkInfo.getInstance().checkNetworkAvailable(
                                activityRef.get())) {
                            sendEmptyMessageDelayed(888, 3000);
                        } else {
                            activityRef.get().reConnect();
                        }
                    }
                    activityRef.get().setFirstLoginRoom(false);
                    break;
                case 20:
                    EventBus.getDefault().post(new GuestTipsEvent(1));
                    // The second guest stage fires another 300000 ms later and finishes the
                    // activity, unless cancelGuestTimer removes it first.
                    sendEmptyMessageDelayed(21, 300000);
                    break;
                case 22:
                    EventBus.getDefault().post(new LimitingRoomEvent(true));
                    break;
                case 21:
                    if (activityRef != null
                            && activityRef.get() != null) {
                        activityRef.get().finish();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void removeAllMessages() {
        // A null token removes every pending message and callback, timers and retries included.
        this.removeCallbacksAndMessages(null);
    }


    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void startLimitTimer() {
        // Each call posts another message 22; earlier ones go only through cancelLimitCheck or
        // removeAllMessages.
        sendEmptyMessageDelayed(22, 30 * 1000);
    }

    /**
     * 更新时间
     *
     * @param timeStamps
     */
    public void sendTimeUpdate(long timeStamps) {
        // Only the latest timestamp survives: a pending update is dropped before the new one is
        // posted a second later.
        if (hasMessages(11)) {
            removeMessages(11);
        }
        Message msg = Message.obtain();
        msg.obj = timeStamps;
        msg.what = 11;
        sendMessageDelayed(msg, 1000);

    }
}
