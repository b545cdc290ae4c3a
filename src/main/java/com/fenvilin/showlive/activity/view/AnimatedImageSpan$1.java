package com.fenvilin.showlive.activity.view;

import android.os.Handler;

class  AnimatedImageSpan$1 implements Runnable{
		Handler handler;
		AnimatedImageSpan span;

		public void  run() {
			// load the next frame
			((AnimatedGifDrawable) span.gifDrawable).nextFrame();
			handler.postDelayed(this, ((AnimatedGifDrawable) span.gifDrawable).getCurrentDuration());
		}
	}
