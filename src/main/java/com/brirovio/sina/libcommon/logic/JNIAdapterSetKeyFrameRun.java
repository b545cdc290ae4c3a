/*
 * A CurRun that passes its data bytes to avsServer.SetKeyFrameSL; data must be set before the run,
 * or null is passed.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapterSetKeyFrameRun extends JNIAdapter.CurRun {
    protected JNIAdapterSetKeyFrameRun()
    {
        super();
    }

    public void run()
    {
        AppKernelManager.avsServer.SetKeyFrameSL(data);
    }

    byte[] data;
}
