// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STHumanAction: the faces and bodies
// found in a frame (the stand-in finds none, so there is nothing to rotate or mirror).
package com.syvavan.stmobile.model;

import com.syvavan.stmobile.STMobileHumanActionNative;

public class STHumanAction {

    public static int nativeHumanActionRotateAndMirror(STMobileHumanActionNative humanActionNative, long humanActionPtr,
            int width, int height, int cameraOrientation, int rotate, int deviceDegree) {
        return 0;
    }
}
