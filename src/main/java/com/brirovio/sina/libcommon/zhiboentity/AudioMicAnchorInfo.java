package com.brirovio.sina.libcommon.zhiboentity;

public class AudioMicAnchorInfo {
    public long anchorId;
    public boolean isMute;
    public long photoId;
    public String uNum;
    public String anchorName;
    public boolean isSpeaking;

    /** A user on a seat: id, nickname, photo number, mic closed, the count shown under the seat (uNum), speaking. */
    public AudioMicAnchorInfo(long id, String name, String arg2, boolean arg3, String arg4, boolean arg5) {
        this.anchorId = id;
        this.anchorName = name;
        this.photoId = Long.parseLong(arg2);
        this.isMute = arg3;
        this.uNum = arg4;
        this.isSpeaking = arg5;
    }

    public void setuNum(String uNum) {
        this.uNum = uNum;
    }

    public void setSpeaking(boolean speaking) {
        this.isSpeaking = speaking;
    }
}
