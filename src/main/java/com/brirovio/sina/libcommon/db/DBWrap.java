/*
 * Holds the application's single DaoSession in a process-wide instance and offers static helpers
 * over it. initDatabase must run before any helper, because getDaoSession returns null until then.
 */
package com.brirovio.sina.libcommon.db;

import android.content.Context;

import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import norvitec.info.UserLiveInRoom;

/**
 * DB操作包装类
 */

public class DBWrap {
    static DBWrap instance = new DBWrap();
    private DaoSession daoSession;

    public static DBWrap getInstance() {
        return instance;
    }

    /**
     * Looks up the UserLevelInfo whose User_id equals uid. unique() returns null when no row
     * matches and throws when more than one does.
     */
    public static UserLevelInfo getUserLevelInfo(long uid) {
        return getInstance().getDaoSession().getUserLevelInfoDao().queryBuilder()
                .where(UserLevelInfoDao.Properties.User_id.eq(uid)).build().unique();
    }

    public static void updateUserLevelInfo(UserLevelInfo userLevelInfo) {
    }

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo.data != null) {
            userInfo.toDbUser();
        }
    }

    public static void handleRobotRoom(UserLiveInRoom user) {
        user.isRobot();
    }

    public void initDatabase(Context context) {
        // Opens or creates the file userinfo.db; calling this again replaces the stored session.
        daoSession = DaoMaster.openSession(context, "userinfo.db");
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }
}
