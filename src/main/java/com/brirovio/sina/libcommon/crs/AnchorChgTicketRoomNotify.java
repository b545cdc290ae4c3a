/*
 * Holds the anchor and ticket-room values of one notice and answers getMsg with 5742. The fields
 * are package-private with getters only, so nothing in this class writes them, and they stay zero
 * unless written from outside these methods.
 */
package com.brirovio.sina.libcommon.crs;

public class AnchorChgTicketRoomNotify extends CRSBase {

    long anchor;
    int payment;
    int payroom;
    int t_sopt;
    int t_start;
    int tpcount;
    int tpprice;
    int tpropid;

    public long getAnchor() {
        return anchor;
    }

    public int getPayment() {
        return payment;
    }

    public int getPayroom() {
        return payroom;
    }

    public int getT_sopt() {
        return t_sopt;
    }

    public int getT_start() {
        return t_start;
    }

    public int getTpcount() {
        return tpcount;
    }

    public int getTpprice() {
        return tpprice;
    }

    public int getTpropid() {
        return tpropid;
    }
    public static final int CRS_MSG = 5742;

    public int getMsg() {
        return CRS_MSG;
    }
}
