package com.brirovio.sina.libcommon.zhiboentity;

public class AudioMicAnchorInfo {
    public long anchorId;
    public boolean isMute;
    public long photoId;
    public String uNum;
    public String anchorName;
    public boolean isSpeaking;
    private boolean speaking;
    private long id;
    private String name;

    public AudioMicAnchorInfo(long id, String name, String arg2, boolean arg3, String arg4, boolean arg5) {
        this.id = id;
        this.name = name;
    }

    public void setuNum(String uNum) {
        this.uNum = uNum;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }
}
