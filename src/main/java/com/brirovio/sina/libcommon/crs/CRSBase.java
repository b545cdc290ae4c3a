package com.brirovio.sina.libcommon.crs;

/**
 * Base of the room server ("CRS") commands. A command class names its id in CRS_MSG and returns
 * it from getMsg(); JNIAdapter.sendCrs sends the object's JSON under that id. Classes that only
 * carry data inside other commands keep 0.
 */
public class CRSBase {

    public int getMsg() {
        return 0;
    }
}
