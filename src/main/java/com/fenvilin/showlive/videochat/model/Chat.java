/*
 * Holds one chat message. type holds a CHAT_ message kind, and getItemType turns it into an
 * ITEM_CHAT_ layout code for a multi-type list adapter, caching that code in messageItemType. The
 * RoomMsgResult constructor copies sender name, text, id and avatar from a websocket room message
 * and addresses it to the local user; everything else comes through setters. CallMessagerHelper
 * reads isItemChanged on the newest message to choose between updating and inserting a row.
 */
package com.fenvilin.showlive.videochat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.ws.lib_websocket.module.entity.RoomMsgResult;

import java.io.Serializable;
import java.util.Date;

public class Chat implements Serializable, MultiItemEntity {
    /**
     * Message kinds kept in type; getItemType tests several of these as bare numbers, so changing
     * a value here means changing that switch too.
     */
    public static final int CHAT_ATTENTION = 280;
    public static final int CHAT_BLESSING_BAG_HELP = 295;
    public static final int CHAT_EMOJI = 290;
    public static final int CHAT_ENTER = 275;
    public static final int CHAT_FIREWORK = 279;
    public static final int CHAT_GIFT = 277;
    public static final int CHAT_GUARD = 288;
    public static final int CHAT_LIKE = 276;
    public static final int CHAT_ONLY_ALL = 306;
    public static final int CHAT_PLACE = 297;
    public static final int CHAT_POKE_FOLLOW = 296;
    public static final int CHAT_PRIVATE = 273;
    public static final int CHAT_PRIVATE_NEW = 305;
    public static final int CHAT_PUBLIC = 272;
    public static final int CHAT_RED_PACKET = 281;
    public static final int CHAT_RED_PACKET_RECEIVE = 294;
    public static final int CHAT_RED_PACKET_SEND = 292;
    public static final int CHAT_REWARD = 278;
    public static final int CHAT_ROOM_NOTICE = 289;
    public static final int CHAT_SYSTEM = 274;
    /**
     * A separate 0 to 2 range, apart from the 272 to 306 message kinds.
     */
    public static final int CHAT_TYPE_IM = 2;
    public static final int CHAT_TYPE_PRIVATE = 1;
    public static final int CHAT_TYPE_PUBLIC = 0;
    public static final int CHAT_WORLD = 304;
    /**
     * Layout codes returned by getItemType; ITEM_CHAT_NORMAL (2) is the starting value of
     * messageItemType.
     */
    public static final int ITEM_CHAT_BLESSING = 7;
    public static final int ITEM_CHAT_ENTER = 8;
    public static final int ITEM_CHAT_GUARD = 0;
    public static final int ITEM_CHAT_NORMAL = 2;
    public static final int ITEM_CHAT_RED_GIVE = 4;
    public static final int ITEM_CHAT_RED_GRABBING = 5;
    public static final int ITEM_CHAT_ROOM_NOTICE = 3;
    public static final int ITEM_CHAT_VIP = 1;
    public static final int ITEM_CHAT_VIP_SHORT = 6;
    private String content;
    private int fansStatus;
    private int flag;
    private String fromChannel;
    private int fromGrandLevel;
    private String fromHead;
    private int fromLevel;
    private int fromPlat;
    private int fromSex;
    private int fromUserIdx;
    private String fromUserName;
    private int giftCount;
    private int giftId;
    private String giftName;
    private int giftType;
    private String giftUnit;
    private String groupName;
    private int guardLevel;
    private String imgUrl;
    private int invisible;
    /**
     * True makes CallMessagerHelper.refreshLatest refresh row 0 instead of inserting a new one.
     */
    private boolean isItemChanged;
    private int isNewUser;
    private boolean isRareIdx;
    /**
     * Read and written through getIsSingleChannel and setIsSingleChannel.
     */
    private boolean isShowOnly = false;
    private String linkHint;
    private String linkUrl;
    private Emoji mEmoji;
    /**
     * Starts at ITEM_CHAT_NORMAL (2); getItemType overwrites it for mapped types and leaves it as
     * is for the rest.
     */
    private int messageItemType = 2;
    private String nickname;
    private int noticeFlag;
    private int nChannelType;
    
    private int potential;
    private int redPacketIndex;
    private RedPacketMessage redPacketMessage;
    private int roomId;
    private int roomType;
    private int serverId;
    private int starLevel;
    private String szCode;
    private int tab_time;
    private Date time;
    private String toHead;
    private int toLevel;
    private int toPlat;
    private int toSex;
    private int toUserIdx;
    private String toUserName;
    /**
     * Defaults to CHAT_PUBLIC (272), which getItemType does not map, so a bare Chat keeps item
     * type 2.
     */
    private int type = 272;
    private int unreadCount;
    private int userIdx;

    public Chat() {

    }

    public Chat(byte[] data, boolean isPrivate) {

    }

    public Chat(byte[] data) {

    }

    /**
     * Fills sender id, name, avatar and text from msgResult.getD(), which must not be null. The
     * receiver is the local user's id cast to int. type stays CHAT_PUBLIC until a caller changes
     * it, as addMessage does for uid 0.
     */
    public Chat(RoomMsgResult msgResult) {
        int id = (int) AppKernelManager.localUser.getAiUserId();

        this.content = msgResult.getD().getContent();
        this.fromUserName = msgResult.getD().getUname();
        // nickname and fromUserName start equal; only fromUserName has a setter, so later name
        // changes leave nickname as it was.
        this.nickname = this.fromUserName;

        this.fromUserIdx = msgResult.getD().getUid();
        this.toUserIdx = id;

        setFromHead(msgResult.getD().getAvatar());
    }
    
