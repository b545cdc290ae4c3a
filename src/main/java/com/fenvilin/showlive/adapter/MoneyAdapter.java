/*
 * Lays out recharge packages as cards, three per screen width, and fills each card by the item's
 * type. Type 0 is a plain coin package with its price, and type 1 is a consult entry. Type 2 is a
 * sell entry, and types 1 and 2 each show a fixed-size round button in place of the price. Types 1
 * and 2 also set the whole item view GONE when ChannelUtil.isChannelFeatureH is true for the
 * context.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.fragment.ZhiboChongFragment;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.util.List;

public class MoneyAdapter extends BaseQuickAdapter<ZhiboChongFragment.UCoinEntity, BaseViewHolder> {

    public MoneyAdapter(int layoutResId, @Nullable List<ZhiboChongFragment.UCoinEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiboChongFragment.UCoinEntity item) {
        FrameLayout cardview = (CardView) helper.itemView.findViewById(R.id.cardview);
        ViewGroup.LayoutParams layoutParams = cardview.getLayoutParams();
        int screenWidth = LiveUIUtils.getScreenWidth(helper.itemView.getContext());
        // Width leaves room for four 6dp gaps around three cards, e.g. a 1080px screen at density
        // 3 gives (1080 - 4*18) / 3 = 336px.
        layoutParams.width = (screenWidth - LiveUIUtils.dipToPx(helper.itemView.getContext(), 6.0F) * 4) / 3;
        layoutParams.height = LiveUIUtils.dipToPx(helper.itemView.getContext(), 154.0F);
        cardview.setLayoutParams(layoutParams);
        // Each branch sets tv_money's size, text and background itself because a recycled holder
        // may carry another type's values; any other type value only resizes the card and leaves
        // the previous bind's content.
        if(item.getType() == 0){//正常
            helper.setText(R.id.tv_ucoin, "" + item.getCoins());
            helper.setText(R.id.tv_des, "");
            TextView textView = helper.getView(R.id.tv_money);
            ViewGroup.LayoutParams textLayoutParams = textView.getLayoutParams();
            // Type 0 undoes the fixed 60x23dp size that a type 1 or 2 bind may have left on this
            // recycled view.
            textLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(textLayoutParams);
            helper.setText(R.id.tv_money, "￥ " + item.getMoney());
            // Resource 0 removes the round button background set by the other types.
            textView.setBackgroundResource(0);
            // setGone true hides the welfare icon; of the three types only type 1 shows it.
            helper.setGone(R.id.icon_chongzhi_fuli, true);
        } else if (item.getType() == 1) { //私聊咨询
            if (ChannelUtil.isChannelFeatureH(helper.itemView.getContext()))
                helper.itemView.setVisibility(View.GONE);
            TextView tvUcoin = (TextView) helper.getView(R.id.tv_ucoin);
            tvUcoin.setText("≥500");
            helper.setText(R.id.tv_des, "");
            TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
            ViewGroup.LayoutParams tvMLayoutParams = tvMoney.getLayoutParams();
            // 60x23dp gives the consult label a fixed button shape instead of wrapping its text.
            tvMLayoutParams.width = LiveUIUtils.dipToPx(helper.itemView.getContext(), 60.0F);
            tvMLayoutParams.height = LiveUIUtils.dipToPx(helper.itemView.getContext(), 23.0F);
            tvMoney.setLayoutParams(tvMLayoutParams);
            tvMoney.setText(R.string.recharge_consult);
            tvMoney.setTextColor(helper.itemView.getResources().getColor(R.color.title));
            tvMoney.setBackgroundResource(R.drawable.zhibo_button_round_bg_null);
            helper.setGone(R.id.icon_chongzhi_fuli, false);
        } else if (item.getType() == 2) {//私聊代售
            if (ChannelUtil.isChannelFeatureH(helper.itemView.getContext()))
                helper.itemView.setVisibility(View.GONE);
            helper.setText(R.id.tv_ucoin, R.string.recharge_sell);
            helper.setText(R.id.tv_des, R.string.recharge_sell_des);
            TextView tvSell = (TextView) helper.getView(R.id.tv_money);
            ViewGroup.LayoutParams tvMLayoutParams = tvSell.getLayoutParams();
            tvMLayoutParams.width = LiveUIUtils.dipToPx(helper.itemView.getContext(), 60.0F);
            tvMLayoutParams.height = LiveUIUtils.dipToPx(helper.itemView.getContext(), 23.0F);
            tvSell.setLayoutParams(tvMLayoutParams);
            tvSell.setText("私聊");
            tvSell.setTextColor(helper.itemView.getResources().getColor(R.color.title));
            tvSell.setBackgroundResource(R.drawable.zhibo_button_round_bg_null);
            helper.setGone(R.id.icon_chongzhi_fuli, true);
        }
    }
}
