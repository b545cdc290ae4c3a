/*
 * Floating anchor bubble that the user can drag around the screen and tap to switch to the anchor
 * it shows. After inflation it finds its avatar, background and close views, creates a Handler and
 * loads two animations. setAnchor and showAnchor load the avatar, play a pop-in animation and
 * start a background pulse that the Handler restarts one second after each run ends. onTouchEvent
 * drags the view by rewriting its FrameLayout margins, clamped to the screen limits cached in
 * onMeasure. A tap on the avatar hides the view, loads fresh anchor info and posts an
 * EventSwitchAnchor, while a press held 500 ms without dragging runs this Runnable to swap the
 * close icon, and tapping the close icon resets everything.
 */
package com.fenvilin.showlive.widget.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventSwitchAnchor;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import org.greenrobot.eventbus.EventBus;

public class FreeMoveView extends FrameLayout implements Runnable, View.OnClickListener {
    /**
     * Touch point of the last ACTION_DOWN, in view coordinates; each move delta is measured from
     * it.
     */
    private float downX, downY;
    /**
     * Set once a drag passes the 10 px threshold or the held-press callback fires; while it is
     * true, ACTION_UP is not treated as a tap and run() does nothing.
     */
    private boolean moved = false;
    private SimpleDraweeView userHeadView;
    private ImageView playBgView;
    private Animation bgEnterAnimation;
    private Animation enterAnimation;
    private Handler handler;
    /**
     * True from ACTION_DOWN until ACTION_UP; run() checks it so the held-press callback acts only
     * while the finger is still down.
     */
    private boolean pressing;
    private ImageView closeView;

    //自定义布局宽高
    private int viewWidth;
    private int viewHeight;
    //屏幕宽高
    private int screenWidth;
    private int maxY; //当前窗口最大上下移动范围:屏高-状态栏
    private int padding;
    private AnimationDrawablePlay playAnimation;
    /**
     * Created on the first avatar tap and reused for later loads.
     */
    private OpAnchorInfo opAnchorInfo;
    /**
     * Last anchor given to setAnchor; while it is null, an avatar tap only consumes the event.
     */
    private ZhuboInfo.AnchorInfo anchorInfo;

    final int[] audioFrames = {R.mipmap.audio_ani1, R.mipmap.audio_ani2, R.mipmap.audio_ani3, R.mipmap.audio_ani4,
            R.mipmap.audio_ani5, R.mipmap.audio_ani6, R.mipmap.audio_ani7, R.mipmap.audio_ani8, R.mipmap.audio_ani9,
            R.mipmap.audio_ani10, R.mipmap.audio_ani11, R.mipmap.audio_ani12, R.mipmap.audio_ani13,
            R.mipmap.audio_ani14, R.mipmap.audio_ani15, R.mipmap.audio_ani16, R.mipmap.audio_ani17,
            R.mipmap.audio_ani18, R.mipmap.audio_ani19, R.mipmap.audio_ani20, R.mipmap.audio_ani21,
            R.mipmap.audio_ani22, R.mipmap.audio_ani23, R.mipmap.audio_ani24, R.mipmap.audio_ani25,
            R.mipmap.audio_ani26, R.mipmap.audio_ani27, R.mipmap.audio_ani28, R.mipmap.audio_ani29,
            R.mipmap.audio_ani30, R.mipmap.audio_ani31, R.mipmap.audio_ani32, R.mipmap.audio_ani33,
            R.mipmap.audio_ani34, R.mipmap.audio_ani35, R.mipmap.audio_ani36, R.mipmap.audio_ani37,
            R.mipmap.audio_ani38, R.mipmap.audio_ani39, R.mipmap.audio_ani40};

    public FreeMoveView(@NonNull Context context) {
        super(context);
    }

    public FreeMoveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeMoveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 获取控件在屏幕上的位置
    public static RectF getScreenRect(View v) {
        // getLocationOnScreen fills x and y of the top-left corner, and the width and height are
        // added to get right and bottom; for example, a 100x50 view at (20, 300) gives RectF(20,
        // 300, 120, 350).
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        return new RectF(position[0], position[1], position[0] + v.getWidth(), position[1] + v.getHeight());
    }

