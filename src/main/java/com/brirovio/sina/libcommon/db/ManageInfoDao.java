/*
 * Maps ManageInfo objects to rows of a four-column SQLite table that has no primary key, using
 * greenDAO's AbstractDao with a Void key type. bindValues writes an entity's fields into statement
 * parameters 1 to 4 in column order, and both readEntity overloads read them back from a cursor at
 * the same positions past an offset. Properties records that same order as indexes 0 to 3. The key
 * methods report no key, and findByIId is the lookup path: it reuses one lazily built query.
 */
package com.brirovio.sina.libcommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirovio.sina.libcommon.info.ManageInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** DAO for table "MANAGE_INFO".*/
public class ManageInfoDao extends AbstractDao<ManageInfo, Void> {

    /**
     * Built on the first findByIId call and guarded by this DAO's monitor; once set, all threads
     * share it, each taking its own copy through forCurrentThread.
     */
    private Query<ManageInfo> iIdQuery;
    public static final String TABLENAME = "MANAGE_INFO";

    /**
     * Properties of entity ManageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The index is the column position that readEntity reads at; the fourth argument is false
         * on every Property, matching a table with no key column.
         */
        public final static Property IId = new Property(0, long.class, "iId", false, "I_ID");
        public final static Property MiType = new Property(1, int.class, "miType", false, "MI_TYPE");
        public final static Property MiObjId = new Property(2, long.class, "miObjId", false, "MI_OBJ_ID");
        public final static Property MiLevel = new Property(3, int.class, "miLevel", false, "MI_LEVEL");
    }


    public ManageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS" lets the call run on a database that already holds the table without
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties indexes, the 1-based bindValues parameters
        // and the 0-based readEntity offsets; change one and all must change.
        db.execSQL("CREATE TABLE " + constraint + "\"MANAGE_INFO\" (" + //
                "\"I_ID\" INTEGER NOT NULL ," + // 0: iId
                "\"MI_TYPE\" INTEGER NOT NULL ," + // 1: miType
                "\"MI_OBJ_ID\" INTEGER NOT NULL ," + // 2: miObjId
                "\"MI_LEVEL\" INTEGER NOT NULL );"); // 3: miLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ManageInfo entity) {
        // Clearing first means no parameter keeps a value from an earlier use of the same
        // statement.
        stmt.clearBindings();
        // Parameter numbers are 1-based, so I_ID is parameter 1 while its Properties index is 0.
        stmt.bindLong(1, entity.getIId());
        stmt.bindLong(2, entity.getMiType());
        stmt.bindLong(3, entity.getMiObjId());
        stmt.bindLong(4, entity.getMiLevel());
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's database abstraction; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ManageInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIId());
        stmt.bindLong(2, entity.getMiType());
        stmt.bindLong(3, entity.getMiObjId());
        stmt.bindLong(4, entity.getMiLevel());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, there is nothing to read.
        return null;
    }    

    @Override
    public ManageInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's four columns begin.
        ManageInfo entity = new ManageInfo( //
            cursor.getLong(offset + 0), // iId
            cursor.getInt(offset + 1), // miType
            cursor.getLong(offset + 2), // miObjId
            cursor.getInt(offset + 3) // miLevel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ManageInfo entity, int offset) {
        // Refills an existing instance in place with the same column mapping.
        entity.setIId(cursor.getLong(offset + 0));
        entity.setMiType(cursor.getInt(offset + 1));
        entity.setMiObjId(cursor.getLong(offset + 2));
        entity.setMiLevel(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(ManageInfo entity, long rowId) {
        // With no key column, the rowId from the insert is dropped and the entity is left
        // unchanged.
        return null;
    }
    
    @Override
    public Void getKey(ManageInfo entity) {
        return null;
    }
    
    @Override
    public boolean hasKey(ManageInfo entity) {
        return false;
    }
    

    /** Queries the entries with the given iId; the query is built once and reused. */
    public List<ManageInfo> findByIId(long iId) {
        // The lock covers only the lazy build, so two threads cannot both build and assign the
        // query; setting the parameter happens on a per-thread copy.
        synchronized (this) {
            if (iIdQuery == null) {
                QueryBuilder<ManageInfo> queryBuilder = queryBuilder();
                // eq(null) leaves placeholder parameter 0, which each call fills below.
                queryBuilder.where(Properties.IId.eq(null));
                iIdQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps setParameter from changing the value another thread is using
        // in findByIId at the same time.
        Query<ManageInfo> query = iIdQuery.forCurrentThread();
        query.setParameter(0, iId);
        // I_ID is not unique, so one value can match several rows, or none, which gives an empty
        // list.
        return query.list();
    }

}
