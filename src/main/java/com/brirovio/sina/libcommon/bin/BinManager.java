package com.brirovio.sina.libcommon.bin;

/**
 * Holds the two halves of the room kernel binding: _roomBin (outgoing session control) and
 * _roomInBin (incoming messages, handed to the bound JNICallBackManager).
 */
public class BinManager {
    private static BinManager instance;

    public final RoomBin _roomBin = new RoomBin();
    public final RoomInBin _roomInBin = new RoomInBin();

    public static synchronized BinManager getInstance() {
        if (instance == null) instance = new BinManager();
        return instance;
    }
}
