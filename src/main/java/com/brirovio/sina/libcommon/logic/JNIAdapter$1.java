package com.brirovio.sina.libcommon.logic;

class JNIAdapter$1 extends JNIAdapter.CurRun {
    JNIAdapter adapter;

    /**
     * adapter and index must be set before posting. The speaking result becomes success.
     */
    public void run() {
        success = adapter.mediaCtrlCenter.startSpeaking(index);
    }

    int index;

    protected JNIAdapter$1() {
        super();
    }
}
