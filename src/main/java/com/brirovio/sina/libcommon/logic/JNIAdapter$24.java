package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapter$24 extends JNIAdapter.CurRun {
    protected JNIAdapter$24()
    {
        super();
    }

    public void run()
    {
        // The data array is passed as-is. Changes made before run() is reached are sent.
        AppKernelManager.avsServer.SetKeyFrameSL(data);
    }

    byte[] data;
}
