/*
 * Carries one voice co-mic state update as plain values: a notice type, a count, a state code, two
 * strings and lists of sort and mic entries. The getters expose most of these, and isStateThree
 * tests the state code.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;

import java.util.List;

//语音连麦
public class EventAudioConMicInfo {
    /**
     * Read back through getType().
     */
    int notice;
    int count;
    /**
     * Read only through isStateThree().
     */
    int state;
    /**
     * Stored, but no getter reads it.
     */
    String title;
    /**
     * Read back through getNotice(), not the first int field.
     */
    String notice2;
    /**
     * The lists are stored by reference, so later changes to them show through the getters.
     */
    List<AudioConMicInfo.AudioSortInfo> sortInfos;
    List<AudioConMicInfo.AudioMicInfo> micInfos;

    public EventAudioConMicInfo(int notice, int count, int state, String title, String notice2, List<AudioConMicInfo.AudioSortInfo> sortInfos, List<AudioConMicInfo.AudioMicInfo> micInfos) {
        this.notice = notice;
        this.count = count;
        this.state = state;
        this.title = title;
        this.notice2 = notice2;
        this.sortInfos = sortInfos;
        this.micInfos = micInfos;
    }

    public String getNotice(){
        return notice2;
    }

    public List<AudioConMicInfo.AudioMicInfo> getMicInfos(){
        return micInfos;
    }

    public int getType() {
        return notice;
    }

    public int getCount() {
        return count;
    }

    public List<AudioConMicInfo.AudioSortInfo> getSortInfos() {
        return sortInfos;
    }

    public boolean isStateThree() {
        return state == 3;
    }
}
