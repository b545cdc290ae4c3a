/*
 * Holds live-show figures for one anchor and answers getMsg with 5644; activetime is the only
 * field with a setter.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorLiveData  extends CRSBase {
	public static final int CRS_MSG = 5644;
	private String m;
	/**
	 * audience, liketimes, showtimes and newfans are Strings, so any numeric use needs parsing
	 * first.
	 */
	private String audience;
	private String liketimes;
	private String showtimes;
	private String newfans;
	private int activetime;
	private int call_income;
	
	public int getActivetime() {
		return activetime;
	}
	public void setActivetime(int activetime) {
		this.activetime = activetime;
	}
	public String getM() {
		return m;
	}
	public String getAudience() {
		return audience;
	}
	public String getLiketimes() {
		return liketimes;
	}
	public String getShowtimes() {
		return showtimes;
	}
	public String getNewfans() {
		return newfans;
	}
	
	/**
	 * Reads call_income; the getter's name and the field's name differ.
	 */
	public int getIncome() {
		
		return  call_income;
	}
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

}
