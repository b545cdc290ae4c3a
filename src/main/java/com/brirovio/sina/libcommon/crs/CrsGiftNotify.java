/*
 * Immutable message code 5610 and a flat record of one gift event, with no logic beyond storing
 * and returning values. The fields come in a sender set (src*) and a matching receiver set
 * (dest*). Around them sit the gift's own data (guid, type, multiType, propID, propName), several
 * counters, drawing data (canvas size plus a drawPoints string), a greeting and packMark. Each
 * field is read and written only through its own accessor, so calls can come in any order. A field
 * never set keeps the Java default: null for strings, 0 for numbers, false for booleans.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsGiftNotify extends CRSBase {
    /**
     * Fixed code for this message type; getMsg returns it for every instance, whatever the field
     * values are.
     */
    public static final int CRS_MSG = 5610;
    /**
     * Kept as an opaque string; nothing here parses or checks its format.
     */
    private String guid;
    private int type;
    private int multiType;
    private int propID;
    private String propName;
    /**
     * Sender fields; they mirror the dest* group below one for one, with uid as long and photo,
     * Pl1, Pl2, lnobility and identity as int.
     */
    private int srcPhoto;
    private long srcUid;
    private String srcName;
    private int srcPl1;
    private int srcPl2;
    private int srclnobility;
    private int srcIdentity;
    /**
     * Receiver fields, same layout and types as the src* group.
     */
    private int destPhoto;
    private long destUid;
    private String destName;
    private int destPl1;
    private int destPl2;
    private int destlnobility;
    private int destIdentity;
    /**
     * The counters useNum, beginNum, recvCount and useCount are stored independently; no code here
     * relates them or checks that any stays non-negative.
     */
    private int useNum;
    private int secret;
    private int state;
    private int beginNum;
    private int recvCount;
    private int useCount;
    /**
     * Canvas size and drawPoints are kept side by side but never checked against each other, so
     * points beyond the width or height pass through unchanged.
     */
    private int canvasWidth;
    private int canvasHeight;
    private String drawPoints;
    private String greeting;
    /**
     * Only a getter exists for this flag and no setter in this class, so a new instance reports
     * false until the field is assigned some other way.
     */
    private boolean isHideProp;// 是否隐藏礼物
    private int packMark;

    public int getBeginNum() {
        return beginNum;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getDestIdentity() {
        return destIdentity;
    }

    public String getDestName() {
        return destName;
    }

    public int getDestPhoto() {
        return destPhoto;
    }

    public int getDestPl1() {
        return destPl1;
    }

    public int getDestPl2() {
        return destPl2;
    }

    public long getDestUid() {
        return destUid;
    }

    public int getDestlnobility() {
        return destlnobility;
    }

    public String getDrawPoints() {
        return drawPoints;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Returns the class constant rather than a field, so the code cannot differ between instances.
     */
    public int getMsg() {
        return CRS_MSG;
    }

    public int getMultiType() {
        return multiType;
    }

    public int getPackMark() {
        return packMark;
    }

    public int getPropID() {
        return propID;
    }

    public String getPropName() {
        return propName;
    }

    public int getRecvCount() {
        return recvCount;
    }

    public int getSecret() {
        return secret;
    }

    public int getSrcIdentity() {
        return srcIdentity;
    }

    public String getSrcName() {
        return srcName;
    }

    public int getSrcPhoto() {
        return srcPhoto;
    }

    public int getSrcPl1() {
        return srcPl1;
    }

    public int getSrcPl2() {
        return srcPl2;
    }

    public long getSrcUid() {
        return srcUid;
    }

    public int getSrclnobility() {
        return srclnobility;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getUseNum() {
        return useNum;
    }

    /**
     * The getter is named after the field itself, not isIsHideProp.
     */
    public boolean isHideProp() {
        return isHideProp;
    }

    /**
     * Setters from here on store their argument as given; null strings and zero or negative
     * numbers are accepted without checks.
     */
    public void setBeginNum(int beginNum) {
        this.beginNum = beginNum;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setDestIdentity(int destIdentity) {
        this.destIdentity = destIdentity;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setDestPhoto(int destPhoto) {
        this.destPhoto = destPhoto;
    }

    public void setDestPl1(int destPl1) {
        this.destPl1 = destPl1;
    }

    public void setDestPl2(int destPl2) {
        this.destPl2 = destPl2;
    }

    public void setDestUid(long destUid) {
        this.destUid = destUid;
    }

    public void setDestlnobility(int destlnobility) {
        this.destlnobility = destlnobility;
    }

    public void setDrawPoints(String drawPoints) {
        this.drawPoints = drawPoints;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMultiType(int multiType) {
        this.multiType = multiType;
    }

    public void setPackMark(int packMark) {
        this.packMark = packMark;
    }

    public void setPropID(int propID) {
        this.propID = propID;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setRecvCount(int recvCount) {
        this.recvCount = recvCount;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public void setSrcIdentity(int srcIdentity) {
        this.srcIdentity = srcIdentity;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public void setSrcPhoto(int srcPhoto) {
        this.srcPhoto = srcPhoto;
    }

    public void setSrcPl1(int srcPl1) {
        this.srcPl1 = srcPl1;
    }

    public void setSrcPl2(int srcPl2) {
        this.srcPl2 = srcPl2;
    }

    public void setSrcUid(long srcUid) {
        this.srcUid = srcUid;
    }

    public void setSrclnobility(int srclnobility) {
        this.srclnobility = srclnobility;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

}
