/*
 * Gives each session its own DAO for each of the four entity types, all sharing one database. The
 * constructor copies each DAO's config from the master's map and sets the identity scope on the
 * copy. It then builds each DAO with this session and registers it by entity class, so generic
 * session calls find the right DAO.
 */
package com.brirovio.sina.libcommon.db;

import com.brirovio.sina.libcommon.info.DBUser;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.ManageInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity type.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dBUserDaoConfig;
    private final DaoConfig identityInfoDaoConfig;
    private final DaoConfig manageInfoDaoConfig;
    private final DaoConfig userLevelInfoDaoConfig;

    private final DBUserDao dBUserDao;
    private final IdentityInfoDao identityInfoDao;
    private final ManageInfoDao manageInfoDao;
    private final UserLevelInfoDao userLevelInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps identity scopes apart between sessions. get returns null, and this line
        // throws, if DaoMaster did not register DBUserDao.
        dBUserDaoConfig = daoConfigMap.get(DBUserDao.class).clone();
        dBUserDaoConfig.initIdentityScope(type);

        identityInfoDaoConfig = daoConfigMap.get(IdentityInfoDao.class).clone();
        identityInfoDaoConfig.initIdentityScope(type);

        manageInfoDaoConfig = daoConfigMap.get(ManageInfoDao.class).clone();
        manageInfoDaoConfig.initIdentityScope(type);

        userLevelInfoDaoConfig = daoConfigMap.get(UserLevelInfoDao.class).clone();
        userLevelInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created after all configs are ready and receive this session, which
        // DBUserDao passes on to the entities it attaches.
        dBUserDao = new DBUserDao(dBUserDaoConfig, this);
        identityInfoDao = new IdentityInfoDao(identityInfoDaoConfig, this);
        manageInfoDao = new ManageInfoDao(manageInfoDaoConfig, this);
        userLevelInfoDao = new UserLevelInfoDao(userLevelInfoDaoConfig, this);

        // Maps entity classes to their DAOs so the base session's insert, update, delete and load
        // methods dispatch by the object's class.
        registerDao(DBUser.class, dBUserDao);
        registerDao(IdentityInfo.class, identityInfoDao);
        registerDao(ManageInfo.class, manageInfoDao);
        registerDao(UserLevelInfo.class, userLevelInfoDao);
    }

    public DBUserDao getDBUserDao() {
        return dBUserDao;
    }

    public IdentityInfoDao getIdentityInfoDao() {
        return identityInfoDao;
    }

    public ManageInfoDao getManageInfoDao() {
        return manageInfoDao;
    }

    public UserLevelInfoDao getUserLevelInfoDao() {
        return userLevelInfoDao;
    }

}
