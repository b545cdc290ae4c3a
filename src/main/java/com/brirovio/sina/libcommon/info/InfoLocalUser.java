/*
 * Mutable bean for the signed-in user: each stored field has a plain getter and setter, and a few
 * int fields also have boolean views. LocalUserDao turns whole lists of these into JSON with Gson,
 * so every field name is a stored key. Renaming a field loses the value saved under the old name,
 * and a field added later reads as its initial value for users saved before it. No method here
 * checks or links fields, so callers must keep related values consistent.
 */
package com.brirovio.sina.libcommon.info;

import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user (AppKernelManager.localUser), filled by LogicCenter from the login reply and
 * kept in the local user table (DaoManager.userDao) between runs. The room is not kept: it starts empty
 * (a call is no room) and LogicCenter.saveRoomInfo sets it when one is entered.
 */
public class InfoLocalUser {
    /**
     * First-use guides still to show: the new-user guide and the game guide.
     */
    public boolean isShowGuide;
    public boolean isGameGuide;
    /**
     * Marked transient so the Gson JSON written by LocalUserDao skips it.
     */
    private transient InfoRoomLocal infoRoom = new InfoRoomLocal();
    private long aiUserId;
    private String token;
    private String password;
    private String apszNickName;
    private int ausPhotoNumber;
    private boolean mbSex;
    private String phone;
    private String bindPhone;
    private int signType;
    private String familyId;
    private String familyName;
    private String birthdayDay;
    /**
     * The birthday is held twice: as the birthdayDay string and as numeric day and month (bytes)
     * plus year. Each setter writes only its own field, so nothing keeps the two forms in step.
     */
    private byte mbyBirthdayDay;
    private byte mbyBirthdayMonth;
    private int mwBirthdayYear;
    private boolean bang;
    private String qianMing;
    private long loginTime;
    private boolean newRegister;
    /**
     * The field is public as well as wrapped by getGuid and setGuid, so code can replace it
     * without going through the setter.
     */
    public ShowLoginInfo.Guid guid;
    /**
     * Null until setManage or setIdentity runs, or until a loaded JSON holds them; readers must
     * allow for null.
     */
    private List<ManageInfo> manage;
    private List<IdentityInfo> identity;
    private String countryCode;
    private String languageCode;
    private String macCity;
    private UserLevelInfo userLevelInfo;
    private ZanImageUpdate zanInfo;
    /**
     * Both danmu lists start empty, so a fresh user returns an empty list rather than null. A
     * setter can still store null in them.
     */
    private List<DanmuMoney> danmuList = new ArrayList<>();
    private List<DanmuMoney> danmuListGame = new ArrayList<>();
    private String guizuDate;
    private boolean guizu;
    private boolean micState;
    private boolean gad;
    private boolean vistor;
    private short mbyPower;
    private int sessionId;
    private boolean yuyinShuru;
    private boolean displayWebRecharge;
    private Examine examine;
    /**
     * The value 1 enables ticket rooms in openTicketEnable; an unset field reads 0 and gives
     * false.
     */
    private int ticket;
    /**
     * Stored as ints but read through isAnchor and isFamilyLeader, which are true only for exactly
     * 1. For example, 2 or -1 reads as false.
     */
    private int is_anchor;
    private int is_leader;
    private int avator;
    private boolean headNeadToReload;
    private boolean mIsNeedYindao;

    /**
     * Returns the stored object itself, so changes made to it alter this user's room. After
     * setInfoRoom(null) it returns null.
     */
    public InfoRoomLocal getInfoRoom() {
        return infoRoom;
    }

    public void setInfoRoom(InfoRoomLocal infoRoom) {
        this.infoRoom = infoRoom;
    }

    public long getAiUserId() {
        return aiUserId;
    }

