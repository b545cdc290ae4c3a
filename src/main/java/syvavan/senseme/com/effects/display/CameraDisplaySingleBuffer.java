/*
 * Drives a camera preview through a GLSurfaceView that redraws only when asked. Creating the GL
 * surface builds an external OES texture and SurfaceTexture, marks the display GL-ready and opens
 * the camera. After that, each new camera frame requests a render. onDrawFrame latches the frame,
 * copies it into a 2D texture with STGLRender, and passes it with the newest NV21 bytes from
 * onPreviewFrame to processTexture. It then draws the result to the surface. Opening needs the
 * SurfaceTexture, so it runs on the GL thread. Muting, pausing and destroying release the camera
 * at once on the calling thread.
 */
package syvavan.senseme.com.effects.display;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import syvavan.senseme.com.effects.camera.CameraProxy2;
import syvavan.senseme.com.effects.display.glutils.STGLRender;

/**
 * 相机预览：打开相机，把每帧送进美颜处理后画到 GLSurfaceView 上，并把预览数据和处理后的纹理交给回调。
 */
public class CameraDisplaySingleBuffer extends BaseCameraDisplay
        implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {

    private final ChangePreviewSizeListener previewSizeListener;
    private final int previewWidth;
    private final int previewHeight;
    private final float[] texMatrix = new float[16];
    private int surfaceWidth;
    private int surfaceHeight;
    private int oesTexture = -1;
    private byte[] previewData;

    public CameraDisplaySingleBuffer(Context context, ChangePreviewSizeListener listener, GLSurfaceView glSurfaceView,
                                     int width, int height, int facing) {
        super(context, glSurfaceView);
        previewSizeListener = listener;
        previewWidth = width;
        previewHeight = height;
        // Any facing value other than back is treated as front.
        cameraId = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraProxy = new CameraProxy2();
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        // Set after setRenderer, as GLSurfaceView requires. Frames are drawn only when
        // onFrameAvailable or refresh asks for one.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the GL thread; a muted camera stays closed.
     */
    private void openCamera() {
        // The preview needs a SurfaceTexture to feed, and that exists only once onSurfaceCreated
        // has run.
        if (cameraMuted || surfaceTexture == null) return;
        if (!cameraProxy.openCamera(cameraId, previewWidth, previewHeight)) return;
        int orientation = cameraProxy.getOrientation();
        // A camera mounted at 90 or 270 degrees gives portrait images from its landscape preview.
        if (orientation == 90 || orientation == 270) {
            // For example, a 1280x720 preview from a camera mounted at 90 degrees gives a 720x1280
            // image.
            setImageSize(cameraProxy.getPreviewHeight(), cameraProxy.getPreviewWidth());
        } else {
            setImageSize(cameraProxy.getPreviewWidth(), cameraProxy.getPreviewHeight());
        }
        setOutputSize(imageWidth, imageHeight);
        if (glRender != null) {
            // Sizes the offscreen framebuffer to the rotated image, rebuilding it only when the
            // size has changed.
            glRender.init(imageWidth, imageHeight);
        }
        if (previewSizeListener != null) {
            // The listener gets the size as the camera delivers it, not the rotated image size.
            previewSizeListener.onChangePreviewSize(cameraProxy.getPreviewWidth(), cameraProxy.getPreviewHeight());
        }
        // Started last, so the sizes above are set before the first frame arrives.
        cameraProxy.startPreview(surfaceTexture, this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        oesTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        // A newly created GL context gets a new texture id, so the SurfaceTexture is rebuilt
        // around it.
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        glRender = new STGLRender();
        // Lets processTexture run from now on. The camera opens only after the texture and
        // renderer exist.
        setReady(true);
        openCamera();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Skips draws requested after destroy, before the surface exists, or while the camera is
        // closed.
        if (destroyed || surfaceTexture == null || !cameraProxy.isCameraOpen()) return;
        // Latches the newest camera frame into the OES texture; this must run on the GL thread
        // that owns the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        int texture = glRender.preProcess(oesTexture, texMatrix);
        // previewData is the last array onPreviewFrame received and is null before the first one.
        // The mirror flag passed to detection is set only for the front camera.
        texture = processTexture(texture, previewData, cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
        // previewMirror flips only the drawn output, not the texture given to processTexture.
        glRender.onDrawFrame(texture, surfaceWidth, surfaceHeight, previewMirror);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glSurfaceView.requestRender();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        previewData = data;
        if (textureFrameCallback != null) {
            textureFrameCallback.onPreviewFrame(data, cameraProxy.getPreviewWidth(), cameraProxy.getPreviewHeight());
        }
    }

    @Override
    protected void onCameraSwitched() {
        // Reopens with the current cameraId; openCamera releases the previous camera first.
        openCamera();
    }

    @Override
    public void setCameraMuted(boolean muted) {
        super.setCameraMuted(muted);
        if (muted) {
            // Released at once on the calling thread. Reopening is queued to the GL thread because
            // it needs the SurfaceTexture and the renderer.
            cameraProxy.releaseCamera();
        } else {
            glSurfaceView.queueEvent(this::openCamera);
        }
    }

    @Override
    public void refresh() {
        // Redraws go through GLSurfaceView, so they run on its GL thread.
        glSurfaceView.requestRender();
    }

    @Override
    public void onResume() {
        glSurfaceView.onResume();
    }

    @Override
    public void onPause() {
        // The camera is released before the GL thread pauses. It opens again only from
        // onSurfaceCreated, onCameraSwitched or unmuting.
        cameraProxy.releaseCamera();
        glSurfaceView.onPause();
    }

    @Override
    public void onDestroy() {
        cameraProxy.releaseCamera();
        // GL objects are deleted on the thread that owns their context, so the cleanup is queued
        // there. super.onDestroy sets destroyed, so draws already queued return early.
        glSurfaceView.queueEvent(() -> {
            if (glRender != null) {
                glRender.destroy();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        });
        super.onDestroy();
    }
}
