/*
 * Keeps the seat list shown by the audio-mic adapter and applies room events to it. Index 0 holds
 * the anchor, later indexes hold a guest or null for an empty seat, and micCount bounds which
 * indexes events may touch. Mic type 11 means 4 seats (adapter mode 2) and type 12 means 6 seats
 * (mode 3); anything else means 1 seat (mode 1). Setup and start/stop handlers rebuild the list,
 * hand it to the adapter and redraw it whole, posting the type on EventBus. Per-seat handlers
 * change one entry and redraw only that position. Volume reports flag which seated users are
 * speaking.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

import android.content.Context;

import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

public class AudioMicCrsControlUtil {
    /**
     * Position in the list is the seat number; null marks an empty seat.
     */
    private List<AudioMicAnchorInfo> micList;
    private AudioRecyclerAdapter adapter;
    /**
     * Starts at the constructor's initMicIndexNum; after that, the mic type sets it to 1, 4 or 6.
     */
    private int micCount;

    public AudioMicCrsControlUtil(AudioRecyclerAdapter adapter, int initMicIndexNum, Context context) {
        this.adapter = adapter;
        micList = new ArrayList<>();
        micCount = initMicIndexNum;
    }

    /**
     * Acts only on type 3 with an index from 1 to micCount-1, so seat 0 is never cleared here. A
     * seat is redrawn only if it was actually occupied.
     */
    public void onAnchorOperate(EventAnchroOperatorRS event) {
        if (event.type != 3 || event.index <= 0 || event.index >= micCount) {//索引超出
            return;
        }
        if(micList.get(event.index)!=null){
            micList.set(event.index,null);
            adapter.notifyItemChanged(event.index);
        }
    }
    //主播上麦
    public void setupMicList(EventAudioConMicInfo info, ZhuboInfo.AnchorInfo anchorInfo) {
        adapter.clear();
        int type = 12;
        if (info.getType() == 11) {
            type = 11;
            adapter.setMicMode(2);
            micCount = 4;
        } else if (info.getType() == 12) {
            type = 12;
            adapter.setMicMode(3);
            micCount = 6;
        } else {
            adapter.setMicMode(1);
            micCount = 1;
            type = 0;
        }

        AudioMicAnchorInfo anchorInfo1 = new AudioMicAnchorInfo(anchorInfo.id, anchorInfo.name, anchorInfo.phid + "", false, "0", false);
        micList.add(anchorInfo1);
        List<AudioConMicInfo.AudioMicInfo> micInfos = info.getMicInfos();
        // Example for type 11: the anchor entry is followed by three nulls for seats 1 to 3.
        for (int i = 0; i < micCount-1; i++) {
            UtilLog.e("audiomicinfo", "=========   " + i + "   ==========    null  ");
            micList.add(null);
        }

        if (micInfos != null) {
            for (int i = 0; i < micInfos.size(); i++) {
                AudioConMicInfo.AudioMicInfo con_micInfo = micInfos.get(i);
                UtilLog.e("audiomicinfo", "=========   " + i + "   ==========" + con_micInfo.userInfo.uid);
                AudioMicAnchorInfo audioMicInfo = new AudioMicAnchorInfo(con_micInfo.userInfo.uid, con_micInfo.userInfo.nickName, con_micInfo.userInfo.photo+"", con_micInfo.bCloseMic, con_micInfo.userInfo.propExp + "", false);
                // Guests whose index is micCount or above are dropped; an index of 0 would replace
                // the anchor entry.
                if(con_micInfo.getIndex() < micCount) {
                    micList.set(con_micInfo.getIndex(), audioMicInfo);
                }
            }
        }
        // Listeners get the mic type before the adapter receives the rebuilt list.
        EventBus.getDefault().post(new AudioMicTypeInfo(type));

        adapter.setMicList(micList);
        adapter.notifyDataSetChanged();

    }

    public void onAudioConNotify(EventAudioConNotify info) {
        if (micList != null) {
            adapter.clear();
        }

        // The local user takes seat 0 here, in place of a given anchor.
        AudioMicAnchorInfo anchorInfo1 = new AudioMicAnchorInfo(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getApszNickName(), AppKernelManager.localUser.getAusPhotoNumber() + "", false, "0", false);
        micList.add(anchorInfo1);
        // When start is set but the category is neither 11 nor 12, micCount keeps its previous value.
        if (info.start) {
            int type = info.category;
            if (type == 11) {
                adapter.setMicMode(2);
                micCount = 4;
            } else if (type == 12) {
                adapter.setMicMode(3);
                micCount = 6;
            }
            for (int i = 0; i < micCount-1; i++) {
                micList.add(null);
            }
        } else {
            // Stopping leaves only the local user's entry and no empty seats.
            adapter.setMicMode(1);
            micCount = 1;
        }

        adapter.setMicList(micList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The mute flag changes only if the seat holds the reported uid, but the position is redrawn
     * either way.
     */
    public void onMuteResult(EventAudioMuteRS info) {
        if (micList.size() > info.index) {
            AudioMicAnchorInfo audioMicAnchorInfo = micList.get(info.index);
            if(audioMicAnchorInfo != null && audioMicAnchorInfo.anchorId == info.uid){
                audioMicAnchorInfo.isMute = info.mute;
            }
            micList.set(info.index, audioMicAnchorInfo);
            adapter.notifyItemChanged(info.index);
        }

    }

    /**
     * Scans the first micCount seats, updates every seat whose user matches, and redraws each of
     * those positions whether or not it matched.
     */
    public void onPropExpNotify(EventPropexpNotify notify){
        int i = 0 ;
        for ( ; i < micCount; i++) {
            if(micList.get(i) != null && micList.get(i).anchorId ==notify.userId){
                AudioMicAnchorInfo audioMicAnchorInfo = micList.get(i);
                audioMicAnchorInfo.setuNum(notify.propExp+"");
                micList.set(i,audioMicAnchorInfo);
            }
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * Unlike setupMicList, no clearing happens and no anchor is added; empty seats are appended
     * after the entries already there. For a type other than 11 or 12, micCount and the mode stay
     * as they were, and 0 is posted.
     */
    public void onStartAudioMic(EventStartAudioMicNotify event) {
        int type = 12;
        if (event.getType() == 11) {
            type = 11;

            adapter.setMicMode(2);
            micCount = 4;
        } else if (event.getType() == 12) {
            type = 12;
            adapter.setMicMode(3);
            micCount = 6;
        } else {
            type = 0;
        }

        for (int i = 0; i < micCount - 1; i++) {
            micList.add(null);
        }

        EventBus.getDefault().post(new AudioMicTypeInfo(type));

        adapter.setMicList(micList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps only the list's first entry by taking it out, clearing the adapter, then adding it
     * back. The count drops to one seat and type 0 is posted.
     */
    public void onStopAudioMic(EventStopAudioMicNotify info) {
        adapter.setMicMode(1);
        micCount = 1;
        if (micList != null && micList.size() > 0) {
            AudioMicAnchorInfo remove = micList.remove(0);
            adapter.clear();
            micList.add(remove);
        }
        EventBus.getDefault().post(new AudioMicTypeInfo(0));

        adapter.setMicList(micList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Accepts seat indexes 1 to micCount-1. The nickname and photo number come from the room's
     * user map, so the user must be in that map.
     */
    public void onUserOnMic(EventUserOnMicNotify info) {
        if (info.getIndex() > 0 && info.getIndex()<micCount) {
            UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(info.getUserId());
            AudioMicAnchorInfo audioMicAnchorInfo = new AudioMicAnchorInfo(info.getUserId(), userLiveInRoom.getUserNickName(), (int) userLiveInRoom.getPhotoNum()+"", false, "0",false);
            UtilLog.e("crsAudioMic",info.getUserId() + "    "+userLiveInRoom.getUserNickName()+"   "+(int) userLiveInRoom.getPhotoNum());
            micList.set(info.getIndex(), audioMicAnchorInfo);
            UtilLog.e("crsAudioMic","index======="+info.getIndex());
            adapter.notifyItemChanged(info.getIndex());
        }
    }

    /**
     * Empties only the first seat holding that user, including seat 0 if the anchor's id matches.
     */
    public void onUserOffMic(EventUserOffMicNotify info) {
        for (int i = 0; i < micList.size(); i++) {
            if (micList.get(i) != null && micList.get(i).anchorId == info.getAnchorId()) {
                micList.set(i,null);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The event's reason value is used as the seat index, within 1 to micCount-1.
     */
    public void onUserStopConMic(EventUserStopConMic info){
        if(info.getReason()>0&&info.getReason()<micCount){
            micList.set(info.getReason(),null);
            adapter.notifyItemChanged(info.getReason());
        }
    }

    public void unregisterBus(){
        EventBusManager.unregister(this);
    }


    /**
     * Reads the adapter's list rather than the field. In Agora's volume report, uid 0 stands for
     * the local user, so it matches the seat holding the local user id. Each seated user is reset
     * to not speaking, then set to speaking if any report entry matches. Example: entries for uid
     * 0 and uid 555 mark the local user's seat and seat 555 as speaking. Every occupied seat is
     * redrawn.
     */
    public void onAudioVolume(EventAudioVolume volumes) {
        List<AudioMicAnchorInfo> micList = adapter.getMicList();
        IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos = volumes.getVolumes();
        if(micList ==null)return;
        for (int i = 0; i < micList.size(); i++) {
            AudioMicAnchorInfo audioMicAnchorInfo = micList.get(i);
            if(audioMicAnchorInfo==null) continue;
            long uid = audioMicAnchorInfo.anchorId;
            audioMicAnchorInfo.setSpeaking(false);
            for (int i1 = 0; i1 < audioVolumeInfos.length; i1++) {
                if ((audioVolumeInfos[i1].uid == 0 && uid == AppKernelManager.localUser.getAiUserId()) || (audioVolumeInfos[i1].uid == uid)) {
                    audioMicAnchorInfo.setSpeaking(true);
                    break;
                }else
                audioMicAnchorInfo.setSpeaking(false);
            }
            adapter.notifyItemChanged(i);

        }
    }
}
