/*
 * Message 5659 with no fields, so its id alone is what gets sent.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRoomCloseMicStop extends CRSBase {
    public static final int CRS_MSG = 5659;



    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
