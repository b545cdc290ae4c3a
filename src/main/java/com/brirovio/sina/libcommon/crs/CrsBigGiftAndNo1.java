/*
 * Holds a big-gift notice and answers both getMsg and the static getCrsMsg with 5589. The fields
 * form two parallel sets: fid, fname, fidentity and fpl1 with tid, tname, tidentity and the
 * t-prefixed values, and srcUid, srcName, srcIdentity and srcPl1 with destUid, destName,
 * destIdentity and the dest-prefixed values. Setters exist only for the first set, plus a few gift
 * and scope fields. toString prints only that first set with those gift fields, so values held
 * only in the second set never appear in its text.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.info.IdentityInfo;

import java.util.List;

import norvitec.info.UserManagerInfo;

public class CrsBigGiftAndNo1 extends CRSBase {

	public static final int CRS_MSG = 5589;
	long aid;
	String aname;
	int contentId;
	String contentName;
	int distype;
	long fid;
	List<IdentityInfo> fidentity;
	String fname;
	int fpl1;
	int fpl2;
	int fpnum;
	String gcontent;
	int gcount;//礼物数量
	int gid;//礼物id
	String gname;
	int roomId;
	int scope;
	/**
	 * srcUid has a getter but no setter, like the rest of the src and dest set.
	 */
	private long srcUid;
	long tid;
	List<IdentityInfo> tidentity;
	String tname;
	int tpnum;
	List<IdentityInfo> srcIdentity;
	List<IdentityInfo> destIdentity;
	long destUid;
	String srcName;
	long timeStamp;
	int srcPhoto;
	int srcPl1;
	int srcPl2;
	private int multiType;
	int useCount;
	String mszGreetings;
	String destName;
	int destPhoto;
	int destPl1;
	int destPl2;
	/**
	 * srcManage and destManage hold UserManagerInfo lists, while this class's identity lists hold
	 * IdentityInfo, not the UserIdentityInfo that CrsAwardPropNotify uses.
	 */
	private List<UserManagerInfo> srcManage;
	private List<UserManagerInfo> destManage;

	public long getAid() {
		return aid;
	}

	public String getAname() {
		return aname;
	}

	public int getContentId() {
		return contentId;
	}

	public String getContentName() {
		return contentName;
	}

	/**
	 * Returns the stored list itself, or null if it was never assigned; destIdentity has no
	 * setter.
	 */
	public List<IdentityInfo> getDestIdentity() {
		return destIdentity;
	}

	public List<UserManagerInfo> getDestManage() {
		return this.destManage;
	}

	public String getDestName() {
		return destName;
	}

	public int getDestPhoto() {
		return destPhoto;
	}

	public int getDestPl1() {
		return destPl1;
	}

	public int getDestPl2() {
		return destPl2;
	}

	public long getDestUid() {
		return destUid;
	}

	public int getDistype() {
		return distype;
	}

	public long getFid() {
		return fid;
	}

	public List<IdentityInfo> getFidentity() {
		return fidentity;
	}

	public String getFname() {
		return fname;
	}

	public int getFpl1() {
		return fpl1;
	}

	public int getFpl2() {
		return fpl2;
	}

	public int getFpnum() {
		return fpnum;
	}

	public String getGcontent() {
		return gcontent;
	}

	public int getGcount() {
		return gcount;
	}

	public int getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public String getMszGreetings() {
		return mszGreetings;
	}

	public int getMultiType() {
		return multiType;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getScope() {
		return scope;
	}

	public List<IdentityInfo> getSrcIdentity() {
		return srcIdentity;
	}

	public List<UserManagerInfo> getSrcManage() {
		return this.srcManage;
	}

	public String getSrcName() {
		return srcName;
	}

	public int getSrcPhoto() {
		return srcPhoto;
	}

	public int getSrcPl1() {
		return srcPl1;
	}

	public int getSrcPl2() {
		return srcPl2;
	}

	public long getSrcUid() {
		return srcUid;
	}

	public int getThl1() {
		return thl1;
	}

	public int getThl2() {
		return thl2;
	}

	public long getTid() {
		return tid;
	}

	public List<IdentityInfo> getTidentity() {
		return tidentity;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getTname() {
		return tname;
	}

	public int getTpnum() {
		return tpnum;
	}

	public int getUseCount() {
		return useCount;
	}

	/**
	 * aid and aname have setters and appear in toString, and they have no counterpart in the src
	 * and dest set.
	 */
	public void setAid(long aid) {
		this.aid = aid;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public void setDistype(int distype) {
		this.distype = distype;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public void setFidentity(List<IdentityInfo> fidentity) {
		this.fidentity = fidentity;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setFpl1(int fpl1) {
		this.fpl1 = fpl1;
	}

	public void setFpl2(int fpl2) {
		this.fpl2 = fpl2;
	}

	public void setFpnum(int fpnum) {
		this.fpnum = fpnum;
	}

	public void setGcontent(String gcontent) {
		this.gcontent = gcontent;
	}

	public void setGcount(int gcount) {
		this.gcount = gcount;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setMultiType(int multiType) {
		this.multiType = multiType;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public void setThl1(int thl1) {
		this.thl1 = thl1;
	}

	public void setThl2(int thl2) {
		this.thl2 = thl2;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public void setTidentity(List<IdentityInfo> tidentity) {
		this.tidentity = tidentity;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void setTpnum(int tpnum) {
		this.tpnum = tpnum;
	}

	/**
	 * Builds text from aid, aname, the f- and t-prefixed fields, distype and the gift and scope
	 * fields only. contentId, roomId, srcUid, destUid, srcName, destName, timeStamp, useCount,
	 * mszGreetings, multiType and the manage lists are left out. Each list prints through its own
	 * toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "CrsBigGiftAndNo1{" +
				"aid=" + aid +
				", aname='" + aname + '\'' +
				", distype=" + distype +
				", fid=" + fid +
				", fidentity=" + fidentity +
				", fname='" + fname + '\'' +
				", fpl1=" + fpl1 +
				", fpl2=" + fpl2 +
				", fpnum=" + fpnum +
				", gcontent='" + gcontent + '\'' +
				", gcount=" + gcount +
				", gid=" + gid +
				", gname='" + gname + '\'' +
				", scope=" + scope +
				", thl1=" + thl1 +
				", thl2=" + thl2 +
				", tid=" + tid +
				", tidentity=" + tidentity +
				", tname='" + tname + '\'' +
				", tpnum=" + tpnum +
				'}';
	}
	/**
	 * A static counterpart of getMsg that can be called without an instance; both return 5589.
	 */
	public static int getCrsMsg() {
		return CRS_MSG;
	}
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	/**
	 * Declared after the methods that read them; Java lets a method body use a field declared
	 * later, so this order compiles and behaves as written.
	 */
	int thl1;
	int thl2;

}
