// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) CameraCapture: the streamer's camera.
// There is no camera here, so there are no camera parameters (null).
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

public class CameraCapture {
    private int mCameraFacing;

    public void setCameraFacing(int facing) {
        mCameraFacing = facing;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public Camera.Parameters getCameraParameters() {
        return null;
    }
}
