package com.brirovio.sina.libcommon.info;

import java.io.Serializable;

public class ManageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public long iId;
    public int miType;
    public long miObjId;
    public int miLevel;
    public ManageInfo() {
    }
    public ManageInfo(long id, int type, long objectid,
            int level) {
        this.iId = id;
        this.miType = type;
        this.miObjId = objectid;
        this.miLevel = level;
    }

    /**
     * Maps miLevel to a bit that does not overlap the 0x1 to 0x10 bits of
     * IdentityInfo.getTypePostion. For example, level 230 gives 0x80. Level 80 gives 0x20 only
     * when anchorId equals miObjId. Other levels give 0.
     */
    public long getIdentiyPostion(long anchorId) {
        long flag = 0;
        switch (miLevel) {
            case 220://副会长
                flag = 0x40;
                break;
            case 230://会长
                flag = 0x80;
                break;
            case 240://终身会长
                flag = 0x100;
                break;
            case 80://主播工会长
                if (anchorId == miObjId) {
                    flag = 0x20;
                }
                break;
            default:
                flag = 0;
                break;
        }
        return flag;
    }

    public long getIId() {
        return this.iId;
    }

    public int getMiLevel() {
        return this.miLevel;
    }

    public long getMiObjId() {
        return this.miObjId;
    }

    public int getMiType() {
        return this.miType;
    }

    /**
     * The int is widened to long, the same as the long overload below.
     */
    public void setIId(int id) {
        this.iId = id;
    }

    public void setMiLevel(int miLevel) {
        this.miLevel = miLevel;
    }

    public void setMiObjId(long miObjId) {
        this.miObjId = miObjId;
    }

    public void setMiType(int miType) {
        this.miType = miType;
    }

    public void setIId(long iId) {
        this.iId = iId;
    }

}
