package com.brirovio.sina.libcommon.mananger;

/**
 * Stand-in for the native room kernel's state (AppKernelManager.roomKernel): InitBin.initApp marks
 * it initialised.
 */
public class RoomKernel {
    private boolean inited;

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }
}
