/*
 * Holds one process-wide storage object that material downloads and path lookups go through, keyed
 * by material file id. getInstance builds a MaterialStorageImpl from the application context, so
 * no Activity is retained, and it ignores the context on later calls.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;

class MaterialStorage {
    protected Context context;
    private static MaterialStorage instance;

    public static MaterialStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (MaterialStorage.class) {
                // Checked again under the lock so two threads racing on first use end up sharing
                // one instance.
                if (instance == null) {
                    instance = new MaterialStorageImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    protected MaterialStorage(Context context) {
        this.context = context;
    }

    /**
     * In this class downloadMaterial does nothing, getFilePath returns null and isDownloaded
     * returns false.
     */
    public void downloadMaterial(SenseArMaterial material, SenseArMaterialService.DownloadMaterialListener listener) {

    }

    public String getFilePath(String materialFileId) {
        return null;
    }

    public boolean isDownloaded(String materialFileId) {
        return false;
    }
}
