/*
 * Holds one room member's data: user id, nickname, user and anchor levels, state bits, power,
 * coins, and two lists, one of identity entries and one of manager entries, along with queries
 * built over those lists. Most identity queries scan the identity list for an entry of a given
 * numeric type and give false when the list is null; a few fall back to the array returned by
 * getUserIdentitys. Setters for levels, rank and state bits raise an updated flag that isUpdated
 * reads and clears, so callers can poll for changes. Equality and hashing depend only on the user
 * id, and instances are written to and rebuilt from an Android Parcel in a fixed field order.
 */
package norvitec.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.info.DBUser;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * getMsg is overridden to return CRS_MSG for the CRSBase contract; the other public int constants
 * are values for callers to compare against.
 */
public class UserLiveInRoom extends CRSBase implements Parcelable {
    public static final int CRS_MSG = 0x1615;
    /**
     * Along the identity-list path, getGuiZuLevel returns only one of these seven values, 10
     * through 70, or 0.
     */
    public static final int GUTONG_GUI = 10;
    public static final int BAIYIN_GUI = 20;
    public static final int HUANGJIN_GUI = 30;
    public static final int LANZUAN_GUI = 40;
    public static final int HONGZUAN_GUI = 50;
    public static final int FENZUAN_GUI = 60;
    public static final int ZHIZUN_GUI = 70;
    public static final int MANAGER_FANGJIANGUANLI = 80;
    public static final int MANAGER_ZHUBO = 90;
    public static final int MANAGER_JIAZUGUANLI = 130;
    public static final int MANAGER_FUJIAZUZHANG = 160;
    public static final int MANAGER_JIAZUZHANG = 170;
    public static final int MANAGER_XUNGUAN = 220;
    public static final int MANAGER_GUANFANG = 230;
    public static final int MANAGER_CHAOGUAN = 240;
    /**
     * Parcel readers use this to rebuild instances through the protected Parcel constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<UserLiveInRoom> CREATOR = new Creator<UserLiveInRoom>() {
        @Override
        public UserLiveInRoom createFromParcel(Parcel in) {
            return new UserLiveInRoom(in);
        }

        @Override
        public UserLiveInRoom[] newArray(int size) {
            return new UserLiveInRoom[size];
        }
    };
    private static final int LIANG_TYPE = 61;
    private static final int XIAO_TYPE = 62;
    private static final int GUIZU_TYPE = 9;
    private static final int EXPERI_LIANG_TYPE = 63;
    @SerializedName("uid")
    private long mUserId;
    @SerializedName("name")
    private String mUserNickName;
    @SerializedName("pnum")
    private short mPhotoNum;
    @SerializedName("pl1")
    private int mUserBaseLevel;
    @SerializedName("pl2")
    private int mUserLevel;

    @SerializedName("hl1")
    private int mAnchorBaseLevel;
    @SerializedName("hl2")
    private int mAnchorLevel;

    @SerializedName("robot")
    private boolean isRobot;
    // 位标志：1 为禁言，2 为隐身，0x4000 为离开
    @SerializedName("state")
    private int mState;
    private int mPower; // 用户权限
    private int mLoginSource;
    @SerializedName("sex")
    private short mSex;
    private int consumerank;
    @SerializedName("coinLevel")
    private int mCoinLevel = 0;
    @SerializedName("coin")
    private long mCoin = 0;
    private int miIdentityCount;
    /**
     * Null until setIdentity, setIdentty or deserialization fills it. The Parcel constructor
     * always replaces it with a list, so after a parcel round trip the identity queries no longer
     * take their null branches.
     */
    List<UserIdentityInfo> identity;
    /**
     * Not written to the Parcel, so manager levels added through setMiManageLevel do not survive a
     * parcel round trip.
     */
    List<UserManagerInfo> manage;
    private int miManageAuth;
    /**
     * Keyed by identity type. getGuiZuLevel uses key 9 as a scratch slot for the highest entry,
     * and the whole map is written to the Parcel as a Serializable.
     */
    private HashMap<Integer, UserIdentityInfo> miLevels = new HashMap<>();
    private int miManageLevel;
    private long sortkey;
    /**
     * Raised by several setters and cleared by isUpdated; it is not parceled.
     */
    private boolean updated;
    private int miType;
    /**
     * Read only through getUserIdentitys, which casts it to Object[]; checkPropertyNew and
     * getGuiZuLevel then cast each element to UserIdentityInfo.
     */
    @Deprecated
    private Object mlstIdentity;

