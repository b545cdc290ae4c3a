/*
 * Binds backpack effect items (GiftEffectBean) into grid cells that use the same item_gift_rv
 * layout, and hides the count, value and backpack-number views. convert anchors the corner
 * placeholder by column and sets the name and the select or unselect background. It then calls
 * updateItemImage, which keeps the last loaded URL in the image view's tag and switches between an
 * auto-playing GIF when selected and a PNG otherwise. A shared AnimationSet is replayed on each
 * selected cell. onCreateViewHolder adds 3dp of horizontal padding to each new item view, and the
 * in-use label shows only for items marked as in use.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;

import java.util.List;

/**
 * @des: 直播间背包道具列表adapter
 */
public class BeibaoEffectGridAdapter extends BaseQuickAdapter<GiftEffectBean, BaseViewHolder> {
    /**
     * 模式
     */
    private int mode;
    /**
     * 选中动画
     */
    private final AnimationSet animationSet;
    /**
     * Horizontal padding in pixels, converted once from 3dp in the constructor and applied to each
     * holder when it is created.
     */
    private final int itemPadding;

    public BeibaoEffectGridAdapter(Context context, int mode, @Nullable List<GiftEffectBean> data) {
        super(R.layout.item_gift_rv, data);
        this.mode = mode;

        //选中礼物时执行的动画
        animationSet = new AnimationSet(false);
        // With shareInterpolator false, the loaded translate and the fade from fully transparent
        // to opaque each keep their own interpolator inside the one set that all rows share.
        Animation translate = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alphaAnimation);
        itemPadding = LiveUIUtils.dipToPx(context, 3);
    }

    /**
     * Compares the item's GIF or PNG URL with the tag a previous bind left on the view. Rebinding
     * a holder that already shows the right URL only toggles playback instead of loading again,
     * and a null tag never matches, so first binds always load.
     */
    private void updateItemImage(GiftEffectBean item, SimpleDraweeView giftImage, ConstraintLayout clyGift) {
        Object tag = giftImage.getTag();
        if (item.isChecked()) {
            //未加载gif时加载gif，已加载则恢复播放
            if (!item.getWholeGifUrl().equals(tag)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getWholeGifUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                giftImage.setController(controller);
                //存一个tag
                giftImage.setTag(item.getWholeGifUrl());
            } else {
                FrescoUtil.setAnimationRunning(giftImage, true);
            }
            //设置动画
            clyGift.setAnimation(animationSet);
            //播放动画
            animationSet.start();
        } else {
            FrescoUtil.setAnimationRunning(giftImage, false);
            if (!item.getWholePngUrl().equals(tag)) {
                //未展示大礼物图标显示
                FrescoUtil.stopAnimation(giftImage);
                // This PNG controller also sets auto-play, so animated content at the PNG URL
                // starts on its own while the item is unselected.
                giftImage.setController(Fresco.newDraweeControllerBuilder().setUri(item.getWholePngUrl()).setAutoPlayAnimations(true).build());
                giftImage.setTag(item.getWholePngUrl());
            }
        }


    }


    /**
     * LayoutParams are rebuilt on each bind so a recycled holder drops the anchors from its
     * previous column.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GiftEffectBean item) {
        TextView giftCountTV = holder.getView(R.id.tv_gift_count);
        Placeholder placeholder = holder.getView(R.id.top_right_corner);
        ConstraintLayout clyGift = holder.getView(R.id.cly_gift);
        clyGift.bringToFront();
        ConstraintLayout.LayoutParams phParams = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams giftCountParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, LiveUIUtils.dipToPx(holder.itemView.getContext(), 16));
        // Every fourth position (3, 7, 11 and so on) is the last column: the placeholder sits 8dp
        // in from clyGift's bottom-right and the badge right-aligns to it. Other columns use the
        // bottom-left corner and left alignment.
        if (holder.getAdapterPosition() % 4 == 3) {
            //每行最后一个
            phParams.bottomToBottom = clyGift.getId();
            phParams.rightToRight = clyGift.getId();
            phParams.rightMargin = LiveUIUtils.dipToPx(holder.itemView.getContext(), 8);
            phParams.bottomMargin = LiveUIUtils.dipToPx(holder.itemView.getContext(), 8);
            giftCountParams.rightToRight = placeholder.getId();
        } else {
            phParams.bottomToBottom = clyGift.getId();
            phParams.leftToLeft = clyGift.getId();
            phParams.leftMargin = LiveUIUtils.dipToPx(holder.itemView.getContext(), 8);
            phParams.bottomMargin = LiveUIUtils.dipToPx(holder.itemView.getContext(), 8);
            giftCountParams.leftToLeft = placeholder.getId();
        }
        giftCountParams.bottomToBottom = placeholder.getId();
        placeholder.setLayoutParams(phParams);
        giftCountTV.setLayoutParams(giftCountParams);
        holder.setText(R.id.tv_gift_name, item.getEffect_name());
        // The value text is removed with GONE, while the count badge and backpack-number text
        // below are only made invisible and keep their space.
        holder.setGone(R.id.tv_gift_value, true);
        SimpleDraweeView giftImage = holder.getView(R.id.sdv_gift_img);
        giftImage.bringToFront();
        holder.getView(R.id.tv_gift_count).bringToFront();


        // Selection alone drives the background, the GIF or PNG choice and whether the name is
        // shown, so changing isChecked and rebinding updates all three.
        clyGift.setBackgroundResource(item.isChecked() ? R.drawable.xml_goods_select_bg : R.drawable.xml_goods_unselect_bg);
        holder.setVisible(R.id.tv_gift_count, false);
        SimpleDraweeView giftSignImage = holder.getView(R.id.sdv_gift_sign);
        giftSignImage.setVisibility(View.INVISIBLE);

        holder.setVisible(R.id.tv_beibao_num, false);


        //图片加载
        updateItemImage(item, giftImage, clyGift);

        //名称隐藏显示
        holder.setGone(R.id.tv_gift_name, item.isChecked());
        // The in-use label shows only when isUsing is true and is removed from the layout
        // otherwise.
        holder.setGone(R.id.tv_is_using, !item.isUsing());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Padding is applied once per created holder rather than in convert because it does not
        // depend on the item: left and right get itemPadding, top and bottom zero.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setPadding(itemPadding, 0, itemPadding, 0);
        return holder;
    }
}
