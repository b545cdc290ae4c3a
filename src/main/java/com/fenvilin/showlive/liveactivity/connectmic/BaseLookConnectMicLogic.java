package com.fenvilin.showlive.liveactivity.connectmic;

import android.app.Activity;
import android.view.View;

import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicClick;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The viewer side of connect-mic in a room, as the room screens see it. The video logic
 * (ConnectMicLogic) and the audio logic (AudioConnectMicLookLogic) each override the steps they
 * have; the others do nothing here.
 */
public abstract class BaseLookConnectMicLogic {

    public void init(Activity activity, View rootView, ZhuboInfo.AnchorInfo anchorInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicClick(EventMicClick e) {
        onMicClick(e);
    }

    public void onMicClick(EventMicClick e) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
    }

    /** The room's anchor changed (the viewer switched rooms). */
    public void onAnchorChanged(long anchorId) {
    }

    public void onSwitchAnchor(long anchorId) {
        onAnchorChanged(anchorId);
    }

    /** The video logic ends its session here. */
    public void destroy(boolean fromActivity) {
    }

    /** The audio logic leaves the mic here. */
    public void onExit(boolean isTemp) {
    }

    public void disconnect(boolean fromActivity) {
        destroy(fromActivity);
        onExit(fromActivity);
    }

    public void clickMic(int index) {
    }

    public void onConnectMicClick(int area) {
    }

    /** Asks for the mic of the given kind (seat or area). */
    public void connectMic(int type) {
        clickMic(type);
        onConnectMicClick(type);
    }

    public void reset() {
    }

    public void resetMic() {
        reset();
    }

    /** A tap on the room at x, y; only a logic that lays out mic views reacts. */
    public void onTouch(float x, float y) {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnectMic() {
        return isConnected();
    }

    public boolean isMicConnected() {
        return isConnected();
    }

    /** 0 not on the mic, 1 in the mic queue, 2 on the mic. */
    public int getMicState() {
        return 0;
    }

    /** The local user holds a mic seat. */
    public boolean isOnMic() {
        return AudioMicUserList.getInstance().isOnMic(AppKernelManager.localUser.getAiUserId());
    }

    /** The mic session carries video. */
    public boolean isVideoMic() {
        return false;
    }

    /** True (with a toast saying why) when the local user is already queued or on the mic. */
    public boolean isInMic() {
        return false;
    }

    public boolean checkInMic() {
        return false;
    }

    public void onConfigChanged() {
    }

    public void setVideoScale(float fillRate, float maxZoom) {
    }

    public void onFling(float velocityX, float velocityY) {
    }

    /** Returns true when the mic logic used the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isMutedByAnchor() {
        return false;
    }
}
