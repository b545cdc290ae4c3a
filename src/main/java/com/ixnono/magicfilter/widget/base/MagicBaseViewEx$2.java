package com.ixnono.magicfilter.widget.base;

import android.opengl.GLES20;

class MagicBaseViewEx$2 implements Runnable {
	MagicBaseViewEx view;
	
	/**
	 * Must run on the GL thread with the context current. Resets the id to -1 so it is not deleted
	 * twice.
	 */
	public void run() {
		GLES20.glDeleteTextures(1, new int[]{
				this.view.textureId
				}, 0);
		this.view.textureId = -1;
	}
}
