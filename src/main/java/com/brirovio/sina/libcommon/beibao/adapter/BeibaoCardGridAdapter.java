/*
 * Binds backpack card items (GiftCardBean) into cells of a grid built from the item_gift_rv
 * layout, where every fourth position is treated as the end of a row. convert places the count
 * badge in a corner by column, fills the name, count and quantity text, and picks the selected or
 * default background. It then calls updateItemImage, which uses the image view's tag as a record
 * of the last URL loaded. That way a selected card gets its animated GIF and an unselected one its
 * static PNG, without building a new controller when the URL already matches. One AnimationSet is
 * shared by every row and replayed on whichever cell is bound as selected.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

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
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;

import java.util.List;

/**
 * @des: 直播间背包道具列表adapter
 */
public class BeibaoCardGridAdapter extends BaseQuickAdapter<GiftCardBean, BaseViewHolder> {
    /**
     * 模式
     */
    private int mode;
    /**
     * 选中动画
     */
    private final AnimationSet animationSet;

    public BeibaoCardGridAdapter(Context context, int mode, @Nullable List<GiftCardBean> data) {
        super(R.layout.item_gift_rv, data);
        this.mode = mode;

        //选中礼物时执行的动画
        animationSet = new AnimationSet(false);
        // The set is built once per adapter with shareInterpolator false, so the translate loaded
        // from zhibo_userlevel_enter2 and the fade from fully transparent to opaque each keep
        // their own interpolator and run together when the set starts.
        Animation translate = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alphaAnimation);
    }

    /**
     * Chooses the image from the selection state by comparing the item's URL with the tag an
     * earlier bind left on the view; a null tag never equals a URL, so a fresh view always loads.
     * Example: a recycled view tagged with card A's GIF, bound to selected card A, only resumes
     * playback, while binding selected card B loads B's GIF and retags the view.
     */
    private void updateItemImage(GiftCardBean item, SimpleDraweeView giftImage, ConstraintLayout clyGift) {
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
            // Unselected: playback is paused first. Only when the view does not already show the
            // PNG is the GIF stopped and replaced by a PNG controller, built without auto-play.
            FrescoUtil.setAnimationRunning(giftImage, false);
            if (!item.getWholePngUrl().equals(tag)) {
                //未展示大礼物图标显示
                FrescoUtil.stopAnimation(giftImage);
                giftImage.setController(Fresco.newDraweeControllerBuilder().setUri(item.getWholePngUrl()).build());
                giftImage.setTag(item.getWholePngUrl());
            }
        }


    }


    /**
     * Fresh LayoutParams are built on every bind because holders are recycled across positions, so
     * a holder that last sat in the last column loses its right-hand anchors when reused in
     * another column.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GiftCardBean item) {
        TextView giftCountTV = holder.getView(R.id.tv_gift_count);
        Placeholder placeholder = holder.getView(R.id.top_right_corner);
        ConstraintLayout clyGift = holder.getView(R.id.cly_gift);
        clyGift.bringToFront();
        ConstraintLayout.LayoutParams phParams = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams giftCountParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, LiveUIUtils.dipToPx(holder.itemView.getContext(), 16));
        // Position modulo 4 picks the column. Positions 3, 7 and 11 pin the zero-size placeholder
        // 8dp in from clyGift's bottom-right and right-align the 16dp-tall badge to it, while
        // positions 0, 1, 2 and 4 pin it bottom-left and left-align the badge.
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
        // Both branches bottom-align the badge to the placeholder, so its bottom edge sits 8dp
        // above clyGift's bottom.
        giftCountParams.bottomToBottom = placeholder.getId();
        placeholder.setLayoutParams(phParams);
        giftCountTV.setLayoutParams(giftCountParams);

        holder.setText(R.id.tv_gift_name, item.getCard_name());
        SimpleDraweeView giftImage = holder.getView(R.id.sdv_gift_img);
        // bringToFront raises each view within its own parent in call order, so when they share a
        // parent the count text, raised last, ends above the image.
        giftImage.bringToFront();
        holder.getView(R.id.tv_gift_count).bringToFront();


        // Background, GIF or PNG choice and name visibility all follow isChecked, so changing that
        // flag and rebinding updates all three.
        clyGift.setBackgroundResource(item.isChecked() ? R.mipmap.icon_gift_selected_bg : R.drawable.zhibo_shape_gift_default);
        // The badge shows only for a non-null count enum with a non-zero count. A null enum still
        // writes X0, but the badge stays hidden; a count of 10 shows X10.
        holder.setVisible(R.id.tv_gift_count, item.getGiftCountEnum() != null && item.getGiftCountEnum().getGiftCount() != 0);
        holder.setText(R.id.tv_gift_count, item.getGiftCountEnum() == null ? "X" + 0 : "X" + item.getGiftCountEnum().getGiftCount());
        SimpleDraweeView giftSignImage = holder.getView(R.id.sdv_gift_sign);
        // Cards never show the sign image, but INVISIBLE keeps its space in the layout.
        giftSignImage.setVisibility(View.INVISIBLE);
        //礼物数量
        holder.setText(R.id.tv_gift_value, "X\u00A0" + item.getGift_num());
        //图片加载
        updateItemImage(item, giftImage, clyGift);

        //名称隐藏显示
        holder.setGone(R.id.tv_gift_name, item.isChecked());
    }
}
