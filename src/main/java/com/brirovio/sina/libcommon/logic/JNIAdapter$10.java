package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapter$10 extends JNIAdapter.CurRun {
    protected JNIAdapter$10()
    {
        super();
    }

    /**
     * Queues a mic application. It reports no result, so success stays false.
     */
    public void run()
    {
        AppKernelManager.micServer.applyMic();
    }
}
