/*
 * Adds a beauty-processing GL view to the shared engine base. onCreate builds the helper with the
 * worker thread and sizes it from the subclass's getPreviewSize, and createGlView attaches the
 * helper to a new GLSurfaceView.
 */
package com.fenvilin.showlive.videochat.fragment;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.fenvilin.showlive.videochat.agora.BeautyGLSurfaceViewHelper;

public abstract class VideoRendererFragment extends VideoAgoraBaseFragment {

    protected GLSurfaceView glView;
    public BeautyGLSurfaceViewHelper beautyHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it starts the worker thread that the helper
        // receives.
        super.onCreate(savedInstanceState);
        beautyHelper = new BeautyGLSurfaceViewHelper(getActivity(), requireWorkerThread());
        beautyHelper.setVideoSize(getPreviewSize()[0], getPreviewSize()[1]);
    }
    protected abstract int[] getPreviewSize();

    public void setBeautyEnabled(boolean enabled) {
        if (beautyHelper!=null){
            beautyHelper.setBeautyEnabled(enabled);
        }
    }

    public void destroyBeauty() {
        beautyHelper.resume();
        beautyHelper.updateFrame();
    }

    protected GLSurfaceView createGlView() {
        GLSurfaceView glView = new GLSurfaceView(getContext());
        if (beautyHelper != null) {
            beautyHelper.attachSurfaceView(glView);
        }
        return glView;
    }
}
