/*
 * Message 5480 holding a user id and a password string.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUpdatePwdRS extends CRSBase {
    public static final int CRS_MSG = 5480;

    private long aiUserId;
    private String pwd;

    /**
     * The boolean arg1 is not stored, so only aiUserId and pwd are kept.
     */
    public CrsUpdatePwdRS(long aiUserId, boolean arg1, String pwd) {
        this.aiUserId = aiUserId;
        this.pwd = pwd;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
