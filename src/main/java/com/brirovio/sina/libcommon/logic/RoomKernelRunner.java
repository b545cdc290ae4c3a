/*
 * Stateless singleton Runnable that hands each run to RoomKernelThread.runKernelTask.
 */
package com.brirovio.sina.libcommon.logic;

public final class RoomKernelRunner implements Runnable {
    public static final RoomKernelRunner INSTANCE = new RoomKernelRunner();

    private RoomKernelRunner() {
    }

    @Override
    public final void run() {
        RoomKernelThread.runKernelTask();
    }
}
