/*
 * Holds one process-wide set of three mute flags. updateState replaces all three at once, and the
 * getters read them. Only getInstance is synchronized; the flags themselves are read and written
 * without a lock.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Which room messages the user has muted (danmu, gift, system); JNICallBackManager drops muted
 * ones.
 */
public class MsgShieldInfo {
    private static MsgShieldInfo instance;
    private boolean shieldDanmuMsg;
    private boolean shieldGiftMsg;
    private boolean shieldSystemMsg;

    public static synchronized MsgShieldInfo getInstance() {
        if (instance == null) instance = new MsgShieldInfo();
        return instance;
    }

    /**
     * Always overwrites all three flags together, so pass the current values for any flag that
     * should stay unchanged.
     */
    public void updateState(boolean danmu, boolean gift, boolean system) {
        shieldDanmuMsg = danmu;
        shieldGiftMsg = gift;
        shieldSystemMsg = system;
    }

    public boolean isShieldDanmuMsg() {
        return shieldDanmuMsg;
    }

    public boolean isShieldGiftMsg() {
        return shieldGiftMsg;
    }

    public boolean isShieldSystemMsg() {
        return shieldSystemMsg;
    }
}
