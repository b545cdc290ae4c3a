/*
 * Maps DBUser objects to rows of the DBUSER table and back for greenDAO. The Properties table
 * gives each field an ordinal that is also its column position. bindValues writes field n into
 * statement slot n+1 for inserts and updates, and readEntity reads column offset+n when loading.
 * createTable and dropTable build and remove the schema, including a unique index on UID. After an
 * insert the generated row id is copied into the entity, and each attached entity is given the
 * owning DaoSession.
 */
package com.brirovio.sina.libcommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brirovio.sina.libcommon.info.DBUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBUSER".
*/
public class DBUserDao extends AbstractDao<DBUser, Long> {

    public static final String TABLENAME = "DBUSER";

    /**
     * Properties of entity DBUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id. Its type is the boxed Long so an entity can
         * have no id yet, while the other numeric properties use primitives and map to NOT NULL
         * columns. Ordinals must match the CREATE TABLE column order and the slot numbers used in
         * bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Photo_num = new Property(2, String.class, "photo_num", false, "PHOTO_NUM");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Nick_nm = new Property(4, String.class, "nick_nm", false, "NICK_NM");
        public final static Property Avatar = new Property(5, int.class, "avatar", false, "AVATAR");
        public final static Property Avatarremark = new Property(6, String.class, "avatarremark", false, "AVATARREMARK");
        public final static Property User_intro = new Property(7, String.class, "user_intro", false, "USER_INTRO");
        public final static Property User_sex = new Property(8, String.class, "user_sex", false, "USER_SEX");
        public final static Property Is_anchor = new Property(9, int.class, "is_anchor", false, "IS_ANCHOR");
        public final static Property Is_leader = new Property(10, int.class, "is_leader", false, "IS_LEADER");
        public final static Property Country_code = new Property(11, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Family_id = new Property(12, int.class, "family_id", false, "FAMILY_ID");
        public final static Property Family_name = new Property(13, String.class, "family_name", false, "FAMILY_NAME");
        public final static Property LastInsert = new Property(14, long.class, "lastInsert", false, "LAST_INSERT");
        public final static Property Ticket = new Property(15, int.class, "ticket", false, "TICKET");
    };

    /**
     * Session handed to each attached entity; set once by the constructor.
     */
    private DaoSession daoSession;

    public DBUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table or index that already exists then
        // fails instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each string field maps to a nullable TEXT column and each primitive to INTEGER NOT NULL.
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when it is inserted as
        // NULL. The unique index on UID makes the database reject a second row with the same uid.
        db.execSQL("CREATE TABLE " + constraint + "\"DBUSER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"PHOTO_NUM\" TEXT," + // 2: photo_num
                "\"USER_ID\" TEXT," + // 3: user_id
                "\"NICK_NM\" TEXT," + // 4: nick_nm
                "\"AVATAR\" INTEGER NOT NULL ," + // 5: avatar
                "\"AVATARREMARK\" TEXT," + // 6: avatarremark
                "\"USER_INTRO\" TEXT," + // 7: user_intro
                "\"USER_SEX\" TEXT," + // 8: user_sex
                "\"IS_ANCHOR\" INTEGER NOT NULL ," + // 9: is_anchor
                "\"IS_LEADER\" INTEGER NOT NULL ," + // 10: is_leader
                "\"COUNTRY_CODE\" TEXT," + // 11: country_code
                "\"FAMILY_ID\" INTEGER NOT NULL ," + // 12: family_id
                "\"FAMILY_NAME\" TEXT," + // 13: family_name
                "\"LAST_INSERT\" INTEGER NOT NULL ," + // 14: lastInsert
                "\"TICKET\" INTEGER NOT NULL );"); // 15: ticket
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DBUSER_UID ON \"DBUSER\"" +
                " (\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist throws from execSQL. Only the
        // table is named; SQLite removes its indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Runs when greenDAO attaches an entity; besides the base bookkeeping, it gives the entity
     * this DAO's session so the entity can reach it later.
     */
    @Override
    protected final void attachEntity(DBUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Fills an insert or update statement for the raw Android SQLiteStatement. Slot numbers are
     * property ordinals plus one; for example, Nick_nm has ordinal 4 and goes to slot 5.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUser entity) {
        // Statements are reused between entities, so clearing first makes every slot skipped below
        // read as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, letting the primary key column take a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, so a never-set int or long is stored as 0.
        stmt.bindLong(2, entity.getUid());
 
        String photo_num = entity.getPhoto_num();
        // A null string is not bound, so its TEXT column stores NULL.
        if (photo_num != null) {
            stmt.bindString(3, photo_num);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
 
        String nick_nm = entity.getNick_nm();
        if (nick_nm != null) {
            stmt.bindString(5, nick_nm);
        }
        stmt.bindLong(6, entity.getAvatar());
 
        String avatarremark = entity.getAvatarremark();
        if (avatarremark != null) {
            stmt.bindString(7, avatarremark);
        }
 
        String user_intro = entity.getUser_intro();
        if (user_intro != null) {
            stmt.bindString(8, user_intro);
        }
 
        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(9, user_sex);
        }
        stmt.bindLong(10, entity.getIs_anchor());
        stmt.bindLong(11, entity.getIs_leader());
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(12, country_code);
        }
        stmt.bindLong(13, entity.getFamily_id());
 
