/*
 * Gathers an anchor's session and room parameters into a CRSBase message whose getMsg always
 * returns 5416. Instances come only from Builder.build, which passes the builder to the private
 * constructor, where every builder value is copied. A builder can therefore be set up once with
 * chained calls and built as often as needed. After building, only the language, the region and
 * the four ticket values can still change, through the instance setters, and roomid is the only
 * value with a public getter. Any builder value left unset arrives as 0 or null, except
 * newUserList, which arrives as 1.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorProxy extends CRSBase {
    /**
     * Shared by all instances; getMsg returns it whatever the fields hold.
     */
    public static final int CRS_MSG = 5416;
    private long uid;
    private String nick;
    private String atoken;
    private String theme;
    private String ver;
    private String mac;
    private int pid;
    private int roomid;
    private String cversion;
    private String roomPwd;
    private int isLock;
    private int pl1;
    private int pl2;
    private int hl1;
    private int hl2;

    /**
     * Returns the room number given to Builder.roomid, or 0 if that was never called; the built
     * object has no setter for it.
     */
    public int getRoomid() {
        return roomid;
    }

    private int liveType;
    private int screenType;
    private String gameName;
    private int gameid;
    private int realname;
    private int payroom;
    /**
     * The constructor overwrites these zeros with the builder's values, which also default to 0,
     * so an unset ticket field still ends up 0.
     */
    private int tpropid = 0;
    private int tpcount = 0;
    private int tpprice = 0;
    private String position;
    /**
     * The constructor never assigns connectMic and the builder has no such field, so every
     * instance keeps 1 here.
     */
    private int connectMic = 1;
    private String crsip;
    private int crsport;
    private int newUserList;
    private String languageId;
    private String regionCode;

    /**
     * Can be called after build and replaces whatever Builder.languageId supplied; setRegionCode
     * below does the same for regionCode.
     */
    public void setLanguageId(String id) {
        this.languageId = id;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Overwrites all four ticket values at once, and no getters exist for them, so one value
     * cannot be changed alone. For example, setTicketInfo(1, 0, 0, 0) sets payroom to 1 and clears
     * any earlier tpropid, tpcount and tpprice.
     */
    public void setTicketInfo(int payroom, int tpropid, int tpcount, int tpprice) {
        this.payroom = payroom;
        this.tpropid = tpropid;
        this.tpcount = tpcount;
        this.tpprice = tpprice;
    }

    /**
     * Private, so Builder.build is the only way to create an instance; each field is copied once,
     * so later builder calls leave an already built object unchanged.
     */
    private CrsAnchorProxy(Builder builder) {
        roomid = builder.roomid;
        uid = builder.uid;
        nick = builder.nick;
        atoken = builder.atoken;
        theme = builder.theme;
        ver = builder.ver;
        pl1 = builder.pl1;
        pl2 = builder.pl2;
        hl1 = builder.hl1;
        hl2 = builder.hl2;
        pid = builder.pid;
        mac = builder.mac;
        cversion = builder.cversion;
        realname = builder.realname;
        liveType = builder.liveType;
        gameName = builder.gameName;
        position = builder.position;
        screenType = builder.screenType;
        gameid = builder.gameid;
        isLock = builder.isLock;
        roomPwd = builder.roomPwd;
        crsip = builder.crsip;
        crsport = builder.crsport;
        payroom = builder.payroom;
        tpropid = builder.tpropid;
        tpcount = builder.tpcount;
        tpprice = builder.tpprice;
        newUserList =  builder.newUserList;
        languageId = builder.languageId;
        regionCode = builder.regionCode;
    }

    /**
     * Each method stores one value and returns the same builder, which allows chains such as new
     * Builder().uid(1L).roomid(2).build(). If a method is called twice, the last value is kept.
     */
    public static final class Builder {
        private long uid;
        private String nick;
        private String atoken;
        private String theme;
        private String ver;
        private int pl1;
        private int pl2;
        private int hl1;
        private int hl2;
        private int pid;
        private String mac;
        private String cversion;
        private int realname;
        private int liveType;
        private String gameName;
        private String position;
        private int screenType;
        private int gameid;
        private int isLock;
        private int roomid;
        private String roomPwd;
        private String crsip;
        private int crsport;
        private int payroom;
        private int tpropid;
        private int tpcount;
        private int tpprice;
        /**
         * No builder method changes this, so every built instance carries newUserList 1.
         */
        private int newUserList = 1;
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

        public Builder atoken(String val) {
            atoken = val;
            return this;
        }

        public Builder theme(String val) {
            theme = val;
            return this;
        }

        public Builder ver(String val) {
            ver = val;
            return this;
        }

        public Builder pl1(int val) {
            pl1 = val;
            return this;
        }

        public Builder pl2(int val) {
            pl2 = val;
            return this;
        }

        public Builder hl1(int val) {
            hl1 = val;
            return this;
        }

        public Builder hl2(int val) {
            hl2 = val;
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

        public Builder cversion(String val) {
            cversion = val;
            return this;
        }

        public Builder realname(int val) {
            realname = val;
            return this;
        }

        public Builder liveType(int val) {
            liveType = val;
            return this;
        }

        public Builder gameName(String val) {
            gameName = val;
            return this;
        }

        public Builder position(String val) {
            position = val;
            return this;
        }

        public Builder screenType(int val) {
            screenType = val;
            return this;
        }

        public Builder gameid(int val) {
            gameid = val;
            return this;
        }

        public Builder isLock(int val) {
            isLock = val;
            return this;
        }

        public Builder roomPwd(String val) {
            roomPwd = val;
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
         * The four ticket methods carry a "set" prefix, unlike the other builder methods, but they
         * behave the same way and return this for chaining.
         */
        public Builder setPayroom(int val) {
            payroom = val;
            return this;
        }

        public Builder setTpropid(int val) {
            tpropid = val;
            return this;
        }

        public Builder setTpcount(int val) {
            tpcount = val;
            return this;
        }

        public Builder setTpprice(int val) {
            tpprice = val;
            return this;
        }

        /**
         * Creates a new instance on every call and leaves the builder's state as it is, so two
         * build calls give two separate objects with equal values.
         */
        public CrsAnchorProxy build() {
            return new CrsAnchorProxy(this);
        }
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
