/*
 * A CurRun that stops speaking on channelId through adapter's mediaCtrlCenter and stores the
 * outcome in success; adapter must be set first.
 */
package com.brirovio.sina.libcommon.logic;

class JNIAdapterStopSpeakingRun extends JNIAdapter.CurRun {
    JNIAdapter adapter;

    protected JNIAdapterStopSpeakingRun()
    {
        super();
    }

    public void run()
    {
        success = adapter.mediaCtrlCenter.stopSpeaking(channelId);
    }

    int channelId;
}
