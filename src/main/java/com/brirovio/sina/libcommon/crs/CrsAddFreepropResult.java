/*
 * Result 5454 of adding free props: a result code, counts (remain, max_num, add), a first-time
 * flag and an expiry in seconds. periodValidity turns that expiry into whole days left.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAddFreepropResult extends CRSBase {
    public static final int CRS_MSG = 5454;

    private int code;
    private int remain;
    private int max_num;
    private int expire_ts;
    private int is_first;
    private int add;

    public int getCode() {
        return code;
    }

    public int getRemain() {
        return remain;
    }

    public int getMax_num() {
        return max_num;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getAdd() {
        return add;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * Whole days left until expire_ts (seconds), or -1 when it does not expire.
     */
    public int periodValidity() {
        // An expiry of zero or less counts as never expiring.
        if (getExpire_ts() <= 0) return -1;
        // Subtracts the current time in seconds and integer-divides by 86400. For example, an
        // expiry 200000 s ahead gives 2, and a past expiry gives a negative result that clamps to
        // 0.
        return (int) Math.max(0, (getExpire_ts() - System.currentTimeMillis() / 1000) / 86400);
    }
}
