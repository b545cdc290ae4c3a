/*
 * A CurRun that tells the room server the owner login is ready; it sets no success or result.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapterLoginReadyRun extends JNIAdapter.CurRun {
    protected JNIAdapterLoginReadyRun()
    {
        super();
    }

    public void run()
    {
        AppKernelManager.roomServer.LiveShowOwnerLoginReady();
    }
}
