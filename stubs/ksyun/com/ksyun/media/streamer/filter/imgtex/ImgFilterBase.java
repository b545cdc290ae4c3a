// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgFilterBase: a filter in the
// streamer's texture pipeline, with sink pins in and a source pin out.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public abstract class ImgFilterBase {

    public abstract int getSinkPinNum();

    public abstract SinkPin<ImgTexFrame> getSinkPin(int index);

    public SinkPin<ImgTexFrame> getSinkPin() {
        return getSinkPin(0);
    }

    public abstract SrcPin<ImgTexFrame> getSrcPin();

    public void setGrindRatio(float grind) {
    }

    public void setWhitenRatio(float whiten) {
    }

    public void release() {
        getSrcPin().disconnect(true);
    }

    public interface OnErrorListener {
        void onError(ImgFilterBase filter, int errno);
    }
}
