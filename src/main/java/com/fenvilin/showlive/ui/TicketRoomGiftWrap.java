/*
 * Drives an in-page panel, inflated from a ViewStub, that offers a gift for a ticket room with its
 * image, count and total price, plus a 30-second countdown in the title. show stores the gift
 * data, makes the panel visible and starts a handler that ticks every second. When the countdown
 * reaches zero the handler clicks the close button, which calls the cancel listener and then hide,
 * stopping the ticks. The send button compares the account balance with unit price times count,
 * then either opens a recharge prompt or sends a request to use the gift for room entry.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.CrsUsePropEnterTicketRoomRQ;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;

/**
 * 门票房相关弹窗
 */
public class TicketRoomGiftWrap implements View.OnClickListener {

    /**
     * 送礼物倒计时
     */
    private int countdown;
    private Activity activity;
    private View rootView;

    private ZhiboGift selectedGift;
    /**
     * 是否显示切换提示
     */
    private boolean switchMode;
    /**
     * 礼物id
     */
    private int giftId;
    /**
     * 礼物数量
     */
    private int giftCount;
    /**
     * 礼物单价
     */
    private int unitPrice;

    public TicketRoomGiftWrap(Activity activity, ViewStub rootVS, CancelListener cancelListener) {
        this.countdown = 30;
        this.activity = activity;
        // A ViewStub can be inflated only once, so each wrapper needs its own stub; the panel
        // starts hidden until show.
        rootView = rootVS.inflate();
        rootView.setVisibility(View.GONE);
        // Giving the root a click listener makes it clickable, so taps on the panel's empty areas
        // are consumed there.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //NOP
            }
        });
        UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(rootView.getContext(), null, true);
        this.cancelListener = cancelListener;
        bindViews();
    }

    private SimpleDraweeView giftImage;
    private TextView giftCountView;
    private TextView totalPriceView;
    private TextView titleView;
    private ImageView closeButton;
    private CancelListener cancelListener;

    /**
     * Each tick lowers countdown by one and reposts itself after 1000 ms. Starting from 30, the
     * title reads 29 after the first second, and on the thirtieth tick countdown hits 0, so the
     * panel closes as if the user tapped close.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            countdown--;
            if (countdown <= 0) {
                countdownHandler.removeCallbacksAndMessages(null);
                closeButton.performClick();
                return;
            }
            refreshTip();
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    private void bindViews() {
        //礼物图片
        giftImage = rootView.findViewById(R.id.sdv_gift1);
        //礼物数量
        giftCountView = rootView.findViewById(R.id.tv_gift_count);
        //礼物总价
        totalPriceView = rootView.findViewById(R.id.tv_total_amount);
        //标题
        titleView = rootView.findViewById(R.id.tv_title);
        //关闭按钮
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        //赠送按钮
        rootView.findViewById(R.id.btn_send).setOnClickListener(this);
    }

    private void refreshTip() {
        String tipText;
        if (switchMode) {
            tipText = activity.getString(R.string.ticket_room_switch_tip, countdown);
        } else {
            tipText = activity.getString(R.string.ticket_room_gift_tip, countdown);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tipText);
        // The formatted tip must contain "(", because the colored span runs from that character to
        // the end and setSpan rejects a start of -1.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#7442F7")), tipText.indexOf("("), tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(stringBuilder);
    }

    private void showGift(int giftCount, int giftId, int price) {
        // The gift is looked up through the giftId field set by show; if it is not found, the
        // image stays as it was and sending is skipped.
        selectedGift = GiftMananger.getInstance().getGiftById(this.giftId);
        if (selectedGift != null) {
            giftImage.setImageURI(selectedGift.getWholePngUrl());
        }
        this.giftCount = giftCount;
        this.unitPrice = price;
        updateTotalPrice(giftCount, price * giftCount);
        refreshTip();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        if (countdownHandler.hasMessages(0)) {
            countdownHandler.removeMessages(0);
        }
    }

    /*
     * 显示礼物数量和总价
     * */
    public void updateTotalPrice(int num, int price) {
        giftCountView.setText("X " + num);
        String priceStr = String.valueOf(price);
        // Totals above 1000 are cut down by integer division to thousands with an "Rb" or "K"
        // suffix. For example, 2500 becomes "2K" ("2Rb" in Indonesian), while exactly 1000 stays
        // "1000".
        if (price > 1000) {
            priceStr = price / 1000 + "";
            if (MultiLanguageUtil.getInstance().isIndonesian()) {
                priceStr = priceStr + "Rb";
            } else {
                priceStr = priceStr + "K";
            }
        }
        totalPriceView.setText(activity.getString(R.string.ticket_room_total_price2, priceStr));
    }


    /*
     * 显示礼物界面
     * */
    public void show(boolean switchMode, int giftId, int giftCount, int price) {
        // Each show resets the countdown to 30, even when the panel is already visible.
        this.countdown = 30;
        this.switchMode = switchMode;
        this.giftCount = giftCount;
        this.giftId = giftId;
        this.unitPrice = price;
        rootView.setVisibility(View.VISIBLE);
        showGift(giftCount, giftId, price);
        // Skips starting a second tick chain while one is already queued, so the countdown never
        // speeds up.
        if (!countdownHandler.hasMessages(0)) {
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_send) {
            if (selectedGift != null) {
                // The balance string is parsed as a long and compared with the total cost. If the
                // balance is short, the recharge prompt is shown and nothing is sent.
                if (Long.parseLong(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activity, null, true)) < unitPrice * giftCount) {
                    GiftDialog.showRechargeOrPrompt(activity);
                    return;
                }
                CrsUsePropEnterTicketRoomRQ request = new CrsUsePropEnterTicketRoomRQ(AppKernelManager.localUser.getAiUserId(), selectedGift.getGift_name(), selectedGift.getGift_id(), giftCount);
                LogicCenter.getInstance().getJniAdapter().sendCrs(request);
            }
        } else if (id == R.id.iv_close) {
            // The listener runs before hide, while the panel is still visible.
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            hide();
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
