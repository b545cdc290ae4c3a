/*
 * All four fields are final, but the byte array is stored as passed, so the caller's later changes
 * to it show through getImageData.
 */
package com.syvavan.stmobile.engine.glutils;

/**
 * One camera image: its bytes, pixel format and size.
 */
public class STImageBuffer {
    private final byte[] imageData;
    private final int format;
    private final int width;
    private final int height;

    public STImageBuffer(byte[] imageData, int format, int width, int height) {
        this.imageData = imageData;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
