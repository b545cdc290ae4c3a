/*
 * Holds the pull URL and the other anchor's details for one connect notice and answers getMsg with
 * 5663. Only commonId has a setter; the other fields are read through getters.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsConnectPullUrl extends CRSBase{
	public static final int CRS_MSG = 5663;
	long anchor;
	private String commonId;
	private long destAnchor;
	private String destName;
	private int isActive;
	private int num;
	private int photo;
	String url;
	public long getAnchor() {
		return anchor;
	}
	public String getCommonId() {
		return commonId;
	}
	public long getDestAnchor() {
		return destAnchor;
	}
	public String getDestName() {
		return destName;
	}
	public int getIsActive() {
		return isActive;
	}
	public int getNum() {
		return num;
	}
	public int getPhoto() {
		return photo;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * True only when isActive is exactly 1; 0, 2 or any other value gives false.
	 */
	public boolean isInvite() {
		return isActive==1;
	}
	public void setCommonId(String commonId) {
		this.commonId = commonId;
	}
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	

}
