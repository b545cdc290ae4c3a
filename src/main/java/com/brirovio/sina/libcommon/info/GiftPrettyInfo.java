/*
 * Holds five integer values, level1 through level5, each exposed by its own getter. The class has
 * no setters and no constructor that takes these values.
 */
package com.brirovio.sina.libcommon.info;

public class GiftPrettyInfo {
    private int level1;
    private int level2;
    private int level3;
    private int level4;
    private int level5;

    public int getLevel1() {
        return level1;
    }

    public int getLevel2() {
        return level2;
    }

    public int getLevel3() {
        return level3;
    }

    public int getLevel4() {
        return level4;
    }

    public int getLevel5() {
        return level5;
    }
}
