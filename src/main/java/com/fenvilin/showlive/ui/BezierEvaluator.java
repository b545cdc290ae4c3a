/*
 * Computes points on a cubic Bezier curve from the animation's start and end values and two fixed
 * control points, for use as a PointF evaluator in property animations.
 */
package com.fenvilin.showlive.ui;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF>{

	// 自定义坐标类 中两个控制点坐标
	private PointF startControl;
	private PointF endControl;

	public BezierEvaluator(PointF startControl, PointF endControl) {
		this.startControl = startControl;
		this.endControl = endControl;
	}

	@Override
	public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
		float timeLeft = 1.0f - fraction;
		PointF point = new PointF();// 结果

		// These are the Bernstein weights. At fraction 0.5 they are 0.125, 0.375, 0.375 and 0.125,
		// and at fraction 0 or 1 the result is exactly the start or end value.
		point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
				+ 3 * timeLeft * timeLeft * fraction * (startControl.x)
				+ 3 * timeLeft * fraction * fraction * (endControl.x)
				+ fraction * fraction * fraction * (endValue.x);

		point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
				+ 3 * timeLeft * timeLeft * fraction * (startControl.y)
				+ 3 * timeLeft * fraction * fraction * (endControl.y)
				+ fraction * fraction * fraction * (endValue.y);

		return point;
	}
}
