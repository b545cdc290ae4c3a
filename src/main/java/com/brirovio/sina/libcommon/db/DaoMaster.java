/*
 * Registers the four DAO classes with greenDAO, creates or drops all their tables together, and
 * produces DaoSessions over one database. openSession chains the steps. A DevOpenHelper opens a
 * writable database and creates the tables on first use. A DaoMaster is then built on that
 * database, and a session with per-session identity scope is returned.
 */
package com.brirovio.sina.libcommon.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * When a database file carries an older version, DevOpenHelper's onUpgrade runs, dropping
     * every table and its data.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DBUserDao.createTable(db, ifNotExists);
        IdentityInfoDao.createTable(db, ifNotExists);
        ManageInfoDao.createTable(db, ifNotExists);
        UserLevelInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DBUserDao.dropTable(db, ifExists);
        IdentityInfoDao.dropTable(db, ifExists);
        ManageInfoDao.dropTable(db, ifExists);
        UserLevelInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Stored rows are lost on every upgrade, because onCreate rebuilds the tables empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * The second argument is used as the database file name. Each call opens a new helper and
     * DaoMaster, so sessions from separate calls do not share an identity scope.
     */
    public static DaoSession openSession(Context context, String userId) {
        DaoMaster.DevOpenHelper devOpenHelper = new
                DaoMaster.DevOpenHelper(context, userId);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        return daoMaster.newSession();
    }

    /**
     * Registration puts a DaoConfig for each DAO into daoConfigMap, which DaoSession's constructor
     * looks up by class. A DAO not registered here makes session creation fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBUserDao.class);
        registerDaoClass(IdentityInfoDao.class);
        registerDaoClass(ManageInfoDao.class);
        registerDaoClass(UserLevelInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
   
}