    /**
     * Starts the background animation, and when it ends posts itself again after 1000 ms on
     * handler, so the pulse repeats until reset() removes the handler's callbacks and this
     * listener. It needs onFinishInflate to have run, because playBgView, bgEnterAnimation and
     * handler are set there.
     */
    private void loopBgAnimation() {
        playBgView.startAnimation(bgEnterAnimation);
        bgEnterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //循环播放
                        loopBgAnimation();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void scheduleCloseIcon() {
        // Runs run() 500 ms after touch down; ACTION_UP removes it, so it only fires when a press
        // is held at least that long.
        postDelayed(this, 500);
    }
    public int getScreenHeight(Context context) {
        // Reads the default display's metrics; onMeasure subtracts the status bar from this height
        // to get maxY.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getScreenWidth(Context context) { //屏幕高宽
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void onShowCallback() {
    }
    public void onHideCallback() {
    }
   public int getNavigationBarHeight() {
        //获取是否存在NavigationBar
        if (this.getResources().getIdentifier("config_showNavigationBar", "bool", "android") != 0) {
            int id = getContext().getResources().getIdentifier("navigation_bar_height",
                    "dimen", "android");
            return getContext().getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
    public int getStatusBarHeight() { //状态栏高
        // Looks up the platform status_bar_height dimension by name and converts it to pixels.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        return this.getResources().getDimensionPixelSize(resourceId);
    }

    public void setAnchor(ZhuboInfo.AnchorInfo anchorInfo) {
        // A null anchor hides the view with GONE and keeps the previous anchorInfo; otherwise the
        // anchor is stored for the tap handler and then shown.
        if (anchorInfo == null) {
            setVisibility(GONE);
            return;
        }
        this.anchorInfo = anchorInfo;
        showAnchor(anchorInfo.getUrl(), anchorInfo.id, anchorInfo.phid);
    }

    /**
     * Arguments of a showAnchor call made before inflation, while userHeadView is still null;
     * reset() clears the URL and the id.
     */
    private String pendingUrl;
    private long pendingId;
    private int pendingPhid;

    public void showAnchor(String path, long anchor, final int phid) {
        // Before onFinishInflate has found the avatar view, this only records the arguments.
        // Otherwise it loads the avatar from the URL built from anchor and phid, plays the pop-in
        // animation and starts the looping background.
        if (userHeadView == null) {
            pendingUrl = path;
            pendingId = anchor;
            pendingPhid = phid;
            return;
        }
        GlideUtils.loadImage(userHeadView, BitmapUtil.getAvatarUrl(anchor, phid), true);
        // 执行弹出动画
        userHeadView.startAnimation(enterAnimation);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched on when the pop-in starts, so the view appears together
                // with the animation.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        loopBgAnimation();
        // 循环播放
    }

    public void reset() {
        // Stops the frame animation if there is one and removes every pending handler post,
        // including the one-second background loop. It clears the loop's listener so that an
        // ending animation cannot restart it, clears both view animations and the pending values,
        // and leaves the view INVISIBLE. handler and the child views are used without null checks,
        // so onFinishInflate must have run first.
        if (playAnimation != null) {
            playAnimation.release();
        }
        handler.removeCallbacksAndMessages(null);
        bgEnterAnimation.setAnimationListener(null);
        userHeadView.clearAnimation();
        playBgView.clearAnimation();
        pendingUrl = null;
        pendingId = 0;
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so tapping it resets and hides the bubble.
        reset();
    }

    @Override
    protected void onFinishInflate() {
        // The child views, the Handler and both animations must exist before showAnchor, reset or
        // a touch uses them; the Handler is bound to the thread that inflates the view.
        super.onFinishInflate();
        this.userHeadView = (SimpleDraweeView) findViewById(R.id.user_head);
        this.playBgView = (ImageView) findViewById(R.id.iv_play_bg);

        handler = new Handler();
        this.closeView = (ImageView) this.findViewById(R.id.iv_close);
        this.closeView.setOnClickListener(this);
        bgEnterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anchor_enter_play_bg);
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anchor_enter_play);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caches the view's own size and the screen limits used to clamp drags; for example, a
        // 1920 px screen with a 63 px status bar gives maxY 1857.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        screenWidth = getScreenWidth(this.getContext());
        maxY = getScreenHeight(this.getContext()) - getStatusBarHeight();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view is enabled, every event is consumed, so the whole gesture arrives here;
        // false is returned only when it is disabled.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    downX = event.getX();
                    downY = event.getY();
                    pressing = true;
                    scheduleCloseIcon();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getX and getY are relative to the view, which moves with each step, so the
                    // delta is the finger's offset from where it first touched inside the view;
                    // adding it to getLeft and getTop keeps that point under the finger.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // A 10 px dead zone keeps the small jitter of a tap from counting as a drag;
                    // once past it, moved stays true for the rest of the gesture.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {

                        int left = (int) (getLeft() + moveX);
                        int right = left + viewWidth;
                        int top = (int) (getTop() + moveY);
                        int bottom = top + viewHeight;
                        //设置不能出界
                        if (left < 0) {
                            left = 0;
                        } else if (right > screenWidth) {
                            // Example: with screenWidth 1080, viewWidth 200 and left 950, right is
                            // 1150, so left becomes 880 and the right edge sits on the screen
                            // edge.
                            left = screenWidth - viewWidth;
                        }
                        // Top is clamped the same way, with maxY as the lower limit for the bottom
                        // edge.
                        if (top < 0) {
                            top = 0;
                        } else if (bottom > maxY) {
                            top = maxY - viewHeight;
                        }
                        // The position is applied through margins with LEFT gravity, so the parent
                        // must give FrameLayout.LayoutParams or this cast fails.
                        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                        params.leftMargin = left;
                        params.topMargin = top;
                        params.gravity = Gravity.LEFT;
                        this.setLayoutParams(params);

                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    // Release cancels the pending held-press callback and ends the press.
                    removeCallbacks(this);
                    pressing = false;

                    // Only an unmoved press counts as a tap; a drag, or a held press that already
                    // swapped the close icon, ends here.
                    if (!moved) {
                        // 当有touch事件发生在userHead
                        boolean result = getScreenRect(userHeadView).contains(event.getRawX(), event.getRawY());
                        // Taps outside the avatar fall through to return true without any action.
                        if (!result) {
                            break;
                        }
                        if (anchorInfo == null) {
                            return true;
                        }
                        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                        // A zero margin means the view has not been dragged yet, so its laid-out
                        // position is used instead.
                        final int leftPos = params.leftMargin == 0 ? getLeft() : params.leftMargin;
                        final int topPos = params.topMargin == 0 ? getTop() : params.topMargin;
                        final int width = viewWidth - padding * 2;
                        // The bubble is hidden at once, before the anchor load finishes.
                        setVisibility(GONE);
                        if (opAnchorInfo == null) {
                            opAnchorInfo = new OpAnchorInfo();
                        }
                        // The event carries the freshly loaded anchor info. On error the view
                        // is shown again.
                        opAnchorInfo.loadInfo(anchorInfo.id, new ILoadAnchorListener() {
                            @Override
                            public void onData(ZhuboInfo.AnchorInfo anchorInfo) {
                                EventBus.getDefault().post(new EventSwitchAnchor(leftPos, topPos, width, anchorInfo));
                            }

                            @Override
                            public void onError(String message) {
                                // post() queues the visibility change on the view's message queue
                                // rather than applying it inside the callback.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setVisibility(VISIBLE);
                                    }
                                });
                            }
                        });

                    }

                    break;
            }
        }
        return true;
    }
    @Override
    public void run() {
        // Fires 500 ms after touch down. If the finger is still down and has not dragged, it swaps
        // the close icon image and sets moved, so the following ACTION_UP is not treated as an
        // avatar tap.
        if (pressing && !moved) {
            if (closeView != null) {
                closeView.setImageResource(R.mipmap.icon_video_closes);
                moved = true;
            }
        }
    }
}
