package com.ixnono.magicfilter.widget;

import android.graphics.Bitmap;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageAlphaBlendFilter;

class RunnableSetOverlay implements Runnable {
    MagicCameraViewEx view;
    Bitmap bitmap;

    @Override
    public void run() {
        // The blend filter is created on the first overlay, on the GL thread, and sized from the
        // current surface and image dimensions.
        if (view.alphaBlendFilter == null) {
            view.alphaBlendFilter = new GPUImageAlphaBlendFilter();
            view.alphaBlendFilter.init();
            view.alphaBlendFilter.setDisplaySize(view.surfaceWidth, view.surfaceHeight);
            view.alphaBlendFilter.setInputSize(view.imageWidth, view.imageHeight);
        }

        // The rotation is set before the bitmap, based on the current camera facing.
        view.updateOverlayRotation();

        view.alphaBlendFilter.setBitmap(bitmap);
    }
}
