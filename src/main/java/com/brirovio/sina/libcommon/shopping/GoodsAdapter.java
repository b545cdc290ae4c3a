/*
 * Binds shopping goods items: background by selection, name, VIP mark and icon. Selected items
 * show an animated GIF and play a shared enter-plus-fade animation on the item root. Unselected
 * items show the static image with animation stopped. The icon view's tag holds the URL currently
 * loaded, so rebinding with the same URL resumes or keeps the existing image instead of loading it
 * again.
 */
package com.brirovio.sina.libcommon.shopping;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.shopping.bean.GoodsDetail;
import com.brirovio.sina.libcommon.utils.FrescoUtil;

class GoodsAdapter extends BaseQuickAdapter<GoodsDetail, BaseViewHolder> {

    /**
     * One AnimationSet shared by every item, built on first bind because loading it needs
     * getContext.
     */
    private AnimationSet animationSet;

    public GoodsAdapter(int item_goods_shopping) {
        super(item_goods_shopping);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetail item) {
        if (animationSet == null) {
            animationSet = new AnimationSet(false);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zhibo_userlevel_enter2);
            // Fades from fully transparent to opaque alongside the loaded enter animation; false
            // means each child keeps its own interpolator.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            animationSet.addAnimation(anim);
            animationSet.addAnimation(alphaAnimation);
        }
        int bgId = item.isSelect() ? R.drawable.xml_goods_select_bg : R.drawable.xml_goods_unselect_bg;
        helper.setBackgroundResource(R.id.cl_goods_root, bgId);

        ConstraintLayout goodsRoot = helper.getView(R.id.cl_goods_root);

        SimpleDraweeView sdvIcon = helper.getView(R.id.sdv_icon_goods);
        sdvIcon.getTag();
        bindIcon(item, sdvIcon, goodsRoot);
        helper.setText(R.id.tv_googs_name, item.getName());
        helper.setVisible(R.id.iv_is_vip, item.isVip());
    }

    private void bindIcon(GoodsDetail item, SimpleDraweeView imageView, ConstraintLayout goodsRoot) {
        Object tag = imageView.getTag();
        if (item.isSelect()) {
            // A new controller is built only when the URL differs from the tag; otherwise the
            // existing GIF just resumes playing.
            if (!item.getGifUrl().equals(tag)) {
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(item.getGifUrl()).setAutoPlayAnimations(true).build();
                imageView.setController(draweeController);
                imageView.setTag(item.getGifUrl());
            } else {
                FrescoUtil.setAnimationRunning(imageView, true);
            }

            // The set is attached, then restarted so the effect replays on each bind of a selected
            // item.
            goodsRoot.setAnimation(this.animationSet);
            animationSet.start();
        } else {
            // Animation is paused first, so a reused view that last showed a GIF stops even when
            // the static URL is unchanged.
            FrescoUtil.setAnimationRunning(imageView, false);
            if (!item.getImgUrl().equals(tag)) {
                FrescoUtil.stopAnimation(imageView);
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(item.getImgUrl()).build();
                imageView.setController(draweeController);
                imageView.setTag(item.getImgUrl());
            }
        }
    }
}
