/*
 * Packs a viewer's identity, level and room-join details into a CRSBase message whose getMsg
 * always returns 5417. The private constructor copies every value from Builder, so instances exist
 * only through Builder.build. After building, only languageId and regionCode can change, through
 * the two setters. The builder sets no defaults of its own, so every unset numeric field arrives
 * as 0 and every unset string as null.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsUserProxy extends CRSBase {
    /**
     * Fixed for the class and different from the 5416 that CrsAnchorProxy returns.
     */
    public static final int CRS_MSG = 5417;

    /**
     * The only getter; it returns the value given to Builder.roomid, or 0 if that was never
     * called.
     */
    public int getRoomid() {
        return roomid;
    }

    private long uid;
    private String nick;
    private String roomPwd;
    private String upwd;
    private String ver;
    private String cversion;
    private int pid;
    private String mac;
    private int ubase;
    private int ulevel;
    private int abase;
    private int alevel;
    private int pnum;
    private int qid;
    private int subqid;
    private String crsip;
    private int crsport;
    private long aid;
    private int roomid;
    private int state;
    private int support_func;
    private String languageId;
    private String regionCode;

    /**
     * Replaces the builder-supplied value after build; setRegionCode below does the same for
     * regionCode.
     */
    public void setLanguageId(String id) {
        this.languageId = id;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Declared after the setters, but the constructor fills it from Builder.token like the other
     * fields.
     */
    private String token;

    /**
     * Only Builder.build calls this; each value is copied once, so changing the builder afterwards
     * leaves this instance as it was.
     */
    private CrsUserProxy(Builder builder) {
        roomid = builder.roomid;
        uid = builder.uid;
        nick = builder.nick;
        roomPwd = builder.roomPwd;
        upwd = builder.upwd;
        ver = builder.ver;
        cversion = builder.cversion;
        state = builder.state;
        pid = builder.pid;
        aid = builder.aid;
        mac = builder.mac;
        ubase = builder.ubase;
        ulevel = builder.ulevel;
        abase = builder.abase;
        alevel = builder.alevel;
        pnum = builder.pnum;
        qid = builder.qid;
        subqid = builder.subqid;
        support_func = builder.support_func;
        token = builder.token;
        crsip = builder.crsip;
        crsport = builder.crsport;
        languageId = builder.languageId;
        regionCode = builder.regionCode;
    }

    /**
     * Every method stores one value and returns this for chaining, and repeated calls for the same
     * field keep the last value; uid and aid take long values while the other numbers are int.
     */
    public static final class Builder {
        private long uid;
        private String nick;
        private String roomPwd;
        private String upwd;
        private String ver;
        private String cversion;
        private int pid;
        private String mac;
        private int ubase;
        private int ulevel;
        private int abase;
        private int alevel;
        private int pnum;
        private int qid;
        private int subqid;
        private long aid;
        private int roomid;
        private int state;
        private int support_func;
        private String token;
        private String crsip;
        private int crsport;
        private String languageId;
        private String regionCode;

        public Builder languageId(String id) {
            this.languageId = id;
            return this;
        }

        public Builder regionCode(String regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public Builder roomid(int val) {
            roomid = val;
            return this;
        }

        public Builder() {
        }

        public Builder uid(long val) {
            uid = val;
            return this;
        }

        public Builder nick(String val) {
            nick = val;
            return this;
        }

        public Builder roomPwd(String val) {
            roomPwd = val;
            return this;
        }

        public Builder upwd(String val) {
            upwd = val;
            return this;
        }

        public Builder ver(String val) {
            ver = val;
            return this;
        }

        public Builder cversion(String val) {
            cversion = val;
            return this;
        }

        public Builder pid(int val) {
            pid = val;
            return this;
        }

        public Builder mac(String val) {
            mac = val;
            return this;
        }

        public Builder ubase(int val) {
            ubase = val;
            return this;
        }

        public Builder ulevel(int val) {
            ulevel = val;
            return this;
        }

        public Builder abase(int val) {
            abase = val;
            return this;
        }

        public Builder alevel(int val) {
            alevel = val;
            return this;
        }

        public Builder pnum(int val) {
            pnum = val;
            return this;
        }

        public Builder qid(int val) {
            qid = val;
            return this;
        }

        public Builder subqid(int val) {
            subqid = val;
            return this;
        }

        public Builder state(int val) {
            state = val;
            return this;
        }

        public Builder aid(long val) {
            aid = val;
            return this;
        }

        public Builder support_func(int val) {
            support_func = val;
            return this;
        }

        public Builder token(String val) {
            token = val;
            return this;
        }

        public Builder crsip(String val) {
            crsip = val;
            return this;
        }

        public Builder crsport(int val) {
            crsport = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values. One builder can
         * therefore produce several messages, for example with a different roomid set between
         * builds.
         */
        public CrsUserProxy build() {
            return new CrsUserProxy(this);
        }
    }

    /**
     * Ignores every field and returns the class constant.
     */
    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
