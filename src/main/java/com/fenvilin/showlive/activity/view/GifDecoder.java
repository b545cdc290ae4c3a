/*
 * Sets up decoding state: a 256-byte block buffer with zero block size and index, status 0, not
 * done, and one frame counted at frame zero.
 */
package com.fenvilin.showlive.activity.view;

public class GifDecoder {
    protected int frameCount;

    protected byte[] blockBuffer;  //新建的byte[] 数组
    protected int blockSize;           //该data block的长度
    
    protected int blockIndex;

    protected int status;
    protected boolean done;

    // current frame
    protected int currentFrame;

    private static class GifFrame {
    }

    public GifDecoder() {
        frameCount =1;

        blockBuffer = new byte[256];
        blockSize = 0;
        blockIndex = 0;

        status = 0;
        done = false;

        currentFrame = 0;
    }

}
