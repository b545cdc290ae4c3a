/*
 * Shows an overlay of up to three limited props with their prices, lets the user pick one and send
 * it, and closes itself after a fifteen-second countdown. The constructor inflates the stub once
 * and keeps the overlay hidden; setGifts should be called before show, which fills the slots from
 * that list, picks a default slot and starts the countdown. The click handler and countdownHandler
 * share countdown, selectedIndex and gifts: each tick updates the cancel label, and at zero the
 * handler clicks cancel, which runs the listener and then hide.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.CrsUsePropEnterLimitRoomRQ;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.zhiboentity.LimitProps;

import java.util.List;

public class LimitingRoomGiftWrap implements View.OnClickListener{

    private Activity activity;
    private View rootView;
    private ConstraintLayout layoutGift1, layoutGift2, layoutGift3;
    private Button cancelButton;
    private SimpleDraweeView imageGift1, imageGift2, imageGift3;
    private TextView priceText1, priceText2, priceText3;
    /**
     * Told before the overlay hides, both on a cancel tap and when the countdown runs out; may be
     * null.
     */
    private CancelListener cancelListener;

    private List<LimitProps> gifts;
    /**
     * Index into gifts of the prop that btn_send uses; every caller of selectGift sets it to the
     * same index first.
     */
    private int selectedIndex = 0;

    /**
     * Seconds left on the cancel label; show resets it to 15 and each handler tick lowers it by
     * one.
     */
    private int countdown = 15;

    public LimitingRoomGiftWrap(Activity context, ViewStub rootStub, CancelListener cancelListener) {
        UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, true);
        this.activity = context;
        // A ViewStub can be inflated only once, so each wrapper owns one inflated overlay for its
        // lifetime.
        rootView = rootStub.inflate();
        rootView.setVisibility(View.GONE);
        // Setting a listener makes the root clickable, so taps on empty parts of the overlay are
        // used up here instead of reaching views beneath it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.cancelListener = cancelListener;
        initViews();
    }

    private void initViews(){
        layoutGift1 = rootView.findViewById(R.id.cly_limit_gift1);
        layoutGift2 = rootView.findViewById(R.id.cly_limit_gift2);
        layoutGift3 = rootView.findViewById(R.id.cly_limit_gift3);
        layoutGift1.setOnClickListener(this);
        layoutGift2.setOnClickListener(this);
        layoutGift3.setOnClickListener(this);
        imageGift1 = rootView.findViewById(R.id.sdv_gift1);
        imageGift2 = rootView.findViewById(R.id.sdv_gift2);
        imageGift3 = rootView.findViewById(R.id.sdv_gift3);
        priceText1 = rootView.findViewById(R.id.tv_price1);
        priceText2 = rootView.findViewById(R.id.tv_price2);
        priceText3 = rootView.findViewById(R.id.tv_price3);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        // The label reads the cancel string followed by "(15s)" until the first tick.
        cancelButton.setText(activity.getString(R.string.cancel) + "(" + countdown + "s)");
        cancelButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_send).setOnClickListener(this);
    }

    /**
     * Removing the pending tick stops a hidden overlay from counting down and clicking cancel
     * later; gifts and the selection are kept for the next show.
     */
    public void hide(){
        rootView.setVisibility(View.GONE);
        if(countdownHandler.hasMessages(MESSSAGE_TIME_WHAT))
            countdownHandler.removeMessages(MESSSAGE_TIME_WHAT);
    }

    /**
     * The list is only read, by show and by the send tap.
     */
    public void setGifts(List<LimitProps> gifts) {
        this.gifts = gifts;
    }

    /**
     * The default selection is the last of the first two filled slots: one prop gives
     * selectedIndex 0, and two or more give 1, because the third block fills slot 3 without
     * selecting it. Each price text is the prop price followed by the value string.
     */
    public void show(){
        countdown = 15;
        cancelButton.setText(activity.getString(R.string.cancel) + "(" + countdown + "s)");
        rootView.setVisibility(View.VISIBLE);
        // With a null or empty list, the overlay shows with no slot filled. Slots 2 and 3 are
        // hidden first and made visible again only when the list has a prop for them.
        layoutGift2.setVisibility(View.GONE);
        layoutGift3.setVisibility(View.GONE);
        if(gifts != null){
            if(gifts.size() > 0){
                LimitProps limitGiftItem = gifts.get(0);
                // With no gift for this id, the image keeps whatever it showed before, but the
                // price text still updates.
                ZhiboGift gift = GiftMananger.getInstance().getGiftById((int) limitGiftItem.getId());
                if(gift != null){
                    imageGift1.setImageURI(gift.getWholePngUrl());
                }
                priceText1.setText(limitGiftItem.getPrice() + activity.getString(R.string.roomgift_txt_value));
                selectedIndex = 0;
                selectGift(0);
            }
            if(gifts.size() > 1) {
                layoutGift2.setVisibility(View.VISIBLE);
                LimitProps limitGiftItem = gifts.get(1);
                ZhiboGift gift = GiftMananger.getInstance().getGiftById((int) limitGiftItem.getId());
                if(gift != null){
                    imageGift2.setImageURI(gift.getWholePngUrl());
                }
                priceText2.setText(limitGiftItem.getPrice() + activity.getString(R.string.roomgift_txt_value));
                selectedIndex = 1;
                selectGift(1);
            }
            if(gifts.size() > 2) {
                layoutGift3.setVisibility(View.VISIBLE);
                LimitProps limitGiftItem = gifts.get(2);
                ZhiboGift gift = GiftMananger.getInstance().getGiftById((int) limitGiftItem.getId());
                if(gift != null){
                    imageGift3.setImageURI(gift.getWholePngUrl());
                }
                priceText3.setText(limitGiftItem.getPrice() + activity.getString(R.string.roomgift_txt_value));
            }
        }
        // One tick is queued a second ahead; each handled tick queues the next.
        countdownHandler.sendEmptyMessageDelayed(MESSSAGE_TIME_WHAT, 1000);
    }

    /**
     * Marks exactly one of the three slots as selected; any index outside 0 to 2 returns without
     * touching them. Example: index 2 clears slots 1 and 2 in the switch, and the last line then
     * selects slot 3.
     */
    public void selectGift(int index){
        switch (index){
            case 0:
                layoutGift1.setSelected(true);
                layoutGift2.setSelected(false);
                break;
            case 1:
                layoutGift1.setSelected(false);
                layoutGift2.setSelected(true);
                break;
            case 2:
                layoutGift1.setSelected(false);
                layoutGift2.setSelected(false);
                break;
            default:
                return;
        }
        layoutGift3.setSelected(index == 2);
    }

    @Override
    public void onClick(View view) {
        // -1 means the tapped view was not a slot, so the selection step after the switch is
        // skipped.
        int layoutId = -1;
        switch (view.getId()) {
            case R.id.cly_limit_gift1:
                layoutId = R.id.cly_limit_gift1;
                break;
            case R.id.cly_limit_gift2:
                layoutId = R.id.cly_limit_gift2;
                break;
            case R.id.cly_limit_gift3:
                layoutId = R.id.cly_limit_gift3;
                break;
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                hide();
                break;
            case R.id.btn_send:
                // A null or empty list makes the tap do nothing. The balance string is parsed as a
                // long and compared with the prop price: a balance of 80 against a price of 100
                // opens the recharge prompt, while 100 or more sends the request with the local
                // user id, the prop id and its name. The overlay stays visible either way.
                if (gifts != null && gifts.size() > 0) {
                    LimitProps prop = gifts.get(selectedIndex);
                    String balance = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activity, null, true);
                    if (Long.parseLong(balance) < prop.getPrice()) {
                        GiftDialog.showRechargeOrPrompt(activity);
                    } else {
                        CrsUsePropEnterLimitRoomRQ reqInfo = new CrsUsePropEnterLimitRoomRQ(AppKernelManager.localUser.getAiUserId(), (int) prop.getId(), prop.getName());
                        LogicCenter.getInstance().getJniAdapter().sendCrs(reqInfo);
                    }
                }
                break;
        }
        if(layoutId != -1){
            // Slots 1, 2 and 3 map to indexes 0, 1 and 2.
            selectedIndex = layoutId == R.id.cly_limit_gift1 ? 0 : layoutId == R.id.cly_limit_gift2 ? 1 : 2;
            selectGift(selectedIndex);
        }
    }

    /**
     * The only message id the countdown handler sends or removes.
     */
    private static final int MESSSAGE_TIME_WHAT = 0;
    //倒计时计时器
    public Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Example: show sets 15, the first tick makes it 14 and shows "(14s)"; the fifteenth
            // tick, fifteen seconds in, brings it to 0, clears every queued message and clicks
            // cancel, which calls the listener and hides the overlay.
            countdown--;
            if (countdown <= 0) {
                countdownHandler.removeCallbacksAndMessages(null);
                if (cancelButton != null) {
                    cancelButton.performClick();
                }
                return;
            }
            if(cancelButton != null) {
                cancelButton.setText(activity.getString(R.string.cancel) + "(" + countdown + "s)");
            }
            sendEmptyMessageDelayed(MESSSAGE_TIME_WHAT, 1000);
        }
    };

    /**
     * Callback run when the overlay closes through cancel or the countdown.
     */
    public interface CancelListener{
        void onCancel();
    }
}
