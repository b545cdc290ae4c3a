/*
 * Model for one chat-list row. One constructor fills the sender, the addressee, both names, the
 * chat type and the text. Everything else arrives through setters, so fields never set keep Java
 * defaults (0, false or null). getItemType implements the list library's MultiItemEntity, whose
 * adapters use it to choose a row layout.
 */
package com.brirovio.sina.libcommon.info;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.brirovio.sina.libcommon.crs.CrsRedPacketRS;

import java.util.List;
import norvitec.info.UserLiveInRoom;

/**
 * One line of the room chat list: who said what to whom (or a system line), with the sender's
 * level and badges and the data of red bag and luck bag lines.
 */
public class InfoMsg implements MultiItemEntity {
    /**
     * Three separate type values exist: this public type (also behind getType and setType),
     * byChatType from the constructor, and itemType for the adapter.
     */
    public int type;
    /**
     * Holds the red-packet reply shown on a red bag line; it stays null until setUserData runs.
     */
    private CrsRedPacketRS userData;
    /**
     * Each flag and its id are set by separate setters, so a caller building a red bag or luck bag
     * line must set both.
     */
    private boolean luckBag;
    private int anchorId;
    private long luckBagId;
    private boolean redBag;
    private long redBagId;
    private int itemType;
    private byte byChatType;
    private String apszContent;
    private long ai64From;
    /**
     * The styled text for display, built outside this class. It stays null until setShowContent
     * runs, while apszContent keeps the raw text.
     */
    private SpannableString showContent;
    private String strNickName;
    private UserLiveInRoom userLiveInRoom;
    private boolean ifEnterRoom;
    /**
     * CrsChatRQRS.toInfoMsg narrows its int photo to this short, so values above 32767 wrap: 40000
     * becomes -25536.
     */
    private short photoId;
    /**
     * toInfoMsg stores the sender's consume in baseLevel and consumelevel in level.
     */
    private int baseLevel;
    private int level;
    private boolean secret;
    private int nLevelRes;
    private int levelIconType;
    /**
     * Written by setnColor, but no getter reads it.
     */
    private int nColor;
    private String strNickNameTo;
    private long ai64To;
    private int giftId;
    private String translationContent;
    private int source;
    /**
     * fidentity holds the sender's badges (set from toInfoMsg) and tidentity the addressee's;
     * tidentity has only a setter.
     */
    private List<IdentityInfo> fidentity;
    private List<IdentityInfo> tidentity;

    public InfoMsg() {
    }

    /**
     * The order is sender id then addressee id, followed by the names in the same order and then
     * the text. Swapping the two ids or names reverses who spoke to whom.
     */
    public InfoMsg(byte byChatType, long ai64From, long ai64To, String strNickName, String strNickNameTo, String apszContent) {
        this.byChatType = byChatType;
        this.ai64From = ai64From;
        this.ai64To = ai64To;
        this.strNickName = strNickName;
        this.strNickNameTo = strNickNameTo;
        this.apszContent = apszContent;
    }

    public boolean isLuckBag() {
        return luckBag;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public long getLuckBagId() {
        return luckBagId;
    }

    public boolean isRedBag() {
        return redBag;
    }

    public long getRedBagId() {
        return redBagId;
    }

    /**
     * This value decides which row layout the adapter uses.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public byte getByChatType() {
        return byChatType;
    }

    public String getApszContent() {
        return apszContent;
    }

    public long getAi64From() {
        return ai64From;
    }

    public SpannableString getShowContent() {
        return showContent;
    }

    public String getStrNickName() {
        return strNickName;
    }

    public CrsRedPacketRS getUserData() {
        return userData;
    }

    public int getType() {
        return type;
    }

    public boolean isIfEnterRoom() {
        return ifEnterRoom;
    }

    public short getPhotoId() {
        return photoId;
    }

    public int getBaseLevel() {
        return baseLevel;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSecret() {
        return secret;
    }

    public UserLiveInRoom getUserLiveInRoom() {
        return userLiveInRoom;
    }

    public String getStrNickNameTo() {
        return strNickNameTo;
    }

    public long getAi64To() {
        return ai64To;
    }

    public int getnLevelRes() {
        return nLevelRes;
    }

    public int getLevelIconType() {
        return levelIconType;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getTranslationContent() {
        return translationContent;
    }

    public int getSource() {
        return source;
    }

    public List<IdentityInfo> getFidentity() {
        return fidentity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserData(CrsRedPacketRS userData) {
        this.userData = userData;
    }

    public void setUserLiveInRoom(UserLiveInRoom userLiveInRoom) {
        this.userLiveInRoom = userLiveInRoom;
    }

    public void setStrNickName(String strNickName) {
        this.strNickName = strNickName;
    }

    public void setPhotoId(short photoId) {
        this.photoId = photoId;
    }

    public void setBaseLevel(int baseLevel) {
        this.baseLevel = baseLevel;
    }

    public void setnLevelRes(int nLevelRes) {
        this.nLevelRes = nLevelRes;
    }

    public void setLevelIconType(int levelIconType) {
        this.levelIconType = levelIconType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setnColor(int nColor) {
        this.nColor = nColor;
    }

    public void setShowContent(SpannableString showContent) {
        this.showContent = showContent;
    }

    public void setStrNickNameTo(String strNickNameTo) {
        this.strNickNameTo = strNickNameTo;
    }

    public void setAi64From(long ai64From) {
        this.ai64From = ai64From;
    }

    public void setFidentity(List<IdentityInfo> fidentity) {
        this.fidentity = fidentity;
    }

    public void setTidentity(List<IdentityInfo> tidentity) {
        this.tidentity = tidentity;
    }

    public void setRedBag(boolean redBag) {
        this.redBag = redBag;
    }

    public void setRedBagId(long redBagId) {
        this.redBagId = redBagId;
    }

    public void setLuckBagId(long luckBagId) {
        this.luckBagId = luckBagId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setLuckBag(boolean luckBag) {
        this.luckBag = luckBag;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    /**
     * Unlike the other setters, this one's name adds "Is" before the field name; the matching
     * getter is isIfEnterRoom.
     */
    public void setIsIfEnterRoom(boolean ifEnterRoom) {
        this.ifEnterRoom = ifEnterRoom;
    }
}
