/*
 * Reply 5533 with a follow state and a prop id, read through getters and never set by this class.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsGiftOtherRoomRS extends CRSBase {
    public static final int CRS_MSG = 5533;

    private int follow_state;
    private int prop_id;

    public int getFollow_state() {
        return follow_state;
    }

    public int getProp_id() {
        return prop_id;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
