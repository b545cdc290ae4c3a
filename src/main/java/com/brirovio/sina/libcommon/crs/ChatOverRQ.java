/*
 * Builds an outgoing message numbered 5806 that holds a user, an anchor and two income values.
 */
package com.brirovio.sina.libcommon.crs;

public class ChatOverRQ extends CRSBase {
    public static final int CRS_MSG = 5806;

    private long userId;
    private long anchorId;
    private long call_income;
    private long dst_income_inc;

    /**
     * The third argument fills dst_income_inc and the fourth fills call_income, the reverse of the
     * field order, so callers must pass them in that order.
     */
    public ChatOverRQ(long userId, long anchorId, long dst_income_inc, long call_income) {
        this.userId = userId;
        this.anchorId = anchorId;
        this.dst_income_inc = dst_income_inc;
        this.call_income = call_income;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
