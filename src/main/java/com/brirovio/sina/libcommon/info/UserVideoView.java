package com.brirovio.sina.libcommon.info;

import android.view.SurfaceView;

/**
 * 用户视频画面
 */
public class UserVideoView {
	/**
	 * uid is an int here, while VUserInfo keeps its uid as a long.
	 */
	public int uid;
	public SurfaceView view;
	public int index;
}
