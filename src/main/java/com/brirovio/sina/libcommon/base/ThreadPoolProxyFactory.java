package com.brirovio.sina.libcommon.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool for small work (span building, decoding).
 */
public class ThreadPoolProxyFactory {
    private static ExecutorService pool;

    public static synchronized ExecutorService getThreadPoolProxy() {
        if (pool == null) pool = Executors.newFixedThreadPool(3);
        return pool;
    }
}
