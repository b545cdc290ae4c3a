/*
 * Wraps one AllocRoomBin, which the constructor creates, so the getter returns a non-null value
 * unless the setter is later given null.
 */
package com.brirovio.sina.libcommon.logic;

/**
 * <p/>Description:进入直播间公共请求实体类</p>
 */

public class RoomRequest {
    private AllocRoomBin mLoginRoomBin;


    public RoomRequest()
    {
        setLoginRoomBin(new AllocRoomBin());
    }


    public AllocRoomBin getLoginRoomBin() {
        return mLoginRoomBin;
    }

    public void setLoginRoomBin(AllocRoomBin loginRoomBin) {
        mLoginRoomBin = loginRoomBin;
    }

}
