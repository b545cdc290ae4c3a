package com.brirovio.sina.libcommon.bin;

import android.os.Handler;

import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

/**
 * Session side of the room kernel binding: logs out of the room and reports the closed connection
 * (204) to the bound callback manager on the given handler's thread.
 */
public class RoomBin {
    private JNICallBackManager callBackManager;

    public void setJniCallBackManager(JNICallBackManager callBackManager) {
        this.callBackManager = callBackManager;
    }

    public void logoutRoom(Handler handler) {
        AppKernelManager.roomServer.logoutRoom();
        final JNICallBackManager manager = callBackManager;
        if (manager != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    manager.dispatch(204, "", true);
                }
            });
        }
    }
}
