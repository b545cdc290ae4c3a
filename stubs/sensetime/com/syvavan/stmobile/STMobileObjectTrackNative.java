// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STMobileObjectTrackNative. There is no
// native tracker here; the instance holds nothing.
package com.syvavan.stmobile;

public class STMobileObjectTrackNative {

    public int createInstance() {
        return 0;
    }

    public void destroyInstance() {
    }
}
