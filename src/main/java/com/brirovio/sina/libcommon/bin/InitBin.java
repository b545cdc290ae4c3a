package com.brirovio.sina.libcommon.bin;

import android.content.Context;

import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

/**
 * Prepares the room kernel for the app: opens the local tables and marks the kernel initialised.
 */
public class InitBin {

    public static void initApp(Context context) {
        DaoManager.getInstance().initDao(context);
        AppKernelManager.roomKernel.setInited(true);
    }
}
