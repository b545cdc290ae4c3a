/*
 * User record persisted through greenDAO, with lazily loaded relations to level info, identity
 * entries and manage entries. The relation getters and delete, refresh and update only work after
 * __setDaoSession has attached a session; before that they throw DaoException. Loaded relations
 * are cached in fields. Level info is reloaded when uid changes, while the two lists stay cached
 * until their reset method clears them. toUIUserInfo wraps the record for the UI layer.
 */
package com.brirovio.sina.libcommon.info;

import com.brirovio.sina.libcommon.db.DBUserDao;
import com.brirovio.sina.libcommon.db.DaoSession;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DBUser {

    public int is_leader;
    public int family_id;
    public String family_name;
    public int is_anchor;

    public String country_code;
    /**
     * Nullable primary key; getIdentity and getManage query by this value, whereas level info is
     * looked up by uid.
     */
    public Long id;
    public long uid;
    public String photo_num;

    /**
     * Full-field constructor; unlike the no-argument one, it overwrites the avatar and user_sex
     * defaults, and it leaves the relation caches empty.
     */
    public DBUser (Long id, long uid, String photo_num, String user_id,
            String nick_nm, int avatar, String avatarremark, String user_intro,
            String user_sex, int is_anchor, int is_leader, String country_code,
            int family_id, String family_name, long lastInsert, int ticket)
    {
        this.id = id;
        this.uid = uid;
        this.photo_num = photo_num;
        this.user_id = user_id;
        this.nick_nm = nick_nm;
        this.avatar = avatar;
        this.avatarremark = avatarremark;
        this.user_intro = user_intro;
        this.user_sex = user_sex;
        this.is_anchor = is_anchor;
        this.is_leader = is_leader;
        this.country_code = country_code;
        this.family_id = family_id;
        this.family_name = family_name;
        this.lastInsert = lastInsert;
        this.ticket = ticket;
    }
    /**
     * Cached to-one relation, valid only while levelInfo__resolvedKey equals uid.
     */
    public UserLevelInfo levelInfo;
    /**
     * Cached to-many relation; a non-null value is returned as is by getManage without querying.
     */
    public List<ManageInfo> manage;
    public String user_id;
    public String nick_nm;
    /**
     * Defaults to -1 unless a constructor or setter sets it; user_sex likewise defaults to "1".
     */
    public int avatar = -1;
    public String avatarremark;
    public String user_intro;
    public String user_sex = "1";
    public long lastInsert;
    public int ticket;

    public DBUser() {
    }

    /**
     * The uid that levelInfo was last loaded for; null means it was never loaded.
     */
    private transient Long levelInfo__resolvedKey;

    private transient DaoSession daoSession;

    /**
     * DAO for this entity, taken from daoSession; null while detached.
     */
    private transient DBUserDao myDao;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Unboxes the argument, so a null Long throws NullPointerException.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getPhoto_num() {
        return this.photo_num;
    }

    public void setPhoto_num(String photo_num) {
        this.photo_num = photo_num;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_nm() {
        return this.nick_nm;
    }

    public void setNick_nm(String nick_nm) {
        this.nick_nm = nick_nm;
    }

    public int getAvatar() {
        return this.avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public String getAvatarremark() {
        return this.avatarremark;
    }

    public void setAvatarremark(String avatarremark) {
        this.avatarremark = avatarremark;
    }

    public String getUser_intro() {
        return this.user_intro;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public String getUser_sex() {
        return this.user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public int getIs_anchor() {
        return this.is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getIs_leader() {
        return this.is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getFamily_id() {
        return this.family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public String getFamily_name() {
        return this.family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public long getLastInsert() {
        return this.lastInsert;
    }

    public void setLastInsert(long lastInsert) {
        this.lastInsert = lastInsert;
    }

    public void now() {
        // Stores the current time in whole seconds, dropping milliseconds: 12345 ms becomes 12.
        lastInsert = System.currentTimeMillis() / 1000;
    }

    public int getTicket() {
        return this.ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public boolean isMale() {
        // Returns true for any user_sex other than "1", such as "0" or "2"; user_sex must not be
        // null, or compareTo throws.
        return user_sex.compareTo("1") != 0;
    }

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which each DAO-backed method throws
        // DaoException.
        myDao = daoSession != null ? daoSession.getDBUserDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public UserLevelInfo getLevelInfo() {
        // Compared with the cached key, so changing uid through setUid forces a fresh load on the
        // next call; the loaded value may be null when no row has that key.
        long __key = this.uid;
        if (levelInfo__resolvedKey == null || !levelInfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserLevelInfo levelInfoNew = daoSession.getUserLevelInfoDao().load(__key);
            // The value and its key are written together under this object's lock.
            synchronized (this) {
                levelInfo = levelInfoNew;
                levelInfo__resolvedKey = __key;
            }
        }
        return levelInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLevelInfo(UserLevelInfo levelInfo) {
        if (levelInfo == null) {
            throw new DaoException(
                    "To-one property 'uid' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.levelInfo = levelInfo;
            // Also rewrites uid from the level info's user id, keeping the foreign key and the
            // cache key in step.
            uid = levelInfo.getUser_id();
            levelInfo__resolvedKey = uid;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<IdentityInfo> getIdentity() {
        // Double-checked loading: the query runs outside the lock, and only the first result
        // stored is kept if two threads load at once.
        if (identity == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<IdentityInfo> identityNew = daoSession.getIdentityInfoDao().getIdentityInfos(id);
            synchronized (this) {
                if (identity == null) {
                    identity = identityNew;
                }
            }
        }
        return identity;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetIdentity() {
        // The next getIdentity call queries again and needs an attached session at that point.
        identity = null;
    }

    /**
     * Cached to-many relation filled by getIdentity; null means not loaded yet.
     */
    public List<IdentityInfo> identity;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ManageInfo> getManage() {
        if (manage == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same lazy pattern as getIdentity, keyed by id.
            List<ManageInfo> manageNew = daoSession.getManageInfoDao().findByIId(id);
            synchronized (this) {
                if (manage == null) {
                    manage = manageNew;
                }
            }
        }
        return manage;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetManage() {
        manage = null;
    }

    /**
     * Entity must be attached to an entity context.
     */
    public void delete() {
        // Detached means no session was attached, or null was passed to __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public UserInfo toUIUserInfo() {
        // Returns a new UserInfo that holds this record itself through setDbUser.
        UserInfo info = new UserInfo();
        info.setDbUser(this);
        return info;
    }

}
