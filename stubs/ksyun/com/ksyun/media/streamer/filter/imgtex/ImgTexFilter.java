// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgTexFilter: a one-input texture
// filter. There is no GL here to draw with its texture coordinates, so frames pass through.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.ksyun.media.streamer.util.gles.TexTransformUtil;

import java.nio.FloatBuffer;

public class ImgTexFilter extends ImgFilterBase {
    protected final GLRender mGLRender;
    private final SrcPin<ImgTexFrame> mSrcPin = new SrcPin<>();
    private final SinkPin<ImgTexFrame> mSinkPin = new SinkPin<ImgTexFrame>() {
        @Override
        public void onFormatChanged(Object format) {
            mSrcPin.onFormatChanged(format);
        }

        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            mSrcPin.onFrameAvailable(frame);
        }
    };

    public ImgTexFilter(GLRender glRender) {
        mGLRender = glRender;
    }

    protected FloatBuffer getTexCoords() {
        return TexTransformUtil.getTexCoordsBuf();
    }

    @Override
    public int getSinkPinNum() {
        return 1;
    }

    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int index) {
        return mSinkPin;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return mSrcPin;
    }
}
