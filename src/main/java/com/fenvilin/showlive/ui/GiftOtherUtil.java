/*
 * Shows a gift message in a banner that is inflated lazily from a ViewStub, by the same show, bind
 * and fade sequence as the first-place banner, with three differences. It records the banner's
 * translation right after inflation and restores it for gifts without a BigGift. It keeps the
 * delayed stop-scroll task in a field, so each binding cancels the previous one before posting its
 * own. After the exit fade it resets the avatar to a default image. The frame player is shared
 * through animPlay and the root view's tag, and show() must come before hide() or
 * startEntryAnimation().
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.TextViewEx2;

/**
 * Each instance owns one ViewStub together with the views and message data of the banner inflated
 * from it.
 */
public class GiftOtherUtil {
    private ViewStub viewStub;
    private RelativeLayout rootView;
    private TextView namePrevView;
    private TextViewEx nameFromView;//用户名
    private TextViewEx2 giftInfoView;//礼物信息

    private ImageView guizuView;
    private SimpleDraweeView userAvatar;
    private SimpleDraweeView bigGiftView;

    private ImageView topRankView;//排名图标

    private ImageView bgView;
    /**
     * Background frame player. It is set when the entry fade starts, mirrored in rootView's tag,
     * and stopped, cleared, released and set to null when the exit fade ends.
     */
    AnimationDrawablePlay animPlay=null;

    private String namePrev;//用户名前缀
    private String contentPrev;//送什么礼物的前缀
    private String contentLast;//礼物信息
    private int photoId;
    private int baseLevel;
    private long fromUserId;
    private String nickName;
    private String nickNameTo;
    private String avatarUrl;
    private InfoMsg infoMsg;
    private ZhiboGift gift;
    /**
     * Read once, right after inflation, before any BigGift offset is applied, so it holds the
     * layout's own translation.
     */
    private float baseTranslationY;
    /**
     * The pending stop task from the latest binding, kept so that the next binding can cancel it.
     */
    private Runnable stopScrollRunnable;

