/*
 * A CurRun that suspends video on channelId through avsServer, always passing 1 and false as the
 * other arguments.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapterSuspendVideoRun extends JNIAdapter.CurRun {
    protected JNIAdapterSuspendVideoRun()
    {
        super();
    }

    public void run()
    {
        AppKernelManager.avsServer.suspendAvsVideo(channelId, (short)1, false);
    }

    int channelId;
}
