package org.com.faceunity.wrap.gles;

/**
 * Sprite2d 绘制的形状。
 */
public class Drawable2d {
}