    public void setAiUserId(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getApszNickName() {
        return apszNickName;
    }

    public void setApszNickName(String apszNickName) {
        this.apszNickName = apszNickName;
    }

    public int getAusPhotoNumber() {
        return ausPhotoNumber;
    }

    public void setAusPhotoNumber(int ausPhotoNumber) {
        this.ausPhotoNumber = ausPhotoNumber;
    }

    public boolean isMbSex() {
        return mbSex;
    }

    public void setMbSex(boolean mbSex) {
        this.mbSex = mbSex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public byte getMbyBirthdayDay() {
        return mbyBirthdayDay;
    }

    public void setMbyBirthdayDay(byte mbyBirthdayDay) {
        this.mbyBirthdayDay = mbyBirthdayDay;
    }

    public byte getMbyBirthdayMonth() {
        return mbyBirthdayMonth;
    }

    public void setMbyBirthdayMonth(byte mbyBirthdayMonth) {
        this.mbyBirthdayMonth = mbyBirthdayMonth;
    }

    public int getMwBirthdayYear() {
        return mwBirthdayYear;
    }

    public void setMwBirthdayYear(int mwBirthdayYear) {
        this.mwBirthdayYear = mwBirthdayYear;
    }

    public boolean isBang() {
        return bang;
    }

    public void setBang(boolean bang) {
        this.bang = bang;
    }

    public String getQianMing() {
        return qianMing;
    }

    public void setQianMing(String qianMing) {
        this.qianMing = qianMing;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isNewRegister() {
        return newRegister;
    }

    public void setNewRegister(boolean newRegister) {
        this.newRegister = newRegister;
    }

    /**
     * Returns the same object the public guid field holds.
     */
    public ShowLoginInfo.Guid getGuid() {
        return guid;
    }

    public void setGuid(ShowLoginInfo.Guid guid) {
        this.guid = guid;
    }

    public List<ManageInfo> getManage() {
        return manage;
    }

    public void setManage(List<ManageInfo> manage) {
        this.manage = manage;
    }

    public List<IdentityInfo> getIdentity() {
        return identity;
    }

    public void setIdentity(List<IdentityInfo> identity) {
        this.identity = identity;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMacCity() {
        return macCity;
    }

    public void setMacCity(String macCity) {
        this.macCity = macCity;
    }

    public UserLevelInfo getUserLevelInfo() {
        return userLevelInfo;
    }

    public void setUserLevelInfo(UserLevelInfo userLevelInfo) {
        this.userLevelInfo = userLevelInfo;
    }

    public ZanImageUpdate getZanInfo() {
        return zanInfo;
    }

    public void setZanInfo(ZanImageUpdate zanInfo) {
        this.zanInfo = zanInfo;
    }

    /**
     * Returns the live list, not a copy: items a caller adds or removes change this user's list.
     */
    public List<DanmuMoney> getDanmuList() {
        return danmuList;
    }

    /**
     * Replaces the whole list; passing null makes getDanmuList return null afterwards.
     */
    public void setDanmuList(List<DanmuMoney> danmuList) {
        this.danmuList = danmuList;
    }

    public List<DanmuMoney> getDanmuListGame() {
        return danmuListGame;
    }

    public void setDanmuListGame(List<DanmuMoney> danmuListGame) {
        this.danmuListGame = danmuListGame;
    }

    public String getGuizuDate() {
        return guizuDate;
    }

    public void setGuizuDate(String guizuDate) {
        this.guizuDate = guizuDate;
    }

    public boolean isGuizu() {
        return guizu;
    }

    public void setGuizu(boolean guizu) {
        this.guizu = guizu;
    }

    public boolean isMicState() {
        return micState;
    }

    public void setMicState(boolean micState) {
        this.micState = micState;
    }

    public boolean isGad() {
        return gad;
    }

    public void setGad(boolean gad) {
        this.gad = gad;
    }

    public boolean isVistor() {
        return vistor;
    }

    public void setVistor(boolean vistor) {
        this.vistor = vistor;
    }

    public short getMbyPower() {
        return mbyPower;
    }

    public void setMbyPower(short mbyPower) {
        this.mbyPower = mbyPower;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isYuyinShuru() {
        return yuyinShuru;
    }

    public void setYuyinShuru(boolean yuyinShuru) {
        this.yuyinShuru = yuyinShuru;
    }

    public boolean isDisplayWebRecharge() {
        return displayWebRecharge;
    }

    public void setDisplayWebRecharge(boolean displayWebRecharge) {
        this.displayWebRecharge = displayWebRecharge;
    }

    public Examine getExamine() {
        return examine;
    }

    public void setExamine(Examine examine) {
        this.examine = examine;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getAvator() {
        return avator;
    }

    public void setAvator(int avator) {
        this.avator = avator;
    }

    public boolean isHeadNeadToReload() {
        return headNeadToReload;
    }

    public void setHeadNeadToReload(boolean headNeadToReload) {
        this.headNeadToReload = headNeadToReload;
    }

    /**
     * The getter and setter keep the m prefix of the field in their names.
     */
    public boolean ismIsNeedYindao() {
        return mIsNeedYindao;
    }

    public void setmIsNeedYindao(boolean mIsNeedYindao) {
        this.mIsNeedYindao = mIsNeedYindao;
    }

    /**
     * Only is_anchor == 1 counts; 0, 2 and negative values all give false.
     */
    public boolean isAnchor() {
        return is_anchor == 1;
    }

    /**
     * The setter is named after the int field, not the boolean getter, and it stores any int
     * unchecked.
     */
    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    /**
     * Same rule as isAnchor, applied to is_leader.
     */
    public boolean isFamilyLeader() {
        return is_leader == 1;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    /**
     * Whether this user may open ticket rooms.
     */
    public boolean openTicketEnable() {
        // Any ticket value other than exactly 1 gives false.
        return ticket == 1;
    }
}
