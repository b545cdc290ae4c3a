// Stand-in for com.torvinor.bauhinia.handler.SyncKeyHandler of the IM client library (not in the tree): keeps the
// last message id synced from the IM server in the SharedPreferences file of the given name.
package com.torvinor.bauhinia.handler;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncKeyHandler {
    private final SharedPreferences prefs;
    private long syncKey;

    public SyncKeyHandler(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void load() {
        syncKey = prefs.getLong("sync_key", 0);
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void saveSyncKey(long syncKey) {
        this.syncKey = syncKey;
        prefs.edit().putLong("sync_key", syncKey).apply();
    }
}
