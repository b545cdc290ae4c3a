/*
 * Binds ZhiboGift items into gift grid cells: name, formatted price with a unit label, a count
 * badge, a still or animated image, a selection background, download indicators and a noble badge.
 * A full bind goes through convert. The update methods find an item by id, change its progress or
 * big-gift data and call notifyItemChanged with payload 1. onBindViewHolder turns that payload
 * into a partial rebind that only refreshes the download indicators. The unit label, the shared
 * enter animation and the isAiUser flag are fixed in the constructor and reused by every cell.
 */
package com.brirovio.sina.libcommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;

import java.util.List;

/**
 * description：礼物适配器
 */
public class GiftGridAdapter extends BaseQuickAdapter<ZhiboGift, BaseViewHolder> {

    /**
     * Unit text appended to every price. A valueType of 0 picks roomgift_txt_value and any other
     * value picks chat_beans.
     */
    private final String valueLabel;
    //礼物价值类型
    private int valueType;
    /**
     * One AnimationSet shared by all cells, combining the loaded enter animation with a fade from
     * transparent to opaque.
     */
    private final AnimationSet enterAnimation;
    /**
     * Set only in the constructor from the local user's AiUserId. It picks the coloured or the
     * gray noble drawable in convert.
     */
    private boolean isAiUser;

    public GiftGridAdapter(Context context, int giftValue, @Nullable List<ZhiboGift> data) {
        super(R.layout.item_gift_rv, data);
        this.valueType = giftValue;
        valueLabel = context.getString(valueType == 0 ? R.string.roomgift_txt_value : R.string.chat_beans);
        enterAnimation = new AnimationSet(false);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
        enterAnimation.addAnimation(animation);
        enterAnimation.addAnimation(alphaAnimation);
        isAiUser = GuizuUtil.getInstance(context).isRoomGuizu(AppKernelManager.localUser.getAiUserId());
    }

    /**
     * Both indicators are hidden once progress reaches 1.0 or BigGift data is present. Otherwise
     * the loading state decides: 0 or 4 shows the download icon, 3 shows neither, and any other
     * state shows the progress bar.
     */
    private void updateDownloadState(BaseViewHolder holder, ZhiboGift gift) {
        ProgressBar progressBar = holder.getView(R.id.stiker_progress);
        ImageView iv_download = holder.getView(R.id.iv_nead_download);
        if (gift.getProgress() >= 1.0f || gift.getBigGift() != null) {
            progressBar.setVisibility(View.GONE);
            iv_download.setVisibility(View.GONE);
        } else {
            switch (gift.getLoadingState(holder.itemView.getContext().getApplicationContext())) {
                case 0:
                case 4:
                    iv_download.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_download.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    iv_download.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.bringToFront();
                    // Progress is a fraction from 0 to 1 scaled to percent. For example, 0.375
                    // becomes 37 because the int cast truncates.
                    progressBar.setProgress((int) (gift.getProgress() * 100));
                    break;
            }
        }
    }

