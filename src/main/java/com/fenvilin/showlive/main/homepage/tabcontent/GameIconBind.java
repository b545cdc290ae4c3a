/*
 * Binds a game-stream card: it sizes the card to a two-column grid cell, fills its texts and loads
 * a cover image with Universal Image Loader. The cover is requested at the computed cell size. If
 * it fails to load, setTouImage puts the anchor's avatar into the same image view instead.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

/**
 * 数据绑定
 */
public class GameIconBind extends AbsInfoDataBind {
    public GameIconBind(AbsInfo absInfo) {
        super(absInfo);
    }

    @Override
    public void bind(final BaseViewHolder helper) {
        final ZhuboInfo.AnchorInfo info = (ZhuboInfo.AnchorInfo) absInfo;
        // A null entry binds nothing.
        if(info == null) {
            return;
        }
        helper.setText(R.id.tv_user_count, "" + info.aud);
        RelativeLayout rela_main = (RelativeLayout) helper.getView(R.id.rl_main);
        Context context = rela_main.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Cell width is half the screen width minus 6dp, and height keeps a 16:10.5 ratio in
        // landscape or portrait. On a 1080 px screen where 6dp is 18 px, width is 522, landscape
        // height is (int)(522*10.5/16)=342, and portrait height is (int)(522*16/10.5)=795.
        int width = wm.getDefaultDisplay().getWidth() / 2 - LiveUIUtils.dipToPx(context, 6);//2行2列阵发出（2个间隙格子）
        int height = (int) (width * 10.5 / 16);
        if (!info.isHorizen()) {
            height = (int) (width * 16 / 10.5f);// (普通竖屏)
        }

        // Only the height changes here; the width is left to the grid.
        ViewGroup.LayoutParams params = rela_main.getLayoutParams();
        params.height = height;
        rela_main.setLayoutParams(params);
        rela_main.requestLayout();

        helper.setText(R.id.tv_niname,getNickName());
        setTitle(helper, R.id.tv_live_title, R.string.kaibo, false);
        helper.setText(R.id.tv_game_name, info.gameName);

        // The decode target matches the cell, so the bitmap is sized for the card.
        ImageSize imageSize = new ImageSize(width, height, 0);
        final ImageView touImage = (ImageView) helper.getView(R.id.iv_zhibo_me_tou);
        ImageViewAware imageAware = new ImageViewAware(touImage);
        // The cover URL is URL_GAMEPIC joined with coverid.
        ImageLoader.getInstance().displayImage(Contants.URL_GAMEPIC + info.coverid, imageAware, null, imageSize, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // On failure, the anchor avatar replaces the cover.
                setTouImage(info.id, info.phid, helper);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        }, null);

    }


    /**
     * A phid of 1 shows the bundled avatar_lose image; any other value loads the URL built from id
     * and phid.
     */
    public void setTouImage(long id, int phid, BaseViewHolder helper) {
        String urlTouxiang = BitmapUtil.getAvatarUrl(id, phid);
        ImageView touImage = (ImageView) helper.getView(R.id.iv_zhibo_me_tou);
        if (phid == 1) {
            touImage.setImageResource(R.mipmap.avatar_lose);
        } else {
            ImageLoader.getInstance().displayImage(urlTouxiang, touImage);
        }
    }
}
