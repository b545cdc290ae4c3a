package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorOperatorConMicRQ extends CRSBase {
    public static final int CRS_MSG = 6006;

    private int type;
    private long aiUserId;
    private long allocUserId;
    /** The seat the operation is on (0: the server picks a free one) and the user it is on. */
    private int micIndex;
    private long uid;

    public AnchorOperatorConMicRQ(int type, long aiUserId, long arg2, int arg3, int arg4) {
        this.type = type;
        this.aiUserId = aiUserId;
        this.micIndex = arg3;
        this.uid = arg4;
    }

    public AnchorOperatorConMicRQ(int type, long allocUserId, long aiUserId, int arg3, long arg4) {
        this.type = type;
        this.allocUserId = allocUserId;
        this.aiUserId = aiUserId;
        this.micIndex = arg3;
        this.uid = arg4;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
