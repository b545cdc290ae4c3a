/*
 * Bridges a single RTC engine callback object to any number of registered AGEventHandler
 * listeners. engineEventHandler is the object handed to the engine. Most of its callbacks forward
 * the event to every listener, while first local frame, rejoin, last-mile quality, leave and stats
 * callbacks are only logged. Listeners are added and removed through addEventHandler and
 * removeEventHandler, and the concurrent map lets that happen while events are being dispatched.
 */
package com.zalveren.agora;

import android.util.Log;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler {
    /**
     * Used as a set: keys are the listeners, and 0 is only a placeholder value. Its iterators are
     * weakly consistent, so adding or removing a listener during a dispatch loop throws no
     * ConcurrentModificationException. Listeners are called in no fixed order.
     */
    private final ConcurrentHashMap listeners = new ConcurrentHashMap();

    public MyEngineEventHandler() {
        super();
    }


    /**
     * Only events the engine delivers to this object reach the listeners.
     */
    final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(source, width, height, elapsed);
            Log.d("IRtcEngineEventHandler", "onFirstLocalVideoFrame "+width+" "+height+" "+elapsed);

        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d("IRtcEngineEventHandler", "onRejoinChannelSuccess "+channel+" "+uid+" "+elapsed);
        }
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onError(int err) {
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onError(err);
            }
        }
        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            // Only state 1 is forwarded; other audio states go to super alone.
            if (state == 1) {
                Iterator it = listeners.keySet().iterator();
                while (it.hasNext()) {
                    ((AGEventHandler) it.next()).onRemoteAudioPlaying(uid);
                }
            }
        }
        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            // The mask logs uid as unsigned 32-bit, so a uid of -1 prints as 4294967295.
            Log.d("IRtcEngineEventHandler", "onRemoteVideoStateChanged "+((long)uid& 0xFFFFFFFFL) +"===" + state);
            if (state == 1) {
                for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                    ((AGEventHandler) it.next()).onRemoteVideoStarting(uid);
                }
            }
            // Any state other than 1 or 2 is only logged.
            if (state == 2) {
                for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                    ((AGEventHandler) it.next()).onRemoteVideoDecoding(uid);
                }
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            Log.e("IRtcEngineEventHandler", "onFirstRemoteAudioFrame uid="+uid+" elapsed="+elapsed);
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Logs uid both signed and unsigned, while listeners receive the signed int.
            Log.d("IRtcEngineEventHandler", "onJoinChannelSuccess "+channel+" "+uid+" "+((long)uid& 0xFFFFFFFFL)+" "+elapsed);
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.e("IRtcEngineEventHandler", "onUserJoined uid="+uid);
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Log.e("IRtcEngineEventHandler", "onUserOffline uid="+uid);
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onUserOffline(uid, reason);
            }
        }

        // Only logged; listeners hear nothing of this or of the leave and stats callbacks below.
        @Override
        public void onLastmileQuality(int quality) {
            Log.d("IRtcEngineEventHandler", "onLastmileQuality "+quality);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Log.e("IRtcEngineEventHandler", "onLeaveChannel");
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            Log.e("IRtcEngineEventHandler", "onRtcStats");
        }
        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onUserMuteAudio(uid,muted);
            }
        }
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            Log.e("IRtcEngineEventHandler", "onUserMuteVideo uid="+uid+" muted="+muted);
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                AGEventHandler handler = (AGEventHandler) it.next();
                handler.onUserMuteVideo(uid,muted);
            }
        }
    };

    /**
     * The registration stays until removeEventHandler is called with the same handler.
     */
    public void addEventHandler(AGEventHandler handler) {
        // Registering the same handler twice keeps one entry, so it is still called once per
        // event; a null handler makes ConcurrentHashMap throw NullPointerException.
        listeners.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        // Removing a handler that is not registered changes nothing.
        listeners.remove(handler);
    }
}
