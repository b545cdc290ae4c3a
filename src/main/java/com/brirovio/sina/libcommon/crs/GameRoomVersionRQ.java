/*
 * Request message 5804 that carries an anchor id and a type. Both are set only in the constructor.
 */
package com.brirovio.sina.libcommon.crs;

public class GameRoomVersionRQ extends CRSBase {
    public static final int CRS_MSG=5804;
    long anchorId;
    long type;
    public GameRoomVersionRQ(long anchorId,long type){
        this.anchorId=anchorId;
        this.type=type;
    }
    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
