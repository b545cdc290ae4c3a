package com.ixnono.magicfilter.widget;

/**
 * Frees GL-side resources, so it has to run on the GL thread.
 */
class SurfaceDestroyedRunnable implements Runnable {
    MagicCameraViewEx view;

    @Override
    public void run() {
        if (view.surfaceTexture != null) {
            // Detaching the listener first stops onFrameAvailable calls on a released texture.
            view.surfaceTexture.setOnFrameAvailableListener(null);
            view.surfaceTexture.release();
            view.surfaceTexture = null;
        }
        view.eglContext = null;
        if (view.alphaBlendFilter != null) {
            view.alphaBlendFilter.destroy();
            view.alphaBlendFilter = null;
        }
        if (view.filter != null) {
            view.filter.destroy();
            view.filter = null;
        }

        if (view.inputFilter != null) {
            view.inputFilter.destroyFrameBuffers();
            view.inputFilter.destroy();
        }
    }
}
