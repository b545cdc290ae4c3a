/*
 * Mutable record of one user in a mic seat, holding that user's media flags, attached video view
 * and display state. Instances are duplicated field by field through the copy constructor or
 * copyFrom; both share the same videoView reference instead of creating a new view.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import com.fenvilin.showlive.liveactivity.connectmic.videolib.UserVideoView;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

public class VUserInfo {
    private long timestamp;
    public int position;
    public String name;
    private long userId;
    public int level;
    public boolean videoOn;
    public boolean audioOn;
    public UserVideoView videoView;
    private boolean pinned;
    private boolean speaking;
    /**
     * Defaults to "0"; the copy constructor leaves this default when given a null source.
     */
    public String tag = "0";
    public VUserInfo(int position,String name,long userId,int level,boolean audioOn,boolean videoOn){
        this.position = position;
        this.name = name;
        this.userId = userId;
        this.audioOn = audioOn;
        this.videoOn = videoOn;
        this.level = level;
    }

    /**
     * A null source yields an object with only the defaults: tag "0", zero numbers, false flags,
     * and null name and view.
     */
    public VUserInfo(VUserInfo sourece){
        if(sourece == null)return;

        timestamp = sourece.timestamp;
        position = sourece.position;
        videoOn = sourece.videoOn;
        name = sourece.name;
        audioOn = sourece.audioOn;
        userId = sourece.userId;
        level = sourece.level;
        tag = sourece.tag;
        videoView = sourece.videoView;
        speaking = sourece.speaking;
        pinned = sourece.pinned;
    }

    public String getAvatarUrl(){
        // Built from userId and level, so changing either through its setter changes the URL.
        return BitmapUtil.getAvatarUrl(userId,level);
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public UserVideoView getVideoView() {
        return videoView;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setTag(String newTag){
        tag = newTag;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns true only on a transition: false to true gives true, while true to true gives false.
     */
    public boolean updateSpeaking(boolean speaking){
        boolean change = this.speaking != speaking;
        this.speaking = speaking;
        return change;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Copies every field except timestamp, which keeps its own value. Unlike the copy constructor
     * it does not check for null, so a null source throws NullPointerException.
     */
    public void copyFrom(VUserInfo sourece){
        position = sourece.position;
        videoOn = sourece.videoOn;
        name = sourece.name;
        audioOn = sourece.audioOn;
        userId = sourece.userId;
        level = sourece.level;
        tag = sourece.tag;
        videoView = sourece.videoView;
        speaking = sourece.speaking;
        pinned = sourece.pinned;
    }

    public void setVideoView(UserVideoView videoView) {
        this.videoView = videoView;
    }
}
