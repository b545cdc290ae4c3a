/*
 * Shows a banner for gift events from other rooms, delivered by the JNI callback manager under id
 * 5533. The constructor registers the listener and clear() unregisters it. The ViewStub is
 * inflated on the first event. The banner shows one gift at a time and queues later ones. Message
 * 1 plays the exit animation and message 2 shows the next queued gift or hides the banner. Tapping
 * the send icon posts an EventGiftMore for the gift on display.
 */
package com.fenvilin.showlive.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.CrsGiftOtherRoomRS;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handler and listener callbacks all touch pendingGifts and rootView, so they are expected to
 * arrive on the thread whose Looper the Handler was built with.
 */
public class MoreGiftWrap implements JNICallBackManager.IJNIListner, View.OnClickListener, Handler.Callback {
    ViewStub stub;
    View rootView;
    ImageView sendGiftView;
    TextView countView;
    private final Handler handler;
    private CrsGiftOtherRoomRS currentRs;
    private ZhiboGift currentGift;
    private List<CrsGiftOtherRoomRS> pendingGifts;
    private ImageView giftImage;

    public MoreGiftWrap(ViewStub stub) {
        this.stub = stub;
        // The single-argument Callback constructor binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one.
        handler = new Handler(this);
        LogicCenter.getInstance().getCallBackManager().register(5533, this);
    }

    private void initViews() {
        rootView = stub.inflate();
        giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_item);
        sendGiftView = (ImageView) rootView.findViewById(R.id.iv_send_gift);
        countView = (TextView) rootView.findViewById(R.id.iv_send_count);
        sendGiftView.setOnClickListener(this);
    }

    @Override
    public void onMessage(boolean isSucceed, Object obj) {
        CrsGiftOtherRoomRS rs = (CrsGiftOtherRoomRS) obj;
        if (rootView == null) {
            initViews();
            // The freshly inflated banner starts hidden, so the check below falls through and the
            // first gift is shown at once.
            rootView.setVisibility(View.GONE);
        }
        if (rootView.getVisibility() == View.VISIBLE) {
            if (pendingGifts == null) {
                pendingGifts = new ArrayList<>();
            }
            // While a gift is on screen, a nonzero follow state is queued. A zero follow state
            // with an empty queue cancels the pending exit messages and hides the banner at once;
            // with a non-empty queue it is ignored.
            boolean delayFlag = rs.getFollow_state() == 0;
            if (delayFlag) {
                if (pendingGifts.size() > 0) {
                    return;
                }
                handler.removeCallbacksAndMessages(null);
                rootView.setVisibility(View.GONE);
                return;
            } else {
                pendingGifts.add(rs);
                return;
            }
        }
        showGift(rs);
    }

    public void showGift(CrsGiftOtherRoomRS rs) {
        currentRs = rs;
        int propId = rs.getProp_id();
        currentGift = GiftMananger.getInstance().getGiftByKey(0, propId);
        if (currentGift != null) {
            // Follow state 1 shows the gift's follow number and any other state its intercept
            // number; for example, followNum 5 gives "x5". An unknown prop id leaves the previous
            // count text in place.
            int giftCount = rs.getFollow_state() == 1 ? currentGift.getFollowNum() : currentGift.getInterceptNum();
            countView.setText("x" + giftCount);
        }
        Bitmap bitmap = GifUtil.getGiftBitmap(propId);
        sendGiftView.setImageBitmap(bitmap);
        rootView.setVisibility(View.VISIBLE);
        int resId = rs.getFollow_state() == 1 ? R.drawable.anim_gift_more_f_enter : R.drawable.anim_gift_more_i_enter;
        AnimationDrawablePlay.getInstance().with(giftImage).play(resId);
        // the follow state travels in arg1 so the matching exit animation is chosen
        handler.sendMessageDelayed(handler.obtainMessage(1, rs.getFollow_state(), 0), 1638 + 1910L);
    }

    public void clear() {
        if (pendingGifts != null) {
            pendingGifts.clear();
        }
        // The only place the constructor's registration for 5533 is undone; after this the wrapper
        // gets no further events.
        LogicCenter.getInstance().getCallBackManager().unregister(5533);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1: play the exit animation, 2: show the next queued gift or hide
            case 1:
                // Follow state 1 picks the follow exit animation and anything else the intercept
                // one. The next step follows 405 + 321 = 726 ms later, after 1638 + 1910 = 3548 ms
                // of display.
                int resId = msg.arg1 == 1 ? R.drawable.anim_gift_more_f_exit : R.drawable.anim_gift_more_i_exit;
                AnimationDrawablePlay.getInstance().with(giftImage).play(resId);
                handler.sendEmptyMessageDelayed(2, 405 + 321L);
                break;
            case 2:
                if (pendingGifts == null || pendingGifts.size() == 0) {
                    rootView.setVisibility(View.GONE);
                } else {
                    // The queue is first-in first-out: the oldest gift is removed and shown, and
                    // that gift schedules its own exit, so the cycle repeats until the queue is
                    // empty.
                    CrsGiftOtherRoomRS rs = pendingGifts.get(0);
                    pendingGifts.remove(0);
                    showGift(rs);
                }
                break;
        }
        // Returning false also lets Handler.handleMessage run, which does nothing for this
        // Handler.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Uses the gift most recently passed to showGift, which is the one on the banner while it
        // is visible.
        EventBus.getDefault().post(new EventGiftMore(currentRs.getProp_id(), currentRs.getFollow_state()));
    }
}
