/*
 * Holds an anchor login reply and answers getMsg with 5376. The Gson annotation maps one JSON key
 * onto a field whose name differs from it; the other fields keep their own names. Most fields have
 * getters only.
 */
package com.brirovio.sina.libcommon.crs;

import com.google.gson.annotations.SerializedName;

public class CrsAuchorLogin extends CRSBase {
	public static final int CRS_MSG = 5376;
	/**
	 * switch is a Java keyword and cannot name a field, so this annotation lets the JSON key
	 * switch fill agentSwitch.
	 */
	@SerializedName("switch")
	int agentSwitch;
	String anchorCountry;
	String anchorLanguage;
	int avstoken;
	boolean bAllowMic;
	String commonId;
	int gameState;
	private int inAbroadWL;// 是否是国外海外跨区主播
	int islimit;
	int limitNum;
	String reason;
	int res;
	String sign;
	int tipStep;
	long uid;
	long agentId;
	public long getAgentId() {
		return agentId;
	}
	public int getAgentSwitch() {
		return agentSwitch;
	}
	public String getAnchorCountry() {
		return anchorCountry;
	}
	public String getAnchorLanguage() {
		return anchorLanguage;
	}
	public int getAvstoken() {
		return avstoken;
	}
	public String getCommonId() {
		return commonId;
	}
	public int getGameState() {
		return gameState;
	}
	public int getInAbroadWL() {
		return inAbroadWL;
	}
	public int getIslimit() {
		return islimit;
	}
	public int getLimitNum() {
		return limitNum;
	}
	public int getRes() {
		return res;
	}
	public String getSign() {
		return sign;
	}
	/**
	 * Returns the reason field; the Sz prefix appears only in the getter's name.
	 */
	public String getSzReason() {
		return reason;
	}
	public int getTipStep() {
		return tipStep;
	}
	public long getUid() {
		return uid;
	}
	/**
	 * Only the exact value 1 counts as open: 0 gives false, and so do 2 and -1.
	 */
	public boolean isSwitchOpen() {
		return agentSwitch==1;
	}
	

	/**
	 * One of just three setters, beside those for islimit and tipStep.
	 */
	public void setAgentSwitch(int agentSwitch) {
		this.agentSwitch = agentSwitch;
	}
	public void setIslimit(int islimit) {
		this.islimit = islimit;
	}
	public void setTipStep(int tipStep) {
		this.tipStep = tipStep;
	}
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	

}
