/*
 * Base for video mic-link wrappers that hold an RtcEngine and listen on the event bus. When the
 * room stream-limiting event arrives, low-level users have all remote audio and video muted or
 * unmuted; RTC notifications of type 2 go to the subclass's handleRtcNotify.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseConnectWrap {
    protected RtcEngine rtcEngine;
    protected boolean enabled = true;

    /**
     * Registering here means every subclass instance gets both subscriber methods as soon as it is
     * built.
     */
    public BaseConnectWrap() {
        EventBusManager.register(this);
    }

    protected abstract void handleRtcNotify(EventRtcNotify event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimitingRoom(LimitingRoomEvent event) {
        if (event == null) {
            return;
        }

        // A limiting event that marks the user exempt changes nothing.
        if (event.isLimiting() && event.isExempt()) {
        } else
            // only users below combined level 50 follow the room's stream limiting
            if ((AppKernelManager.localUser.getUserLevelInfo().consumebase - 1) * 100 + AppKernelManager.localUser.getUserLevelInfo().consumelevle < 50) {
            if (rtcEngine != null) {
                rtcEngine.muteAllRemoteVideoStreams(event.isLimiting());
                rtcEngine.muteAllRemoteAudioStreams(event.isLimiting());
            }
         return;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcEvent(EventRtcNotify event) {
        // Only type 2 notifications reach the subclass; all other types are dropped here.
        if (event.getType() == 2) {
            handleRtcNotify(event);
        }
    }
}
