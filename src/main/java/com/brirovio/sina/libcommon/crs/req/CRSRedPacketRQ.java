/*
 * Request with message code 5682 carrying the user id, two amounts, a custom flag and a type.
 * getMsg returns that code.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CRSRedPacketRQ extends CRSBase {
    public static final int CRS_MSG = 5682;

    private long aiUserId;
    /**
     * These two are boxed (Long and Integer), unlike the other fields, so they may be null.
     */
    private Long hongbaoTotalVirtual;
    private Integer hongbaoPerVirtual;
    private int customOn;
    private int type;

    public CRSRedPacketRQ(long aiUserId, Long hongbaoTotalVirtual, Integer hongbaoPerVirtual, int customOn, int type) {
        this.aiUserId = aiUserId;
        this.hongbaoTotalVirtual = hongbaoTotalVirtual;
        this.hongbaoPerVirtual = hongbaoPerVirtual;
        this.customOn = customOn;
        this.type = type;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
