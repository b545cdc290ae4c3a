/*
 * Drives a 30-second "send again" control around a gift view: showTimer makes the view visible and
 * starts the countdown. onTick moves a round progress bar down with the remaining milliseconds.
 * onFinish, reached on expiry or through forceFinish, notifies the finish listener, hides the view
 * and refills the bar. bindGift must run before the view is clicked, because onClick forwards the
 * bound gift, price and count to the send listener.
 */
package com.brirovio.sina.libcommon.utils.gift;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.widget.RoundProgressBar1;

/**
 * 礼物倒计时计时器
 */

public class GiftCountDownTimer extends CountDownTimer implements View.OnClickListener {

    /**
     * 送礼物的监听事件
     */
    public interface OnSendGiftListener {
        void onSendGift(ZhiboGift zhiboGift, long count, int type);
    }

    private RoundProgressBar1 progressBar;
    private View rootView;
    private OnSendGiftListener sendGiftListener;
    private ZhiboGift gift;
    private SimpleDraweeView giftImage;
    private ImageView iconView;
    private TextView lastCountText;
    private TextView moneyText;
    private long sendPrice;
    private int sendCount;
    /**
     * False after bindGift and true after any finish, so callers can tell whether the current
     * countdown has ended.
     */
    private boolean finished;

    public boolean isFinished() {
        return this.finished;
    }

    public GiftCountDownTimer(View view) {
        // The total is 30000 ms with a tick every 100 ms. The bar's maximum is the same 30000, so
        // its progress equals the milliseconds left.
        super(30000, 100);
        rootView = view;
        this.rootView.setVisibility(View.GONE);
        // onClick acts only when the clicked view's id is rela_lastgift, so this root view must
        // carry that id for clicks to send.
        this.rootView.setOnClickListener(this);
        progressBar = (RoundProgressBar1) this.rootView.findViewById(R.id.round_send_pro);
        progressBar.setMax(30000);
        progressBar.setProgress(30000);
        giftImage = (SimpleDraweeView) this.rootView.findViewById(R.id.sdv_gift_img);
        iconView = (ImageView) this.rootView.findViewById(R.id.iv_img);
        lastCountText = (TextView) this.rootView.findViewById(R.id.tv_lastcount);
        moneyText = (TextView) this.rootView.findViewById(R.id.tv_send_money);
    }


    /**
     * 开始计时
     */
    public void showTimer() {
        this.rootView.setVisibility(View.VISIBLE);
        this.start();
    }

    /**
     * 强制结束
     */
    public void forceFinish(){
        // cancel() does not invoke onFinish, so it is called here to notify the listener and hide
        // the view. finished becomes true here as well as on natural expiry.
        this.cancel();
        this.onFinish();
        this.finished = true;
    }

    @Override
    public void onFinish() {
        if (null != finishListener) {
            finishListener.onCountdownEnd();
        }
        this.rootView.setVisibility(View.GONE);
        // Refills the bar so the next showTimer starts from full.
        this.progressBar.setProgress(30000);
        this.finished = true;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Queues the update on the progress bar's message queue. The cast to int is safe because
        // the value never exceeds 30000.
        this.progressBar.post(new Runnable() {
            @Override
            public void run() {
                GiftCountDownTimer.this.progressBar.setProgress((int) millisUntilFinished);
            }
        });

    }

    /**
     * 绑定礼物
     */
    public void bindGift(ZhiboGift zhiboGift, long price, int count) {
        this.gift = zhiboGift;
        this.sendPrice = price;
        this.sendCount = count;
        this.finished = false;
        // The tag holds the last loaded URL, so binding the same gift again skips reloading its
        // image.
        String url = gift.getGift_image() + gift.getGift_id() + "_a_t.png";
        Object tag = giftImage.getTag();
        if (null == tag || (!url.equals(String.valueOf(tag)))) {
            giftImage.setImageURI(url);
            giftImage.setTag(url);
        }
        // The labels show the gift's own count and price; the price and count passed in reach only
        // the send listener.
        lastCountText.setText("x" + gift.getGiftNum());
        moneyText.setText(String.valueOf(gift.getGift_price()));
    }

    private ICountLisnter finishListener;



    public interface ICountLisnter{
        void onCountdownEnd();
    }

    public void setFinishListener(ICountLisnter finishListener) {
        this.finishListener = finishListener;
    }

    public void setSendGiftListener(OnSendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rela_lastgift) {
            if (null != sendGiftListener) {
                sendGiftListener.onSendGift(gift, sendPrice, sendCount);
            }
        }
    }
}
