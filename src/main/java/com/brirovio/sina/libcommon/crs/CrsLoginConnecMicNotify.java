/*
 * Message code 5611 carrying connect-mic and PK data. The fields are package-private or private,
 * and setPkId is the only setter. isInvite and isConnectMic turn raw state numbers into booleans.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLoginConnecMicNotify extends CRSBase{

    public static final int CRS_MSG = 5611;

    /**
     * True only when isActive is exactly 1, so 0 and 2 both give false; this is a separate field
     * from active, which getActive returns.
     */
    public boolean isInvite() {
        return isActive == 1;
    }

    int isActive;
    boolean luckState;
    private int conMicState;
    private boolean pkMicState;
    String destName,pkId,commonId;
    int active,photo,pkTime,luckTime;
    long score,destScore,destAnchor;
    String micPullUrl;
    private String conPushUrl;


    public String getCommonId() {
        return commonId;
    }

    public int getActive() {
        return active;
    }

    public String getConPushUrl() {
        return conPushUrl;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    public String getDestName() {
        return destName;
    }

    public long getDestScore() {
        return destScore;
    }

    public int getLuckTime() {
        return luckTime;
    }

    public String getMicPullUrl() {
        return micPullUrl;
    }

    public int getPhoto() {
        return photo;
    }

    public String getPkId() {
        return pkId;
    }

    public int getPkTime() {
        return pkTime;
    }

    public long getScore() {
        return score;
    }

    /**
     * Threshold test: conMicState 3 gives true, while 2 or the default 0 gives false.
     */
    public boolean isConnectMic(){
        return conMicState>2;
    }

    public boolean isLuckState() {
        return luckState;
    }

    public boolean isPkMicState() {
        return pkMicState;
    }

    /**
     * The only setter, so pkId is the one value that outside code can replace after the object
     * exists.
     */
    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
