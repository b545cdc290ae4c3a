/*
 * Drives one gift banner slot. It keeps a queue of counts for the gift shown, slides the banner
 * in, animates the digits for each count and slides the banner out after a pause. bindView() must
 * run first, because it finds the views, builds the exit set and digit animator, and creates the
 * queue. show() fills the views, appends the count and starts the enter slide when the slot is not
 * playing. The end of the enter slide and each digit end pull the next count through
 * playNextGift(), and an empty queue starts the exit. The exit's end marks the slot idle and posts
 * GiftEndEvent so the owner can hand the slot another gift.
 */
package com.fenvilin.showlive.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.AwardInfo;
import com.fenvilin.showlive.eventbus.GiftEndEvent;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.dr.util.image.glide.util.DisplayUtil;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

/**
 * ************************ <p>
 * 功能描述 : 礼物动画 </p>
 * **************************
 */
public class GiftAnimation {
    /**
     * giftIconView is found by the same id as giftImage, so the enter set slides that icon in a
     * second time, after the banner.
     */
    private View giftView,giftIconView;
    /**
     * Identity of the gift shown, written by updateGift() and compared in isSameGift(). show()
     * treats a zero fromUserId as nothing shown yet.
     */
    private long fromUserId, toUserId;
    private int giftId;
    private NumberAnimatorNew numberAnimator;
    /**
     * True from the enter set's start callback until the exit set really finishes or reset() runs.
     */
    private boolean playing;
    private AnimatorSet enterAnimatorSet, exitAnimatorSet;
    private Animation rotateAnimation;
    // the img source is a resource id; id 0 has no image
    private final Html.ImageGetter imageGetter = (String source) -> {
        int resId = Integer.parseInt(source);
        Drawable drawable = null;
        if (resId == 0) {
            return null;
        }
        try {
            drawable = MyApp.application.getResources().getDrawable(resId);
            if (drawable == null) {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        return drawable;
    };

    /**
     * Set by showAward() and cleared by updateGift(). The exit end hides the award group only
     * while it is set.
     */
    private boolean awardShowing = false;
    int[] location = new int[2];

    /**
     * Holds counts waiting to be shown, oldest first, whatever the name says. show() appends to
     * it, playNextGift() takes from it and reset() empties it.
     */
    private List<Long> pendingGiftIds;
    private SimpleDraweeView userHeadView;
    private ImageView giftImage;
    private TextViewEx receiverNameView;
    private Group giftGroup;

    private ImageView awardIconView;
    private TextView giftCountView;
    private LinearLayout numbersLayout;



    private InfoGiftNotify giftNotify;
    /**
     * The isStarted() check keeps a second call during the 1200 ms start delay from restarting the
     * exit.
     */
    private void startExitAnimation() {
        if (!exitAnimatorSet.isStarted()) {
            exitAnimatorSet.start();
        }
    }

    /**
     * With more than three counts waiting, it jumps to the newest one and scrolls it in without
     * the scale pop. For [5,6,7,8] it shows 8 and empties the queue, while for [5,6] it shows 5
     * with the pop and leaves [6]. isPlayEnd is true only from the digit end callback, so an empty
     * queue starts the exit only after a count has played.
     */
    private void playNextGift(boolean isPlayEnd) {
        if (pendingGiftIds.size() > 0) {
            long giftCount; boolean ifAnim;
            if (pendingGiftIds.size() > 3) {
                giftCount = pendingGiftIds.get(pendingGiftIds.size() - 1);
                pendingGiftIds.clear();
                ifAnim = false;
            } else {
                giftCount = pendingGiftIds.get(0);
                pendingGiftIds.remove(0);
                ifAnim = true;
            }
            numberAnimator.play(giftCount, ifAnim);
        } else {
            if (isPlayEnd) {
                Log.e("mqf", "playSave: playEnd\u8c03\u7528");
                startExitAnimation();
            }
        }
    }

    /**
     * When none of the three animations report running, a single waiting count plays at once and a
     * started exit is cancelled. This keeps the banner up for a repeat that lands during the
     * exit's delay. The cancel sets the exit listener's cancelled flag, so its end callback does
     * not make the slot idle.
     */
    private void finishIfIdle() {
        boolean b = exitAnimatorSet.isRunning() || enterAnimatorSet.isRunning() || numberAnimator.isRunning();
        if (!b) {
            if (pendingGiftIds.size() == 1) {
                playNextGift(false);
            }
            if (exitAnimatorSet.isStarted()) {
                exitAnimatorSet.cancel();
            }
        }
    }

    /**
     * show() calls this only when a different gift replaces one already shown.
     */
    private void stopNumberAnimation() {
        if (numberAnimator != null) {
            numberAnimator.resetDigits();
        }
    }

    /**
     * Finds the digit image by name, so 7 gives icon_luck_num_7. getIdentifier returns 0 when no
     * such image exists, and imageGetter then draws nothing for that tag.
     */
    private String buildNumberImageTag(int digit) {
        String hero = "icon_luck_num_" + digit;
        int resId = MyApp.application.getResources().getIdentifier(hero, "mipmap", MyApp.application.getPackageName());
        return "<img src = '" + resId + "'/>";
    }

    /**
     * Built once and reused: a full 1600 ms accelerating turn about the icon's centre, whose end
     * hides the award group.
     */
    private void startRotateAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1600);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.cancel();
                    giftGroup.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        awardIconView.startAnimation(rotateAnimation);
    }

