/*
 * A CurRun that sends manageUser with its userId, op, duration and msg fields, which the creator
 * must set before it runs.
 */
package com.brirovio.sina.libcommon.logic;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

class JNIAdapterManageUserRun extends JNIAdapter.CurRun {
    protected JNIAdapterManageUserRun()
    {
        super();
    }

    public void run()
    {
        AppKernelManager.roomServer.manageUser(userId, op, duration, msg);
    }

    long userId;
    byte op;
    int duration;
    String msg;
}
