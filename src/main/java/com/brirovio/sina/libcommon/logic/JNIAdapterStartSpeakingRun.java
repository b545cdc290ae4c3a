/*
 * A CurRun that starts speaking on index through adapter's mediaCtrlCenter and stores the outcome
 * in success; adapter must be set first.
 */
package com.brirovio.sina.libcommon.logic;

class JNIAdapterStartSpeakingRun extends JNIAdapter.CurRun {
    JNIAdapter adapter;

    public void run() {
        success = adapter.mediaCtrlCenter.startSpeaking(index);
    }

    int index;

    protected JNIAdapterStartSpeakingRun() {
        super();
    }
}
