/*
 * Event with two sets of values. Room id, receiver name, source, send type and type come from the
 * constructor. The getters read a different set: the mic-user flag, the user id, the guide type,
 * the user name and the user type.
 */
package com.brirovio.sina.libcommon.event;

public class EventSwitchGiftDialog {
    private boolean toMicUser;
    private long userId;
    private long guideType;
    private String userName;
    private int userType;
    private long roomId;
    private String receiverName;
    private String source;
    private int sendType;
    private int type;

    public EventSwitchGiftDialog(long roomId, String receiverName, String source, int sendType, boolean arg4, int type) {
        this.roomId = roomId;
        this.receiverName = receiverName;
        this.source = source;
        this.sendType = sendType;
        this.type = type;
    }

    public boolean isToMicUser() {
        return toMicUser;
    }

    public long getUserId() {
        return userId;
    }

    public long getGuideType() {
        return guideType;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }
}
