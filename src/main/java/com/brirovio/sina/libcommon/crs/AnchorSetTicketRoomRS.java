/*
 * Carries the same anchor and ticket-room fields as AnchorChgTicketRoomNotify plus ret, and
 * answers getMsg with 5741. Like that class it has getters only, so any field not written from
 * outside reads as zero.
 */
package com.brirovio.sina.libcommon.crs;

public class AnchorSetTicketRoomRS extends CRSBase {

    long anchor;
    int payment;
    int payroom;
    /**
     * ret is the one field the change notice lacks; nothing here gives meaning to its values.
     */
    int ret;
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

    public int getRet() {
        return ret;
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
    public static final int CRS_MSG = 5741;

    public int getMsg() {
        return CRS_MSG;
    }
}
