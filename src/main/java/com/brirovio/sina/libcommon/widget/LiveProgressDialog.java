/*
 * Shows a small, transparent, modal progress dialog whose image runs a frame animation. onCreate
 * inflates the layout and finds the image. For the default ROUND_NEW type, onWindowFocusChanged
 * loads refresh_head into the image and starts it, and dismiss stops it. onStart fixes the window
 * at 75 dp square. show and dismiss check isShowing, so repeated calls do nothing.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class LiveProgressDialog extends Dialog {

	/**
	 * dimensionDp is read only in the constructors to compute sizePx, so a later setProgressType
	 * changes dimensionDp but not sizePx.
	 */
	private int dimensionDp = 120;

	private Context context;
	private int sizePx;
	private ImageView progressImage;
	private ProgressType progressType = ProgressType.ROUND_NEW;

	public LiveProgressDialog(Context context) {
		super(context, R.style.MyDialog2);
		this.context = context;
		sizePx = LiveUIUtils.dipToPx(context, dimensionDp);
	}

	/**
	 * This delegates to the (Context, int) constructor with MyDialog2, which sets context and
	 * sizePx.
	 */
	public LiveProgressDialog(Context context, String message) {
		this(context, R.style.MyDialog2);
		sizePx = LiveUIUtils.dipToPx(context, dimensionDp);
	}

	public LiveProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		sizePx = LiveUIUtils.dipToPx(context, dimensionDp);
	}

	/**
	 * This is the only constructor that sets cancelable; the others keep Dialog's default.
	 */
	public LiveProgressDialog(Context context, String message, boolean cancelable) {
		super(context, R.style.MyDialog2);
		this.context = context;
		setCancelable(cancelable);
		sizePx = LiveUIUtils.dipToPx(context, dimensionDp);
	}

	public LiveProgressDialog.ProgressType getProgressType() {
		return progressType;
	}

	/**
	 * GIT_ANIMAL selects 185 dp, and the other two types select 120.
	 */
	public void setProgressType(LiveProgressDialog.ProgressType progressType) {
		this.progressType = progressType;
		dimensionDp = (progressType == LiveProgressDialog.ProgressType.GIT_ANIMAL)
				?185:120;
	}

	@Override
	public void dismiss() {
		// The check keeps super.dismiss from running on a dialog that is not shown.
		if (isShowing()) {
			super.dismiss();
			AnimationDrawable drawable = null;
			try {
				// Only ROUND_NEW goes on to stop the animation; the other types return right after
				// the window is dismissed.
				if((getProgressType() == LiveProgressDialog.ProgressType.DEFAULT_ROUND)){
					return;
				}else {
					if(getProgressType() == LiveProgressDialog.ProgressType.GIT_ANIMAL) {
						return;
					}else {
					   if(getProgressType() == LiveProgressDialog.ProgressType.ROUND_NEW) {
							drawable = (AnimationDrawable) progressImage
									.getDrawable();
					   }
					}
				}


				// Any exception from the cast or from stopping is caught and ignored, so dismiss
				// does not throw here.
				drawable.stop();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each type carries a number, and toString returns that number, e.g. "2" for ROUND_NEW, rather
	 * than the constant name.
	 */
	public enum ProgressType {
		DEFAULT_ROUND(0),
		GIT_ANIMAL(1),
		ROUND_NEW(2);

		private int typeNum;

		private ProgressType(int num) {
			typeNum = num;
		}

		@Override
		public String toString() {
			return String.valueOf(typeNum);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.progress_dialog_new);

		// Outside taps never cancel; only the cancelable setting and dismiss close the dialog.
		setCanceledOnTouchOutside(false);
		progressImage = (ImageView) findViewById(R.id.gif_progress);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The transparent background leaves only the image visible, in a 75 dp square window, e.g.
		// 150 by 150 px at density 2.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int dim = LiveUIUtils.dipToPx(context, 75);
		getWindow().setLayout(dim, dim);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation is started here, once the window has focus, so the image is attached to a
		// shown window; each gain of focus reloads the resource and restarts it.
		if((getProgressType() == LiveProgressDialog.ProgressType.DEFAULT_ROUND)){
		}else {
			if(getProgressType() == LiveProgressDialog.ProgressType.GIT_ANIMAL) {

			}else if(getProgressType() == LiveProgressDialog.ProgressType.ROUND_NEW) {
				ViewGroup.LayoutParams pl = progressImage.getLayoutParams();
				pl.height = LiveUIUtils.dipToPx(getContext(), 75);
				pl.width = LiveUIUtils.dipToPx(getContext(), 75);
				progressImage.setLayoutParams(pl);
				// The cast below needs refresh_head to be an animation-list drawable, since
				// getDrawable returns what this call set.
				progressImage.setImageResource(R.drawable.refresh_head);
				AnimationDrawable drawable = (AnimationDrawable) progressImage
						.getDrawable();
				 drawable.start();
			}
		}

	}

	@Override
	public void show() {
		// This guard keeps a second show call from reaching super.show while the dialog is already
		// visible.
		if (!isShowing()) {
			super.show();
		}
	}

}