        String family_name = entity.getFamily_name();
        if (family_name != null) {
            stmt.bindString(14, family_name);
        }
        stmt.bindLong(15, entity.getLastInsert());
        stmt.bindLong(16, entity.getTicket());
    }

    /**
     * Same mapping for greenDAO's Database statement wrapper. This method and the SQLiteStatement
     * version must be changed together, or rows will differ depending on which path greenDAO
     * takes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String photo_num = entity.getPhoto_num();
        if (photo_num != null) {
            stmt.bindString(3, photo_num);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
 
        String nick_nm = entity.getNick_nm();
        if (nick_nm != null) {
            stmt.bindString(5, nick_nm);
        }
        stmt.bindLong(6, entity.getAvatar());
 
        String avatarremark = entity.getAvatarremark();
        if (avatarremark != null) {
            stmt.bindString(7, avatarremark);
        }
 
        String user_intro = entity.getUser_intro();
        if (user_intro != null) {
            stmt.bindString(8, user_intro);
        }
 
        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(9, user_sex);
        }
        stmt.bindLong(10, entity.getIs_anchor());
        stmt.bindLong(11, entity.getIs_leader());
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(12, country_code);
        }
        stmt.bindLong(13, entity.getFamily_id());
 
        String family_name = entity.getFamily_name();
        if (family_name != null) {
            stmt.bindString(14, family_name);
        }
        stmt.bindLong(15, entity.getLastInsert());
        stmt.bindLong(16, entity.getTicket());
    }

    /**
     * Returns the id, or null when the entity itself is null or has not been inserted yet.
     */
    @Override
    public Long getKey(DBUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so it needs a non-null entity.
     */
    @Override    
    public boolean hasKey(DBUser entity) {
        return entity.getId() != null;
    }

    /**
     * Stores SQLite's row id as the entity id after an insert. Because _id is INTEGER PRIMARY KEY,
     * the two are the same value; for example, a first insert into an empty table gets row id 1,
     * so getId then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Builds a new DBUser from the cursor row. offset is the index of this entity's first column:
     * 0 for a plain query, larger when its columns follow another table's in a joined query.
     * Nullable columns are checked with isNull so they come back as null, while NOT NULL columns
     * are read directly.
     */
    @Override
    public DBUser readEntity(Cursor cursor, int offset) {
        DBUser entity = new DBUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photo_num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick_nm
            cursor.getInt(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarremark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_intro
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_sex
            cursor.getInt(offset + 9), // is_anchor
            cursor.getInt(offset + 10), // is_leader
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // country_code
            cursor.getInt(offset + 12), // family_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // family_name
            cursor.getLong(offset + 14), // lastInsert
            cursor.getInt(offset + 15) // ticket
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same column order as
     * the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, DBUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setPhoto_num(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick_nm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.getInt(offset + 5));
        entity.setAvatarremark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_intro(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_sex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_anchor(cursor.getInt(offset + 9));
        entity.setIs_leader(cursor.getInt(offset + 10));
        entity.setCountry_code(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFamily_id(cursor.getInt(offset + 12));
        entity.setFamily_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastInsert(cursor.getLong(offset + 14));
        entity.setTicket(cursor.getInt(offset + 15));
     }
    
    /**
     * Reads only the _id column at offset, returning null if it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
