/*
 * Shows free-floating activity images whose size and position come as screen fractions, and opens
 * each entry's page in a dialog when its image is tapped. showFloatingBanners keeps only the
 * entries that isInActiveRange accepts, builds one ImageView per entry, loads its image with
 * Universal Image Loader and adds it to the container. mActivityRef and containerRef must be set
 * before a call. WebHuoDongWrapUrlListener reads the static userId and roomId and passes them in.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.zhiboentity.WebHuoDongInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class WebHuoDongWrap {
    static WeakReference<Activity> mActivityRef;
    private static WeakReference<ViewGroup> containerRef;
    static long userId;
    static long roomId;

    /**
     * active_range 1 matches everyone, 2 matches only when object_id equals roomId, and 3 only
     * when it equals userId; any other value never matches. Example: range 2, object_id 55, roomId
     * 55 gives true.
     */
    public static boolean isInActiveRange(WebHuoDongInfo.HuoDongInfo info, long userId, long roomId) {
        if (info.active_range == 1) {
            return true;
        } else if (info.active_range == 2) {
            return info.object_id == roomId;
        } else if (info.active_range == 3) {
            return userId == info.object_id;
        }

        return false;
    }

    public static void showFloatingBanners(WebHuoDongInfo info, long userId, long roomId) {
        // Returns quietly when there is no info or the container is gone.
        if (info == null || containerRef == null || containerRef.get() == null) {
            return;
        }
        ViewGroup container = containerRef.get();
        List<WebHuoDongInfo.HuoDongInfo> mInfo = info.info;
        for (int i = 0; i < mInfo.size(); i++) {
            if (!isInActiveRange(mInfo.get(i), userId, roomId)) {
                continue;
            }
            ImageView bg = new ImageView(mActivityRef.get());

            WindowManager windowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
            int display_with = windowManager.getDefaultDisplay().getWidth();
            int display_height = windowManager.getDefaultDisplay().getHeight();

            // The four fields are screen fractions held as strings. Example: x_axis "0.5" on a
            // 1080 px display puts the image at x = 540.
            float mWidth = Float.valueOf(mInfo.get(i).width);
            float mHeight = Float.valueOf(mInfo.get(i).height);
            float mAttr_x = Float.valueOf(mInfo.get(i).x_axis);
            float mAttr_y = Float.valueOf(mInfo.get(i).y_axis);
            int mMAxWidth = (int) (mWidth * (float) display_with);
            int mMAxHeight = (int) (mHeight * (float) display_height);
            int mX = (int) (mAttr_x * (float) display_with);
            int mY = (int) (mAttr_y * (float) display_height);

            // No layout params are set, so these values only cap the image size. setX and setY
            // place it absolutely inside the container.
            bg.setMaxWidth(mMAxWidth);
            bg.setMaxHeight(mMAxHeight);
            bg.setX(mX);
            bg.setY(mY);

            // No placeholder images; bitmaps are cached in memory and on disk, stretched to the
            // view, and decoded as RGB_565.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(null).showImageForEmptyUri(null).showImageOnFail(null).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0).resetViewBeforeLoading(false).build();
            ImageLoader.getInstance().displayImage(mInfo.get(i).logourl, bg, options);
            container.addView(bg);
            // The listener keeps its own copy of the index i.
            bg.setOnClickListener(new WebHuoDongIndexClickListener(mInfo, i));
        }

    }

    /**
     * index is the one captured by the click listener. Without network only a toast is shown.
     */
    static void onFloatingBannerClick(List<WebHuoDongInfo.HuoDongInfo> mInfo, int index, View v) {
        if (UtilNet.isNetworkAvailable(mActivityRef.get())) {
            RoomHuoDongDialog dialog = new RoomHuoDongDialog(mActivityRef.get(), mInfo.get(index).pageurl);
            ImmersionBar.with(mActivityRef.get(), dialog).titleBar(dialog.titleView).navigationBarColor(R.color.white).init();
            dialog.setOnDismissListener(new WebHuoDongDismissListener(dialog));
            dialog.showDialog();
        } else {
            LiveUIUtils.showShortToast(MyApp.application, mActivityRef.get().getResources().getString(R.string.netword_error));
        }
    }
}
