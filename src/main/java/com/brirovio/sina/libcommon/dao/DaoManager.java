package com.brirovio.sina.libcommon.dao;

import android.content.Context;

/**
 * Opens the app's local tables; userDao (the signed-in user) is null until initDao runs.
 */
public class DaoManager {
    private static DaoManager instance;

    public LocalUserDao userDao;

    public static synchronized DaoManager getInstance() {
        if (instance == null) instance = new DaoManager();
        return instance;
    }

    public void initDao(Context context) {
        if (userDao == null) userDao = new LocalUserDao(context.getApplicationContext());
    }
}
