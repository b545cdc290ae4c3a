/*
 * Shows custom-drawn gift notifications one at a time in an overlay added to a parent view, and
 * queues any that arrive while one is on screen. Each shown gift stays for five seconds. After
 * that, DisappearRunnable either shows the next queued gift or hides the overlay and clears the
 * drawing. suspend empties the queue, hides the overlay and makes enqueue drop gifts until resume.
 * All timing goes through a Handler bound to the looper of the thread that built the object.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.DIYGiftView;
import com.brirovio.sina.libcommon.widget.TextViewEx2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 自定义礼物展示
 *
 */
public class DIYGiftDisplayWrap {
    private Handler handler;
    private DisappearRunnable disappearRunnable;
    private View displayView;
    private final Queue<InfoGiftNotify> pendingQueue;
    private Context context;
    private SimpleDraweeView giftImage;
    private TextViewEx2 titleView;
    private DIYGiftView giftView;

    /**
     * While this is true, enqueue discards incoming gifts.
     */
    boolean suspended;

    public DIYGiftDisplayWrap(Context context, ViewGroup parent) {
        this.context = context;
        this.handler = new Handler();
        this.disappearRunnable = new DisappearRunnable(this);
        displayView = View.inflate(context, R.layout.layout_diygift_display, null);
        displayView.setVisibility(View.GONE);
        //根据机器的屏幕宽度来确定放置图片的高度
        int height = LiveUIUtils.getScreenWidth(context)
                + LiveUIUtils.dipToPx(context, 35f);

        //设置图片的基本参数信息
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , height);
        // Centres the overlay vertically. On a 1080 x 1920 px screen where 35 dp is 105 px, height
        // is 1185 and topMargin is (1920 - 1185) / 2 = 367.
        params.topMargin = (LiveUIUtils.getScreenHeight(context) - height) / 2;
        parent.addView(displayView, params);
        titleView = (TextViewEx2) displayView.findViewById(R.id.tv_display_title);
        giftImage = (SimpleDraweeView) displayView.findViewById(R.id.sdv_gift);
        giftView = (DIYGiftView) displayView.findViewById(R.id.diygiftview);
        giftView.setIsOnlyDisplay(true);
        giftView.setBackgroundColor(Color.TRANSPARENT);

        // The drawing view is made exactly one screen width tall, which is 35 dp shorter than the
        // overlay.
        ViewGroup.LayoutParams lpg = giftView.getLayoutParams();
        lpg.height = LiveUIUtils.getScreenWidth(context);
        giftView.setLayoutParams(lpg);

        pendingQueue = new LinkedList<>();
    }

    /**
     * A visible overlay means a gift is playing, so the new one waits. Otherwise the queue head is
     * shown, which is the gift just added when the queue was empty.
     */
    public void enqueue(InfoGiftNotify gift) {
        if (suspended) return;
        pendingQueue.offer(gift);
        if (displayView.getVisibility() == View.VISIBLE) return;
        show(pendingQueue.poll());
    }

    public void show(InfoGiftNotify gift) {
        // Cancels the pending hide so that each gift, including one taken from the queue, gets the
        // full five seconds.
        handler.removeCallbacks(disappearRunnable);

        //设置标题的图标
        giftImage.setImageURI(GiftMananger.getInstance().getGiftById(gift.getAiGiftID()).getWholePngUrl());
        //设置显示的文字标题信息
        float scale = Math.max(gift.getCanvasWidth(), gift.getCanvasHeight()) * 1.0f / LiveUIUtils.getScreenWidth(context);
        String strName = gift.getAszFromName();
        String strReceiveName = gift.getAszDestName();
        String strGive = context.getString(R.string.song1);

        String strResult = strName + strGive + strReceiveName + gift.getAiPackUseNum() + context.getString(R.string.ge);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(strResult);
        // Colours the sender name, then the receiver name, whose span starts after the sender and
        // the give text. With a 3-character sender and a 1-character give text, a 4-character
        // receiver is coloured from 4 to 8.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xd4, 0x43, 0xff))
                , 0, strName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xd4, 0x43, 0xff))
                , strName.length() + strGive.length(), strName.length() + strGive.length() + strReceiveName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The previous scroll is stopped before the text is replaced.
        titleView.stopScroll();
        titleView.setloopAndText(false, stringBuilder);
        titleView.startScroll(1000);

        //根据指定的礼物ID号来获取到指定的数据信息

        Bitmap bitmap = GifUtil.loadDiyGiftBitmap(gift.getAiGiftID());
        giftView.setDIYGift(bitmap, 100);
        giftView.setDrawPoints(gift.getDrawPoints(), scale, true, LiveUIUtils.dipToPx(context, 25f));
        giftView.startDisplay();


        displayView.setVisibility(View.VISIBLE);

        // Schedules the hide-or-next step five seconds out.
        handler.postDelayed(disappearRunnable, 5 * 1000);
    }

    public void suspend() {
        suspended = true;
        // Errors from clearing are ignored; the suspended flag is already set by then.
        try {
            clearAll();
        } catch (Exception ignore) {
        }
    }

    public void resume() {
        suspended = false;
    }

    /**
     * Posting the runnable with an empty queue hides the overlay and clears the drawing on the
     * handler's thread.
     */
    public void clearAll() {
        pendingQueue.clear();
        handler.post(disappearRunnable);
        titleView.stopScroll();
    }

    /**
     * Holds the wrapper weakly, so a runnable waiting in the handler does not keep the wrapper
     * reachable; run does nothing once the wrapper is collected.
     */
    private static class DisappearRunnable implements Runnable {

        private final WeakReference<DIYGiftDisplayWrap> wrapRef;

        DisappearRunnable(DIYGiftDisplayWrap wrap) {
            this.wrapRef = new WeakReference<>(wrap);
        }

        @Override
        public void run() {
            if (wrapRef.get() == null) return;
            // Moves straight to the next queued gift without hiding, so back-to-back gifts replace
            // each other in place.
            if (wrapRef.get().pendingQueue.size() > 0) {
                wrapRef.get().show(wrapRef.get().pendingQueue.poll());
            } else {
                wrapRef.get().displayView.setVisibility(View.GONE);
                wrapRef.get().giftView.clearDisplay();
            }
        }
    }
}
