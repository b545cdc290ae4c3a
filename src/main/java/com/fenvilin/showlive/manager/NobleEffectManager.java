/*
 * Keeps a five-slot table of entry animation file paths indexed by level, and creates a cache
 * subdirectory named noble once per instance. addPath and getPath subtract one from the level, so
 * levels 1 to 5 map to slots 0 to 4, and level 0 or 6 throws ArrayIndexOutOfBoundsException.
 */
package com.fenvilin.showlive.manager;

import android.content.Context;

import java.io.File;

public class NobleEffectManager {
    private final String[] mEnterVideoPath;
    private static NobleEffectManager mInstance;
    private String cacheFileRoot;

    private NobleEffectManager() {
        mEnterVideoPath = new String[5];
    }

    public static NobleEffectManager getInstance() {
        if (mInstance == null) {
            synchronized (NobleEffectManager.class) {
                if (mInstance == null) {
                    mInstance = new NobleEffectManager();
                }
            }
        }
        return mInstance;
    }

    public void addPath(int level, String amimationPath) {
        mEnterVideoPath[level - 1] = amimationPath;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes the paths getPath
     * returns.
     */
    public String[] getEnterVideoPath() {
        return mEnterVideoPath;
    }

    public String getPath(int level) {
        return mEnterVideoPath[level - 1];
    }

    /**
     * The path is computed on the first call only; later calls return it without touching the file
     * system, and their context is not used.
     */
    public String checkRoot(Context context) {
        if (cacheFileRoot == null) {
            cacheFileRoot = context.getCacheDir() + "/noble";
            File file = new File(cacheFileRoot);
            if (file.exists()) {
                return cacheFileRoot;
            } else {
                file.mkdir();
            }
        }
        return cacheFileRoot;
    }

}
