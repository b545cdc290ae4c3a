package com.brirovio.sina.libcommon.info;

public class InfoGiftCount {
	private int iGiftID;
	private long lFromUserID;
	private long lDestUserID;
	private long lStartTime;
	private int iGiftCount;

	/**
	 * iGiftCount starts at 0 with this constructor until setGiftCout is called.
	 */
	public InfoGiftCount(int iGiftID, long lFromUserID, long lDestUserID,
			long lStartTime) {
		this.iGiftID = iGiftID;
		this.lFromUserID = lFromUserID;
		this.lDestUserID = lDestUserID;
		this.lStartTime = lStartTime;
	}

	public InfoGiftCount(int iGiftID, long lFromUserID, long lDestUserID,
			long lStartTime,int iGiftCount) {
		this.iGiftID = iGiftID;
		this.lFromUserID = lFromUserID;
		this.lDestUserID = lDestUserID;
		this.lStartTime = lStartTime;
		this.iGiftCount = iGiftCount;
	}

	public long getGiftTime() {
		return lStartTime;
	}

	public int getiGiftCount() {
		return iGiftCount;
	}

	/**
	 * Returns the int id widened to long.
	 */
	public long getiGiftID() {
		return iGiftID;
	}

	public long getlDestUserID() {
		return lDestUserID;
	}

	public long getlFromUserID() {
		return lFromUserID;
	}

	public void setGiftCout(int iGiftCount) {
		this.iGiftCount = iGiftCount;
	}

	/**
	 * Replaces the start time given at construction.
	 */
	public void setGiftTime(long lStartTime) {
		this.lStartTime = lStartTime;
	}

}
