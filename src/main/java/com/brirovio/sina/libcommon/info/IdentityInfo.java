package com.brirovio.sina.libcommon.info;

import java.io.Serializable;

public class IdentityInfo implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public long iId;
	public int miType;
	public int miLevel;
	public String miExData;
	public long etime;
	public int mvType;
	public String nickName;
	public String mi64RemainTime;
	public IdentityInfo() {
	}

	/**
	 * Leaves iId at 0 and nickName null.
	 */
	public IdentityInfo(int itype, int type, int level, String exdata,
			String remainTime, long etime) {
		this.miType = itype;
		this.mvType = type;
		this.miLevel = level;
		this.miExData = exdata;
		this.mi64RemainTime = remainTime;
		this.etime = etime;
	}

	public IdentityInfo(long iId,int itype, int type, int level, String exdata,
			String remainTime, long etime, String nickName) {
		this.iId = iId;
		this.miType = itype;
		this.mvType = type;
		this.miLevel = level;
		this.miExData = exdata;
		this.mi64RemainTime = remainTime;
		this.etime = etime;
		this.nickName = nickName;
	}

	/**
	 * Maps miType to a single bit so several identities can be OR-ed into one mask. For example,
	 * type 62 gives 0x10. Types 64, 65 and any unlisted type give 0.
	 */
	public int getTypePostion() {
		int flag = 0;
		switch (miType) {
		case 9:// 大号
			flag = 0x1;
			break;
		case 61:// 收
			flag = 0x4;
			break;
		case 62:// 保镖
			flag = 0x10;
			break;
		case 63:// 议员
			flag = 0x8;
			break;
		case 64:// 版主

			break;
		case 65:// 频道主播
			break;
		case 5:// 吧主
			flag = 0x2;
			break;
		default:
			flag = 0;
			break;
		}
		return flag;
	}
	/**
	 * True only for types 9 and 5, which getTypePostion maps to 0x1 and 0x2.
	 */
	public boolean isGuizu(){
		return miType == 9||miType == 5 ;
	}
	public long getEtime() {
		return etime;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public long getIId() {
		return this.iId;
	}

	public int getMiLevel() {
		return this.miLevel;
	}

	public String getMiExData() {
		return this.miExData;
	}

	public int getMiType() {
		return this.miType;
	}

	public int getMvType() {
	    return this.mvType;
	}

	public String getNickName() {
	    return this.nickName;
	}

	public String getMi64RemainTime() {
		return mi64RemainTime;
	}

	public void setIId(long id) {
		this.iId = id;
	}

	public void setMiLevel(int miLevel) {
		this.miLevel = miLevel;
	}

	public void setMiExData(String miExData) {
		this.miExData = miExData;
	}

	public void setMiType(int miType) {
		this.miType = miType;
	}

	public void setMvType(int mvType) {
	    this.mvType = mvType;
	}

	public void setNickName(String nickName) {
	    this.nickName = nickName;
	}

	public void setMi64RemainTime(String mi64RemainTime) {
		this.mi64RemainTime = mi64RemainTime;
	}

}
