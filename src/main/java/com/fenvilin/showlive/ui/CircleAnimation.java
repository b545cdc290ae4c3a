/*
 * Moves a view around a circle of the given radius by setting a translation on the transformation
 * matrix each frame. applyTransformation turns animation progress into an angle, and
 * computeCirclePoint turns that angle into an x,y point. In screen coordinates, where y grows
 * downward, angle 0 is the top of the circle, 90 the right, 180 the bottom and 270 the left, so
 * rising angles go clockwise.
 */
package com.fenvilin.showlive.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 转动动画
 */
public class CircleAnimation extends Animation {
    // 定义运动半径
    private int radius;

    public CircleAnimation(int radius) {
        this.radius = radius;
    }

    // 通过角度.半径计算出x,y对应相对坐标
    public int[] computeCirclePoint(int angle, int radius, int xCenter,
                                    int yCenter) {
        // Angles are whole degrees, and a negative angle reaches the last else and returns (0, 0)
        // instead of a point on the circle. For example, angle 45, radius 100 and centre (0, 0)
        // give x = 70 and y = -70, because 70.7 is truncated.
        int x;
        int y;
        // 因为是以正y轴方向开始的，所以运动是以0度开始，也就是初始点在圆的最低端
        if (angle == 0) {
            x = xCenter;
            y = yCenter - radius;
        }
        // 90度角，运动点在圆的最右端
        else if (angle == 90) {
            x = xCenter + radius;
            y = yCenter;
        }
        // 180度角，运动点在圆的最高端
        else if (angle == 180) {
            x = xCenter;
            y = yCenter + radius;
        }
        // 270度角，运动点在圆的最左端
        else if (angle == 270) {
            x = xCenter - radius;
            y = yCenter;
        }
        // 360度角，与0度角效果相同，运动点在圆的最低端
        else if (angle == 360) {
            x = xCenter;
            y = yCenter - radius;
        }
        // 角度大于360度，与0度角效果相同
        else if (angle > 360) {
            x = xCenter;
            y = yCenter - radius;
        }
        // 其它角度计算
        else {
            // 0到90度，此情景刚好和Sin/Cos图像相反
            if (angle > 0 && angle < 90) {
                x = (int) ((double) xCenter + (double) radius
                        * Math.sin((double) angle * Math.PI / 180.0D));
                y = (int) ((double) yCenter - (double) radius
                        * Math.cos((double) angle * Math.PI / 180.0D));
            }
            // 90到180度
            else if (angle > 90 && angle < 180) {
                x = (int) ((double) xCenter + (double) radius
                        * Math.sin(((double) (180 - angle) * Math.PI / 180.0D)));
                y = (int) ((double) yCenter + (double) radius
                        * Math.cos(((double) (180 - angle) * Math.PI / 180.0D)));
            }
            // 180到270度
            else if (angle > 180 && angle < 270) {
                x = (int) ((double) xCenter - (double) radius
                        * Math.cos(((double) (270 - angle) * Math.PI / 180.0D)));
                y = (int) ((double) yCenter + (double) radius
                        * Math.sin((double) (270 - angle) * Math.PI / 180.0D));
            }
            // 270到360度
            else if (angle > 270 && angle < 360) {
                x = (int) ((double) xCenter - (double) radius
                        * Math.sin(((double) (360 - angle) * Math.PI / 180.0D)));
                y = (int) ((double) yCenter - (double) radius
                        * Math.cos(((double) (360 - angle) * Math.PI / 180.0D)));
            } else {
                x = 0;
                y = 0;
            }
        }
        return new int[]{x, y};

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 角度从180度开始
        float angle = 180 + interpolatedTime * 360;
        // At time 0.75 the angle is 450, which becomes 90, the right-hand point; at 0.5 it is
        // exactly 360 and is kept, which is the top point.
        if (angle > 360) {
            angle = angle - 360;
        }
        // The (int) cast truncates, so the motion moves in whole-degree steps.
        int[] p = computeCirclePoint((int) angle, radius, 0, 0);
        // Subtracting radius puts the circle's centre radius pixels above the view, so at time 0
        // (angle 180, point (0, radius)) the translation is (0, 0) and the view starts where it
        // was laid out.
        t.getMatrix().setTranslate(p[0], p[1] - radius);
    }
}
