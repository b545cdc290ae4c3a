/*
 * Notify 5655 with one user's type, uid, name, base, level, exp and effect, all read-only.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLevelChangeNotify extends CRSBase {
    public static final int CRS_MSG = 5655;

    /**
     * type and effect are plain ints whose values this class does not interpret. exp is long while
     * base and level are int.
     */
    private int type;
    private long uid;
    private String name;
    private int base;
    private int level;
    private long exp;
    private int effect;

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getBase() {
        return base;
    }

    public int getLevel() {
        return level;
    }

    public long getExp() {
        return exp;
    }

    public int getEffect() {
        return effect;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
