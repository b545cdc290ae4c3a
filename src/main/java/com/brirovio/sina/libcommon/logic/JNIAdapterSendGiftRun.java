/*
 * A CurRun that sends a gift through giftServer using the toId, giftId, giftName and flashCount
 * fields set before it runs.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapterSendGiftRun extends JNIAdapter.CurRun {
    protected JNIAdapterSendGiftRun()
    {
        super();
    }

    public void run()
    {
        AppKernelManager.giftServer.sendGift(toId, giftId, giftName, flashCount);
    }

    long toId;
    int giftId;
    String giftName;
    int flashCount;
}
