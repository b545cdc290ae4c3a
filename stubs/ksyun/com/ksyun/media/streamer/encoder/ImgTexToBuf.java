// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgTexToBuf: reads texture frames
// back into memory. There is no GL here to read pixels from, so each frame comes out as a blank
// (zero) YUV 4:2:0 buffer of the frame's size.
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;

public class ImgTexToBuf {
    public final SinkPin<ImgTexFrame> mSinkPin;
    public final SrcPin<ImgBufFrame> mSrcPin = new SrcPin<>();
    private ErrorListener mErrorListener;
    private int mOutputColorFormat;

    public ImgTexToBuf(GLRender glRender) {
        mSinkPin = new SinkPin<ImgTexFrame>() {
            @Override
            public void onFormatChanged(Object format) {
                ImgTexFormat texFormat = (ImgTexFormat) format;
                mSrcPin.onFormatChanged(new ImgBufFormat(mOutputColorFormat, texFormat.width, texFormat.height));
            }

            @Override
            public void onFrameAvailable(ImgTexFrame frame) {
                ImgBufFormat format = new ImgBufFormat(mOutputColorFormat, frame.format.width, frame.format.height);
                ByteBuffer buf = ByteBuffer.allocateDirect(format.width * format.height * 3 / 2);
                mSrcPin.onFrameAvailable(new ImgBufFrame(format, buf, frame.pts));
            }
        };
    }

    public void setErrorListener(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOutputColorFormat(int format) {
        mOutputColorFormat = format;
    }

    public interface ErrorListener {
        void onError(ImgTexToBuf converter, int error);
    }
}
