/*
 * Applies a ShangTangWrap sticker effect to texture frames in a streamer filter chain and passes
 * each result downstream with a vertical flip matrix. Frames enter an ImgYFlipFilter, whose output
 * reaches the inner texture pin. That pin hands the frame to ImgTexToBuf and waits on frameGate
 * until the buffer pin has copied its pixels into one of two reused byte arrays in bufQueue. It
 * then binds a locked FBO texture, runs processTexture on the oldest array and forwards the
 * returned texture, or the input texture if nothing was processed. onReleased and releaseSticker
 * clear the shared buffers and locked texture so the next frames rebuild them.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.ConditionVariable;
import android.os.Handler;

import com.ksyun.media.streamer.encoder.ImgTexToBuf;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;
import sensetime.senseme.com.effects.ShangTangWrap;

import java.util.concurrent.LinkedBlockingDeque;

import sensetime.senseme.com.effects.utils.STLicenseUtils;

public class ImgStickerFilter extends ImgFilterBase {
    private final String tag = "ImgStickerFilter";
    private ShangTangWrap shangTang;
    private SrcPin<ImgTexFrame>  srcPin;
    private ImgTexFormat outputFormat;
    private SinkPin<ImgBufFrame> bufSinkPin;
    private SinkPin<ImgTexFrame> texSinkPin;
    private ImgYFlipFilter flipFilter;
    private ImgTexToBuf texToBuf;
    private ImgBufFrame latestBufFrame;

    private boolean hasNewFrame;

    protected Handler handler;
    protected OnErrorListener errorListener;
    protected GLRender glRender;
    /**
     * Written from render callbacks. onReady clears it before onGLContextReady sets it again, and
     * onReleased and releaseSticker clear it.
     */
    protected volatile boolean glReady;
    /**
     * FBO texture held from the render's FboManager. -1 means none is held. One is locked on the
     * first processed frame and unlocked by onReleased, release and releaseSticker.
     */
    protected int lockedTexture = -1;

    /**
     * After each buffer frame it holds at most two array copies, oldest at the head. The buffer
     * pin trims and appends, and the texture pin removes from the head.
     */
    LinkedBlockingDeque<byte[]> bufQueue = new LinkedBlockingDeque<>();
    private GLRender.GLRenderListener renderListener;
    /**
     * Starts open. The texture pin closes it before each conversion, and the buffer pin or a
     * conversion error opens it again.
     */
    private ConditionVariable frameGate;
    private int framebuffer = -1;
    /**
     * Viewport x, y, width and height, read before drawing into the FBO and restored afterwards.
     */
    private int []savedViewport = new int[4];
    private float texMatrix[];
    private  boolean resetPending = true;
    private int pendingCount = 0, bufferCount = 0;
    /**
     * The two arrays the buffer pin alternates between. Both are null until the first buffer frame
     * and after a release, which also stops the texture pin from processing.
     */
    private byte[] frameBuf = null, yuvBuf = null;
    /**
     * Guards the arrays, bufQueue and lockedTexture across the two inner pins.
     */
    private Object lock = new Object();
    public ImgStickerFilter(Context context, GLRender glRender) {
        STLicenseUtils.checkLicense(context);
        this.glRender = glRender;
        srcPin = new SrcPin<>();
        handler = new Handler();
        frameGate = new ConditionVariable(true);
        shangTang = ShangTangWrap.getInstance(context);
        renderListener = new GLRender.GLRenderListener() {
            @Override
            public void onReady() {
                // Forgets the locked texture id without unlocking it, so the next processed frame
                // locks a new one.
                glReady = false;
                lockedTexture = -1;
                onGLContextReady();
            }

            @Override
            public void onSizeChanged(int width, int height) {

            }

            @Override
            public void onDrawFrame() {

            }

            @Override
            public void onReleased() {
                // Unlocks the held texture and drops both arrays, so the texture pin skips
                // processing until the buffer pin allocates new ones.
                if (lockedTexture != -1) {
                    glRender.getFboManager().unlock(lockedTexture);
                    lockedTexture = -1;
                }
                frameBuf = null;
                yuvBuf = null;
                latestBufFrame = null;
                glReady = false;
                resetPending = true;
            }
        };
        this.glRender.addListener(renderListener);

        flipFilter = new ImgYFlipFilter(this.glRender);
        bufSinkPin = new ImgStickerBufSinkPin(0);
        texSinkPin = new ImgStickerTexSinkPin(0);
        // Every frame given to getSinkPin is drawn flipped by flipFilter and then arrives at
        // ImgStickerTexSinkPin.
        flipFilter.getSrcPin().connect(texSinkPin);
        // vertical flip for the output texture
        texMatrix = new float[16];
        Matrix.setIdentityM(texMatrix, 0);
        // Maps texture y to 1 - y, so y 0 becomes 1 and y 1 becomes 0, while x is unchanged.
        Matrix.translateM(texMatrix, 0, 0.0f, 1.0f, 0.0f);
        Matrix.scaleM(texMatrix, 0, 1.0f, -1.0f, 1.0f);
        // reads each texture frame back into a buffer for the effect engine
        texToBuf = new ImgTexToBuf(this.glRender);
        texToBuf.setErrorListener(new ImgTexToBuf.ErrorListener() {
            @Override
            public void onError(ImgTexToBuf converter, int error) {
                // Opening the gate here keeps the texture pin from staying blocked in
                // frameGate.block() waiting for a copy that will not arrive.
                frameGate.open();
                if (errorListener != null) {

                }
            }
        });
        texToBuf.setOutputColorFormat(3);
        // Every converted buffer frame goes to ImgStickerBufSinkPin, which fills bufQueue.
        texToBuf.mSrcPin.connect(bufSinkPin);
    }

    private void  onGLContextReady() {
        // The display's ready flag is set later on the GL thread through queueEvent, while glReady
        // is set at once, before that event runs.
        if (shangTang.getDisplay() != null) {
            glRender.queueEvent(new Runnable() {
                @Override
                public void run() {
                    shangTang.getDisplay().setReady(true);
                }
            });
        }
        glReady = true;
    }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int index) {
        // Every index returns the flip filter's input pin, so all upstream connections feed the
        // same path.
        return flipFilter.getSinkPin();
    }

    @Override
    public int getSinkPinNum() {
        return 2;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return srcPin;
    }

    protected void onFormatChanged(int index, ImgTexFormat format) {
        outputFormat = new ImgTexFormat(1, format.width, format.height);
    }
    protected void onRelease() {
        releaseSticker();
    }

    @Override
    public void release() {
        // Disconnects downstream first, then unlocks the texture, queues releaseSticker and stops
        // receiving render callbacks.
        srcPin.disconnect(true);
        if (lockedTexture != -1) {
            glRender.getFboManager().unlock(lockedTexture);
            lockedTexture = -1;
        }
        onRelease();
        glRender.removeListener(renderListener);
    }

    public void releaseSticker() {
        // Does nothing when the wrapper or its display is already gone. Otherwise teardown runs on
        // the GL thread and leaves shangTang null, so later calls do nothing.
        if (shangTang != null && shangTang.getDisplay() != null) {
            glRender.queueEvent(new Runnable() {
                @Override
                public void run() {
                    shangTang.release();
                    shangTang = null;
                    if (lockedTexture != -1) {
                        glRender.getFboManager().unlock(lockedTexture);
                        lockedTexture = -1;
                    }
                    frameBuf = null;
                    yuvBuf = null;
                    latestBufFrame = null;
                    glReady = false;
                    resetPending = true;
                }
            });
        }
    }

    /**
     * Requires the display to exist, since it is dereferenced without a check.
     */
    public void setStickerParam(float deltaScaling, int rotate) {
        shangTang.getDisplay().setStickerTransform(deltaScaling, rotate);
        shangTang.getDisplay().setNeedUpdate(true);
    }

    private class ImgStickerTexSinkPin extends SinkPin<ImgTexFrame> {
        private int index;

        public ImgStickerTexSinkPin(int index) {
            this.index = index;
        }


        @Override
        public void onFormatChanged(Object format) {
            // The converter gets frames only through direct calls from this pin, not through a pin
            // connection, so the format must be forwarded by hand too.
            if (texToBuf != null) {
                texToBuf.mSinkPin.onFormatChanged(format);
            }
            ImgStickerFilter.this.onFormatChanged(index, (ImgTexFormat) format);
        }

        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            // Frames are dropped, without conversion, while nothing downstream is connected.
            if (!srcPin.isConnected()) {
                return;
            }
            // wait until the buffer copy of this frame has been queued
            frameGate.close();
            texToBuf.mSinkPin.onFrameAvailable(frame);
            // Blocking happens before taking lock because the buffer pin must take the same lock
            // to queue the copy before it opens the gate.
            frameGate.block();
            synchronized (lock) {
                int processedTexture = -1;
                // Effects run only after a buffer frame has allocated the arrays. Before that, the
                // input texture is forwarded unchanged.
                if (yuvBuf != null) {
                    // The FBO texture and display sizes come from the first processed frame and
                    // are reused while lockedTexture stays locked.
                    if (lockedTexture == -1) {
                        lockedTexture = glRender.getFboManager().getTextureAndLock(frame.format.width, frame.format.height);
                        framebuffer = glRender.getFboManager().getFramebuffer(lockedTexture);
                        shangTang.getDisplay().setImageSize(frame.format.width, frame.format.height);
                        shangTang.getDisplay().setOutputSize(frame.format.width, frame.format.height);
                    }
                    GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
                    GLES20.glViewport(0, 0, frame.format.width, frame.format.height);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // With no queued array the FBO is only cleared and processedTexture stays -1.
                    if (shangTang.getDisplay() != null && !bufQueue.isEmpty()) {
                        // remove() takes the oldest queued array and throws if bufQueue is empty.
                        // The returned texture id is kept apart from lockedTexture.
                        processedTexture = shangTang.getDisplay().processTexture(frame.textureId, bufQueue.remove(), false);
                        hasNewFrame = false;
                    }
                }


                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                // Output keeps the input format and pts, and texMatrix is attached whether or not
                // the frame was processed.
                srcPin.onFrameAvailable(new ImgTexFrame(frame.format, (processedTexture != -1 ? processedTexture : frame.textureId), texMatrix, frame.pts));
            }
        }

        @Override
        public void onConnected() {
            synchronized (this) {
                super.onConnected();
                shangTang.getDisplay().setReady(true);
            }
        }

        @Override
        public void onDisconnect(boolean recursive) {
            if (recursive) {
                // A recursive disconnect tears down the whole filter through release().
                release();
            }
        }
    }
    private class ImgStickerBufSinkPin extends SinkPin<ImgBufFrame> {
        private int index;
        int frameNum = 0;
        public ImgStickerBufSinkPin(int index) {
            this.index = index;
        }

        @Override
        public void onFormatChanged(Object obj) {
        }

        @Override
        public void onFrameAvailable(ImgBufFrame frame) {
            byte []buf = null;
            synchronized (lock) {
                ++frameNum;
                latestBufFrame = frame;
                // yuvBuf is read only when frameBuf is non-null, and the two are always assigned
                // and cleared together.
                if (frameBuf == null || frameBuf.length != latestBufFrame.buf.capacity()
                        || yuvBuf.length != latestBufFrame.format.width * latestBufFrame.format.height * 3 / 2) {
                    // Allocated on the first frame after creation or a release, and again when the
                    // frame size changes. For example,
                    // 1280x720 gives yuvBuf 1280*720*3/2 = 1,382,400 bytes.
                    bufQueue.clear();
                    frameBuf = new byte[latestBufFrame.buf.capacity()];
                    yuvBuf = new byte[latestBufFrame.format.width * latestBufFrame.format.height * 3 / 2];
                }
                // Keeps only the oldest entry and drops any newer unread copy, so the offer below
                // leaves at most two arrays queued.
                while (bufQueue.size() > 1) {
                    bufQueue.pollLast();
                }
                // alternate between the two buffers so a queued one is not overwritten
                if (bufQueue.contains(frameBuf)) {
                    // contains compares array references. For example, with [frameBuf] still
                    // unread, this frame fills yuvBuf and the queue becomes [frameBuf, yuvBuf].
                    buf = yuvBuf;
                } else {
                    buf = frameBuf;
                }
                // Copies from the frame buffer's current position. The rewind below resets that
                // position so the frame can be read again from the start.
                latestBufFrame.buf.get(buf);
                bufQueue.offer(buf);
                latestBufFrame.buf.rewind();
                hasNewFrame = true;

            }
            // Opened after leaving lock, which releases the texture pin waiting in
            // frameGate.block().
            frameGate.open();
        }

        @Override
        public void onDisconnect(boolean recursive) {

        }
    }
}
