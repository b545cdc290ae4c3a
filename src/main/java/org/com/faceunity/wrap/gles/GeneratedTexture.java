/*
 * Builds two 64×64 RGBA test textures once, during class initialization, and keeps each in a
 * direct ByteBuffer rewound to position 0. Both builders turn an ARGB color int into bytes ordered
 * blue, green, red, alpha, with the three color bytes premultiplied by alpha. The palette texture
 * tiles sixteen colors in a 4×4 grid; the quadrant texture fills each quarter with a two-color
 * checkerboard of a different square size.
 */
package org.com.faceunity.wrap.gles;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 生成的RGBA纹理
 */
public class GeneratedTexture {
    public enum Image {COARSE, FINE}

    // Colors we use to generate our texture.
    private static final int[] PALETTE_COLORS = new int[]{
            0xff0000ff,
            0xff00ffff,
            0xff00ff00,
            0xffff00ff,
            0xffffffff,
            0x400000ff,
            0x4000ff00,
            0xff00ffff,
            0xffff00ff,
            0x0000ff00,
            0x800000ff,
            0xff000000,
            0xffffff00,
            0xffff00ff,
            0xffffff00,
            0xffff0000,
    };
    // K_SIZE x K_SIZE, RGBA.
    private static final int K_SIZE = 64;
    /**
     * Static fields initialize in textual order, so PALETTE_COLORS must stay above this line or
     * the builder would read a null array.
     */
    private static final ByteBuffer paletteTexture = createPaletteTexture();
    private static final ByteBuffer quadrantTexture = createQuadrantTexture();
    // Fill a rectangle with a checkerboard of two colors; the blend bit sets the square size.
    private static void fillPattern(byte[] data, int left, int top,
                                    int fullWidth, int fullHeight, int color1, int color2, int blend) {

        // top and left are start indices and fullHeight and fullWidth are exclusive end indices,
        // not sizes; the row stride is always K_SIZE pixels.
        for (int y = top; y < fullHeight; y++) {
            int rowBase = y * K_SIZE * 4;
            for (int x = left; x < fullWidth; x++) {
                int offset = rowBase + (x * 4);
                int col;

                // blend is a single bit, so a pixel takes color1 when x and y agree in that bit:
                // blend 1 alternates every pixel, blend 8 gives 8×8 squares.
                if (((y & blend) ^ (x & blend)) == 0) {
                    col = color1;
                } else {
                    col = color2;
                }
                int red = (0xff & (col >> 16));
                int green = (0xff & (col >> 8));
                int blue = (0xff & (col));
                int alpha = (0xff & (col >> 24));
                // 0x400000ff has alpha 64, so the factor is about 0.251, blue 255 becomes byte 64
                // and the pixel is stored as (64, 0, 0, 64).
                float factor = alpha / 255.f;
                data[offset] = (byte) (blue * factor);
                data[offset + 1] = (byte) (green * factor);
                data[offset + 2] = (byte) (red * factor);
                data[offset + 3] = (byte) (alpha);
            }
        }
    }
    private static ByteBuffer createPaletteTexture() {
        byte[] data = new byte[K_SIZE * K_SIZE * 4];
        for (int i = 0; i < K_SIZE * K_SIZE * 4; i += 4) {
            int pixelNum = i / 4;
            int y = pixelNum / K_SIZE;
            int x = pixelNum % K_SIZE;
            // Each color covers a 16×16 block: pixel x=20, y=40 gives (40/16)*4 + 20/16 = 2*4 + 1
            // = 9.
            int colNum = (y / (K_SIZE / 4)) * 4 + (x / (K_SIZE / 4));
            int col = PALETTE_COLORS[colNum];
            // The first and last pixels are forced to opaque white whatever their block color.
            if (i == 0 || i == K_SIZE * K_SIZE * 4 - 4) {
                col = 0xffffffff;
            }
            int red = (0xff & (col >> 16));
            int green = (0xff & (col >> 8));
            int blue = (0xff & (col));
            int alpha = (0xff & (col >> 24));
            float factor = alpha / 255.f;
            data[i] = (byte) (blue * factor);
            data[i + 1] = (byte) (green * factor);
            data[i + 2] = (byte) (red * factor);
            data[i + 3] = (byte) (alpha);
        }
        ByteBuffer buf = ByteBuffer.allocateDirect(K_SIZE * K_SIZE * 4);
        buf.put(data);
        ((Buffer) buf).position(0);
        return (buf);
    }
    private static ByteBuffer createQuadrantTexture() {
        byte[] data = new byte[K_SIZE * K_SIZE * 4];
        int hk = K_SIZE / 2;
        // Rows and columns 0–31 get a 1-pixel checker; the next three calls give the other
        // quarters squares of 2, 4 and 8 pixels.
        fillPattern(data, 0, 0, hk, hk, 0xff0000ff, 0xffff0000, 0x01);
        fillPattern(data, hk, hk, K_SIZE, K_SIZE, 0xff0000ff, 0xff00ff00, 0x02);
        fillPattern(data, 0, hk, hk, K_SIZE, 0xffff0000, 0xff00ff00, 0x04);
        fillPattern(data, hk, 0, K_SIZE, hk, 0xffffffff, 0xff000000, 0x08);
        ByteBuffer buf = ByteBuffer.allocateDirect(K_SIZE * K_SIZE * 4);
        buf.put(data);
        ((Buffer) buf).position(0);
        return (buf);
    }
}
