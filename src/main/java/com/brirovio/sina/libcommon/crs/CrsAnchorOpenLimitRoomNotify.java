/*
 * Notify 5458 holding an anchor, a limitRoom value, a room id and a room type.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorOpenLimitRoomNotify extends CRSBase {
    public static final int CRS_MSG = 5458;

    private long anchor;
    private int limitRoom;
    private int roomId;
    private int roomType;

    /**
     * Sets only roomId and roomType, which have no getters. anchor and limitRoom stay 0 unless
     * filled in from outside.
     */
    public CrsAnchorOpenLimitRoomNotify(int roomId, int roomType) {
        this.roomId = roomId;
        this.roomType = roomType;
    }

    public long getAnchor() {
        return anchor;
    }

    public int getLimitRoom() {
        return limitRoom;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
