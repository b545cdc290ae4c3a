/*
 * Provides the static quad and picks the texture coordinates for each Rotation; getRotation flips
 * a clone, so the shared static tables stay unchanged.
 */
package com.ixnono.magicfilter.utils;

/**
 * Vertex and texture coordinates of a full-frame quad (triangle strip: bottom left, bottom right,
 * top left, top right).
 */
public class TextureRotationUtil {
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * v is 1 at the bottom vertices because the uploaded image's first row lies at v = 0, so an
     * unrotated image shows upright.
     */
    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    public static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    public static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    public static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    /**
     * Texture coordinates for the rotation, then mirrored on the asked axes.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotated;
        switch (rotation) {
            case ROTATION_90:
                rotated = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotated = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotated = TEXTURE_ROTATED_270;
                break;
            // NORMAL lands here.
            default:
                rotated = TEXTURE_NO_ROTATION;
                break;
        }
        float[] result = rotated.clone();
        for (int i = 0; i < result.length; i += 2) {
            // Mirroring replaces each coordinate c with 1 - c; for example, the unrotated
            // bottom-left (0,1) becomes (1,1) with flipHorizontal.
            if (flipHorizontal) result[i] = 1.0f - result[i];
            if (flipVertical) result[i + 1] = 1.0f - result[i + 1];
        }
        return result;
    }
}
