package org.com.faceunity.wrap;

import android.graphics.Bitmap;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageAlphaBlendFilter;
import com.ixnono.magicfilter.utils.Rotation;

class FaceUnityView$9 implements Runnable {
    FaceUnityView view;
    Bitmap bitmap;

    @Override
    public void run() {
        // Created and sized only for the first watermark, using the front-camera rotation; later
        // calls only replace the bitmap.
        if (view.blendFilter == null) {
            view.blendFilter = new GPUImageAlphaBlendFilter();
            view.blendFilter.d();
            view.blendFilter.h(view.surfaceWidth, view.surfaceHeight);
            view.blendFilter.q(view.previewWidth, view.previewHeight);
            view.blendFilter.z(Rotation.ROTATION_90, false, false);
        }
        view.blendFilter.y(bitmap);
        view.hasWatermark = true;
    }
}
