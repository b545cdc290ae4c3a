package com.brirovio.sina.libcommon.logic;

class JNIAdapter$12 extends JNIAdapter.CurRun {
    JNIAdapter adapter;

    protected JNIAdapter$12()
    {
        super();
    }

    /**
     * adapter and channelId must be set first. The stopSpeaking result becomes success.
     */
    public void run()
    {
        success = adapter.mediaCtrlCenter.stopSpeaking(channelId);
    }

    int channelId;
}
