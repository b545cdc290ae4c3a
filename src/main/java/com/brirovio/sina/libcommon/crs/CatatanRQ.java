package com.brirovio.sina.libcommon.crs;

/**
 * The anchor's note (memo) on the room screen, sent as request 5800: its text and position (left
 * and upper coordinates on a 360-wide screen), with type, right coordinate and state as the note
 * reply CatatanRS carries them.
 */
public class CatatanRQ extends CRSBase {
    public static final int CRS_MSG = 5800;
    private final long uid;
    private final String memoContent;
    private final float leftCoordinate;
    private final float upperCoordinate;
    private final int type;
    private final int rightCoordinate;
    private final int state;

    public CatatanRQ(long uid, String memoContent, float leftCoordinate, float upperCoordinate, int type, int rightCoordinate, int state) {
        this.uid = uid;
        this.memoContent = memoContent;
        this.leftCoordinate = leftCoordinate;
        this.upperCoordinate = upperCoordinate;
        this.type = type;
        this.rightCoordinate = rightCoordinate;
        this.state = state;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
