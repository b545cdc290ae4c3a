/*
 * Queues upgrade announcements and plays them one at a time. Type 6 plays a frame animation on a
 * ship image beside a formatted text line. Types 7 and 8 unroll a scroll whose width grows with an
 * animator, then fade the whole view out. addUpgrade appends to upgradeQueue and posts message 0
 * to MyHandler, which starts playback only while queueRunning is false; message 1 pops the head,
 * fills its text via setNameGrade and animates it via playUpgrade. Each finish path calls
 * scheduleNext, which posts message 1 after one second while items remain or clears queueRunning,
 * and release drops the handler so nothing more is posted.
 */
package com.fenvilin.showlive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ScrollLayoutUpgradeView extends FrameLayout {
    /**
     * Frame tables handed to AnimationDrawablePlay.setFrames: HEIJIN for the type 7 cloud, SCROLL
     * for both small dragons, XUKONG for the type 8 cloud and CLOUD for the type 6 ship.
     */
    private static final int[] STATE_HEIJIN = {};
    private static final int[] STATE_SCROLL = {};
    private static final int[] STATE_XUKONG = {};
    private static final int[] STATE_CLOUD = {};

    /**
     * Final pixel width the scroll strip reaches at the end of the progress animation, set once in
     * initViews.
     */
    int maxWidth;
    RelativeLayout scrollTextLayout;
    TextViewVertical nameText;
    TextView gradeText, lingpaiText;
    ImageView textBgImage;
    ImageView heijinCloudImage,xukongCloudImage,shipImage, heijinDragonImage, xukongDragonImage;
    LinearLayout scrollLayout;
    RelativeLayout constScrollLayout;
    View scrollView;
    /**
     * Only source of playback messages; release sets it to null, after which addUpgrade still
     * queues items but nothing is posted to play them.
     */
    private MyHandler handler;
    /**
     * Pending upgrades in arrival order; MyHandler removes from the head and addUpgrade appends at
     * the tail.
     */
    LinkedList<Upgrade> upgradeQueue = new LinkedList<>();
    private ValueAnimator progressAnimator;
    /**
     * The animation set of the latest type 7 or 8 run, kept so release can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * Frame players for the current run; playUpgrade releases all five before creating the ones
     * the new type needs, and resetViews stops them.
     */
    private AnimationDrawablePlay heijinCloudPlay,xukongCloudPlay,shipCloudPlay, smallHeijinDragonPlay, smallXukongDragonPlay;
    ImageView scrollImage1, scrollImage2;
    boolean dragonStarted = false; // whether the xukong dragon has been started in the current run
    public ScrollLayoutUpgradeView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ScrollLayoutUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScrollLayoutUpgradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout into this view and caches its children; the handler is created here, so
     * it is bound to the looper of the thread that constructs the view.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_scroll_upgrade, this);
        handler = new MyHandler(this);
        scrollTextLayout = (RelativeLayout) this.findViewById(R.id.rela_scroll_text);
        nameText = (TextViewVertical) this.findViewById(R.id.tv_name);
        gradeText = (TextView) this.findViewById(R.id.tv_grade);
        lingpaiText = (TextView) this.findViewById(R.id.tv_lingpai);
        scrollLayout = (LinearLayout) this.findViewById(R.id.linear_scroll);
        textBgImage = (ImageView) this.findViewById(R.id.iv_bg_text);
        heijinCloudImage = (ImageView) this.findViewById(R.id.iv_bg_heijin_baiyun);
        xukongCloudImage = (ImageView) this.findViewById(R.id.iv_bg_xukong_baiyun);
        shipImage = (ImageView) this.findViewById(R.id.iv_bg_chuanyunjian);
        heijinDragonImage = (ImageView) this.findViewById(R.id.iv_xiaojinlong);
        xukongDragonImage = (ImageView) this.findViewById(R.id.iv_xiaojinlong_xukong);
        scrollImage1 = (ImageView) this.findViewById(R.id.ivscroll1);
        scrollImage2 = (ImageView) this.findViewById(R.id.ivscroll2);
        constScrollLayout = (RelativeLayout) this.findViewById(R.id.const_scroll_layout);
        scrollView = this.findViewById(R.id.view_scroll);

        // 290 dp converted to pixels for the current screen density.
        maxWidth = LiveUIUtils.dipToPx(getContext(), 290);
    }

    /**
     * Puts the view back into its pre-run state once a scroll run ends or is cancelled: the strip
     * at zero width, the text area and its background at 20 dp, the scroll layouts and clouds
     * hidden and all frame players stopped.
     */
    private void resetViews() {
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.width = LiveUIUtils.dipToPx(getContext(), 0);
        scrollView.setLayoutParams(scrollParams);
        scrollView.requestLayout();
        ViewGroup.LayoutParams textParams = scrollTextLayout.getLayoutParams();
        textParams.width = LiveUIUtils.dipToPx(getContext(), 20);
        scrollTextLayout.setLayoutParams(textParams);
        scrollTextLayout.requestLayout();

        ViewGroup.LayoutParams textBgParams = textBgImage.getLayoutParams();
        textBgParams.width = LiveUIUtils.dipToPx(getContext(), 20);
        textBgImage.setLayoutParams(textBgParams);
        textBgImage.requestLayout();

        scrollLayout.setVisibility(GONE);
        constScrollLayout.setVisibility(GONE);

        heijinCloudImage.setVisibility(GONE);
        xukongCloudImage.setVisibility(GONE);
        shipImage.setVisibility(GONE);

        this.setVisibility(GONE);
        // The closing fade animates this view's alpha down to 0, so it must be restored to 1 here
        // or the next run would play while fully transparent.
        this.setAlpha(1);

        if (heijinCloudPlay != null) heijinCloudPlay.stop();
        if (xukongCloudPlay != null) xukongCloudPlay.stop();
        if (shipCloudPlay != null) shipCloudPlay.stop();
        if (smallHeijinDragonPlay != null) smallHeijinDragonPlay.stop();
        if (smallXukongDragonPlay != null) smallXukongDragonPlay.stop();
    }

    /**
     * Plays the next queued upgrade after a delay, or stops the queue when it is empty.
     * @param flag
     */
    private void scheduleNext(int flag) {
        // After release the handler is null and the queue is left as it is.
        if (handler == null) return;
        if (this.upgradeQueue != null && this.upgradeQueue.size() > 0) {
            queueRunning = true;
            // A one-second gap separates consecutive upgrades; message 1 pops and plays the next
            // one.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            queueRunning = false;
            // Also drops any pending message 0 or 1; queueRunning is false, so the next addUpgrade
            // starts playback again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds and starts the animation for one popped upgrade. Type 6 returns after starting its
     * ship frames, whose listener hides the view and calls scheduleNext. Types 7 and 8 go on to
     * build an AnimatorSet whose end or cancel resets the views and calls scheduleNext. Text must
     * already have been set by setNameGrade.
     */
    private void playUpgrade(final ScrollLayoutUpgradeView.Upgrade upgrade) {
        if (upgrade == null) return;
        // Each type creates fresh players below, so the ones from the previous run are released
        // first.
        if (this.heijinCloudPlay != null) heijinCloudPlay.release();
        if (this.xukongCloudPlay != null) xukongCloudPlay.release();
        if (this.shipCloudPlay != null) shipCloudPlay.release();
        if (this.smallHeijinDragonPlay != null) smallHeijinDragonPlay.release();
        if (this.smallXukongDragonPlay != null) smallXukongDragonPlay.release();
        // Also set by message 0; keeps a message 0 posted during playback from starting a second
        // run.
        queueRunning = true;
        final int type = upgrade.getType();
        if (type == 6) { //红通
            textBgImage.setImageResource(0);
            heijinDragonImage.setImageDrawable(null);
            xukongDragonImage.setImageDrawable(null);
            // The token line is shown only on one particular distribution channel.
            if (ChannelUtil.getChannel(MyApp.application).compareTo("feng25000") == 0
                    && ChannelUtil.getChannel(MyApp.application).compareTo("boom72000") != 0) {
                lingpaiText.setVisibility(View.VISIBLE);
            } else {
                lingpaiText.setVisibility(View.GONE);
            }

            heijinCloudImage.setVisibility(GONE);
            xukongCloudImage.setVisibility(GONE);
            shipImage.setVisibility(View.VISIBLE);
            heijinDragonImage.setVisibility(View.GONE);
            xukongDragonImage.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            constScrollLayout.setVisibility(GONE);
            shipCloudPlay = AnimationDrawablePlay.create();
            // Runs once at 50 ms per frame; onStart makes this view visible, and onFinish hides it
            // and hands control back to the queue.
            shipCloudPlay.setImageView(shipImage).prepare().setFrames(STATE_CLOUD, 50, false)
                    .setOneShot(true)
                    .setOnAnimationPlayListener(new AnimationDrawablePlay.OnAnimationPlayListener() {
                        @Override
                        public void onFinish() {
                            ScrollLayoutUpgradeView.this.setVisibility(GONE);
                            lingpaiText.setVisibility(View.GONE);
                            heijinCloudImage.setVisibility(GONE);
                            xukongCloudImage.setVisibility(GONE);
                            shipImage.setVisibility(GONE);
                            //播放下一个
                            scheduleNext(0);
                        }

                        @Override
                        public void onStart() {
                            ScrollLayoutUpgradeView.this.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();

        } else if (type == 7) {
            // The two scroll end images are swapped to the set for this type before the views are
            // shown.
            scrollImage1.setImageResource(R.mipmap.heijin_scroll);
            scrollImage2.setImageResource(R.mipmap.heijin_scroll2);
            lingpaiText.setVisibility(View.GONE);
            heijinCloudImage.setVisibility(View.VISIBLE);
            xukongCloudImage.setVisibility(GONE);
            shipImage.setVisibility(GONE);
            xukongDragonImage.setVisibility(GONE);
            heijinDragonImage.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            constScrollLayout.setVisibility(View.VISIBLE);
            constScrollLayout.setAlpha(1);
            heijinCloudPlay = AnimationDrawablePlay.create();
            // The cloud frames run once at 100 ms per frame, on their own, alongside the animator
            // set built below.
            heijinCloudPlay.setImageView(heijinCloudImage).prepare().setFrames(STATE_HEIJIN, 100, false)
                    .setOneShot(true)
                    .start();

        } else if (type == 8) {
            scrollImage1.setImageResource(R.mipmap.xukong_scroll);
            scrollImage2.setImageResource(R.mipmap.xukong_scroll2);
            lingpaiText.setVisibility(View.GONE);
            heijinCloudImage.setVisibility(GONE);
            xukongCloudImage.setVisibility(View.VISIBLE);
            shipImage.setVisibility(GONE);
            heijinDragonImage.setVisibility(View.GONE);
            xukongDragonImage.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            constScrollLayout.setVisibility(View.VISIBLE);
            constScrollLayout.setAlpha(1);
            xukongCloudPlay = AnimationDrawablePlay.create();
            // Same as type 7 but with the XUKONG frames at 93 ms per frame; the small dragon for
            // this type is started later, from the progress update listener.
            xukongCloudPlay.setImageView(xukongCloudImage).prepare().setFrames(STATE_XUKONG, 93, false)
                    .setOneShot(true)
                    .start();
        }

        // Type 6 is driven only by its frame listener, so the scroll animator set is not built for
        // it.
        if (type == 6) return;
        // Hidden until the animator set's start listener shows it again.
        this.setVisibility(GONE);
        // The strip, text area and text background start at 0, 20 dp and 20 dp; the update
        // listener below writes into these same params objects on every frame.
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.width = LiveUIUtils.dipToPx(getContext(), 0);
        scrollView.setLayoutParams(scrollParams);
        scrollView.requestLayout();
        final ViewGroup.LayoutParams textParams = scrollTextLayout.getLayoutParams();
        textParams.width = LiveUIUtils.dipToPx(getContext(), 20);
        scrollTextLayout.setLayoutParams(textParams);
        scrollTextLayout.requestLayout();

        ViewGroup.LayoutParams textBgParams = textBgImage.getLayoutParams();
        textBgParams.width = LiveUIUtils.dipToPx(getContext(), 20);
        textBgImage.setLayoutParams(textBgParams);
        textBgImage.requestLayout();

        animatorSet = new AnimatorSet();

        // Called through ObjectAnimator, this resolves to the static ValueAnimator.ofInt, so it
        // drives no property itself; the strip width changes only through the update listener.
        progressAnimator = ObjectAnimator.ofInt(0, maxWidth);
        if (type == 7) {
            // Type 7 unrolls in 3000 ms and type 8 in 3600 ms.
            progressAnimator.setDuration(3000);
        } else if (type == 8) {
            progressAnimator.setDuration(3600);
        }
        progressAnimator.setTarget(scrollView);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The type 7 small dragon starts with the unroll; the type 8 one starts at 30%
                // progress in the update listener.
                if (type == 7) {
                    smallHeijinDragonPlay = AnimationDrawablePlay.create();
                    smallHeijinDragonPlay.setImageView(heijinDragonImage).prepare().setFrames(STATE_SCROLL, 66, false)
                            .setOneShot(true)
                            .start();
                }
                ScrollLayoutUpgradeView.this.setVisibility(View.VISIBLE);
                scrollTextLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layout2 = textBgImage.getLayoutParams();
                layout2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                textBgImage.setLayoutParams(layout2);
                textBgImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction drives the text width and the dragon trigger; the integer value,
                // from 0 to maxWidth, drives the strip width.
                float value = animation.getAnimatedFraction();
                int figure = (int) animation.getAnimatedValue();
                // dragonStarted keeps this from firing on every later frame; the set listener
                // clears it at start, end, cancel and repeat.
                if (value > 0.3 && !dragonStarted && type == 8) {
                    smallXukongDragonPlay = AnimationDrawablePlay.create();
                    smallXukongDragonPlay.setImageView(xukongDragonImage).prepare().setFrames(STATE_SCROLL, 66, false)
                            .setOneShot(true)
                            .start();
                    dragonStarted = true;
                }
                scrollParams.width = figure;
//              << 文字 >>
                textParams.width = ((Contants.dip2px(getContext(), 20)) + (int)(((maxWidth +LiveUIUtils.dipToPx(getContext(), 30) - Contants.dip2px(getContext(), 20)) * value)));
                // The text background keeps the same width as the text area on every frame.
                textBgParams.width = textParams.width;
                scrollView.setLayoutParams(scrollParams);
                scrollTextLayout.setLayoutParams(textParams);
                textBgImage.setLayoutParams(textBgParams);
                scrollView.requestLayout();
            }
        });
        // Final step of the set: fades this whole view from opaque to transparent over one second.
        ObjectAnimator scrollAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        scrollAnimator.setDuration(1000);
        if (type == 8) {
            // Four 300 ms turns (one run plus three repeats) take 1200 ms. Scale and slide take
            // 900 ms, so they finish before the spin does.
            ObjectAnimator angleAnimator = ObjectAnimator.ofFloat(constScrollLayout, "rotationY", 0, 360);
            angleAnimator.setDuration(300);
            angleAnimator.setRepeatCount(3);
            ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(constScrollLayout, "scaleX", 1, 1.5F, 1);
            scaleXAnimator1.setDuration(900);
            ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(constScrollLayout, "scaleY", 1, 1.5F, 1);
            scaleYAnimator1.setDuration(900);
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(constScrollLayout, "translationY",
                    LiveUIUtils.getScreenHeight((Activity) getContext()), 0);
            translationAnimator.setDuration(900);
            // Animates nothing; it only holds the fully unrolled scroll on screen for 2000 ms
            // before the fade.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(2000);

            animatorSet.play(angleAnimator).with(scaleXAnimator1).with(scaleYAnimator1).with(translationAnimator);
            // Type 8 timeline: 1200 ms spin, 3600 ms unroll, 2000 ms hold and 1000 ms fade, 7800
            // ms in all.
            animatorSet.play(angleAnimator).before(progressAnimator);
            animatorSet.play(progressAnimator).before(valueAnimator);
            animatorSet.play(scrollAnimator).after(valueAnimator);
        } else if (type == 7) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(2000);

            // Type 7 timeline: 3000 ms unroll, 2000 ms hold and 1000 ms fade, 6000 ms in all, with
            // no spin or slide.
            animatorSet.play(progressAnimator).before(valueAnimator);
            animatorSet.play(scrollAnimator).after(valueAnimator);

        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dragonStarted = false;
                ScrollLayoutUpgradeView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending and cancelling both reset the views and hand control back to the queue,
                // so a cancelled run still lets later items play.
                resetViews();
                scheduleNext(1);
                dragonStarted = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetViews();
                scheduleNext(1);
                dragonStarted = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                dragonStarted = false;
            }
        });
        animatorSet.start();
    }

    /**
     * Applies the type's colour to the grade and name text and picks the matching text background
     * image; any type other than 7 or 8 leaves all three untouched.
     */
    private void setType(int type) {
        int color = 0;
        if (gradeText != null) {
            if (type == 7) {
                color = getResources().getColor(R.color.heijin_grade);
                gradeText.setTextColor(color);
            } else if (type == 8) {
                color = getResources().getColor(R.color.xukong_grade);
                gradeText.setTextColor(color);
            }
        }

        if (textBgImage != null) {
            if (type == 7) {
                textBgImage.setImageResource(R.mipmap.heijin_text);
            } else if (type == 8) {
                textBgImage.setImageResource(R.mipmap.xukong_text);
            }
        }
        if (nameText != null) {
            if (type == 7) {
                color = getResources().getColor(R.color.heijin_grade);
            } else if (type == 8) {
                color = getResources().getColor(R.color.xukong_grade);
            } else {
                // Returning here skips the name colour for other types, since color would still be
                // 0.
                return;
            }
            nameText.setTextColor(color);

        }
    }

    /**
     * Fills the text views for the upgrade before playUpgrade starts it. On any channel but the
     * checked one, the token text and scroll end images are hidden and no text is set.
     */
    private void setNameGrade(Upgrade upgrade) {
        if (ChannelUtil.getChannel(MyApp.application).compareTo("feng25000") != 0
                || ChannelUtil.getChannel(MyApp.application).compareTo("pear72010") == 0) {
            lingpaiText.setVisibility(View.GONE);
            scrollImage1.setVisibility(View.GONE);
            scrollImage2.setVisibility(View.GONE);
            return;
        }
        int type = upgrade.getType();
        if (type == 7 || type == 8) {
            if ((nameText) != null) {
                // The text size is given the pixel count for 14 dp.
                nameText.setTextSize(LiveUIUtils.dipToPx(getContext(), 14));
                nameText.setLineWidth(LiveUIUtils.dipToPx(getContext(), 18));
                nameText.setText(upgrade.getName());
            }
            if (gradeText != null) {
                gradeText.setText(upgrade.getGrade());
            }
            setType(type);
        } else if (type == 6) {
            // Type 6 text comes from a format resource that takes the name and then the grade.
            String string = String.format(getResources().getString(R.string.red_lingpai_upgrade), upgrade.getName(), upgrade.getGrade());
            lingpaiText.setText(string);
        }
    }



    /**
     * True from the moment message 0 starts the queue until scheduleNext or message 1 finds the
     * queue empty.
     */
    private boolean queueRunning = false;

    /**
     * Queues an upgrade and nudges the handler 50 ms later; if playback is already running, the
     * item simply waits its turn. For types 7 and 8 the name gets a string resource and a colon
     * appended.
     */
    public void addUpgrade(String name, String level, long timeStemp, int type) {
        Upgrade upgrade = new Upgrade();
        upgrade.setGrade(level);
        if (type == 7 || type == 8) {
            upgrade.setName(name+getContext().getString(R.string.chinise_say)+":");
        } else {
            upgrade.setName(name);
        }
        upgrade.setTimestamp(timeStemp);
        upgrade.setType2(type);
        upgradeQueue.addLast(upgrade);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 50);
        }
    }

    /**
     * Message 0 starts the queue if it is idle, message 1 plays the next queued upgrade.
     */
    public static class MyHandler extends Handler {
        /**
         * The weak reference lets pending delayed messages avoid keeping the view alive; every
         * case checks the view for null.
         */
        WeakReference<ScrollLayoutUpgradeView> viewRef;

        public MyHandler(ScrollLayoutUpgradeView view) {
            viewRef = new WeakReference<ScrollLayoutUpgradeView>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (viewRef != null) {
                        final ScrollLayoutUpgradeView view = viewRef.get();
                        if (view != null) {
                            // If the queue has been emptied meanwhile, playback is marked stopped
                            // instead of playing.
                            if (view.upgradeQueue != null && view.upgradeQueue.size() > 0) {
                                ScrollLayoutUpgradeView.Upgrade upgrade = view.upgradeQueue.removeFirst();
                                view.setNameGrade(upgrade);
                                view.playUpgrade(upgrade);
                                return;
                            }
                            view.queueRunning = false;
                        }
                    }
                    break;
                case 0:
                    if (null != viewRef) {
                        ScrollLayoutUpgradeView view = viewRef.get();
                        if (null != view) {
                            if (null != view.upgradeQueue && view.upgradeQueue.size() > 0) {
                                // 已经开始的话
                                if (view.queueRunning) {
                                    return;
                                }
                                view.queueRunning = true;
                                // Plays the head item at once, without the one-second gap used
                                // between items.
                                sendEmptyMessageDelayed(1, 0);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Value holder for one queued announcement; timestamp is stored and used only by toString.
     */
    public static class Upgrade {
        private String name;
        private String grade;
        private int type;
        private long timestamp;

        public String getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setGrade(String level) {
            this.grade = level;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType2(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrade{");
            sb.append("type=");
            sb.append(type);
            sb.append(", name='");
            sb.append(name);
            sb.append("', grade='");
            sb.append(grade);
            sb.append("");
            sb.append(timestamp);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Frees the frame players, then clears and nulls the handler before cancelling the animators.
     * The set's cancel listener calls scheduleNext, which returns at once because the handler is
     * already null, so no further item is started.
     */
    public void release() {
        if (smallHeijinDragonPlay != null) smallHeijinDragonPlay.release();
        if (smallXukongDragonPlay != null) smallXukongDragonPlay.release();
        if (heijinCloudPlay != null) heijinCloudPlay.release();
        if (xukongCloudPlay != null) xukongCloudPlay.release();
        if (shipCloudPlay != null) shipCloudPlay.release();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.end();
            // Listeners are removed only after cancel and end, so the reset and schedule callbacks
            // still run once.
            animatorSet.removeAllListeners();
        }
    }
}
