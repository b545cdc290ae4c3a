/*
 * Keeps the type given to the constructor; micType has no setter here and starts at 0.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class AudioMicTypeInfo {
    private int micType;
    private int type;

    public AudioMicTypeInfo(int type) {
        this.type = type;
    }

    public int getMicType() {
        return micType;
    }
}