    /**
     * A checked cell gets the shared set attached and restarted. An unchecked cell drops any
     * running animation.
     */
    private void setGiftAnimation(boolean isChecked, SimpleDraweeView view1, ConstraintLayout cly_gift) {
        if (isChecked) {
            cly_gift.setAnimation(enterAnimation);
            enterAnimation.start();
        } else {
            cly_gift.clearAnimation();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiboGift item) {
        TextView tvGiftCount = helper.getView(R.id.tv_gift_count);
        ConstraintLayout cly_gift = helper.getView(R.id.cly_gift);
        cly_gift.bringToFront();
        // New LayoutParams are built on every bind, 16dp tall and wrap-content wide, so
        // constraints left by a previously bound item in a recycled view never carry over.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, LiveUIUtils.dipToPx(helper.itemView.getContext(), 16));
        // Positions 3, 7, 11 and so on pin the count badge to the cell's right edge. All other
        // positions pin it to the left edge.
        if (helper.getAdapterPosition() % 4 == 3) {
            // 最右边
            layoutParams.bottomToBottom = cly_gift.getId();
            layoutParams.rightToRight = cly_gift.getId();
            layoutParams.rightMargin = LiveUIUtils.dipToPx(helper.itemView.getContext(), 8);
        } else {
            // 非最右边
            layoutParams.bottomToBottom = cly_gift.getId();
            layoutParams.leftToLeft = cly_gift.getId();
            layoutParams.leftMargin = LiveUIUtils.dipToPx(helper.itemView.getContext(), 8);
        }
        layoutParams.bottomMargin = LiveUIUtils.dipToPx(helper.itemView.getContext(), 8);
        tvGiftCount.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_gift_name, item.getGift_name());
        helper.setText(R.id.tv_gift_value, ZhiboCustomUtil.formatCount(getContext(), item.getGift_price()) + " " + valueLabel);
        helper.getView(R.id.tv_gift_count).bringToFront();

        SimpleDraweeView view1 = helper.getView(R.id.sdv_gift_img);
        view1.bringToFront();
        // The tag holds the URL last loaded into this view, so rebinding the same item does not
        // build a new controller.
        Object tag = view1.getTag();
        if (item.isChecked()) {
            // When the item is selected, the GIF is resumed if it is already loaded. Otherwise it
            // is loaded with autoplay and its URL is stored in the tag.
            if (item.getWholeGifUrl().equals(tag)) {
                FrescoUtil.setAnimationRunning(view1, true);
            } else {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getWholeGifUrl())
                        .setAutoPlayAnimations(true)
                        .build();
                view1.setController(controller);
                view1.setTag(item.getWholeGifUrl());
            }
        } else {
            // When the item is not selected, any running animation is stopped first. The static
            // PNG is then loaded only if a different URL is currently shown.
            FrescoUtil.setAnimationRunning(view1, false);
            if (!item.getWholePngUrl().equals(tag)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getWholePngUrl())
                        .build();
                view1.setController(controller);
                view1.setTag(item.getWholePngUrl());
            }
        }
        cly_gift.setBackgroundResource(item.isChecked() ? R.mipmap.icon_gift_selected_bg : R.drawable.zhibo_shape_gift_default);
        // The badge is visible only when a count enum exists with a non-zero count. Its text is
        // still set below in every case.
        helper.setVisible(R.id.tv_gift_count, item.getGiftCountEnum() != null && item.getGiftCountEnum().getGiftCount() != 0);
        // Gesture gifts show their group_once value. Other gifts show the enum's count, or X0 when
        // there is no enum.
        if (item.isGestureGift())
            helper.setText(R.id.tv_gift_count, "X" + item.getGroup_once());
        else
            helper.setText(R.id.tv_gift_count, item.getGiftCountEnum() == null ? "X0" : "X" + item.getGiftCountEnum().getGiftCount());

        SimpleDraweeView sdv_gift_sign = helper.getView(R.id.sdv_gift_sign);
        if (item.isShowAnim()) {
            setGiftAnimation(item.isChecked(), view1, cly_gift);
        }
        // Download indicators are only updated for big and NO1 gifts; other rows hide them.
        if (item.isBigGift() || item.isNO1Gift()) {
            updateDownloadState(helper, item);
        } else {
            // Views are recycled, so ordinary gifts must hide the indicators explicitly or they
            // would keep the state of an earlier big gift.
            helper.getView(R.id.stiker_progress).setVisibility(View.GONE);
            helper.getView(R.id.iv_nead_download).setVisibility(View.GONE);
        }

        ImageView ivNoble = helper.getView(R.id.ivNoble);
        // Identity 1 shows the noble badge, which is coloured when isAiUser is true and gray
        // otherwise.
        if (item.getIdentity() == 1) {
            ivNoble.setVisibility(View.VISIBLE);
            ivNoble.setImageResource(isAiUser ? R.drawable.gift_noble_icon_new : R.drawable.gift_noble_icon_gray_new);
        } else {
            ivNoble.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on the first item with this gift id; an unknown id does nothing. When isCheck is
     * true, the item is marked fully loaded and given biggift, and payload 1 makes only its
     * download indicators refresh, which hides them. When isCheck is false, the item gets a full
     * rebind through convert.
     */
    public void updateBigGiftById(int id, boolean isCheck, BigGift biggift) {
        for (int i = 0; i < getItemCount(); i++) {
            ZhiboGift item = getItem(i);
            if (item == null || item.getGift_id() != id) {
                continue;
            }
            if (isCheck) {
                item.setProgress(1f);
                item.setBigGift(biggift);
                notifyItemChanged(i, 1);
            } else {
                notifyItemChanged(i);
            }
            break;
        }
    }

    /**
     * Sends payload 1 for every big or NO1 gift so their indicators match the current loading
     * state. Other items are not touched.
     */
    public void refreshSpecialGifts() {
        for (int i = 0; i < getItemCount(); i++) {
            ZhiboGift item = getItem(i);
            if (item == null || (!item.isBigGift() && !item.isNO1Gift())) continue;
            notifyItemChanged(i, 1);
        }
    }

    /**
     * Stores the new fraction on the first item with this id and refreshes only its indicators. A
     * value of 1.0 or more hides both indicators.
     */
    public void updateGiftProgress(int giftId, float progress) {
        for (int i = 0; i < getItemCount(); i++) {
            ZhiboGift item = getItem(i);
            if (item == null) {
                continue;
            }
            if (item.getGift_id() == giftId) {
                item.setProgress(progress);
                notifyItemChanged(i, 1);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload list skips the full bind, and only the first payload is read. An
        // empty list falls back to the base adapter's full bind.
        if (payloads.size() > 0) {
            // The cast expects an Integer payload; each notifyItemChanged call in this class that
            // carries a payload passes 1.
            int value = (int) payloads.get(0);
            ZhiboGift item = getData().get(position);
            if (value == 1) {
                updateDownloadState(holder, item);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
