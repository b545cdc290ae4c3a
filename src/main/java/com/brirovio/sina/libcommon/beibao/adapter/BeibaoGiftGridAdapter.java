/*
 * Binds backpack gift items (GiftBeibaoBean) into grid cells and supports partial rebinding for
 * countdown and quantity updates. A full bind through convert looks up the catalogue gift by id in
 * the GiftMananger singleton for its sign image and anchors the count badge by column. It loads a
 * GIF or PNG using the image view's tag as the last loaded URL, and sets texts and background from
 * the checked state. The shared AnimationSet is started or cleared only when the item's showAnim
 * flag is set. onBindViewHolder handles String payloads, so a notify carrying one of three keys
 * updates only the countdown or quantity text without redoing images or layout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.util.List;

/**
 * @des: 直播间背包礼物列表adapter
 */
public class BeibaoGiftGridAdapter extends BaseQuickAdapter<GiftBeibaoBean, BaseViewHolder> {
    /**
     * 模式
     */
    private int mode;
    /**
     * 选中动画
     */
    private final AnimationSet animationSet;

    public BeibaoGiftGridAdapter(Context context, int mode, @Nullable List<GiftBeibaoBean> data) {
        super(R.layout.item_gift_rv, data);
        this.mode = mode;

        //选中礼物时执行的动画
        animationSet = new AnimationSet(false);
        // Built once per adapter: the translate from zhibo_userlevel_enter2 and a fade from fully
        // transparent to opaque, each keeping its own interpolator because shareInterpolator is
        // false.
        Animation translate = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(alphaAnimation);
    }

    /**
     * Starts the shared set on a selected cell, or clears any running animation from an unselected
     * one so a cell that lost selection stops animating.
     */
    private void updateAnimation(boolean isSelect, SimpleDraweeView giftImage, ConstraintLayout clyGift) {
        if (isSelect) {
            //设置动画
            clyGift.setAnimation(animationSet);
            //播放动画
            animationSet.start();
        } else {
            clyGift.clearAnimation();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GiftBeibaoBean item) {
        // The catalogue lookup may return null. It is only used for the sign image further down,
        // which stays hidden in that case.
        ZhiboGift gift = GiftMananger.getInstance().getGiftById(item.getGift_id());

        TextView giftCountTV = holder.getView(R.id.tv_gift_count);
        Placeholder placeholder = holder.getView(R.id.top_right_corner);
        ConstraintLayout clyGift = holder.getView(R.id.cly_gift);
        clyGift.bringToFront();
        ConstraintLayout.LayoutParams phParams = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams giftCountParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, LiveUIUtils.dipToPx(holder.itemView.getContext(), 16));
        // Positions 3, 7 and 11 are the last column, where the placeholder sits 8dp in from
        // clyGift's bottom-right and the badge right-aligns to it. Other positions use the
        // bottom-left corner and left alignment; both bottom-align the badge.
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

        holder.setText(R.id.tv_gift_name, item.getGift_name());
        SimpleDraweeView giftImage = holder.getView(R.id.sdv_gift_img);
        giftImage.bringToFront();
        //图片加载

        boolean tempChecked = item.isChecked();
        // The tag holds the URL last loaded into this view. Selected: a matching GIF tag only
        // resumes playback; otherwise an auto-playing GIF controller is built and tagged.
        // Unselected: playback is paused, and a PNG controller is loaded only when the PNG is not
        // already shown.
        Object tag = giftImage.getTag();
        if (tempChecked) {
            if (item.getWholeGifUrl().equals(tag)) {
                FrescoUtil.setAnimationRunning(giftImage, true);
            } else {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getWholeGifUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                giftImage.setController(controller);
                //存一个tag
                giftImage.setTag(item.getWholeGifUrl());
            }
        } else {
            FrescoUtil.setAnimationRunning(giftImage, false);
            if (!item.getWholePngUrl().equals(tag)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getWholePngUrl())
                        .build();
                giftImage.setController(controller);
                //存一个tag
                giftImage.setTag(item.getWholePngUrl());
            }
        }

        clyGift.setBackgroundResource(item.isChecked() ? R.mipmap.icon_gift_selected_bg : R.drawable.zhibo_shape_gift_default);
        //礼物数量
        holder.setVisible(R.id.tv_gift_count, item.getGiftCountEnum() != null && item.getGiftCountEnum().getGiftCount() != 0);
        // The badge background turns transparent under the same null-or-zero test that hides it.
        // The text is X followed by the count, or X0 for a null enum.
        holder.setBackgroundResource(R.id.tv_gift_count, item.getGiftCountEnum() != null && item.getGiftCountEnum().getGiftCount() != 0 ? R.drawable.gift_count_bg : R.color.transparent);
        holder.setText(R.id.tv_gift_count, item.getGiftCountEnum() == null ? "X" + 0 : "X" + item.getGiftCountEnum().getGiftCount());
        SimpleDraweeView giftSignImage = holder.getView(R.id.sdv_gift_sign);
        // The sign image appears only for an unselected gift whose catalogue entry has a non-empty
        // sign URL map, using the entry under key 3X. Selected gifts and gifts not found by
        // GiftMananger keep it INVISIBLE.
        if (!item.isChecked() && gift != null && gift.getGift_sign_picurl() != null && gift.getGift_sign_picurl().size() > 0) {
            giftSignImage.setVisibility(View.VISIBLE);
            String url = gift.getGift_sign_picurl().get("3X");
            FrescoUtil.displayUrlImage(holder.itemView.getContext(), url, giftSignImage, ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            giftSignImage.setVisibility(View.INVISIBLE);
        }
        //礼物数量
        holder.setText(R.id.tv_gift_value, "X\u00A0" + item.getGift_num());
        // The selection animation is touched only for items flagged showAnim, so an ordinary
        // rebind leaves the cell's animation as it was. A flagged, unselected item has its
        // animation cleared.
        if (item.isShowAnim()) {
            updateAnimation(item.isChecked(), giftImage, clyGift);
        }
        //名称隐藏显示
        holder.setGone(R.id.tv_gift_name, item.isChecked());
    }

    /**
     * With no payloads this falls back to the full bind, which ends in convert. Otherwise each
     * String payload is applied in order and convert is skipped, so image, background and layout
     * stay as last bound; non-String payloads and unknown keys are ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            GiftBeibaoBean item = getItem(position);

            for (Object payload : payloads) {
                if (payload instanceof String) {
                    switch (payload.toString()) {
                        case "countDownGone":
                            holder.setGone(R.id.tv_count_down, true);
                            break;
                        case "countDown":
                            // The countdown view is made visible only if it is not already, then
                            // its text is set to minutes and zero-padded seconds from
                            // getCountDownTime. Minutes are not capped, so 3700 shows 61:40.
                            int viewID = R.id.tv_count_down;
                            View countDownTVI = holder.getView(viewID);
                            if (countDownTVI.getVisibility() != View.VISIBLE) {
                                holder.setVisible(viewID, true);
                            }
                            // Seconds are zero padded: a countdown of 125 shows "2:05".
                            String format = item.getCountDownTime() / 60 + ":" + (item.getCountDownTime() % 60 < 10 ? "0" : "") + item.getCountDownTime() % 60;
                            holder.setText(viewID, format);
                            break;
                        case "updateFreeGiftCount":
                            // Refreshes only the quantity text, in the same form convert uses: X,
                            // a non-breaking space, then the number.
                            holder.setText(R.id.tv_gift_value, "X\u00A0" + item.getGift_num());
                            break;
                    }
                }
            }
        }

    }
}