    public UserLiveInRoom() {
    }

    public UserLiveInRoom(long userId, String userNickName, short photoNum) {
        this.mUserId = userId;
        this.mUserNickName = userNickName;
        this.mPhotoNum = photoNum;
    }

    /**
     * Leaves coins, consumerank, miType and both lists at their defaults, so identity and manage
     * start out null.
     */
    public UserLiveInRoom(long userId, String userNickName, short photoNum, int level, int level2, int anchorBaseLevel, int anchorLevel, boolean robot, int state, int power, int loginSource, short sex) {
        this.mUserId = userId;
        this.mUserNickName = userNickName;
        this.mPhotoNum = photoNum;
        this.mUserBaseLevel = level;
        this.mUserLevel = level2;
        this.mAnchorBaseLevel = anchorBaseLevel;
        this.mAnchorLevel = anchorLevel;
        this.isRobot = robot;
        this.mState = state;
        this.mPower = power;
        mLoginSource = loginSource;
        mSex = sex;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field on one side only
     * shifts every later read. The shorts are sent as ints and narrowed back.
     */
    protected UserLiveInRoom(Parcel in) {
        mUserId = in.readLong();
        mUserNickName = in.readString();
        mPhotoNum = (short) in.readInt();
        mUserBaseLevel = in.readInt();
        mUserLevel = in.readInt();
        mAnchorBaseLevel = in.readInt();
        mAnchorLevel = in.readInt();
        isRobot = in.readByte() != 0;
        mState = in.readInt();
        mPower = in.readInt();
        mLoginSource = in.readInt();
        mSex = (short) in.readInt();
        consumerank = in.readInt();
        mCoinLevel = in.readInt();
        mCoin = in.readLong();
        identity = new ArrayList<>();
        in.readTypedList(identity, UserIdentityInfo.CREATOR);
        miIdentityCount = in.readInt();
        // Raw cast of the deserialized map; its values may include null, because getGuiZuLevel
        // stores null under key 9 before it scans.
        miLevels = (HashMap) in.readSerializable();
        miType = in.readInt();
    }

    /**
     * Precondition: identity is non-null. Every caller checks this first; otherwise the for-each
     * loop would throw a NullPointerException.
     */
    private boolean checkProperty(int iProperty) {
        for (UserIdentityInfo info : identity) {
            if (info.getMiType() == iProperty) return true;
        }
        return false;
    }

    /**
     * Precondition: getUserIdentitys returns a non-null array whose elements are all
     * UserIdentityInfo. isGuiZu checks for null first, and any other element type raises
     * ClassCastException.
     */
    private boolean checkPropertyNew(int iProperty) {
        Object[] arrObj = getUserIdentitys();
        for (Object obj : arrObj) {
            UserIdentityInfo info = (UserIdentityInfo) obj;
            if (info.getMiType() == iProperty) return true;
        }
        return false;
    }

    /**
     * Both conditions must hold on the same entry; a type match on one entry and a time-type match
     * on another do not count.
     */
    private boolean checkTimeType(int iProperty, int timeType) {
        for (UserIdentityInfo info : identity) {
            if (info.getMiType() == iProperty && info.getMiTimeType() == timeType) return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof UserLiveInRoom) {
            UserLiveInRoom info = (UserLiveInRoom) o;

            return mUserId == info.getUserId();

        }


        return false;
    }

    public int getAnchorBaseLevel() {
        return mAnchorBaseLevel;
    }

    public int getAnchorLevel() {
        return mAnchorLevel;
    }

    public long getCoin() {
        return mCoin;
    }

    public int getCoin_level() {
        return mCoinLevel;
    }

    public int getConsumerank() {
        return consumerank;
    }

    /**
     * Returns 0 when nothing matches and also when any exception is thrown, because the catch
     * block swallows it. The two branches differ: the list branch picks the highest type-9 level
     * and filters it, while the array branch returns the first match unfiltered.
     */
    public int getGuiZuLevel() {
        try {
            // Clears the cached entry first so that a best entry from an earlier call cannot
            // survive after the list has changed.
            this.miLevels.put(9, null);
            if (this.identity != null) {
                // 取最高的贵族身份
                for (UserIdentityInfo newUI : this.identity) {

                    if (newUI != null && newUI.getMiType() == 9) {
                        UserIdentityInfo oldUI = this.miLevels.get(9);
                        if (oldUI == null || newUI.getMiLevel() > oldUI.getMiLevel()) {
                            this.miLevels.put(9, newUI);
                        }
                    }
                }

                int iLevel = 0;
                if (this.miLevels.get(9) != null) {
                    iLevel = this.miLevels.get(9).getMiLevel();
                    // Only the seven listed levels pass through. For example, type-9 entries with
                    // levels 30 and 50 give 50, while a best level of 45 falls through and yields
                    // 0.
                    if (iLevel == 10) {
                        return 10;
                    } else if (iLevel == 20) {
                        return 20;
                    } else if (iLevel == 30) {
                        return 30;
                    } else if (iLevel == 40) {
                        return 40;
                    } else if (iLevel == 50) {
                        return 50;
                    } else if (iLevel == 60) {
                        return 60;
                    } else if (iLevel == 70) {
                        return 70;
                    }
                }
            } else {
                // Runs when identity is null. It returns the level of the first type-9 element in
                // array order, which need not be the highest, and it skips the 10-to-70 filter.
                Object[] objes = getUserIdentitys();
                if (objes != null && objes.length > 0) {
                    for (Object obj : objes) {
                        UserIdentityInfo newUI = (UserIdentityInfo) obj;
                        if (newUI.getMiType() == 9) {
                            return newUI.getMiLevel();
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Builds a fresh list on every call, turning the extra data into a string by concatenation. It
     * returns null rather than an empty list when identity is null, so callers must handle both
     * cases.
     */
    public List<IdentityInfo> getIdentitys() {
        if (identity != null) {
            List<IdentityInfo> identityInfos = new ArrayList<>();
            for (UserIdentityInfo info : identity) {
                IdentityInfo temp;
                temp = new IdentityInfo(info.getMiType(),
                        info.getMiTimeType(), info.getMiLevel(),
                        "" + info.getMiExData(), "", info.getMi64RemainTime());
                identityInfos.add(temp);
            }
            return identityInfos;
        }

        return null;
    }

    public int getLoginSource() {
        return mLoginSource;
    }

    /**
     * Returns the largest manager level, or 0 when the list is null or empty or when every level
     * is 0 or below.
     */
    public int getMiManageLevel() {
        int level = 0;
        if (this.manage != null) {
            Iterator iterator = this.manage.iterator();

            while (iterator.hasNext()) {
                UserManagerInfo info = (UserManagerInfo) iterator.next();
                if (info.getMiLevel() > level) {
                    level = info.getMiLevel();
                }
            }
        }

        return level;
    }

    public int getMiType() {
        return this.miType;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public short getPhotoNum() {
        return mPhotoNum;
    }

    public int getPower() {
        return mPower;
    }

    /**
     * Returns the first entry whose hasRid is true, in list order, or null when there is none or
     * the list is null.
     */
    public UserIdentityInfo getRideInfo() {
        if (this.identity != null) {
            for (UserIdentityInfo ui : this.identity) {
                if (ui.hasRid()) {
                    return ui;
                }
            }
        }

        return null;
    }

    public short getSex() {
        return mSex;
    }

    public long getSortkey() {
        return sortkey;
    }

    public int getState() {
        return mState;
    }

    public int getUserBaseLevel() {
        return mUserBaseLevel;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * The cast throws ClassCastException if the stored object is not an Object[]; a null value
     * passes through as null.
     */
    public Object[] getUserIdentitys() {
        return (Object[]) this.mlstIdentity;
    }

    public int getUserLevel() {
        return mUserLevel;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id. Ids 1 and 4294967297 both hash to 1, but equals
        // still tells them apart.
        return (int) mUserId;
    }

    /**
     * Same type-9 test as isGuiZu, but this method never consults the getUserIdentitys fallback.
     */
    public boolean isCrown() {
        if (this.identity != null) {
            Iterator iterator = identity.iterator();

            while (iterator.hasNext()) {
                UserIdentityInfo ui = (UserIdentityInfo) iterator.next();
                if (ui.getMiType() == 9) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Needs a single entry that has both type 9 and time type 5.
     */
    public boolean isExperiGuiZu()   {
        if (this.identity != null) {
            return this.checkTimeType(9, 5);
        } else {
            return false;
        }
    }

    public boolean isExperiLiangHao() {
        if (this.identity != null) {
            return this.checkProperty(63);
        } else {
            return false;
        }
    }

    public boolean isForbit() {
        return (mState & 1) == 1;
    }

    /**
     * Checks the identity list first; only when that list is null does it check the array, which
     * must be non-null and non-empty.
     */
    public boolean isGuiZu() {
        if (this.identity != null) {
            return this.checkProperty(9);
        } else {
            Object[] objs = getUserIdentitys();
            return objs != null && objs.length > 0 ? this.checkPropertyNew(9) : false;
        }
    }

    /**
     * Masks bit 14 alone, so other state bits do not affect the result; a state of 0x4001 still
     * reports leaving.
     */
    public boolean isLeaving() {
        return (mState & 0x4000) == 0x4000;
    }

    /**
     * Tests type 64, the same test isPrettyNumber makes, except that this method goes through
     * checkProperty.
     */
    public boolean isLiangHao() {
        if (this.identity != null) {
            return this.checkProperty(64);
        } else {
            return false;
        }
    }

    /**
     * 是否有座驾在身
     */
    public boolean isMount() {
        List<UserIdentityInfo> lstInfo = identity;
        if (lstInfo != null) {
            for (UserIdentityInfo info : lstInfo) {
                //座驾
                if (info.getMiType() == 251) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isPrettyNumber() {
        List<UserIdentityInfo> lstInfo = identity;
        if (lstInfo != null) {
            for (UserIdentityInfo info : lstInfo) {
                if (info.getMiType() == 64) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isPotential() {
        if (this.identity != null) {
            return this.checkProperty(11);
        } else {
            return false;
        }
    }

    public boolean isRobot() {
        return isRobot;
    }

    public boolean isRoomManager() {
        return this.mPower > 40;
    }

    /**
     * True when bit 2 is clear. A state of 3 gives false and a state of 1 gives true.
     */
    public boolean isShow() {
        return (mState & 2) != 2;
    }

    /**
     * Read-and-clear: a second call with no setter in between returns false.
     */
    public boolean isUpdated() {
        boolean blnUpdate = this.updated;
        this.updated = false;
        return blnUpdate;
    }

    public boolean isXiaoShou() {
        if (this.identity != null) {
            return this.checkProperty(62);
        } else {
            return false;
        }
    }

    /**
     * True if any entry matches the type tested by isPrettyNumber (64), isCrown (9) or isMount
     * (251).
     */
    public boolean needFilterGame() {
        if (this.identity != null) {
            Iterator iterator = this.identity.iterator();

            while (iterator.hasNext()) {
                UserIdentityInfo ui = (UserIdentityInfo) iterator.next();
                if (ui.getMiType() == 64 || ui.getMiType() == 9 || ui.getMiType() == 251) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes every entry with that level, not just the first. Removing through the iterator
     * avoids a ConcurrentModificationException during the scan.
     */
    public void removeMiManageLevel(int iMiLevel) {
        List<UserManagerInfo> managerInfos = manage;
        if(null==managerInfos){
            return;
        }
        Iterator<UserManagerInfo> iterable = managerInfos.iterator();
        while(iterable.hasNext()){
            UserManagerInfo info = iterable.next();
            if(iMiLevel==info.getMiLevel()){
                iterable.remove();
            }
        }
    }

    public void setAnchorBaseLevel(int anchorBaseLevel) {
        this.updated = true;
        this.mAnchorBaseLevel = anchorBaseLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.updated = true;
        this.mAnchorLevel = anchorLevel;
    }

    public void setConsumerank(int registerRangk) {
        this.updated = true;
        this.consumerank = registerRangk;
    }

    /**
     * -2 has every bit set except bit 0, so clearing leaves the other flags intact; for example
     * 0x4003 becomes 0x4002.
     */
    public void setForbit(boolean isForbit) {
        this.updated = true;
        if (isForbit) {
            this.mState |= 1;
        } else {
            this.mState &= -2;
        }

    }

    /**
     * Stores the caller's list reference without copying and does not raise the updated flag;
     * setIdentty below does the same.
     */
    public void setIdentity(List<UserIdentityInfo> identity) {
        this.identity = identity;
    }

    public void setIdentty(List<UserIdentityInfo> identity) {
        this.identity = identity;
    }

    public void setLoginSource(int loginSource) {
        mLoginSource = loginSource;
    }

    public void setManage(List<UserManagerInfo> manage) {
        this.manage = manage;
    }

    /**
     * Appends even when the level is already present. getMiManageLevel takes the maximum, while a
     * removeMiManageLevel call on that level later removes all the copies.
     */
    public void setMiManageLevel(int iMiLevel) {
        if (this.manage == null) {
            this.manage = new ArrayList<>(3);
        }
        UserManagerInfo info = new UserManagerInfo(iMiLevel);
        manage.add(info);
    }

    public void setPhotoNum(short photoNum) {
        mPhotoNum = photoNum;
    }

    public void setPower(int power) {
        mPower = power;
    }

    /**
     * -3 clears only bit 1, so showing turns 0x0003 into 0x0001, and hiding sets that bit again.
     */
    public void setShowState(boolean isShow) {
        this.updated = true;
        if (isShow) {
            this.mState &= -3;
        } else {
            this.mState |= 2;
        }

    }

    public void setUserBaseLevel(int userBaseLevel) {
        this.updated = true;
        mUserBaseLevel = userBaseLevel;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.updated = true;
        mUserLevel = userLevel;
    }

    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }

    /**
     * Numeric fields become decimal strings through concatenation, so mPhotoNum 3 becomes "3".
     * Coins, state, power and identities are not carried over.
     */
    public DBUser toDBUser() {
        DBUser user = new DBUser();
        user.photo_num = "" + mPhotoNum;
        user.user_id = "" + mUserId;
        user.nick_nm = mUserNickName;
        user.user_sex = "" + getSex();
        user.uid = mUserId;
        UserLevelInfo levelInfo = new UserLevelInfo();
        user.levelInfo = levelInfo;
        levelInfo.consumebase = mUserBaseLevel;
        levelInfo.consumelevle = mUserLevel;

        levelInfo.incomebase = mAnchorBaseLevel;
        levelInfo.incomelevle = mAnchorLevel;
        levelInfo.user_id = mUserId;
        user.now();
        return user;
    }

    @Override
    public String toString() {
        return "UserLiveInRoom{" +
                "mUserId=" + mUserId +
                ", mUserNickName='" + mUserNickName + '\'' +
                ", mPhotoNum=" + mPhotoNum +
                ", mUserBaseLevel=" + mUserBaseLevel +
                ", mUserLevel=" + mUserLevel +
                ", mAnchorBaseLevel=" + mAnchorBaseLevel +
                ", mAnchorLevel=" + mAnchorLevel +
                ", isRobot=" + isRobot +
                ", mState=" + mState +
                ", mPower=" + mPower +
                ", mLoginSource=" + mLoginSource +
                ", mSex=" + mSex +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUserId);
        dest.writeString(mUserNickName);
        dest.writeInt(mPhotoNum);
        dest.writeInt(mUserBaseLevel);
        dest.writeInt(mUserLevel);
        dest.writeInt(mAnchorBaseLevel);
        dest.writeInt(mAnchorLevel);
        dest.writeByte((byte) (isRobot ? 1 : 0));
        dest.writeInt(mState);
        dest.writeInt(mPower);
        dest.writeInt(mLoginSource);
        dest.writeInt(mSex);
        dest.writeInt(consumerank);
        dest.writeInt(mCoinLevel);
        dest.writeLong(mCoin);
        dest.writeTypedList(identity);
        dest.writeInt(miIdentityCount);
        dest.writeSerializable(miLevels);
        dest.writeInt(miType);
    }
}
