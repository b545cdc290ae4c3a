/*
 * Builds placeholder views for home-tab lists that have no data. get maps a case-insensitive jump
 * code to one of three layouts, and routes code B through the sign-in check in
 * onGetGustomEmptView, whose guest layout opens the login screen. The two new-hot helpers share
 * one layout and toggle its loading and empty images. loadDrawable plays a drawable resource
 * through Fresco by turning its resource id into an android.resource URI.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class EmptyViewWrap {


    //如需调整空数据样式，直接调整此处EmptyViewWrap对应的布局文件
	public static View get(Context context, String jump) {
		View emptyView = null;
		int layout;
		// A null or empty jump returns null, so callers must cope with having no empty view.
		if (!TextUtils.isEmpty(jump)) {
		    int index = -1;
            String jup = jump.toUpperCase();
            // Each code maps to an index, which then picks the layout: B goes to the sign-in
            // dependent view, D to the game layout, and A, C or any unknown code fall to
            // empty_main_view. For example, "c" becomes "C", then index 2, then the default
            // branch.
            switch (jup) {
                case "A":
                    index = 3;
                    break;
                case "B":
                    index = 0;
                    break;
                case "C":
                    index = 2;
                    break;
                case "D":
                    index = 1;
                    break;
            }

			switch (index) {
				case 0:
					emptyView = onGetGustomEmptView(context);
					break;
                case 1:
                    layout = R.layout.empty_game_official_view;
                    emptyView = LayoutInflater.from(context).inflate(layout, null);
                    break;
				default:
					layout = R.layout.empty_main_view;
					emptyView = LayoutInflater.from(context).inflate(layout, null);
					break;
			}
		}
		return emptyView;
	}
	
	/**
	 * 新热门空页面视图-加载中
	 */
	public static View getNewHotEmptyLoadingView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.empty_newhot_view, null);
		SimpleDraweeView loadingImg = rootView.findViewById(R.id.dataLoadingImg);
		// Autoplay is switched on, so an animated drawable plays as the loading indicator.
		loadDrawable(loadingImg, R.drawable.second_data_loading);
		return rootView;
	}

	public static View getNewHotEmptyView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.empty_newhot_view, null);
		// This uses the same layout as the loading view, with the loading image hidden and the
		// empty image shown instead.
		rootView.findViewById(R.id.dataLoadingImg).setVisibility(View.GONE);
		rootView.findViewById(R.id.emptyDataImg).setVisibility(View.VISIBLE);
		return rootView;
	}

	public static String imageTranslateUri(Context context, int drawableRes) {
		Resources resources = context.getResources();
		// Builds package/type/entry from the resource's names, so a drawable named
		// second_data_loading gives a URI ending in /drawable/second_data_loading.
		return Uri.parse("android.resource://"
				+ resources.getResourcePackageName(drawableRes) + "/"
				+ resources.getResourceTypeName(drawableRes) + "/"
				+ resources.getResourceEntryName(drawableRes)).toString();
	}

	public static void loadDrawable(final SimpleDraweeView mDrawee, @DrawableRes int resId) {
		Uri uri = Uri.parse(imageTranslateUri(mDrawee.getContext(), resId));
		// Passing the view's current controller lets Fresco reuse it when the same view is loaded
		// again.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(uri)
				.setAutoPlayAnimations(true)
				.setOldController(mDrawee.getController())
				.build();
		mDrawee.setController(controller);
	}
	

	//游客空数据展示布局
	private static View onGetGustomEmptView(Context context) {
		int layout;
		View emptyView;
		// Once a sign-in type is set, the plain empty layout is used; otherwise the guest layout
		// with a login button is shown.
		if (!SignInOut.getInstance().isSignTypeUnset()) {
			layout = R.layout.empty_guanzhu_view;
			emptyView = LayoutInflater.from(context).inflate(layout, null);
		} else {
			layout = R.layout.guanzhu_guest_view;
			emptyView = LayoutInflater.from(context).inflate(layout, null);
			emptyView.findViewById(R.id.btn_guest_login).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转登录界面
					Intent mIntent = new Intent(context, LoginActivity.class);
					// This cast needs context to be an Activity, and the login result returns to
					// that Activity with request code 102.
					LiveUIUtils.startActivityForResultWithAnim((Activity)context, 102,
							mIntent ,R.anim.slide_from_right, R.anim.slide_to_left );
				}
			});
		}

		return emptyView;
	}

}
