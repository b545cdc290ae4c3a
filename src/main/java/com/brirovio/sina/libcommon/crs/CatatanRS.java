/*
 * Reply 5801 with a note's type, text and right, upper and left coordinates, read through getters
 * only.
 */
package com.brirovio.sina.libcommon.crs;

public class CatatanRS extends CRSBase {
    public static final int CRS_MSG = 5801;

    private int type;
    private String memoContent;
    private int rightCoordinate;
    /**
     * The coordinates are int here, while CatatanRQ sends the left and upper values as float.
     */
    private int upperCoordinate;
    private int leftCoordinate;

    public int getType() {
        return type;
    }

    public String getMemoContent() {
        return memoContent;
    }

    public int getRightCoordinate() {
        return rightCoordinate;
    }

    public int getUpperCoordinate() {
        return upperCoordinate;
    }

    public int getLeftCoordinate() {
        return leftCoordinate;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
