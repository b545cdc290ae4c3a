package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 使用背包礼物的请求
 */
public class CrsGiftBeibaoNewRQ extends CRSBase {
	private long uid;// 用户id
	private long destUid;// 目标用户id
	private int propid;// 礼物id
	private String propName;// 礼物名称
	private int useCount;// 赠送数量
	private int usePacket;// 是否使用背包1 是 0否
	private int type;// 礼物类型
	private int expire_ts;// 礼物过期时间

	private int multiType;

	public CrsGiftBeibaoNewRQ() {
	}

	public long getDestUid() {
		return destUid;
	}

	public int getExpire_ts() {
		return expire_ts;
	}

	public String getPropName() {
		return propName;
	}

	public int getPropid() {
		return propid;
	}

	public long getUid() {
		return uid;
	}

	public int getUseCount() {
		return useCount;
	}

	public int getUsePacket() {
		return usePacket;
	}

	public void setDestUid(long destUid) {
		this.destUid = destUid;
	}

	public void setExpire_ts(int expire_ts) {
		this.expire_ts = expire_ts;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public void setPropid(int propid) {
		this.propid = propid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public void setUsePacket(int usePacket) {
		this.usePacket = usePacket;
	}

	@Override
	public String toString() {
		return "CrsGiftBeibaoNew{" + "uid=" + uid + ", destUid=" + destUid
				+ ", propid=" + propid + ", propName='" + propName + '\''
				+ ", useCount=" + useCount + ", usePacket=" + usePacket
				+ ", usePacket=" + usePacket + '}';
	}

	/**
	 * This constructor leaves multiType at 0 and the DIY canvas fields unset.
	 */
	public CrsGiftBeibaoNewRQ(long uid, long destUid, int propid,
			String propName, int useCount, int usePacket, int type,
			int expire_ts) {
		this.uid = uid;
		this.destUid = destUid;
		this.propid = propid;
		this.propName = propName;
		this.useCount = useCount;
		this.usePacket = usePacket;
		this.type = type;
		this.expire_ts = expire_ts;
	}

	/**
	 * Same as the eight-argument constructor, plus multiType, which the other constructors leave
	 * at 0.
	 */
	public CrsGiftBeibaoNewRQ(long uid, long destUid, int propid,
			String propName, int useCount, int usePacket, int type,
			int expire_ts, int multi) {
		this.uid = uid;
		this.destUid = destUid;
		this.propid = propid;
		this.propName = propName;
		this.useCount = useCount;
		this.usePacket = usePacket;
		this.type = type;
		this.expire_ts = expire_ts;
		this.multiType = multi;
	}

	/**
	 * USE_BEIBAO and NOT_USE_BEIBAO are the two values meant for usePacket: 1 uses the backpack
	 * and 0 does not.
	 */
	public static final int USE_BEIBAO = 1;
	public static final int NOT_USE_BEIBAO = 0;

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	/**
	 * Message id returned by getMsg(), so every instance of this request reports 5690.
	 */
	public static final int CRS_MSG = 5690;

	int canvasWidth;
	int canvasHeight;
	String drawPoints;

	/**
	 * Sets the three DIY-gift fields together. Unless this is called, the widths stay 0 and
	 * drawPoints stays null.
	 */
	public void setDIYGift(int canvasWidth, int canvasHeight, String drawPoints) {
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.drawPoints = drawPoints;
	}
}
