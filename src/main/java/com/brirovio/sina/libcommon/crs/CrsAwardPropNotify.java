/*
 * Holds one prop-award notice and answers getMsg with 5662. Alongside the prop, hit and nickname
 * values it keeps three blood counters, f- and t-prefixed pairs of level, identity and manager
 * values, and text fields for prize and balance. Setters cover only some fields; the prefixed
 * pairs, the lists and isHideProp have getters only. Each getter returns its stored value
 * directly, so a reference field that was never assigned reads as null.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserManagerInfo;

public class CrsAwardPropNotify extends CRSBase {
	public static final int CRS_MSG = 5662;
	private int arms_id;
	/**
	 * before_blood, remain_blood and total_blood are plain ints with independent setters; nothing
	 * here keeps remain_blood within total_blood or ties it to before_blood, so readers get
	 * exactly what was stored.
	 */
	private int before_blood;
	private int combvalue;
	private int datekey;
	private String destnickname;
	private long destuid;
	private int drop_prop_id;
	/**
	 * fhl1, fhl2, fpl1, fpl2 and fpnum parallel thl1, thl2, tpl1, tpl2 and tpnum; none of these
	 * ten has a setter, so each stays zero unless written from outside the setters.
	 */
	private int fhl1;
	private int fhl2;
	/**
	 * Reference fields start null, so fidentity, fmanage, tidentity and tmanage read null until
	 * something assigns them.
	 */
	private List<UserIdentityInfo> fidentity;
	private List<UserManagerInfo> fmanage;
	private int fpl1;
	private int fpl2;
	private int fpnum;
	private int freak_id;
	private int gameover;
	private int hit;
	private int multiType;
	private int new_freak_id;
	private String nickname;
	private int plamid;
	/**
	 * prizeval and totalBalance hold their values as text, so callers must parse them before doing
	 * arithmetic.
	 */
	private String prizeval;
	private int propid;
	private String propname;
	private int remain_blood;
	private int remain_prop;
	private long srcuid;
	private int thl1;
	private int thl2;
	private List<UserIdentityInfo> tidentity;
	private int times;
	private List<UserManagerInfo> tmanage;
	private String totalBalance;
	private int total_blood;
	private int tpl1;
	private int tpl2;
	private int tpnum;

	/**
	 * With no setter, isHideProp() returns false unless something outside the setters writes this
	 * field.
	 */
	private boolean isHideProp;

	/**
	 * Leaves every field at its default: zero for numbers, false for isHideProp and null for
	 * strings and lists.
	 */
	public CrsAwardPropNotify() {
	}

	public int getArms_id() {
		return this.arms_id;
	}

	public int getBefore_blood() {
		return this.before_blood;
	}

	public int getCombvalue() {
		return this.combvalue;
	}

	public int getDatekey() {
		return this.datekey;
	}

	public String getDestnickname() {
		return this.destnickname;
	}

	public long getDestuid() {
		return this.destuid;
	}

	public int getDrop_prop_id() {
		return this.drop_prop_id;
	}

	public int getFhl1() {
		return this.fhl1;
	}

	public int getFhl2() {
		return this.fhl2;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list show
	 * up in this object.
	 */
	public List<UserIdentityInfo> getFidentity() {
		return this.fidentity;
	}

	public List<UserManagerInfo> getFmanage() {
		return this.fmanage;
	}

	public int getFpl1() {
		return this.fpl1;
	}

	public int getFpl2() {
		return this.fpl2;
	}

	public int getFpnum() {
		return this.fpnum;
	}

	public int getFreak_id() {
		return this.freak_id;
	}

	public int getGameover() {
		return this.gameover;
	}

	public int getHit() {
		return this.hit;
	}

	public int getMultiType() {
		return this.multiType;
	}

	public int getNew_freak_id() {
		return this.new_freak_id;
	}

	public String getNickname() {
		return this.nickname;
	}

	public int getPlamid() {
		return this.plamid;
	}

	public String getPrizeval() {
		return this.prizeval;
	}

	public int getPropid() {
		return this.propid;
	}

	public String getPropname() {
		return this.propname;
	}

	public int getRemain_blood() {
		return this.remain_blood;
	}

	public int getRemain_prop() {
		return this.remain_prop;
	}

	public long getSrcuid() {
		return this.srcuid;
	}

	public int getThl1() {
		return this.thl1;
	}

	public int getThl2() {
		return this.thl2;
	}

	public List<UserIdentityInfo> getTidentity() {
		return this.tidentity;
	}

	public int getTimes() {
		return this.times;
	}

	public List<UserManagerInfo> getTmanage() {
		return this.tmanage;
	}

	public String getTotalBalance() {
		return this.totalBalance;
	}

	public int getTotal_blood() {
		return this.total_blood;
	}

	public int getTpl1() {
		return this.tpl1;
	}

	public int getTpl2() {
		return this.tpl2;
	}

	public int getTpnum() {
		return this.tpnum;
	}

	public boolean isHideProp() {
		return this.isHideProp;
	}

	public void setArms_id(int arms_id) {
		this.arms_id = arms_id;
	}

	public void setBefore_blood(int before_blood) {
		this.before_blood = before_blood;
	}

	public void setCombvalue(int combvalue) {
		this.combvalue = combvalue;
	}

	public void setDatekey(int datekey) {
		this.datekey = datekey;
	}

	public void setDestnickname(String destnickname) {
		this.destnickname = destnickname;
	}

	public void setDestuid(long destuid) {
		this.destuid = destuid;
	}

	public void setDrop_prop_id(int drop_prop_id) {
		this.drop_prop_id = drop_prop_id;
	}

	/**
	 * freak_id and new_freak_id are separate fields with separate setters; setting one never
	 * changes the other.
	 */
	public void setFreak_id(int freak_id) {
		this.freak_id = freak_id;
	}

	public void setGameover(int gameover) {
		this.gameover = gameover;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public void setMultiType(int multiType) {
		this.multiType = multiType;
	}

	public void setNew_freak_id(int new_freak_id) {
		this.new_freak_id = new_freak_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlamid(int plamid) {
		this.plamid = plamid;
	}

	public void setPrizeval(String prizeval) {
		this.prizeval = prizeval;
	}

	public void setPropid(int propid) {
		this.propid = propid;
	}

	public void setPropname(String propname) {
		this.propname = propname;
	}

	public void setRemain_blood(int remain_blood) {
		this.remain_blood = remain_blood;
	}

	public void setRemain_prop(int remain_prop) {
		this.remain_prop = remain_prop;
	}

	public void setSrcuid(long srcuid) {
		this.srcuid = srcuid;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}

	public void setTotal_blood(int total_blood) {
		this.total_blood = total_blood;
	}

	/**
	 * Each message class returns its own constant; this one always answers 5662.
	 */
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
}
