/*
 * Holds a single connected flag, with a getter and no setter.
 */
package com.brirovio.sina.libcommon.internatianal;

public class ConnectState {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
