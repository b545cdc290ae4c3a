/*
 * A CurRun that asks micServer to apply for a mic and leaves success false.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapterApplyMicRun extends JNIAdapter.CurRun {
    protected JNIAdapterApplyMicRun()
    {
        super();
    }

    public void run()
    {
        AppKernelManager.micServer.applyMic();
    }
}