    /**
     * Colors the first and last parts and leaves the middle, the recipient name, in the default
     * color. With lengths 3, 5 and 2 the ranges are [0,3) and [8,10). The color is read through
     * rootView, so this needs the inflated layout. A null prefix or middle throws on length().
     */
    private SpannableString buildColoredText(String prefix, String middle, String suffix) {

        String text = prefix + middle + suffix;

        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(rootView
                .getContext().getResources()
                .getColor(R.color.gift_big_bg_text_yel));
        spanString.setSpan(span, 0, prefix.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        span = new ForegroundColorSpan(rootView.getContext().getResources()
                .getColor(R.color.gift_big_bg_text_yel));

        spanString.setSpan(span, prefix.length() + middle.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanString;
    }

    public GiftOtherUtil(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Binds infoMsg and gift into the views and returns true. Any exception, for example from a
     * null gift or message, is logged and returns false, and then show() starts no animation.
     * Views updated before the failure keep their new content.
     */
    private boolean bindGiftData(Activity act) {
        try {
            int screenHeight=LiveUIUtils.getScreenHeight(act);

            BigGift bigGift=gift.getBigGift();
            if(bigGift!=null){
                // Only a BigGift sets the offset; otherwise the inflated offset is restored.
                rootView.setTranslationY(bigGift.getAttr().getOffsetY(screenHeight));
                namePrev=bigGift.getAttr().getNamePrev();

                contentPrev=bigGift.getAttr().getContentPrev();
                contentLast=bigGift.getAttr().getContentLast();
            }else{
                rootView.setTranslationY(baseTranslationY);
                // Without a BigGift the name prefix is two spaces and the gift name gets a leading
                // space. For recipient "Ann" and gift "Rose", the uncolored middle is 3 chars and
                // the colored suffix " Rose" is 5.
                namePrev="  ";
                contentPrev=rootView.getContext().getString(R.string.song1);
                contentLast=" "+gift.getGift_name();
            }
            nickName = infoMsg.getStrNickName();
            nickNameTo = infoMsg.getStrNickNameTo();
            baseLevel=infoMsg.getBaseLevel();
            fromUserId = infoMsg.getAi64From();
            boolean isMe=AppKernelManager.localUser.getAiUserId()==fromUserId;
            photoId=infoMsg.getPhotoId();
            // When the sender matches LogicCenter's allocated user id, the avatar URL is read from
            // LogicCenter instead of being built from the sender id and photo id.
            if(fromUserId==LogicCenter.getInstance().getAllocUserId()){
                avatarUrl=LogicCenter.getInstance().getRoomPassword();
            }else{
                avatarUrl= BitmapUtil.getAvatarUrl(fromUserId, photoId);
            }

            FrescoUtil.loadImage(gift.getWholeGifUrl(), bigGiftView);
            FrescoUtil.loadImageWithAutoPlay(avatarUrl,userAvatar,false);

            namePrevView.setText(namePrev);
            nameFromView.setText(nickName);

            // Halts any scroll still running from the previous message before the new step and
            // text are set.
            giftInfoView.stopScroll();
            giftInfoView.setStep(2);
            giftInfoView.setloopAndText(true,buildColoredText(contentPrev, nickNameTo, contentLast) );

            giftInfoView.setScrollListener(new TextViewEx2.ScrollListener() {
                @Override
                public void onScrollStart() {

                }

                @Override
                public void onScrollEnd() {
                }
            });
            // Cancels the stop task posted for the previous message; otherwise that older task
            // could stop the new text's scroll early. On the very first binding the field is still
            // null.
            giftInfoView.removeCallbacks(stopScrollRunnable);
            // Zero or less means no scroll and no stop task. Otherwise the stop fires at duration
            // + 2000 ms, matching the 2000 passed to startScroll: 4000 ms of scroll gives a stop
            // after 6000 ms.
            long duration = giftInfoView.calculateScrollTime();
            if (duration > 0) {
                giftInfoView.startScroll(2000L);
                stopScrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        giftInfoView.stopScroll();
                    }
                };
                giftInfoView.postDelayed(stopScrollRunnable, duration + 2000L);
            }
            // The rank icon is shown only when GuizuUtil has a drawable for the sender's identity;
            // otherwise it is set to GONE, so the previous message's icon is cleared.
            Drawable drawable = GuizuUtil.getInstance(act).getTopIconDrawable(infoMsg.getFidentity());
            if (drawable != null) {
                topRankView.setVisibility(View.VISIBLE);
                topRankView.setImageDrawable(drawable);
            } else {
                topRankView.setVisibility(View.GONE);
            }
            return true;
        }catch(Exception e){
            UtilLog.log("GiftOtherUtil",e.toString());
        }
        return false;
    }

    /**
     * 背景动画
     */
    private int[] bgResIds = new int[] {
        R.drawable.icon_biggift_bg_0,
        R.drawable.icon_biggift_bg_1,
        R.drawable.icon_biggift_bg_2,
        R.drawable.icon_biggift_bg_3,
        R.drawable.icon_biggift_bg_4,
        R.drawable.icon_biggift_bg_5,
        R.drawable.icon_biggift_bg_6,
        R.drawable.icon_biggift_bg_7,
        R.drawable.icon_biggift_bg_8,
        R.drawable.icon_biggift_bg_9,
        R.drawable.icon_biggift_bg_10,
        R.drawable.icon_biggift_bg_11,
        R.drawable.icon_biggift_bg_12,
        R.drawable.icon_biggift_bg_13,
        R.drawable.icon_biggift_bg_14,
        R.drawable.icon_biggift_bg_15,
        R.drawable.icon_biggift_bg_16,
        R.drawable.icon_biggift_bg_17,
        R.drawable.icon_biggift_bg_18,
        R.drawable.icon_biggift_bg_19,
        R.drawable.icon_biggift_bg_20,
        R.drawable.icon_biggift_bg_21,
        R.drawable.icon_biggift_bg_22,
        R.drawable.icon_biggift_bg_23,
        R.drawable.icon_biggift_bg_24,
        R.drawable.icon_biggift_bg_25,
        R.drawable.icon_biggift_bg_26,
        R.drawable.icon_biggift_bg_27,
        R.drawable.icon_biggift_bg_28,
        R.drawable.icon_biggift_bg_29,
        R.drawable.icon_biggift_bg_30,
        R.drawable.icon_biggift_bg_31,
        R.drawable.icon_biggift_bg_32,
        R.drawable.icon_biggift_bg_33,
        R.drawable.icon_biggift_bg_34,
        R.drawable.icon_biggift_bg_35,
        R.drawable.icon_biggift_bg_36,
        R.drawable.icon_biggift_bg_37,
        R.drawable.icon_biggift_bg_38,
        R.drawable.icon_biggift_bg_39,
        R.drawable.icon_biggift_bg_40,
        R.drawable.icon_biggift_bg_41,
        R.drawable.icon_biggift_bg_42,
        R.drawable.icon_biggift_bg_43,
        R.drawable.icon_biggift_bg_44,
        R.drawable.icon_biggift_bg_45,
        R.drawable.icon_biggift_bg_46,
        R.drawable.icon_biggift_bg_47,
        R.drawable.icon_biggift_bg_48,
        R.drawable.icon_biggift_bg_49,
        R.drawable.icon_biggift_bg_50,
        R.drawable.icon_biggift_bg_51,
        R.drawable.icon_biggift_bg_52,
        R.drawable.icon_biggift_bg_53,
        R.drawable.icon_biggift_bg_54,
        R.drawable.icon_biggift_bg_55,
        R.drawable.icon_biggift_bg_56,
        R.drawable.icon_biggift_bg_57,
        R.drawable.icon_biggift_bg_58,
        R.drawable.icon_biggift_bg_59

    };

    /**
     * hide
     */
    public void hide(){
        // If show() has never run, the views are null and the exception is only logged.
        try {
            bgView.clearAnimation();
            rootView.clearAnimation();

            // Already hidden: nothing to fade, so only the player stored in the tag is released.
            if(rootView.getVisibility()==View.GONE){
                Object tag = rootView.getTag();
                if (tag != null) {
                    AnimationDrawablePlay plays = (AnimationDrawablePlay) tag;
                    plays.release();
                }
                return;
            }

            // A 200 ms fade-out. The view goes GONE, the player is torn down and the avatar is
            // reset only when the fade ends.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.setVisibility(View.GONE);
                    Object tag = rootView.getTag();
                    if (tag != null) {
                        animPlay = (AnimationDrawablePlay) tag;
                        animPlay.stop();
                        animPlay.clear();
                        animPlay.release();
                        animPlay=null;
                    }
                    // Resetting the avatar to the default cover means the previous sender's
                    // picture is not shown while the next avatar loads.
                    userAvatar.setActualImageResource(R.mipmap.default_cover);
                }
            });
            rootView.setAnimation(animation);
            animation.start();
        } catch (Exception e) {
            UtilLog.log("GiftNo1Util", e.toString());
        }
    }

    /**
     * show
     * @param msg
     * @param act
     */
    public void show(InfoMsg msg,ZhiboGift g,Activity act){
        // A ViewStub inflates only once, so the views are looked up on the first call and reused
        // after that.
        if(rootView==null){
            rootView=(RelativeLayout) viewStub.inflate();
            guizuView=(ImageView)rootView.findViewById(R.id.iv_guizu_from);
            namePrevView=(TextView)rootView.findViewById(R.id.tv_name_from_pre);
            nameFromView=(TextViewEx)rootView.findViewById(R.id.tv_name_from);
            giftInfoView=(TextViewEx2)rootView.findViewById(R.id.tv_gift_info);
            userAvatar=(SimpleDraweeView)rootView.findViewById(R.id.iv_user_from);
            bigGiftView=(SimpleDraweeView)rootView.findViewById(R.id.iv_gift_big);
            topRankView=(ImageView)rootView.findViewById(R.id.iv_user_top_rank);
            bgView=(ImageView)rootView.findViewById(R.id.iv_bg);
            baseTranslationY=rootView.getTranslationY();
            // The banner starts hidden; the entry fade's start callback reveals it.
            rootView.setVisibility(View.GONE);
        }
        infoMsg=msg;
        gift=g;
        // A failed binding starts no animation and leaves the banner as it was.
        if (bindGiftData(act)) {
            startEntryAnimation();
        }
    }

    /**
     * Fades the banner in over 1500 ms. Clearing both animations first drops any fade still
     * attached to the views, such as an unfinished fade-out.
     */
    public void startEntryAnimation() {
        bgView.clearAnimation();
        rootView.clearAnimation();

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched on as the fade begins. Any previous player is stopped and
                // released first, so only one loops on bgView.
                rootView.setVisibility(View.VISIBLE);
                if(animPlay!=null){
                    animPlay.stop();
                    animPlay.release();
                }
                // Loops over the 60 drawables of bgResIds on bgView.
                animPlay=AnimationDrawablePlay.create()
                        .setImageView(bgView)
                        .setFrames(bgResIds,60,true)
                        .setLoop(true)
                        .start();
                // Kept as the tag so that hide() can reach this player, even on its already-hidden
                // path.
                rootView.setTag(animPlay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        rootView.setAnimation(animation);
        animation.start();
    }
}
