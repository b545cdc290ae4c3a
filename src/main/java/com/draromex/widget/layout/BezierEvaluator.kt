/*
 * Computes points on a cubic Bezier curve for a ValueAnimator: the animator supplies start and
 * end, and the constructor supplies the two inner control points.
 */
package com.draromex.widget.layout

import android.animation.TypeEvaluator
import android.graphics.PointF

class BezierEvaluator(private val pointF1: PointF, private val pointF2: PointF) : TypeEvaluator<PointF> {

    override fun evaluate(t: Float, startValue: PointF, endValue: PointF): PointF {
        val temp = 1.0f - t
        val point = PointF()

        // At t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, while t = 0 and t = 1
        // return the start and end points exactly.
        point.x = temp * temp * temp * startValue.x +

                3 * temp * temp * t * pointF1.x +

                3 * temp * t * t * pointF2.x +

                t * t * t * endValue.x
        point.y = temp * temp * temp * startValue.y +

                3 * temp * temp * t * pointF1.y +

                3 * temp * t * t * pointF2.y +

                t * t * t * endValue.y
        return point
    }


}
