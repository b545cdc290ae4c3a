/*
 * Maps IdentityInfo objects to rows of the IDENTITY_INFO table and back for greenDAO, and offers a
 * lookup of all rows with a given I_ID. The table has no primary key column and the DAO's key type
 * is Void. The key methods therefore always report no key, and rows are handled only through
 * full-row reads, writes and queries. bindValues writes property n into statement slot n+1 and
 * readEntity reads column offset+n, both following the CREATE TABLE order.
 */
package com.brirovio.sina.libcommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirovio.sina.libcommon.info.IdentityInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "IDENTITY_INFO".
*/
public class IdentityInfoDao extends AbstractDao<IdentityInfo, Void> {

    public static final String TABLENAME = "IDENTITY_INFO";

    /**
     * Properties of entity IdentityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 but not a primary key; I_ID has no unique index, so several rows may share one
         * value.
         */
        public final static Property IId = new Property(0, long.class, "iId", false, "I_ID");
        public final static Property MiType = new Property(1, int.class, "miType", false, "MI_TYPE");
        public final static Property MvType = new Property(2, int.class, "mvType", false, "MV_TYPE");
        public final static Property MiLevel = new Property(3, int.class, "miLevel", false, "MI_LEVEL");
        public final static Property MiExData = new Property(4, String.class, "miExData", false, "MI_EX_DATA");
        public final static Property Mi64RemainTime = new Property(5, String.class, "mi64RemainTime", false, "MI64_REMAIN_TIME");
        public final static Property Etime = new Property(6, long.class, "etime", false, "ETIME");
        public final static Property NickName = new Property(7, String.class, "nickName", false, "NICK_NAME");
    };

    /**
     * Built lazily on the first lookup and reused afterwards; its creation is guarded by this
     * DAO's monitor.
     */
    private Query<IdentityInfo> infoQuery;

    public IdentityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Four INTEGER NOT NULL columns come first, then two nullable TEXT, then ETIME NOT NULL
        // and a nullable NICK_NAME; this is the property ordinal order. No index is created.
        db.execSQL("CREATE TABLE " + constraint + "\"IDENTITY_INFO\" (" + //
                "\"I_ID\" INTEGER NOT NULL ," + // 0: iId
                "\"MI_TYPE\" INTEGER NOT NULL ," + // 1: miType
                "\"MV_TYPE\" INTEGER NOT NULL ," + // 2: mvType
                "\"MI_LEVEL\" INTEGER NOT NULL ," + // 3: miLevel
                "\"MI_EX_DATA\" TEXT," + // 4: miExData
                "\"MI64_REMAIN_TIME\" TEXT," + // 5: mi64RemainTime
                "\"ETIME\" INTEGER NOT NULL ," + // 6: etime
                "\"NICK_NAME\" TEXT);"); // 7: nickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IDENTITY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Runs a cached query on the IId column with the given value as its parameter. */
    public List<IdentityInfo> getIdentityInfos(long iId) {
        // Synchronizing ensures that concurrent first callers build the query only once.
        synchronized (this) {
            if (infoQuery == null) {
                QueryBuilder<IdentityInfo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.IId.eq(null));
                infoQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance tied to this thread, so setting the parameter
        // here cannot change a query another thread is running.
        Query<IdentityInfo> query = infoQuery.forCurrentThread();
        // Parameter 0 is the value of the single where condition.
        query.setParameter(0, iId);
        return query.list();
    }

    /**
     * Binds all eight columns into slots 1 to 8; there is no id column to fill.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IdentityInfo entity) {
        // Clears the previous entity's values so that skipped null strings store NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIId());
        stmt.bindLong(2, entity.getMiType());
        stmt.bindLong(3, entity.getMvType());
        stmt.bindLong(4, entity.getMiLevel());
 
        String miExData = entity.getMiExData();
        if (miExData != null) {
            stmt.bindString(5, miExData);
        }
 
        String mi64RemainTime = entity.getMi64RemainTime();
        if (mi64RemainTime != null) {
            stmt.bindString(6, mi64RemainTime);
        }
        stmt.bindLong(7, entity.getEtime());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
    }

    /**
     * Same mapping for greenDAO's Database statement wrapper; keep it identical to the
     * SQLiteStatement version.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IdentityInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIId());
        stmt.bindLong(2, entity.getMiType());
        stmt.bindLong(3, entity.getMvType());
        stmt.bindLong(4, entity.getMiLevel());
 
        String miExData = entity.getMiExData();
        if (miExData != null) {
            stmt.bindString(5, miExData);
        }
 
        String mi64RemainTime = entity.getMi64RemainTime();
        if (mi64RemainTime != null) {
            stmt.bindString(6, mi64RemainTime);
        }
        stmt.bindLong(7, entity.getEtime());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
    }

    /**
     * No key exists, so this returns null for every entity; hasKey, updateKeyAfterInsert and
     * readKey likewise report none.
     */
    @Override
    public Void getKey(IdentityInfo entity) {
        return null;
    }

    @Override    
    public boolean hasKey(IdentityInfo entity) {
        return false;
    }

    /**
     * The row id SQLite assigns on insert is ignored, since the entity has no field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(IdentityInfo entity, long rowId) {
        return null;
    }
    
    /**
     * Builds a new IdentityInfo from the row starting at offset; only the three TEXT columns are
     * checked for NULL.
     */
    @Override
    public IdentityInfo readEntity(Cursor cursor, int offset) {
        IdentityInfo entity = new IdentityInfo( //
            cursor.getLong(offset + 0), // iId
            cursor.getInt(offset + 1), // miType
            cursor.getInt(offset + 2), // mvType
            cursor.getInt(offset + 3), // miLevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // miExData
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mi64RemainTime
            cursor.getLong(offset + 6), // etime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // nickName
        );
        return entity;
    }
     
    /**
     * Overwrites all eight fields of an existing entity, in the same column order.
     */
    @Override
    public void readEntity(Cursor cursor, IdentityInfo entity, int offset) {
        entity.setIId(cursor.getLong(offset + 0));
        entity.setMiType(cursor.getInt(offset + 1));
        entity.setMvType(cursor.getInt(offset + 2));
        entity.setMiLevel(cursor.getInt(offset + 3));
        entity.setMiExData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMi64RemainTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEtime(cursor.getLong(offset + 6));
        entity.setNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    
    
}
