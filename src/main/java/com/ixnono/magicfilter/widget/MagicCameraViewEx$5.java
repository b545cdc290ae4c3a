package com.ixnono.magicfilter.widget;

class RunnableSizeChange implements Runnable {
    MagicCameraViewEx view;
    int width;
    int height;

    @Override
    public void run() {
        // beautyInterface must already have been created in onSurfaceChanged.
        view.beautyInterface.setPreviewSize(width, height);
    }
}
