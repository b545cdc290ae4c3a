/*
 * Thin Java front to native RTMP routines from the rtmp and live libraries; each constructor call
 * bumps a static counter shared by all instances, and connect and send pass that counter's current
 * value as the native id, while close takes its id from the caller.
 */
package com.zalveren.deliver;

public class RTMPDeliver {

	private static int instanceCount = 0;
	
	static {
		// Both libraries load once, when the class is first initialised, and in this order.
		System.loadLibrary("rtmp");
		System.loadLibrary("live");
	}

	private static native void rtmpClose(final int id);
	
	private static native int rtmpSend(final int id, final byte[] data, final int type, final int timestamp);
	
	private static native int rtmpConnect(final int id, final String rtmp_url);
	
	
    public RTMPDeliver() {
    	instanceCount++;
    }

    public int getInstanceCount() {
    	return instanceCount;
    }

    public void close(int id) {
    	rtmpClose(id);
    }

    public int connect(String url) {
        return rtmpConnect(instanceCount, url);
    }

    public int send(byte[] data, int type, int timestamp) {
    	return rtmpSend(instanceCount, data, type, timestamp);
    }

}
