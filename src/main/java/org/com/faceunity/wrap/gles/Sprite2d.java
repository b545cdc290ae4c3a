/*
 * Holds a 2D sprite's drawable, position, scale, rotation angle and color; toString prints them
 * and needs color to hold at least three entries.
 */
package org.com.faceunity.wrap.gles;

/**
 * 用这里绘制
 */
public class Sprite2d {
        private Drawable2d drawable;

    private float posX, posY;

    private float scaleX, scaleY;

    // Rotation angle.
    private float angle;

    // Drawing color.
    private float[] color;

    @Override
    public String toString() {
        return "[Sprite2d pos=" + posX + "," + posY +
                " scale=" + scaleX + "," + scaleY +
                " angle=" + angle +
                " color={" + color[0] + "," + color[1] + "," + color[2] + "}" +
                " drawable=" + drawable +
                "]";
    }
}
