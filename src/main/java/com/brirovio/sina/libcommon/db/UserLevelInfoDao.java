/*
 * Maps UserLevelInfo objects to a twelve-column table whose "_id" column is the integer primary
 * key holding user_id. bindValues, both readEntity overloads and Properties share one column
 * order: bindValues uses 1-based parameters, the cursor reads use 0-based offsets and Properties
 * uses indexes. updateKeyAfterInsert copies the SQLite rowId into user_id after an insert, and
 * readKey and getKey read that key back for greenDAO's key-based operations. Every column is NOT
 * NULL and is filled from a primitive long or int, so no column is ever bound to null.
 */
package com.brirovio.sina.libcommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirovio.sina.libcommon.info.UserLevelInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_LEVEL_INFO".
*/
public class UserLevelInfoDao extends AbstractDao<UserLevelInfo, Long> {

    public static final String TABLENAME = "USER_LEVEL_INFO";

    /**
     * Properties of entity UserLevelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only Property flagged as primary key (true), stored in column "_id"; readKey and
         * readEntity depend on it being at index 0.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "_id");
        public final static Property Income = new Property(1, long.class, "income", false, "INCOME");
        /**
         * These column name strings are the names stored in existing tables; changing one breaks
         * reads of tables created earlier.
         */
        public final static Property Incomelevle = new Property(2, int.class, "incomelevle", false, "INCOMELEVLE");
        public final static Property Incomebase = new Property(3, int.class, "incomebase", false, "INCOMEBASE");
        public final static Property Incomediff = new Property(4, long.class, "incomediff", false, "INCOMEDIFF");
        public final static Property Consume = new Property(5, long.class, "consume", false, "CONSUME");
        public final static Property Incomecur = new Property(6, long.class, "incomecur", false, "INCOMECUR");
        public final static Property Consumelevle = new Property(7, int.class, "consumelevle", false, "CONSUMELEVLE");
        public final static Property Consumebase = new Property(8, int.class, "consumebase", false, "CONSUMEBASE");
        public final static Property Consumediff = new Property(9, long.class, "consumediff", false, "CONSUMEDIFF");
        /**
         * LAST_UPDATE comes before CONSUMECUR in column order, so the consume fields are not all
         * next to each other; the bind and read code follows this order.
         */
        public final static Property LastUpdate = new Property(10, long.class, "lastUpdate", false, "LAST_UPDATE");
        public final static Property Consumecur = new Property(11, long.class, "consumecur", false, "CONSUMECUR");
    }


    public UserLevelInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LEVEL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"INCOME\" INTEGER NOT NULL ," + // 1: income
                "\"INCOMELEVLE\" INTEGER NOT NULL ," + // 2: incomelevle
                "\"INCOMEBASE\" INTEGER NOT NULL ," + // 3: incomebase
                "\"INCOMEDIFF\" INTEGER NOT NULL ," + // 4: incomediff
                "\"CONSUME\" INTEGER NOT NULL ," + // 5: consume
                "\"INCOMECUR\" INTEGER NOT NULL ," + // 6: incomecur
                "\"CONSUMELEVLE\" INTEGER NOT NULL ," + // 7: consumelevle
                "\"CONSUMEBASE\" INTEGER NOT NULL ," + // 8: consumebase
                "\"CONSUMEDIFF\" INTEGER NOT NULL ," + // 9: consumediff
                "\"LAST_UPDATE\" INTEGER NOT NULL ," + // 10: lastUpdate
                "\"CONSUMECUR\" INTEGER NOT NULL );"); // 11: consumecur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LEVEL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLevelInfo entity) {
        // Clearing first means no parameter keeps a value from an earlier use of the same
        // statement.
        stmt.clearBindings();
        // user_id is always bound, and because it is a primitive, an unset id binds as 0 rather
        // than null.
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getIncome());
        stmt.bindLong(3, entity.getIncomelevle());
        stmt.bindLong(4, entity.getIncomebase());
        stmt.bindLong(5, entity.getIncomediff());
        stmt.bindLong(6, entity.getConsume());
        stmt.bindLong(7, entity.getIncomecur());
        stmt.bindLong(8, entity.getConsumelevle());
        stmt.bindLong(9, entity.getConsumebase());
        stmt.bindLong(10, entity.getConsumediff());
        // Parameters 11 and 12 follow the table order: 11 is lastUpdate and 12 is consumecur.
        stmt.bindLong(11, entity.getLastUpdate());
        stmt.bindLong(12, entity.getConsumecur());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLevelInfo entity) {
        // Same mapping as the SQLiteStatement overload; the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getIncome());
        stmt.bindLong(3, entity.getIncomelevle());
        stmt.bindLong(4, entity.getIncomebase());
        stmt.bindLong(5, entity.getIncomediff());
        stmt.bindLong(6, entity.getConsume());
        stmt.bindLong(7, entity.getIncomecur());
        stmt.bindLong(8, entity.getConsumelevle());
        stmt.bindLong(9, entity.getConsumebase());
        stmt.bindLong(10, entity.getConsumediff());
        stmt.bindLong(11, entity.getLastUpdate());
        stmt.bindLong(12, entity.getConsumecur());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is "_id", so the key is read at the entity's own offset without building the
        // entity.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserLevelInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; offset is where this entity's twelve columns
        // begin in the cursor.
        UserLevelInfo entity = new UserLevelInfo( //
            cursor.getLong(offset + 0), // user_id
            cursor.getLong(offset + 1), // income
            cursor.getInt(offset + 2), // incomelevle
            cursor.getInt(offset + 3), // incomebase
            cursor.getLong(offset + 4), // incomediff
            cursor.getLong(offset + 5), // consume
            cursor.getLong(offset + 6), // incomecur
            cursor.getInt(offset + 7), // consumelevle
            cursor.getInt(offset + 8), // consumebase
            cursor.getLong(offset + 9), // consumediff
            cursor.getLong(offset + 10), // lastUpdate
            cursor.getLong(offset + 11) // consumecur
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserLevelInfo entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructor path.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setIncome(cursor.getLong(offset + 1));
        entity.setIncomelevle(cursor.getInt(offset + 2));
        entity.setIncomebase(cursor.getInt(offset + 3));
        entity.setIncomediff(cursor.getLong(offset + 4));
        entity.setConsume(cursor.getLong(offset + 5));
        entity.setIncomecur(cursor.getLong(offset + 6));
        entity.setConsumelevle(cursor.getInt(offset + 7));
        entity.setConsumebase(cursor.getInt(offset + 8));
        entity.setConsumediff(cursor.getLong(offset + 9));
        entity.setLastUpdate(cursor.getLong(offset + 10));
        entity.setConsumecur(cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserLevelInfo entity, long rowId) {
        // Because "_id" aliases the rowid, the rowId is the stored user id; for example, an insert
        // returning 42 sets user_id to 42, keeping the object and its row in step.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserLevelInfo entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserLevelInfo entity) {
        // user_id is a primitive long and can never be null, so this method cannot tell whether a
        // key was set, and every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}
