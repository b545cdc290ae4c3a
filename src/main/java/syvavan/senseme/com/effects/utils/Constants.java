package syvavan.senseme.com.effects.utils;

/**
 * Default strengths per level of the basic beauty items (level 0 is off).
 */
public class Constants {
    public static final float[] SMOOTH_PARAMS = {0f, 0.2f, 0.4f, 0.6f, 0.74f, 1f};
    public static final float[] RUDDY_PARAMS = {0f, 0.1f, 0.2f, 0.36f, 0.5f, 0.7f};
    public static final float[] WHITEN_PARAMS = {0f, 0.02f, 0.1f, 0.2f, 0.3f, 0.5f};
    public static final float[] SHARPEN_PARAMS = {0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f};
}
