package com.brirovio.sina.libcommon.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.brirovio.sina.libcommon.bin.InitBin;

/**
 * The room kernel's own thread: init() starts it, start3() has it prepare the kernel (tables and
 * state, InitBin) off the main thread.
 */
public class RoomKernelThread {
    private static Context context;
    private static Handler handler;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (handler == null) {
            HandlerThread thread = new HandlerThread("room-kernel");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void start3(Context ctx) {
        init(ctx);
        handler.post(RoomKernelRunner.INSTANCE);
    }

    public static void runKernelTask() {
        InitBin.initApp(context);
    }
}
