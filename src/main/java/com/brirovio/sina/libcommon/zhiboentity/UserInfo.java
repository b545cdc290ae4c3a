/*
 * Serializable user record that holds the reply envelope (code, msg, result and more), a list of
 * search hits and a Result profile. It converts to and from DBUser and keeps lastUpdateTime in
 * epoch seconds, which feeds a two-hour freshness check. set copies part of another record into
 * this one.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.DBUser;
import com.brirovio.sina.libcommon.info.Examine;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.ManageInfo;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    public long lastUpdateTime;
    public String code;
    public String msg;
    public String dt;
    public String ecode;
    public String result;
    public String uid;
    public String debug_dt;
    public int total_count;
    public boolean isChanged = false;
    public List<SearchUserInfo> list;
    public Result data;

    /**
     * The elapsed seconds are divided by 60 twice with integer division, which gives whole hours.
     * For example, 7199 s gives 1, so the result is true, and 7200 s gives 2, so it is false. A
     * lastUpdateTime of 0 counts as stale.
     */
    public boolean isRecentUpdate() {
        if ((System.currentTimeMillis() / 1000 - lastUpdateTime) / 60 / 60 < 2)
            return true;
        else
            return false;
    }

    /**
     * Stores epoch seconds, the same unit that isRecentUpdate subtracts from.
     */
    public void now() {
        this.lastUpdateTime = System.currentTimeMillis() / 1000;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the UserInfo that created
     * it, and Java serialization writes that outer object too.
     */
    public class Result implements Serializable {
        public String user_id;
        /**
         * -1 matches none of the codes 0, 1, 3 or 5, so each avatar audit check below then depends
         * only on examine.photo.
         */
        public int avatar = -1;
        public String avatarremark;
        public Examine examine;
        public String user_sex = "1";
        public int is_leader;
        public int is_anchor;
        public String nick_nm;
        public String user_intro;
        public int family_id;
        public String family_name;
        public List<ManageInfo> manage;
        public List<IdentityInfo> identity;
        public String country_code;
        public String user_interest;
        public String user_limit;
        public int ticket;
        public String user_nm;
        public String user_birth;
        public String user_marriage;
        public String user_occupation;
        public String user_degree;
        public String mobile;
        public String user_country;
        public String user_province;
        public String user_city;
        public String user_addr;
        public String post_code;
        public String home_page;
        public String phone_num;
        public String use_selfdefine_photo;
        public String photo_num;
        public String blood_type;
        public String stature;
        public String weight;
        public String reg_date;
        public String user_email;
        public String city_can_be_seen;
        public String phonenumber;
        public boolean isForbidTalk; //禁言
        public boolean isRobot; // 是否是机器人
        public int isGuan;
        private AnchorTitle anchor_title;

        public AnchorTitle getAnchor_title() {
            return anchor_title;
        }


        public boolean getForbid() { //禁言
            return isForbidTalk;
        }

        public int getIsGuan() {
            return isGuan;
        }

        public void setIsGuan(int isGuan) {
            this.isGuan = isGuan;
        }

        public void setRobot(boolean isRobot) { // 是否是机器人
            this.isRobot = isRobot;
        }

        public boolean isRobot() { // 是否是机器人
            return isRobot;
        }

        public void setForbid(boolean isForbidTalk) {//禁言
            this.isForbidTalk = isForbidTalk;
        }

        /**
         * True when either the avatar code or examine.photo equals 3. A null examine leaves only
         * the avatar code to decide.
         */
        public boolean isAvatarAuditing() {
            if (avatar == 3 || (examine != null && examine.photo == 3)) {// 审核中
                return true;
            }
            return false;
        }

        public boolean isAvatarAuditFailed() {
            // Avatar codes 0 and 1 both count as failed, but for examine.photo only 1 does.
            if (avatar == 0 || avatar == 1 || (examine != null && examine.photo == 1)) {// 审核失败
                return true;
            }
            return false;
        }

        public boolean isAvatarAuditSuccess() {
            if (avatar == 5 || (examine != null && examine.photo == 5)) {// 审核通过
                return true;
            }
            return false;
        }

        /**
         * True only for ticket exactly 1; any other value, including 0, gives false.
         */
        public boolean openTicketEbable() {
            if (ticket == 1)
                return true;
            else
                return false;
        }

        /**
         * Returns false only when user_sex equals "1" and true for any other string. A null
         * user_sex throws NullPointerException from compareTo.
         */
        public boolean isMale() {
            if (user_sex.compareTo("1") == 0)
                return false;
            else
                return true;
        }

    }

    /**
     * Copies only code, msg, dt, result, uid, list and data; ecode, debug_dt, total_count,
     * isChanged and lastUpdateTime keep their current values. list and data are shared with the
     * source, not copied.
     */
    public void set(UserInfo userInfo) {
        this.code = userInfo.code;
        this.msg = userInfo.msg;
        this.dt = userInfo.dt;
        this.result = userInfo.result;

        this.uid = userInfo.uid;
        this.list = userInfo.list;
        this.data = userInfo.data;
    }

    /**
     * Replaces data with a new Result, so fields DBUser does not supply, such as examine,
     * anchor_title and isRobot, fall back to their defaults. uid is user_id converted to a string.
     */
    public void setDbUser(DBUser dbUser) {
        this.uid = "" + dbUser.user_id;
        this.data = new Result();

        this.data.photo_num = dbUser.photo_num;
        this.data.user_id = dbUser.user_id;
        this.data.nick_nm = dbUser.nick_nm;
        this.data.avatar = dbUser.avatar;
        this.data.avatarremark = dbUser.avatarremark;
        this.data.user_intro = dbUser.user_intro;
        this.data.user_sex = dbUser.user_sex;
        this.data.is_anchor = dbUser.is_anchor;
        this.data.is_leader = dbUser.is_leader;
        this.data.country_code = dbUser.country_code;
        this.data.family_id = dbUser.family_id;
        this.data.family_name = dbUser.family_name;
        this.data.manage = dbUser.manage;
        this.data.identity = dbUser.identity;
        this.data.ticket = dbUser.ticket;
        this.lastUpdateTime = dbUser.lastInsert;

    }

    /**
     * With no data an empty DBUser is returned and nothing is parsed.
     */
    public DBUser toDbUser() {
        DBUser dbUser = new DBUser();
        if (this.data == null) {
            return dbUser;
        }

        dbUser.photo_num = this.data.photo_num;
        dbUser.user_id = this.data.user_id;
        dbUser.nick_nm = data.nick_nm;
        dbUser.avatar = data.avatar;
        dbUser.avatarremark = data.avatarremark;
        dbUser.user_intro = data.user_intro;
        dbUser.user_sex = data.user_sex;
        dbUser.is_anchor = data.is_anchor;
        dbUser.is_leader = data.is_leader;
        dbUser.country_code = data.country_code;

        dbUser.family_id = data.family_id;
        dbUser.family_name = data.family_name;

        dbUser.manage = data.manage;
        dbUser.identity = data.identity;
        dbUser.ticket = data.ticket;


        // Long.parseLong throws NumberFormatException when user_id is null or not a decimal
        // number, so a non-numeric id makes this conversion fail after the other fields are
        // copied.
        dbUser.uid = Long.parseLong(this.data.user_id);
        dbUser.now();

        return dbUser;
    }

    /**
     * Element type of list. As an inner class, each instance holds a reference to its enclosing
     * UserInfo.
     */
    public class SearchUserInfo implements Serializable {
        public String user_id;
        public String photo_num;
        public String nick_nm;
        public int isGuan;

        public int getIsGuan() {
            return isGuan;
        }

        public void setIsGuan(int isGuan) {
            this.isGuan = isGuan;
        }
    }
}
