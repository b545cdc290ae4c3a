/*
 * Holds fixed-point colour conversion coefficients between RGB and Y, U, V, each being a real
 * factor multiplied by 2^20, plus 0.5, and cast to int.
 */
package com.fenvilin.showlive.media;

public class ColorConvert {

    /**
     * 2^19, half of one unit at the 2^20 scale, for rounding a scaled sum before it is shifted
     * right by 20.
     */
    static int ROUNDING_BIAS = 1 << (20 - 1);
    /**
     * For example 0.299 × 1048576 = 313524.22, plus 0.5 gives 313524.72, which the cast truncates
     * to 313524.
     */
    static int Y_R_COEF = (int) (0.299F * (1 << 20) + 0.5);
    static int Y_G_COEF = (int) (0.587F * (1 << 20) + 0.5);
    static int Y_B_COEF = (int) (0.114F * (1 << 20) + 0.5);
    static int U_R_COEF = (int) (-0.168736F * (1 << 20) + 0.5);
    static int U_G_COEF = (int) (-0.331264F * (1 << 20) + 0.5);
    static int U_B_COEF = (int) (0.5F * (1 << 20) + 0.5);
    static int V_R_COEF = (int) (0.5F * (1 << 20) + 0.5);
    static int V_G_COEF = (int) (-0.418688F * (1 << 20) + 0.5);
    static int V_B_COEF = (int) (-0.081312F * (1 << 20) + 0.5);
    static int R_Y_COEF = (int) (1.0F * (1 << 20) + 0.5);
    static int ZERO_A = (int) (0.0F * (1 << 20) + 0.5);
    static int R_V_COEF = (int) (1.402F * (1 << 20) + 0.5);
    static int G_Y_COEF = (int) (1.0F * (1 << 20) + 0.5);
    static int G_U_COEF = (int) (-0.34414F * (1 << 20) + 0.5);
    static int G_V_COEF = (int) (-0.71414F * (1 << 20) + 0.5);
    static int B_Y_COEF = (int) (1.0F * (1 << 20) + 0.5);
    static int B_U_COEF = (int) (1.772F * (1 << 20) + 0.5);
    static int ZERO_B = (int) (0.0F * (1 << 20) + 0.5);

}
