// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STMobileFaceAttributeNative. There is no
// native engine here; the instance holds nothing.
package com.syvavan.stmobile;

public class STMobileFaceAttributeNative {

    public void destroyInstance() {
    }
}
