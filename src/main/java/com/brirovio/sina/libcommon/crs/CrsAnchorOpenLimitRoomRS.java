/*
 * Holds the anchor, limit-room value and result of one reply and answers getMsg with 5459; unlike
 * the ticket-room classes, each field here has both a getter and a setter.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorOpenLimitRoomRS extends CRSBase {
	public static final int CRS_MSG = 5459;
	long anchor;
	int limitRoom;
	int res;
	
	public long getAnchor() {
		return anchor;
	}
	public int getLimitRoom() {
		return limitRoom;
	}
	public int getRes() {
		return res;
	}
	public void setAnchor(long anchor) {
		this.anchor = anchor;
	}
	public void setLimitRoom(int limitRoom) {
		this.limitRoom = limitRoom;
	}
	public void setRes(int res) {
		this.res = res;
	}
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

}
