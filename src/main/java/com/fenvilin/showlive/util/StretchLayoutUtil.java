/*
 * Animates a side-by-side layout: one view's width slides between its measured width and zero
 * while its fixed-width neighbor is resized. A pre-draw listener captures both widths once.
 * startStretch collapses the stretched view and narrows the side view to five sixths; closeStretch
 * restores both. The stretched view must sit in a LinearLayout, because the animation edits
 * LinearLayout.LayoutParams.
 */
package com.fenvilin.showlive.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;

/**
 * 左右结构的 layout 左侧伸缩
 */

public class StretchLayoutUtil {
	/**
	 * In milliseconds, as passed to Animation.setDuration.
	 */
	private final int duration = 200;
	private View sideView;
	private View stretchView;
	private boolean stretched;

	/**
	 * Filled by the pre-draw listener. Before the first draw fullWidth is 0, so both animations
	 * run from 0 to 0.
	 */
	private int fullWidth, sideWidth;

	/**
	 *
	 * @param stretchView 被伸缩的view
	 * @param sideView 定宽的view
	 */
	public StretchLayoutUtil(View stretchView, View sideView) {
		this.sideView = sideView;
		this.stretchView = stretchView;
		this.stretched = false;

		stretchView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Removed at once so the widths are captured only on the first pre-draw, not on
				// every frame.
				StretchLayoutUtil.this.stretchView.getViewTreeObserver().removeOnPreDrawListener(this);

				fullWidth = stretchView.getMeasuredWidth();
				sideWidth = sideView.getMeasuredWidth();

				// Falls back to 60dp when the side view measured nothing; startStretch and
				// closeStretch repeat this check in case they run before this listener.
				if(sideWidth==0) {
					sideWidth = LiveUIUtils.dipToPx(sideView.getContext(), 60);//未测量到宽度时使用默认宽度
				}
				return true;
			}

		});
	}

	public void closeStretch(){
		Animation animation = new StretchAnimation(stretchView, 0, fullWidth);
		animation.setDuration(duration);
		animation.setFillAfter(true);

		stretchView.startAnimation(animation);

		// Set as soon as the animation starts, not when it ends.
		this.stretched = false;

		UtilLog.e("StretchLayoutUtil", "closeStretch");
		ViewGroup.LayoutParams params = sideView.getLayoutParams();

		if(sideWidth==0) {
			sideWidth = LiveUIUtils.dipToPx(sideView.getContext(), 60);
		}
		params.width= sideWidth;
		sideView.setLayoutParams(params);
	}

	public boolean isStretched() {
		return stretched;
	}

	public void startStretch(){
		int from = fullWidth,
			to = 0;
		Animation animation = new StretchAnimation(stretchView, from, to);
		animation.setDuration(duration);
		animation.setFillAfter(true);

		stretchView.startAnimation(animation);

		this.stretched = true;

		UtilLog.e("StretchLayoutUtil", "startStretch");

		ViewGroup.LayoutParams params = sideView.getLayoutParams();
		if(sideWidth==0) {
			sideWidth = LiveUIUtils.dipToPx(sideView.getContext(), 60);//未测量到宽度时使用默认宽度
		}
		// Integer math: a 120px side view becomes 100px.
		params.width= sideWidth*5/6;
		sideView.setLayoutParams(params);
	}

	private class StretchAnimation extends Animation {
		private int fromWidth, widthDelta;
		private View view;

		public StretchAnimation(View view, int fromWidth, int toWidth) {
			this.fromWidth = fromWidth;
			this.widthDelta = toWidth - fromWidth;
			this.view = view;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			if (view != null){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
				// Linear in interpolatedTime: going from 300 to 0, a time of 0.5 gives a width of
				// 150.
				float w = fromWidth + (widthDelta * interpolatedTime);
				lp.width = (int)w;
				view.setLayoutParams(lp);
			}
		}
	}
}