    /**
     * After a 1200 ms hold, the banner slides 100 dp right while fading out over 150 ms. Android
     * follows a cancel with an end callback, and the cancelled flag makes that end return early.
     * Only a real finish stops the name scrolling, clears playing, restarts the enter when counts
     * arrived meanwhile, hides the award and posts GiftEndEvent.
     */
    private void prepareExitAnimation() {
        ObjectAnimator translate = ObjectAnimator.ofFloat(giftView, View.TRANSLATION_X, 0,  DisplayUtil.dp2px(100.0F));
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(giftView, View.ALPHA, 1, 0);
        exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.playTogether(alphaAnim, translate);
        exitAnimatorSet.setDuration(150);
        exitAnimatorSet.setStartDelay(1200);
        exitAnimatorSet.addListener(new Animator.AnimatorListener() {
            boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (cancelled) {
                    cancelled=false;
                    return;
                }
                receiverNameView.stopScrolling();
                playing=false;
                if (pendingGiftIds.size() > 0) {
                    enterAnimatorSet.start();
                }
                if (awardShowing) {
                    rotateAnimation.cancel();
                    giftGroup.setVisibility(View.GONE);
                }
                // GiftEffectViewNew listens for this and re-dispatches its oldest queued gift.
                EventBus.getDefault().post(new GiftEndEvent());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Built on the first show() only, so giftView.getWidth() is read once and later size changes
     * keep the old offset. The banner slides in over 200 ms and the icon follows from 180 ms,
     * taking 100 ms. The start callback resets the alpha the exit left at 0 and hides the digits
     * until a count plays.
     */
    private void prepareEnterAnimation() {
        if (enterAnimatorSet == null) {
            ObjectAnimator translate = ObjectAnimator.ofFloat(giftView, View.TRANSLATION_X, -giftView.getWidth(), 0);
            translate.setDuration(200);
            ObjectAnimator translate2 = ObjectAnimator.ofFloat(giftIconView, View.TRANSLATION_X, -giftView.getWidth(), 0);
            translate2.setDuration(100).setStartDelay(180);
            enterAnimatorSet = new AnimatorSet();
            enterAnimatorSet.playTogether( translate, translate2);
            enterAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    playing=true;
                    giftView.setAlpha(1);
                    giftView.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.d("gift", " play mAnimatorSet onAnimationEnd");

                    playNextGift(false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }
    }


    /**
     * The view's tag caches the shown gift id, so the same id skips reloading. A missing bitmap
     * shows a placeholder and clears the tag, so the next call tries again.
     */
    private void updateGiftIcon(int giftId) {
        if (giftImage.getTag() != null && (Integer) giftImage.getTag() == giftId) {
            return;
        }
        if (giftId == 0) {
            giftImage.setImageResource(R.drawable.shenmilw);
        } else {
            Bitmap bitmap = GifUtil.getGiftBitmap(giftId);
            if (bitmap == null) {
                giftImage.setImageResource(R.mipmap.icon_small_video_bg);
                giftImage.setTag(null);
                return;
            } else {
                giftImage.setImageBitmap(bitmap);
            }
        }
        giftImage.setTag(giftId);
    }

    /**
     * The end callback is posted 10 ms later instead of running inside the animator callback. It
     * passes true so that an empty queue starts the exit.
     */
    private void initNumberAnimator() {
        numbersLayout = giftView.findViewById(R.id.numbers);
        numberAnimator = new NumberAnimatorNew();
        numberAnimator.bind(numbersLayout, new INumberPlayEnd() {
            @Override
            public void onPlayEnd() {
                numbersLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNextGift(true);
                    }
                },10);
            }
        });
    }

    /**
     * Sender 0 gets a fixed avatar and no rank badge. For other senders, the avatar URL comes from
     * the room's member map, and the local user's URL from LogicCenter takes its place. A sender
     * missing from the map is fetched through UserSet and loaded when the reply arrives.
     */
    private void updateSenderHead(long uid,int photo_num) {
        if (uid == 0L) {
            FrescoUtil.loadResourceInto(R.drawable.shenmiren, this.userHeadView, false);
            this.userRankView.setVisibility(View.GONE);
        } else {
            int resId = GuizuUtil.getInstance(OwnerDraw.getContext()).getRoomLevelDefault(uid);
            userRankView.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
            if (resId != 0) {
                userRankView.setImageResource(resId);
            }

            UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
            if (userLiveInRoom == null) {
                UserSet.instatnce().loadUserInfo(OwnerDraw.getContext(), uid, new UserSet.IUserlisnter() {
                    @Override
                    public void onStateError(String reason) {

                    }

                    @Override
                    public void onSuc(UserInfo data) {
                        String headUrl = BitmapUtil.getAvatarUrl(Long.parseLong(data.data.user_id), Integer.parseInt(data.data.photo_num));
                        GlideUtils.loadUrlWithOptions(userHeadView, headUrl, true);
                    }
                });
            }else {
                String headUrl= BitmapUtil.getAvatarUrl(uid,userLiveInRoom.getPhotoNum());
                if (uid == LogicCenter.getInstance().getAllocUserId()) {
                    headUrl = LogicCenter.getInstance().getAvatarUrl();
                }
                GlideUtils.loadUrlWithOptions(this.userHeadView, headUrl, true);
            }
        }
    }

    /**
     * updateGift() passes the receiver id as the first parameter, so a gift to the local user
     * shows the you string instead of the name.
     */
    private void updateReceiverInfo(long fromUserId, String fromUserName, String destName) {
        userNameView.setText(fromUserName);
        userNameView.setTextColor(Color.parseColor("#ffffff"));
        receiverNameView.setWidthWrap();
        receiverNameView.setText(destName, 0);
        this.userNameView.setTextColor(Color.parseColor("#FFFFE4BF"));
        if (fromUserId == AppKernelManager.localUser.getAiUserId()) {
            receiverNameView.setText(giftView.getContext().getString(R.string.you));
            receiverNameView.setTextColor("#FFFFE4BF");
        }
    }

    private TextView userNameView;
    private ImageView userRankView;

    private void bindViews() {
        this.userHeadView = this.giftView.findViewById(R.id.riv_user_head);
        this.giftImage = this.giftView.findViewById(R.id.iv_gift_img);
        this.receiverNameView = this.giftView.findViewById(R.id.tv_receive_name);
        this.awardIconView = this.giftView.findViewById(R.id.iv_bei_dong);
        this.giftGroup = this.giftView.findViewById(R.id.group_gift);
        this.giftCountView = this.giftView.findViewById(R.id.iv__bg_text);
        this.userNameView = this.giftView.findViewById(R.id.tv_user_name);
        this.userRankView = this.giftView.findViewById(R.id.iv_user_top_rank);
        userHeadView.setOnClickListener(v -> {

        });
    }

    /**
     * A match needs sender, gift id and receiver all equal to those last given to updateGift().
     */
    public boolean isSameGift(long fromUserId, int giftId, long toUserId) {
        return this.fromUserId == fromUserId && this.giftId == giftId && this.toUserId == toUserId;
    }

    /**
     * Clears the slot through reset(), whatever isLand holds.
     */
    public void onModeChanged(boolean isLand) {
        reset();
    }

    /**
     * A slot already playing just takes the new details and count, and picks the count up through
     * finishIfIdle() or the next digit end. With no attached award, a spin still running is
     * stopped and its group hidden.
     */
    public void show(InfoGiftNotify giftNotify, long writeGiftCount) {
        prepareEnterAnimation();
        if (!isSameGift(giftNotify.getAi64UserFrom(), giftNotify.getAiGiftID(), giftNotify.getAi64UserTo())){
            if (fromUserId != 0L) {
                stopNumberAnimation();
            }
        }


        updateGift(giftNotify);
        if (giftNotify.getCrsAwardPropNotify() != null) {
            showAward();
        } else {
            if (rotateAnimation != null && !rotateAnimation.hasEnded()) {
                rotateAnimation.cancel();
                giftGroup.setVisibility(View.GONE);
            }
        }

        pendingGiftIds.add(writeGiftCount);
        if (!playing) {
            enterAnimatorSet.start();
        } else {
            finishIfIdle();
        }
    }

    /**
     * Posts the icon's screen y with the award and writes the times as digit images followed by
     * one more icon. For example, times 25 gives tags for 2 and 5, then the trailing icon.
     * Clearing the award on the notification stops it from showing again.
     */
    public void showAward() {
        awardShowing = true;
        CrsAwardPropNotify crsAwardPropNotify = giftNotify.getCrsAwardPropNotify();
        if (crsAwardPropNotify == null) return;
        awardIconView.getLocationOnScreen(location);
        EventBus.getDefault().post(new AwardInfo(location[1], crsAwardPropNotify));

        startRotateAnimation();
        char[] chars = String.valueOf(crsAwardPropNotify.getTimes()).toCharArray();
        StringBuilder numbersBuilder = new StringBuilder();
        for (char ch : chars) {
            numbersBuilder.append(buildNumberImageTag(Integer.parseInt("" + ch)));
        }
        // icon drawn after the digits, given as a resource id
        String apString = "<img src = '2131625204'/>";
        String xxx = numbersBuilder.append(apString).toString();

        Spanned span = Html.fromHtml(xxx, imageGetter, null);
        SpannableStringBuilder builder = new SpannableStringBuilder(span);
        giftCountView.setText(builder);
        giftNotify.setCrsAwardPropNotify(null);
        giftGroup.setVisibility(View.VISIBLE);


    }

    /**
     * Any started exit gets its cancelled flag set, so no GiftEndEvent is posted for it.
     */
    public void reset() {
        if (enterAnimatorSet != null) enterAnimatorSet.cancel();
        if (rotateAnimation != null) rotateAnimation.cancel();
        pendingGiftIds.clear();
        if (exitAnimatorSet != null) exitAnimatorSet.cancel();
        playing = false;
        numberAnimator.reset();
        giftView.setVisibility(View.INVISIBLE);
    }

    public InfoGiftNotify getGiftNotify() {
        return giftNotify;
    }

    /**
     * Must run once before show(), since the queue and exit set exist only after it.
     */
    public void bindView(View giftView) {
        this.giftView=giftView;
        this.giftIconView = giftView.findViewById(R.id.iv_gift_img);
        initNumberAnimator();
        prepareExitAnimation();
        bindViews();
        pendingGiftIds = new ArrayList<>();
    }

    /**
     * Refreshes the stored notification, identity and views only; the queue and animations are
     * left alone.
     */
    public void updateGift(InfoGiftNotify giftNotify) {
        awardShowing = false;
        this.giftNotify = giftNotify;
        this.giftId = giftNotify.getAiGiftID();
        this.toUserId = giftNotify.getAi64UserTo();
        this.fromUserId = giftNotify.getAi64UserFrom();
        updateSenderHead(giftNotify.getAi64UserFrom(),giftNotify.getPhotoId());
        updateGiftIcon(giftNotify.getAiGiftID());
        updateReceiverInfo(giftNotify.getAi64UserTo(), giftNotify.getAszFromName(), giftNotify.getAszDestName());
    }

    public boolean isIdle() {
        return !playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
