/*
 * Exposes user, anchor and income-increase values as public fields, with no accessors, and answers
 * getMsg with 5806.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorLiveOverData extends CRSBase {
	public static final int CRS_MSG = 5806;
	public long userId;
	public long anchorId;
	public long dst_income_inc;
	
	
	@Override
	public int getMsg() {
		return CRS_MSG;
	}

}
