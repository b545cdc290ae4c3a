/*
 * Converts between degrees and the four enum values; asInt depends on declaration order, so
 * ROTATION_180, with ordinal 2, gives 180.
 */
package com.ixnono.magicfilter.utils;

/**
 * Clockwise turn of an image, in quarter turns.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public int asInt() {
        return ordinal() * 90;
    }

    /**
     * Takes 0, 90, 180 or 270 degrees (360 counts as 0).
     */
    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 0:
            case 360:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                // Any other angle, such as -90 or 45, throws instead of being wrapped into range.
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
