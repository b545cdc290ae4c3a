/*
 * Queues users who enter a room with a ride effect and shows them one at a time as a banner that
 * slides across the screen, alongside a full-screen effect video. enqueue adds a user and, when
 * idle, posts message 0 to TopHandler. Message 0 takes the next user, then schedules message 1 to
 * show the banner and message 2 as a 10 s timeout. Message 1 slides the banner in and schedules
 * message 3 to start the text scrolling. Message 2 slides the banner out after any scrolling ends,
 * and the slide-out's onAnimationEnd posts the next 0 or marks the control idle. Video playback
 * starts from EventEffectBigInfo, and its completion (onEnd) sends message 2 early.
 */
package com.fenvilin.showlive.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.EffectDataWrap;
import com.brirovio.sina.libcommon.shopping.Event.EventEffectBigInfo;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.widget.TextViewEx;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;

public class UserRideEnterViewControl implements VideoGiftPlayView.IPlayCompleton,
        Animator.AnimatorListener {

    private Context appContext;

    private FrameLayout container;

    private ViewStub viewStub;

    private VideoGiftPlayView giftPlayView;

    /**
     * The first dequeue starts at once. Every later one waits 1000 ms.
     */
    boolean firstShown;

    int[] emptyIds = {};

    /**
     * Users waiting for their banner. The local user is inserted at the head so their entry shows
     * next.
     */
    private LinkedList<UserLiveInRoom> rideQueue = new LinkedList<UserLiveInRoom>();

    private TextViewEx contentText;

    private Handler handler = new TopHandler(new WeakReference(this));

    private View rootView;

    /**
     * True when no message chain is running. enqueue only starts a new chain while this is true.
     */
    private boolean idle = true;

    private boolean paused;

    /**
     * Left edge that centres the 290 dp banner. For example, a 1080 px screen with the banner at
     * 870 px gives 540 - 435 = 105.
     */
    private final int startX;

    public UserRideEnterViewControl(ViewStub viewStub, View container, Context context) {
        this.container = (FrameLayout) container;
        this.viewStub = viewStub;
        appContext = context.getApplicationContext();
        // Registering here means release must be called to unregister.
        EventBusManager.register(this);
        int screenWidth = LiveUIUtils.getScreenWidth(null);

        int viewWidth = LiveUIUtils.dipToPx(appContext, 290);

        startX = screenWidth / 2 - viewWidth / 2;
    }

    /**
     * Created once and reused. It fills the container and reports completion to onEnd.
     */
    private void ensurePlayView() {
        if (null != giftPlayView) {
            return;
        }
        giftPlayView = new VideoGiftPlayView(appContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(giftPlayView, layoutParams);
        giftPlayView.setOnCompletionListener(this);

    }

    private void slideOut() {
        int screenWidth = -LiveUIUtils.getScreenWidth(null);

        // Moves the banner from startX to one screen width off the left edge in 500 ms, after a
        // 200 ms delay.
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(rootView, "",
                startX, screenWidth);
        moveOut.setDuration(500).setStartDelay(200);
        moveOut.start();
        // This listener's onAnimationEnd is what advances the queue after a slide-out.
        moveOut.addListener(this);

    }

    private void onShowStart() {

    }

    private void slideIn() {
        int screenWidth = LiveUIUtils.getScreenWidth(null);

        // Moves the banner in from the right edge to startX. No listener is attached, so the chain
        // continues through handler messages.
        ObjectAnimator flyIn = ObjectAnimator.ofFloat(rootView, "",
                screenWidth, startX);
        flyIn.setDuration(500);
        flyIn.start();
    }

    private void showEnterTip(UserLiveInRoom userLiveInRoom, String effectName) {
        // With no nickname or effect name, the text from the previous entry is left as it was.
        if (TextUtils.isEmpty(userLiveInRoom.getUserNickName()) || TextUtils.isEmpty(effectName)) {

            return;
        }

        String tip = appContext.getResources().getString(R.string.ride_enter_room_tip,
                userLiveInRoom.getUserNickName(), effectName);

        // indexOf finds only the first occurrence of each substring, and the colour span is placed
        // there.
        int nickStart = tip.indexOf(userLiveInRoom.getUserNickName());

        int effectStart = tip.indexOf(effectName);

        ForegroundColorSpan backgroundSpan = new ForegroundColorSpan(
                Color.parseColor(""));
        ForegroundColorSpan backgroundSpan1 = new ForegroundColorSpan(
                Color.parseColor(""));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                tip);
        spannableStringBuilder.setSpan(backgroundSpan, nickStart,
                nickStart + userLiveInRoom.getUserNickName().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(backgroundSpan1, effectStart,
                effectStart
                        + effectName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text is set with scrolling stopped; message 3 starts scrolling 1500 ms after the
        // banner appears.
        contentText.compact = true;
        contentText.setText(spannableStringBuilder, 0);
        contentText.stopScrolling();
    }

    private void showEnter(UserLiveInRoom userLiveInRoom, String effectName) {
        // The stub is inflated only on first use. After that, rootView and contentText are reused.
        if (null == rootView) {
            rootView = viewStub.inflate();
            contentText = rootView.findViewById(R.id.tv_contect);
        }
        ImageView avatar = rootView.findViewById(R.id.user_head_image);
        String url = BitmapUtil.getAvatarUrl(userLiveInRoom.getUserId(),
                userLiveInRoom.getPhotoNum());
        GlideUtils.loadUrlWithOptions(avatar, url, true);
        showEnterTip(userLiveInRoom, effectName);

    }

    /**
     * Anything other than VISIBLE hides both views and calls onAnimationEnd(null) directly, so the
     * queue advances as if a slide-out had finished.
     */
    private void setContainerVisible(int visible) {
        if (visible == View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
            // rootView must already be inflated here. Message 1 ensures this by calling showEnter
            // first.
            rootView.setVisibility(visible);
            slideIn();
            onShowStart();

        } else {
            container.setVisibility(View.GONE);
            if (null != rootView) {
                rootView.setVisibility(View.GONE);
            }

            onAnimationEnd(null);
        }
    }

    /**
     * The queue is emptied before the views are hidden, so the resulting onAnimationEnd leaves the
     * control idle instead of scheduling another entry.
     */
    public void reset() {
        rideQueue.clear();
        idle = true;
        handler.removeCallbacksAndMessages(null);
        if (null != giftPlayView) {
            giftPlayView.stopPlayback();
        }
        setContainerVisible(View.GONE);

    }

    public void pause() {
        paused = true;
        if (null != giftPlayView) {
            giftPlayView.onPause();
        }
    }

    public void resume() {
        paused = false;
        if (null != giftPlayView) {
            giftPlayView.onResume();
        }

    }

    /**
     * After release, the next accepted enqueue creates a new play view through ensurePlayView.
     */
    public void release() {
        reset();
        if (null != giftPlayView) {
            giftPlayView.releasePlayer();
            giftPlayView = null;
        }
        EventBusManager.unregister(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // contentText is null until the first banner is inflated, and then nothing needs
            // tearing down.
            if (null == contentText) {
                return;
            }
            // Dropping the scroll listener keeps a late onScrollEnd from starting a second
            // slide-out.
            contentText.setScrollListener(null);
            contentText.setText("", 0);
            contentText.stopScrolling();
            container.setVisibility(View.GONE);
            // Entries left in the queue are shown after a 1000 ms gap. An empty queue lets the
            // next enqueue restart the chain.
            if (rideQueue.size() > 0) {
                idle = false;
                if (rideQueue.size() > 0) {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessageDelayed(message, 1000);
                }
            } else {
                idle = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onEnd(int error) {
        // When the video ends while the banner is up, any pending message 2, including the 10 s
        // timeout, is replaced by an immediate one.
        if (null != rootView && rootView.getVisibility() == View.VISIBLE) {
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendEmptyMessage(2);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEffectInfo(EventEffectBigInfo event) {

        // Events arriving before any enqueue has created the play view are ignored.
        if (null == giftPlayView) {
            return;
        }
        giftPlayView.setVideoMaskIsLeft(event.getBigGift().isLeftMask());
        giftPlayView.setVideoPath(event.getVideoPath()).start();

    }

    public boolean enqueue(UserLiveInRoom userLiveInRoom) {
        // The queue and idle flag are changed under the instance lock.
        synchronized (this) {
            UserIdentityInfo rideInfo = userLiveInRoom.getRideInfo();
            if (null == rideInfo) {
                return false;
            }
            int effectId = rideInfo.getMiExData();


            // Users without ride info, or whose effect fails this check, are rejected with false
            // and not queued.
            if (!EffectDataWrap.getInstance().isEffectDownloading(effectId)) {
                return false;
            }
            ensurePlayView();
            if (userLiveInRoom.getUserId() ==  AppKernelManager.localUser.getAiUserId()) {
                rideQueue.add(0,userLiveInRoom);
            }else{
                rideQueue.add(userLiveInRoom);
            }

            if (idle) {
                idle = false;
                Message message = new Message();
                message.what = 0;
                handler.sendMessageDelayed(message, firstShown ? 1000 : 0);
                firstShown = true;
            }

            return true;
        }
    }

    /**
     * Holds the control weakly. If it has been collected, getControl returns null and the
     * resulting exception is caught below.
     */
    private static class TopHandler extends Handler {

        WeakReference<UserRideEnterViewControl> controlRef;

        public TopHandler(WeakReference<UserRideEnterViewControl> ref) {
            controlRef = ref;
        }

        public UserRideEnterViewControl getControl() {
            return controlRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:// detect
                        getControl().idle = false;
                        UserLiveInRoom userLiveInRoom = getControl().rideQueue.removeFirst();
                        // Without ride info no banner is scheduled, but the timeout below is still
                        // posted.
                        UserIdentityInfo rideInfo = userLiveInRoom.getRideInfo();
                        if (null != rideInfo) {
                            int effectId = rideInfo.getMiExData();
                            EffectDataWrap.getInstance().isEffectReady(
                                    effectId);

                            Message ready = getControl().handler
                                    .obtainMessage(1, userLiveInRoom);
                            // arg1 carries the effect id so that message 1 can look up its display
                            // name.
                            ready.arg1 = effectId;
                            getControl().handler.sendMessageDelayed(ready,
                                    1000);
                        }
                        Message timeOut = getControl().handler.obtainMessage();
                        timeOut.what = 2;
                        timeOut.arg2 = 1;
                        getControl().handler.sendMessageDelayed(timeOut, 10000);

                        break;
                    case 1:
                        UserLiveInRoom userLiveInRoom1 = (UserLiveInRoom) msg.obj;
                        getControl().showEnter(userLiveInRoom1,
                                EffectDataWrap.getInstance()
                                        .getEffectName(msg.arg1));
                        getControl().setContainerVisible(View.VISIBLE);
                        getControl().handler.sendEmptyMessageDelayed(3, 1500);
                        break;
                    case 2:

                        // The banner slides out at once when there is no text, no scroll duration,
                        // or no scrolling in progress. Otherwise it waits for the scroll to end.
                        if (null == getControl().contentText
                                || getControl().contentText.getDuration(3) <= 0 ||
                                !getControl().contentText.isScrolling()) {
                            getControl().slideOut();
                        } else {
                            getControl().contentText.setScrollListener(new TextViewEx.ScrollListener() {
                                @Override
                                public void onScrollStart() {

                                }

                                @Override
                                public void onScrollEnd() {
                                    getControl().slideOut();
                                }
                            });
                        }
                        break;
                    case 3:
                        // Scrolling starts 1500 ms after the banner is shown, as scheduled by
                        // message 1.
                        getControl().contentText.startScrollNow();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface IRideLinster {

    }
}