    /**
     * Creates a message with only its kind set; for example new Chat(CHAT_GUARD) gives item type
     * 0.
     */
    public Chat(int event) {
        this.type = event;
    }

    
    /**
     * Same value as CHAT_PRIVATE.
     */
    public static int getChatPrivate() {
        return 273;
    }

    /**
     * Same value as CHAT_PUBLIC.
     */
    public static int getChatPublic() {
        return 272;
    }


    public String getContent() {
        return this.content;
    }

    public Emoji getEmoji() {
        return this.mEmoji;
    }

    public int getFansStatus() {
        return this.fansStatus;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getFromChannel() {
        return this.fromChannel;
    }

    public int getFromGrandLevel() {
        return this.fromGrandLevel;
    }

    public String getFromHead() {
        return this.fromHead;
    }

    public int getFromLevel() {
        return this.fromLevel;
    }

    public int getFromPlat() {
        return this.fromPlat;
    }

    public int getFromSex() {
        return this.fromSex;
    }

    public int getFromUserIdx() {
        return this.fromUserIdx;
    }

    public String getFromUserName() {
        return this.fromUserName;
    }

    public int getGiftCount() {
        return this.giftCount;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getGiftType() {
        return this.giftType;
    }

    public String getGiftUnit() {
        return this.giftUnit;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getGuardLevel() {
        return this.guardLevel;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getInvisible() {
        return this.invisible;
    }

    public int getIsNewUser() {
        return this.isNewUser;
    }

    public boolean getIsSingleChannel() {
        return this.isShowOnly;
    }

    /**
     * Maps type to a layout code and stores it in messageItemType before returning it. Example:
     * type 292 (CHAT_RED_PACKET_SEND) sets and returns 4 (ITEM_CHAT_RED_GIVE).
     */
    @Override
    public int getItemType() {
        // Types not listed keep the current item type
        switch (this.type) {
            // Private, system, gift, reward, firework, attention and red-packet kinds share the
            // normal layout, 2.
            case 273:
            case 274:
            case 277:
            case 278:
            case 279:
            case 280:
            case 281:
                this.messageItemType = 2;
                break;
            
            // CHAT_GUARD uses ITEM_CHAT_GUARD, 0.
            case 288:
                this.messageItemType = 0;
                break;
            // Room notice, blessing-bag help and poke-follow kinds share ITEM_CHAT_ROOM_NOTICE, 3.
            case 289:
            case 295:
            case 296:
                this.messageItemType = 3;
                break;
            case 292:
                this.messageItemType = 4;
                break;
            // CHAT_RED_PACKET_RECEIVE uses ITEM_CHAT_RED_GRABBING, 5.
            case 294:
                this.messageItemType = 5;
                break;
            
        }
        // Kinds like CHAT_ENTER (275) or CHAT_WORLD (304) reach here unmapped, so codes 1, 6, 7
        // and 8 only come out if stored through setMessageItemType.
        return this.messageItemType;
    }

    public String getLinkHint() {
        return this.linkHint;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    /**
     * Returns the cached code without recomputing, so after setType it can be stale until
     * getItemType runs.
     */
    public int getMessageItemType() {
        return this.messageItemType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getNoticeFlag() {
        return this.noticeFlag;
    }

    public int getPotential() {
        return this.potential;
    }

    public int getRedPacketIndex() {
        return this.redPacketIndex;
    }

    public RedPacketMessage getRedPacketMessage() {
        return this.redPacketMessage;
    }

    
    public int getRoomId() {
        return this.roomId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public int getServerId() {
        return this.serverId;
    }

    public int getStarLevel() {
        return this.starLevel;
    }

    public int getTab_time() {
        return this.tab_time;
    }

    public Date getTime() {
        return this.time;
    }

    public String getToHead() {
        return this.toHead;
    }

    public int getToLevel() {
        return this.toLevel;
    }

    public int getToPlat() {
        return this.toPlat;
    }

    public int getToSex() {
        return this.toSex;
    }

    public int getToUserIdx() {
        return this.toUserIdx;
    }

    public String getToUserName() {
        return this.toUserName;
    }

    public int getType() {
        return this.type;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public int getUserIdx() {
        return this.userIdx;
    }

    public int getnChannelType() {
        return this.nChannelType;
    }

    public boolean isItemChanged() {
        return this.isItemChanged;
    }

    public boolean isRareIdx() {
        return this.isRareIdx;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmoji(Emoji emoji) {
        this.mEmoji = emoji;
    }

    public void setFansStatus(int fansStatus) {
        this.fansStatus = fansStatus;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setFromPlat(int fromPlat) {
        this.fromPlat = fromPlat;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsSingleChannel(boolean isShowOnly) {
        this.isShowOnly = isShowOnly;
    }

    
    public void setItemChanged(boolean itemChanged) {
        this.isItemChanged = itemChanged;
    }

    public void setLinkHint(String linkHint) {
        this.linkHint = linkHint;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Only lasts for kinds getItemType does not map; mapped kinds overwrite it on the next call.
     */
    public void setMessageItemType(int messageItemType) {
        this.messageItemType = messageItemType;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public void setRareIdx(boolean isRareIdx) {
        this.isRareIdx = isRareIdx;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public void setRedPacketMessage(RedPacketMessage redPacketMessage) {
        this.redPacketMessage = redPacketMessage;
    }

    
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setTab_time(int tab_time) {
        this.tab_time = tab_time;
    }

    public void setTime(Date date) {
        this.time = date;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public void setToPlat(int toPlat) {
        this.toPlat = toPlat;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /**
     * messageItemType is not updated until getItemType is next called.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setnChannelType(int nChannelType) {
        this.nChannelType = nChannelType;
    }
}
