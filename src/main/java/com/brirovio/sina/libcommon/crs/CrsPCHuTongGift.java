/*
 * Gift record naming a sender (source, uid, name) and a receiver (destuid, destname), a prop
 * (propid, propname) with counts, pack fields and a secret value. It has no message id of its own,
 * and nothing in it is set by this class.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsPCHuTongGift extends CRSBase {
    private String source;
    private long uid;
    private long destuid;
    private int propid;
    private String propname;
    /**
     * ucount and rcount are separate counts, both read-only.
     */
    private int ucount;
    private int packmark;
    /**
     * packBeginNum and packUseNum go with packmark as int pack values, which this class does not
     * interpret.
     */
    private int packBeginNum;
    private int packUseNum;
    private int rcount;
    /**
     * secret is an int, not a boolean.
     */
    private int secret;
    private String name;
    private String destname;
    /**
     * dest_exp is a String, while exp values in other messages here are long.
     */
    private String dest_exp;

    public String getSource() {
        return source;
    }

    public long getUid() {
        return uid;
    }

    public long getDestuid() {
        return destuid;
    }

    public int getPropid() {
        return propid;
    }

    public String getPropname() {
        return propname;
    }

    public int getUcount() {
        return ucount;
    }

    public int getPackmark() {
        return packmark;
    }

    public int getPackBeginNum() {
        return packBeginNum;
    }

    public int getPackUseNum() {
        return packUseNum;
    }

    public int getRcount() {
        return rcount;
    }

    public int getSecret() {
        return secret;
    }

    public String getName() {
        return name;
    }

    public String getDestname() {
        return destname;
    }

    public String getDest_exp() {
        return dest_exp;
    }
}
