/*
 * Shows a bottom dialog where the user picks a gift from tabbed, paged grids, sets a send count or
 * draws a gesture pattern, and passes the choice to an OnGiftDialogListener. On each show,
 * refreshGifts asks GiftMananger for the gift list; the result comes back as a GiftBeans EventBus
 * event, and bindGifts builds one outer page per tab, each holding an inner pager of grid pages.
 * The current selection lives in selectedGift, and outerIndex, innerIndex and itemIndex point at
 * its adapter in giftAdapterMap so that the previous item can be unchecked. The dialog also hosts
 * backpack and shop panels, the balance and the level progress bar, and it receives download
 * progress through EventBus. onCreate registers for events and release unregisters them, and
 * setRoomInfo and setGiftParams feed the values that bindViews hands to the backpack panel.
 */
package com.brirovio.sina.libcommon.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.adapter.GiftGridAdapter;
import com.brirovio.sina.libcommon.adapter.GiftInnerPagerAdapter;
import com.brirovio.sina.libcommon.adapter.GiftOuterPagerAdapter;
import com.brirovio.sina.libcommon.beibao.BeibaoWrap;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventBigGiftProgress;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventOpenGrade;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.event.UriEffectBigInfo;
import com.brirovio.sina.libcommon.info.Gift;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.info.GiftNobleInfo;
import com.brirovio.sina.libcommon.info.GiftPrettyInfo;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserPointRet;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.UriDownloadManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.ShoppingWrap;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the dismiss, show, click, gesture-drawing and radio-group callbacks itself, so every
 * view and window callback ends up in this one object.
 */
public class GiftDialog extends AppCompatDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, DIYGiftView.DIYGiftListener, RadioGroup.OnCheckedChangeListener {

    private Context context;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Location of selectedGift: the outer tab index, the inner page index and the item position on
     * that page. Together they look up the adapter with giftAdapterMap.get(outer).get(inner)
     * before calling notifyItemChanged(itemIndex).
     */
    private int outerIndex, innerIndex, itemIndex;
    /**
     * Taken from the mode argument of setRoomInfo, then passed to listener.onGiftSent, to the
     * backpack receiver and to the switch event.
     */
    private int sendType;
    private ConstraintLayout giftRootView;

    private ConstraintLayout giftDesRootLayout;

    private ConstraintLayout currentLayout;

    private ConstraintLayout gestureDrawLayout, gestureGiftDesLayout;
    private AnimationDrawablePlay handAnimPlay;
    private ImageView handImage;
    /**
     * Frame drawables for the animated hand hint, which setGestureHint(false) plays through
     * AnimationDrawablePlay.
     */
    private int[] resid = {R.drawable.shou0, R.drawable.shou1, R.drawable.shou2, R.drawable.shou3, R.drawable.shou4, R.drawable.shou5, R.drawable.shou6, R.drawable.shou7, R.drawable.shou8, R.drawable.shou9, R.drawable.shou10, R.drawable.shou11, R.drawable.shou12, R.drawable.shou13, R.drawable.shou14, R.drawable.shou15, R.drawable.shou16, R.drawable.shou17, R.drawable.shou18, R.drawable.shou19, R.drawable.shou20, R.drawable.shou21, R.drawable.shou22, R.drawable.shou23, R.drawable.shou24, R.drawable.shou25, R.drawable.shou26, R.drawable.shou27};

    private TextView textviewTip;
    private DIYGiftView diyGiftView;

    private TextView giftDesTv, giftDesTv2;
    private ImageView imageViewSign;


    private ImageView imageViewHeart, imageViewShit, imageViewBow;

    private ConstraintLayout bigSortLayout;

    private ViewPager outPager;
    private BeibaoWrap beibaoWrap;
    private ShoppingWrap shoppingWrap;
    private RadioButton rbGift, rbBeibao, rbShop;
    private TextView tv_u_balance, tv_recharge_btn;
    private TextView tv_gift_receiver;
    private View btn_send_gif, fly_send_gift;
    /**
     * Gifts per inner grid page. With the 4-column grid set up in bindGifts this gives two rows.
     * selectGiftById uses the same value to turn a list index into a page and a position.
     */
    private int pageSize = 8;

    /**
     * Maps a gift id to the grid adapter whose page holds that gift, so download and progress
     * events can update one adapter without searching every tab.
     */
    private Map<Integer, GiftGridAdapter> giftAdapterById;
    /**
     * One inner ViewPager per outer tab, at the same index as the tab in gifts.
     */
    private List<ViewPager> viewpagers = new ArrayList<>();
    private List<Gift> gifts = new ArrayList<>();
    private OnGiftDialogListener listener;

    /**
     * When true, handleInitialAction acts on initialAction, and returning to the gift radio tab
     * can post an EventSwitchGiftDialog.
     */
    private boolean fromSwitch;
    private int initialAction;
    /**
     * The mode and source, joined, from the last load request. refreshGifts compares against it
     * and reloads only when it changes.
     */
    private String loadKey;
    /**
     * Stored so that bindGifts can remove the previous listener before adding a new one; otherwise
     * page listeners would pile up with each rebind.
     */
    private ViewPager.OnPageChangeListener outerPageListener;

    public GiftDialog(Context context) {
        super(context, R.style.TransDialogEx);
        this.context = context;
    }

    /**
     * Three outcomes. If a bound phone is required but missing, EventBindPhone is posted.
     * Otherwise, on channels where isChannelFeatureE is true, an abroad-recharge event is posted.
     * In all other cases a RoomChongWebDialog opens with the given balance text.
     */
    public static void showRechargeDialog(Context context, String key) {
        String phone = AppKernelManager.localUser.getBindPhone();
        // A phone value of "0" counts as unbound, the same as null or empty.
        if (UtilSwitch.getInstance().isBindPhoneRequired() && (phone == null || phone.isEmpty() || phone.compareToIgnoreCase("0") == 0)) {
            EventBus.getDefault().post(new EventBindPhone());
        } else {
            if (ChannelUtil.isChannelFeatureE(context)) {
                EventBus.getDefault().post(new EventAbroadRecharge("google"));
            } else {
                RoomChongWebDialog d = new RoomChongWebDialog(context, R.style.MyDialog2, false);
                d.setBalance(key);
                d.show();
            }
        }
    }

    /**
     * Turns both send controls on or off together. The null checks allow calls before bindViews
     * has found the views.
     */
    private void setEnabled(boolean enabled) {
        if (null != btn_send_gif) {
            btn_send_gif.setEnabled(enabled);
        }
        if (null != fly_send_gift) {
            fly_send_gift.setEnabled(enabled);
        }
    }


    /**
     * Chooses a description by checking a few specific gift ids first and then gift_property; any
     * property not handled here gives an empty string. For example, property 1 with an id not
     * listed gets gift_des_normal filled with the gift name and its charm value.
     */
    private String getGiftDes(ZhiboGift gift) {
        int giftProperty = gift.getGift_property();
        int giftId = gift.getGift_id();
        if (giftId == 60001) {
            return context.getString(R.string.gift_des_red_packet);
        }
        if (giftProperty == 1) {
            if (giftId == 1000278 || giftId == 1000297) {
                return String.format(context.getString(R.string.gift_des_85), gift.getGet_coin_ratio());
            }
            if (giftId == 1000217) {
                return context.getString(R.string.gift_des_anchor);
            }
            return String.format(context.getString(R.string.gift_des_normal), gift.getGift_name(), gift.getGet_charm() + "");
        }
        if (giftProperty == 4) {
            return String.format(context.getString(R.string.gift_des_luck), gift.getGift_name(), gift.getGet_coin() + "");
        }
        if (giftProperty == 2) {
            return String.format(context.getString(R.string.gift_des_big), gift.getGift_name(), gift.getGet_charm() + "");
        }
        if (giftProperty == 62) {
            return context.getString(R.string.gift_des_special);
        }
        if (giftProperty == 50) {
            return context.getString(R.string.gift_des_hot);
        }
        return "";
    }

    /**
     * Experience bonus (percent) of the user's noble level for this gift tab.
     */
    private int getNobleAcceleration(Gift gift) {
        boolean isGuizu = GuizuUtil.getInstance(context).isRoomGuizu(AppKernelManager.localUser.getAiUserId());
        if (isGuizu) {
            GiftNobleInfo acc = gift.getNoble_acceleration();
            int level = GuizuUtil.getUserGuizuLevel(AppKernelManager.localUser);
            // Only exact levels 10 to 70, in steps of 10, map to a bonus field. Any other level,
            // including 0, gives 0, and so does a user who is not a noble in the room.
            if (level == 10) {
                return acc.getLevel10();
            } else if (level == 20) {
                return acc.getLevel20();
            } else if (level == 30) {
                return acc.getLevel30();
            } else if (level == 40) {
                return acc.getLevel40();
            } else if (level == 50) {
                return acc.getLevel50();
            } else if (level == 60) {
                return acc.getLevel60();
            } else if (level == 70) {
                return acc.getLevel70();
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Experience bonus (percent) of the user's pretty id level for this gift tab.
     */
    private int getPrettyAcceleration(Gift gift) {
        // The bonus table is read before the identity check. Without a matching identity, or with
        // a level outside 1 to 5, the bonus is 0.
        GiftPrettyInfo acc = gift.getPretty_acceleration();
        GuizuUtil util = GuizuUtil.getInstance(context);
        IdentityInfo info = util.findType64Identity(AppKernelManager.localUser.getIdentity());
        if (info != null) {
            int level = info.miLevel;
            if (level == 1) {
                return acc.getLevel1();
            } else if (level == 2) {
                return acc.getLevel2();
            } else if (level == 3) {
                return acc.getLevel3();
            } else if (level == 4) {
                return acc.getLevel4();
            } else if (level == 5) {
                return acc.getLevel5();
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Removes gifts from the tab's own list through the iterator. The paging and subList calls in
     * bindGifts later work on this shortened list.
     */
    private void filterGifts(List<ZhiboGift> gifts) {
        if (gifts == null || gifts.isEmpty()) return;
        Iterator<ZhiboGift> it = gifts.iterator();

        while (it.hasNext()) {
            ZhiboGift item = it.next();
            String key = UtilManager.getInstance().getChannelInfo(context).getHideKey();

            // gifts listing this key in gift_hide are hidden, crown gifts are only for nobles
            String defHideName = item.getGift_hide();
            if (!TextUtils.isEmpty(defHideName)) {
                // The hide list is split on commas and each entry is compared exactly. For
                // example, gift_hide "a,b" with key "b" removes the gift, and "a, b" would not
                // match "b" because of the space.
                String arr[] = defHideName.split(",");
                for (String val : arr) {
                    if (key.equals(val)) {
                        it.remove();
                        break;
                    }
                }
            } else {
                // The crown check runs only for gifts with an empty hide list. A gift whose hide
                // list does not name the key is kept whatever its crown flag.
                boolean isVip = AppKernelManager.localUser.isGuizu();
                if (item.getGift_crown() == 1 && !isVip) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Puts the window at the bottom with its animation style and lets it draw into the display
     * cutout on Android P and later. It also installs the dismiss, show and key listeners.
     * onCreate calls it after bindViews.
     */
    private void initWindow() {
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        layParams.alpha = 1.0f;
        window.setAttributes(layParams);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        setOnShowListener(this);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press dismisses, and it returns false so the default back
                // handling still runs. Every other key event, including repeated back events,
                // returns true and is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    GiftDialog.this.dismiss();
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    private SlidingTabLayout slidingTabLayout_upper;
    private View guest_bottom_bg;

    /**
     * Looks up every view and sends most clicks to onClick. The backpack wrapper is created here
     * with the current roomId, receiverName, sendType, mode and source, so values set before
     * onCreate reach it at once; later calls to the setters forward them directly.
     */
    private void bindViews(View v) {
        slidingTabLayout = (SlidingTabLayout) v.findViewById(R.id.slidingTabLayout);
        slidingTabLayout_upper = (SlidingTabLayout) v.findViewById(R.id.slidingTabLayout_upper);
        // Draws the upper tab strip above sibling views that overlap it.
        slidingTabLayout_upper.bringToFront();

        outPager = (ViewPager) v.findViewById(R.id.vp_out);
        tv_gift_receiver = (TextView) v.findViewById(R.id.tv_gift_receiver);
        tv_u_balance = (TextView) v.findViewById(R.id.tv_u_balance);
        tv_recharge_btn = (TextView) v.findViewById(R.id.tv_recharge_btn);

        circleIndicator = (CircleIndicator) v.findViewById(R.id.circleIndicator);
        fly_send_gift = v.findViewById(R.id.fly_send_gift);
        btn_send_gif = v.findViewById(R.id.btn_send_gif);

        gestureDrawLayout = (ConstraintLayout) v.findViewById(R.id.cly_gesture);
        gestureGiftDesLayout = (ConstraintLayout) v.findViewById(R.id.cly_gesture_gift_des);

        giftRootView = (ConstraintLayout) v.findViewById(R.id.cly_gift_root);

        currentLayout = (ConstraintLayout) v.findViewById(R.id.cly_content);
        guest_bottom_bg = v.findViewById(R.id.guest_bottom_bg);

        giftDesRootLayout = (ConstraintLayout) v.findViewById(R.id.cly_gift);

        handImage = (ImageView) v.findViewById(R.id.iv_gesture_hand);
        textviewTip = (TextView) v.findViewById(R.id.tv_guide);

        diyGiftView = (DIYGiftView) v.findViewById(R.id.diy_gift);

        giftDesTv2 = (TextView) v.findViewById(R.id.tv_gesture_gift_des);
        giftDesTv = (TextView) v.findViewById(R.id.tv_gift_des);
        imageViewSign = (ImageView) v.findViewById(R.id.iv_sign);
        imageViewHeart = (ImageView) v.findViewById(R.id.iv_model_heart);
        imageViewShit = (ImageView) v.findViewById(R.id.iv_model_shit);

        imageViewBow = (ImageView) v.findViewById(R.id.iv_model_lip);
        imageViewHeart.setOnClickListener(this);
        imageViewShit.setOnClickListener(this);
        imageViewBow.setOnClickListener(this);

        bigSortLayout = (ConstraintLayout) v.findViewById(R.id.cly_big_sort);
        bigSortLayout.setOnClickListener(this);

        currentLayout.setOnClickListener(this);

        diyGiftView.setDiyGiftListener(this);

        v.findViewById(R.id.lly_model).setOnClickListener(this);

        v.findViewById(R.id.guest_bottom_bg).setOnClickListener(this);
        v.findViewById(R.id.tv_clear).setOnClickListener(this);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        tv_u_balance.setOnClickListener(this);
        tv_recharge_btn.setOnClickListener(this);

        fly_send_gift.setOnClickListener(this);
        giftRootView.setOnClickListener(this);
        gestureDrawLayout.setOnClickListener(this);

        RadioGroup rg_big_sort = (RadioGroup) v.findViewById(R.id.rg_big_sort);
        rg_big_sort.setOnCheckedChangeListener(this);
        rbGift = (RadioButton) v.findViewById(R.id.rdobtn_gift);
        rbBeibao = (RadioButton) v.findViewById(R.id.rdobtn_beibao);
        rbShop = (RadioButton) v.findViewById(R.id.rdobtn_shop);
        rbBeibao.setOnClickListener(this);

        ViewStub viewStub = (ViewStub) v.findViewById(R.id.vs_beibao);
        beibaoWrap = new BeibaoWrap(viewStub);
        beibaoWrap.setReceiver(roomId, receiverName, sendType);
        beibaoWrap.setEffectInfo(mode, source);
        beibaoWrap.setGiftDialog(this);

        shoppingWrap = new ShoppingWrap(v.findViewById(R.id.ic_shopping));

        levelText = (TextView) v.findViewById(R.id.tvLevel);
        expProgressBar = (ProgressBar) v.findViewById(R.id.pbExp);
        arrowView = v.findViewById(R.id.ivArrow);
        progressHintText = (TextView) v.findViewById(R.id.tvProgressHint);
        arrowView.setOnClickListener(ArrowClickListener.instance);

        // Inflates the gesture guide only if enableGuideStep ran before onCreate; otherwise
        // guideStep is 0 and nothing happens.
        showGestureGuide();
    }

    /**
     * Hides the given guide layer, saves the "is_show_guide" flag as true in MMKV, then dismisses
     * the dialog.
     */
    private void hideGuideAndDismiss(View firstlayou, View resId) {
        firstlayou.setVisibility(View.GONE);
        MMKV.defaultMMKV().putBoolean("is_show_guide", true);
        dismiss();
    }

    /**
     * Swaps two guide layers: hides the current one, then shows the next.
     */
    static void showNextGuide(View next, View current) {
        current.setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both guide layers, saves the same MMKV flag as hideGuideAndDismiss, then dismisses.
     */
    private void hideAllGuideAndDismiss(View fisrt, View selResId) {
        selResId.setVisibility(View.GONE);
        fisrt.setVisibility(View.GONE);
        MMKV.defaultMMKV().putBoolean("is_show_guide", true);
        dismiss();
    }

    static void openUserGrade(View view) {
        EventBus.getDefault().post(new EventOpenGrade());
    }

    /**
     * Public wrapper so code outside this class can end the guide and close the dialog.
     */
    public void onHideGuide(View firstlayou, View resId) {
        hideGuideAndDismiss(firstlayou, resId);
    }


    public void onHideAllGuide(View fisrt, View selResId) {
        hideAllGuideAndDismiss(fisrt, selResId);
    }

    private UserLevelInfo userLevelInfo;

    /**
     * consumediff is the experience still needed, so the bar shows consumecur minus consumediff
     * out of consumecur. For example, consumecur 1000 and consumediff 300 put the bar at 700 of
     * 1000. The hint line appears only when asked for, with a gift selected and a gain above 0.
     */
    private void setUserLevel(boolean needUpdateHint, UserLevelInfo info) {
        userLevelInfo = info;

        levelText.setText(info.consumelevle + "");
        levelText.setBackgroundResource(UtilUserLevel.getUserChatIconCapped(info.consumebase));

        expProgressBar.setMax((int) info.consumecur);

        int delta = (int) (info.consumecur - info.consumediff);
        expProgressBar.setProgress(delta);
        if (needUpdateHint && selectedGift != null) {
            long gain = calcExpGain(selectedGift);
            int status = info.consumediff < gain ? -1 : (info.consumediff == gain) ? 0 : 1;
            if (gain == 0) {
                progressHintText.setVisibility(View.GONE);
            } else {
                progressHintText.setVisibility(View.VISIBLE);
                String msg = String.format(context.getString(R.string.gift_dialog_pro_hint), gain + "");
                // The colored span starts at the plus sign and covers it plus the digits of the
                // gain. With a gain of 250 it colors four characters, "+250".
                int startIndex = msg.indexOf("+");
                int stopIndex = (gain + "").length();
                SpannableString sp = new SpannableString(msg);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF572")), startIndex, startIndex + stopIndex + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressHintText.setText(sp);
            }
        }
    }

    /**
     * Public wrapper that passes a loaded level into setUserLevel.
     */
    public void onUserLevelLoaded(boolean needUpdateHint, UserLevelInfo info) {
        setUserLevel(needUpdateHint, info);
    }

    /*
     * Selects the clicked gift; clicking the same normal gift again steps through the send counts.
     */
    private void selectGift(GiftGridAdapter adapter, ViewPager viewpager, BaseQuickAdapter baseAdapter, View view, int position) {
        // The clicked gift is read from the adapter's data at the clicked position.
        ZhiboGift curGift = adapter.getData().get(position);
        /** revert last selected gift to normal */
        if (selectedGift != null && selectedGift.getGift_id() != curGift.getGift_id()) {
            // Uses the stored indices, which still point at the previous gift's page. The
            // comparison is by id, so clicking the same gift again keeps it checked and moves to
            // the next count.
            GiftGridAdapter lastAdapter = giftAdapterMap.get(outerIndex).get(innerIndex);

            selectedGift.setChecked(false);
            selectedGift.setGiftCountEnum(GiftCount._0);
            lastAdapter.notifyItemChanged(itemIndex);
        }
        curGift.setChecked(true);
        curGift.setShowAnim(true);

        // Gesture gifts start with sending off; onGestureCountChanged turns it back on once enough
        // points are drawn.
        setEnabled(!curGift.isGestureGift());

        GiftCount curCount = curGift.getGiftCountEnum();

        // these gifts can only be sent one at a time
        if (curGift.isBigGift() || curGift.isNO1Gift() || curGift.isFaceGift() || curGift.isGestureGift() || curGift.getGift_property() == 61) {
            curGift.setGiftCountEnum(GiftCount._1);
            // big gifts need their effect downloaded before they can be sent
            if ((curGift.isBigGift() || curGift.isNO1Gift()) && curGift.getBigGift() == null) {
                // If requestEffect returns false, the effect download starts and sending stays
                // off. Progress comes back through EventBigGiftProgress and UriEffectBigInfo,
                // which are routed by giftAdapterById.
                if (!UriDownloadManager.getInstance(getContext()).requestEffect(curGift.getGift_id())) {
                    UriDownloadManager.getInstance(getContext()).startDownload(curGift);
                    setEnabled(false);
                }
            }
        } else {
            // Repeated clicks cycle the count: none→1→9→99→199→520→1314→9999→1. For example, a
            // gift showing 99 moves to 199. A count outside this list leaves nextCount null, so
            // the count does not change.
            GiftCount nextCount = null;
            switch (curCount == null ? 0 : curCount.getGiftCount()) {
                case 0:
                    nextCount = GiftCount._1;
                    break;
                case 1:
                    nextCount = GiftCount._9;
                    break;
                case 9:
                    nextCount = GiftCount._99;
                    break;
                case 99:
                    nextCount = GiftCount._199;
                    break;
                case 199:
                    nextCount = GiftCount._520;
                    break;
                case 520:
                    nextCount = GiftCount._1314;
                    break;
                case 1314:
                    nextCount = GiftCount._9999;
                    break;
                case 9999:
                    nextCount = GiftCount._1;
                    break;
            }
            if (nextCount != null) {
                curGift.setGiftCountEnum(nextCount);
            }
        }
        adapter.notifyItemChanged(position);

        /* remember where the selected gift is */
        outerIndex = outPager.getCurrentItem();
        innerIndex = viewpager.getCurrentItem();
        itemIndex = position;

        selectedGift = curGift;
        // Reloads the level with the hint turned on, so the expected experience reflects the new
        // gift and count.
        refreshUserLevel(true);

        if (selectedGift.isGestureGift()) {
            // Clears the old drawing before the new gift's bitmap loads in the background.
            diyGiftView.reset();
            startGestureDraw(selectedGift.getGift_id(), selectedGift.getMax_group());
        }

        showGiftDescription(selectedGift);
    }

    /**
     * Public wrapper for grid click listeners outside this class; it goes straight to selectGift.
     */
    public void onGiftItemClick(GiftGridAdapter adapter, ViewPager viewpager, BaseQuickAdapter baseAdapter, View view, int position) {
        selectGift(adapter, viewpager, baseAdapter, view, position);
    }

    /**
     * On a gesture gift tab, selects the first gift of the current page.
     */
    private void restoreGestureSelection(Gift selected) {
        // Does nothing on tabs that are not gesture tabs. The previous selection is unchecked only
        // if its adapter can still be found.
        if (selected != null && selected.isGestureGift()) {
            if (selectedGift != null) {
                GiftGridAdapter lastAdapter = giftAdapterMap.get(outerIndex).get(innerIndex);
                if (lastAdapter != null) {
                    selectedGift.setChecked(false);
                    selectedGift.setGiftCountEnum(GiftCount._0);
                    lastAdapter.notifyItemChanged(itemIndex);
                }
            }

            // The indices are taken again from the pagers now on screen, and the selection moves
            // to item 0 of that page with its count set to 1.
            outerIndex = outPager.getCurrentItem();
            View child = viewpagers.get(outerIndex);
            if (child instanceof ViewPager) {
                ViewPager pager = (ViewPager) child;
                innerIndex = pager.getCurrentItem();
            }
            itemIndex = 0;
            GiftGridAdapter currentAdapter = giftAdapterMap.get(outerIndex).get(innerIndex);
            if (currentAdapter != null) {
                selectedGift = currentAdapter.getData().get(itemIndex);
                selectedGift.setChecked(true);
                // Turns the animation flag off here, while a click selection in selectGift turns
                // it on.
                selectedGift.setShowAnim(false);
                selectedGift.setGiftCountEnum(GiftCount._1);
                currentAdapter.notifyItemChanged(itemIndex);
                currentAdapter.refreshSpecialGifts();
            }

            if (selected.isGestureGift()) {
                startGestureDraw(selectedGift.getGift_id(), selectedGift.getMax_group());
                diyGiftView.reset();
            }
        }
    }

    /**
     * Called each time the description is set. The marquee needs a single line and the selected
     * state before the text scrolls.
     */
    private void setupMarqueeText() {
        giftDesTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Set the TextView single line
        giftDesTv.setSingleLine(true);
        // Set the necessary scrolling is required to start
        giftDesTv.setSelected(true);

        // set the focus to change
        giftDesTv.setFocusable(true);
        // set in touch mode for the focus to change
        giftDesTv.setFocusableInTouchMode(true);
    }

    /**
     * 0 means no guide. enableGuideStep sets it to 1, and each tap on the inflated guide adds one.
     */
    private int guideStep = 0;

    // the gesture gift guide has two pages: the first click shows the second one, the next click hides it
    private void showGestureGuide() {
        switch (guideStep) {
            case 1:
                // Inflating removes the stub from the layout. This branch runs from bindViews,
                // once per dialog.
                ViewStub stubGiftDesGuide = (ViewStub) findViewById(R.id.vs_guide_gift);
                final View gestureGiftGuide = stubGiftDesGuide.inflate();
                gestureGiftGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guideStep == 1) {
                            findViewById(R.id.group_1).setVisibility(View.GONE);
                            findViewById(R.id.group_2).setVisibility(View.VISIBLE);
                        } else {
                            gestureGiftGuide.setVisibility(View.GONE);
                        }
                        guideStep++;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reads the balance before any dialog opens. If user-point recharge is off, a confirm dialog
     * appears and only the right button (isLeft false) opens recharge. Otherwise the
     * point-recharge dialog's first option does.
     */
    public static void showRechargeOrPrompt(Activity activity) {
        final String balance = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activity, null, false);
        if (!UtilSwitch.getInstance().isUserPointRecharge()) {
            CustomDialogUtil.showDialog(activity,
                    activity.getString(R.string.tishi),
                    activity.getString(R.string.tishi1), activity.getString(R.string.tishi2),
                    activity.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {

                        @Override
                        public void OnClick(boolean isLeft) {
                            if (!isLeft) {
                                showRechargeDialog(activity, balance);
                            }
                        }
                    }, true);
        } else {
            UserPointRechargeDialog ss = new UserPointRechargeDialog(activity, new UserPointRechargeDialog.ISelectListner() {
                @Override
                public void onSelect1() {
                    GiftDialog.showRechargeDialog(activity, balance);
                }
            });
            ss.show();
        }
    }


    /**
     * On tabs that are not gesture tabs, refreshes the special gifts of the visible page's
     * adapter. The inner index stays 0 if the tab view is not a ViewPager.
     */
    private void refreshCurrentGrid(Gift selected) {
        if (selected != null) {
            if (!selected.isGestureGift()) {
                int outerIdx, innerIdx = 0;
                outerIdx = outPager.getCurrentItem();
                View child = viewpagers.get(outerIdx);
                if (child instanceof ViewPager) {
                    ViewPager childPager = (ViewPager) child;
                    innerIdx = childPager.getCurrentItem();
                }
                GiftGridAdapter currentAdapter = giftAdapterMap.get(outerIdx).get(innerIdx);

                if (currentAdapter != null) {
                    currentAdapter.refreshSpecialGifts();
                }
            }
        }
    }

    /**
     * Switches between the gesture drawing mode and the normal gift mode.
     */
    private void setGestureMode(boolean gesture) {
        gestureGiftDesLayout.setVisibility(gesture ? View.VISIBLE : View.INVISIBLE);
        gestureDrawLayout.setVisibility(gesture ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE keeps the space these views take up, while the sort bar uses GONE and gives
        // its space away.
        guest_bottom_bg.setVisibility(gesture ? View.VISIBLE : View.INVISIBLE);

        bigSortLayout.setVisibility(gesture ? View.GONE : View.VISIBLE);

        // Sending stays off in gesture mode until the drawing reaches the minimum count. Leaving
        // gesture mode clears the canvas and the template selections.
        setEnabled(!gesture);
        if (!gesture) {
            resetGestureState();
        }
        // the animated hand hint is shown only the first time
        if (gesture && MMKV.defaultMMKV().decodeBool("ROOM_IS_FIRST_SHOW_GESTURE_GIFT", true)) {
            MMKV.defaultMMKV().encode("ROOM_IS_FIRST_SHOW_GESTURE_GIFT", false);
            // The first time only, switches the hand hint to its larger animated form.
            setGestureHint(false);
        }
    }

    /**
     * Called with an empty list from refreshGifts to clear the tabs while a load is running, and
     * with the loaded list from onEventGiftUpdate. Each call rebuilds the pagers, the adapters and
     * both adapter maps.
     */
    private void bindGifts(GiftBeans giftBeans) {
        /** step 1: set outer gifts */
        gifts.clear();
        gifts.addAll(giftBeans.getGifts());

        viewpagers.clear();
        for (int i = 0; i < gifts.size(); i++) {
            ViewPager viewpager = new SmoothViewPager(getContext());
            viewpager.setClipChildren(false);
            viewpagers.add(viewpager);
        }
        GiftOuterPagerAdapter gOutAdapter = new GiftOuterPagerAdapter(gifts, viewpagers);
        outPager.setAdapter(gOutAdapter);
        // ViewPager raises any limit below 1 up to 1, so one page on each side is still kept in
        // memory.
        outPager.setOffscreenPageLimit(0);

        slidingTabLayout.setViewPager(outPager);
        slidingTabLayout_upper.setViewPager(outPager);
        // Removes the earlier listener so that a rebind does not fire page callbacks more than
        // once.
        if (outerPageListener != null) {
            outPager.removeOnPageChangeListener(outerPageListener);
        }
        outerPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Gift g = gifts.get(position);
                // A tab whose gift list is null is skipped entirely: the indicator, gesture mode
                // and selection stay as they are.
                if (g.getGift_item() != null) {
                    if (viewpagers != null && viewpagers.size() > position) {
                        ViewPager p = viewpagers.get(position);
                        circleIndicator.setViewPager(p, false);
                    }
                    // Gesture mode is set first, then the selection is restored, then the
                    // description is updated for whatever gift is now selected.
                    setGestureMode(gifts.get(position).isGestureGift());
                    restoreGestureSelection(gifts.get(position));

                    showGiftDescription(selectedGift);
                }
            }
        };
        outPager.addOnPageChangeListener(outerPageListener);

        /** step 2: set inner gifts */
        giftAdapterMap = new HashMap<>();
        giftAdapterById = new HashMap<>();
        for (int i = 0; i < gifts.size(); i++) {
            final ViewPager viewpager = viewpagers.get(i);
            List<ZhiboGift> items = gifts.get(i).getGift_item();

            // Hidden gifts are removed before the page count is worked out, so pages contain only
            // visible gifts.
            filterGifts(items);

            // A tab with a null list keeps its inner pager without an adapter or an entry in
            // giftAdapterMap.
            if (items == null) {
                continue;
            }

            // For example, 19 gifts give ceil(19 / 8) = 3 pages, covering indices 0–7, 8–15 and
            // 16–18.
            int pageCount = (int) Math.ceil(items.size() * 1.0 / pageSize);
            ArrayList<View> gridViews = new ArrayList<>();
            HashMap<Integer, GiftGridAdapter> gAdapterMap = new HashMap<>();

            for (int j = 0; j < pageCount; j++) {
                View gridView = View.inflate(getContext(), R.layout.item_gift_vp, null);
                int from = j * pageSize;
                int to = Math.min(from + pageSize, items.size());
                // subList gives a view backed by the tab's list, so the adapters hold the same
                // gift objects as gifts. Changes made by selectGiftById appear in the grids after
                // a notify.
                List<ZhiboGift> pageItems = gifts.get(i).getGift_item().subList(from, to);

                // the first gift of the first tab is selected by default
                if (selectedGift == null && i == 0 && j == 0) {
                    // The default applies only when nothing is selected yet, and only on the first
                    // page of the first tab.
                    selectedGift = items.get(0);
                    selectedGift.setChecked(true);
                    selectedGift.setGiftCountEnum(GiftCount._1);
                    showGiftDescription(selectedGift);
                }

                GiftGridAdapter gridAdapter = new GiftGridAdapter(getContext(), 0, pageItems);
                // If the same gift id appears on more than one page or tab, the adapter put last
                // is the one stored.
                for (int k = 0; k < pageItems.size(); k++) {
                    giftAdapterById.put(pageItems.get(k).getGift_id(), gridAdapter);
                }
                gAdapterMap.put(j, gridAdapter);

                //绑定数据到gridview

                RecyclerView recyclerview = (RecyclerView) gridView.findViewById(R.id.recyclerview);

                recyclerview.bringToFront();

                // Without an item animator, each notifyItemChanged redraws the cell directly
                // instead of cross-fading it.
                recyclerview.setAnimation(null);
                recyclerview.setItemAnimator(null);
                recyclerview.setClipChildren(false);
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 4);
                mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerview.setLayoutManager(mGridLayoutManager);
                recyclerview.setAdapter(gridAdapter);

                // Only taps on the cly_gift child view count as clicks. Each listener holds this
                // dialog, its own adapter and its tab's inner pager.
                gridAdapter.addChildClickViewIds(R.id.cly_gift);
                gridAdapter.setOnItemChildClickListener(new GiftItemClickListener(this, gridAdapter, viewpager));
                gridViews.add(gridView);
            }
            giftAdapterMap.put(i, gAdapterMap);
            GiftInnerPagerAdapter gInnerAdapter = new GiftInnerPagerAdapter(gridViews);
            viewpager.setAdapter(gInnerAdapter);
            viewpager.setOffscreenPageLimit(0);
            // Changing the inner page selects the first gift of the new page on gesture tabs, then
            // updates the description and the special-gift cells.
            viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Gift selected = gifts.get(outPager.getCurrentItem());
                    restoreGestureSelection(selected);
                    showGiftDescription(selectedGift);

                    refreshCurrentGrid(selected);
                }
            });
            if (i == 0) {
                // Until the user changes tabs, the indicator follows the first tab's pages.
                circleIndicator.setViewPager(viewpager, false);
            }
        }

        // Runs after the grids exist, because the initial action and the pending selection move
        // pagers and change adapters.
        handleInitialAction();

        if (pendingGiftId > 0) {
            selectGiftById(pendingGiftId, pendingGiftCount);
        }
    }

    /**
     * Runs on every show. The balance loads unless mode is 1. For example, mode 2 with source
     * "live" gives the key "2live"; the same key on the next show keeps the current grids and only
     * applies a pending gift.
     */
    private void refreshGifts() {
        tv_gift_receiver.setText(receiverName);
        if (mode != 1)
            loadBalance();
        // gifts are reloaded only when the mode or source changed
        if (TextUtils.isEmpty(loadKey) || !loadKey.equals(mode + source)) {
            // Clears the old tabs and resets the selection and indices while the new list loads.
            // The result comes back through onEventGiftUpdate.
            GiftBeans def = new GiftBeans();
            def.setGifts(new ArrayList<Gift>());
            bindGifts(def);
            if (null != giftAdapterMap)
                giftAdapterMap.clear();

            selectedGift = null;
            outerIndex = 0;
            innerIndex = 0;
            itemIndex = 0;
            loadKey = mode + source;
            GiftMananger.getInstance().loadGifts(getContext(), mode, source);
        } else {
            if (pendingGiftId > 0) {
                selectGiftById(pendingGiftId, pendingGiftCount);
            }
        }


    }

    private void setFullscreen() {
        Window window = getWindow();
        // Sets the fullscreen flag on the window through a helper class, in addition to the system
        // UI flags set in onCreate.
        ru.oleg543.utils.Window.setFlags(window, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Gives the experience gained from sending, or 0 when the selected gift grants none, and a 0
     * hides the hint. For example, 10 gifts at price 20 with bonuses of 20 and 10 give
     * 10*20*130/100 = 260. The cast to long happens before the multiplications.
     */
    private long calcExpGain(ZhiboGift curGift) {
        long r = 0;
        if (selectedGift.getGift_exp()) {
            int giftNum = curGift.getGiftNum();
            int giftPrice = curGift.getGift_price();

            // The bonus rates come from the outer tab now on screen, not from the gift.
            Gift outerSelected = gifts.get(outPager.getCurrentItem());
            int nobleSpeed = getNobleAcceleration(outerSelected);
            int prettSpeed = getPrettyAcceleration(outerSelected);
            // base rate is 100 percent, the noble and pretty bonuses are added on top
            r = (long) giftNum * giftPrice * (nobleSpeed + prettSpeed + 100) / 100;
        }
        return r;
    }

    private ProgressBar expProgressBar;
    private TextView levelText, progressHintText;
    private ZhiboGift selectedGift;
    /**
     * Created once and reused for every balance request.
     */
    private AcountCallBack balanceCallback;

    private long roomId;
    private String receiverName;
    private int mode;
    private String source;
    /**
     * Outer tab index → inner page index → that page's grid adapter.
     */
    private HashMap<Integer, HashMap<Integer, GiftGridAdapter>> giftAdapterMap;

    /**
     * Starts a balance load; when it finishes, the callback runs refreshBalance on this dialog.
     */
    public void loadBalance() {
        if (balanceCallback == null) {
            balanceCallback = new AcountCallBack(GiftDialog.this);
        }
        UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(getContext(), balanceCallback, true);
    }

    /**
     * Holds the dialog only weakly, so a pending balance request does not keep it alive. A cleared
     * reference or any error in refreshBalance ends up in the catch block.
     */
    private static class AcountCallBack implements Runnable {
        WeakReference<GiftDialog> dialogRef;

        public AcountCallBack(GiftDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            try {
                GiftDialog dialog = dialogRef.get();
                dialog.refreshBalance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The owner must call this, because dismissing does not unregister from EventBus. It stops the
     * hand animation, the shop's events and the backpack panel, and clears the id map.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (handAnimPlay != null) {
            handAnimPlay.stop();
            handAnimPlay.release();
        }
        if (shoppingWrap != null) {
            shoppingWrap.unregisterEvents();
        }
        if (giftAdapterById != null) {
            giftAdapterById.clear();
        }

        if (beibaoWrap != null) {
            beibaoWrap.onDestroy();
        }
    }

    private View arrowView;

    /**
     * Set through setPendingGift and applied after the gifts are bound, or on a show that does not
     * reload. onDismiss sets it to -1 so it is not applied again.
     */
    private int pendingGiftId;
    private int pendingGiftCount;

    /**
     * Searches every tab for the id. On a match it unchecks the old selection, checks the gift and
     * moves both pagers to it. For example, list index 11 gives page 11/8 = 1 and item 11%8 = 3.
     * If nothing matches, nothing changes.
     */
    public void selectGiftById(int giftId, int count) {
        for (int i = 0; i < gifts.size(); i++) {
            Gift g = gifts.get(i);
            List<ZhiboGift> items = g.getGift_item();
            if (items == null) {
                continue;
            }
            int index = -1;
            for (int j = 0; j < items.size(); j++) {
                ZhiboGift b = items.get(j);
                if (b.getGift_id() != giftId)
                    continue;
                index = items.indexOf(b);
                int page = index / pageSize;
                if (selectedGift != null) {
                    GiftGridAdapter lastAdapter = giftAdapterMap.get(outerIndex).get(innerIndex);
                    selectedGift.setChecked(false);
                    selectedGift.setGiftCountEnum(GiftCount._0);
                    lastAdapter.notifyItemChanged(itemIndex);
                }
                b.setChecked(true);
                // Big gifts always get count 1. Other gifts take the requested count only if it is
                // 1, 9 or 199; any other value keeps the count they had.
                if (b.isBigGift()) {
                    b.setGiftCountEnum(GiftCount._1);
                } else {
                    if (count == GiftCount._1.getGiftCount()) {
                        b.setGiftCountEnum(GiftCount._1);
                    } else if (count == GiftCount._9.getGiftCount()) {
                        b.setGiftCountEnum(GiftCount._9);
                    } else if (count == GiftCount._199.getGiftCount()) {
                        b.setGiftCountEnum(GiftCount._199);
                    }
                }
                GiftGridAdapter currentAdapter = giftAdapterById.get(giftId);
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
                outPager.setCurrentItem(i);
                viewpagers.get(i).setCurrentItem(page);
                outerIndex = i;
                innerIndex = page;
                itemIndex = index % pageSize;
                selectedGift = b;
            }
        }
    }

    /**
     * Selects the first gift of the first tab's first page with count 1, then simulates a send
     * click. A missing page or gift is caught, and the click still happens.
     */
    public void selectFirstGift() {
        try {
            if (giftAdapterMap != null && giftAdapterMap.size() > 0) {
                selectedGift = giftAdapterMap.get(0).get(0).getData().get(0);
                selectedGift.setGiftCountEnum(GiftCount._1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fly_send_gift.performClick();
    }

    /**
     * Loads the gesture gift bitmap in the background and hands it to the drawing view.
     */
    public void startGestureDraw(final int giftId, final int maxGroup) {
        // Loads the bitmap on a separate thread, then posts the result to the drawing view's UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap bitmap = GifUtil.getGestureBitmap(giftId);
                diyGiftView.post(new Runnable() {
                    @Override
                    public void run() {
                        diyGiftView.setDIYGift(bitmap, maxGroup);
                    }
                });
            }
        }.start();
    }

    public void setListener(OnGiftDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Below min_group, sending is turned off and the minimum tip appears. Otherwise the total is
     * price × count × group_once; for example, 10 × 5 × 2 = 100. An exception, such as one from
     * having no selected gift, is caught and printed.
     */
    @Override
    public void onGestureCountChanged(int count) {
        try {
            String giftDesc = "";
            if (count < selectedGift.getMin_group()) {
                imageViewSign.setVisibility(View.GONE);
                setEnabled(false);
                giftDesc = getContext().getResources().getString(R.string.gesture_gift_min_tip, selectedGift.getMin_group());
            } else {
                imageViewSign.setVisibility(View.VISIBLE);
                setEnabled(true);
                giftDesc = getContext().getResources().getString(R.string.gesture_gift_des, count, (selectedGift.getGift_price() * count * selectedGift.getGroup_once()));
            }
            giftDesTv2.setVisibility(View.VISIBLE);
            giftDesTv2.setText(giftDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGiftParams(int mode, String source, boolean fromSwitch) {
        this.mode = mode;
        // A null or empty source is stored as "", so the loadKey built in refreshGifts stays
        // stable.
        this.source = TextUtils.isEmpty(source) ? "" : source;
        if (beibaoWrap != null) {
            beibaoWrap.setEffectInfo(mode, source);
        }
        this.fromSwitch = fromSwitch;
    }

    @Override
    public void onGestureStarted() {
        // When drawing starts, the hint goes back to its static form and is hidden, and the canvas
        // and template buttons are reset.
        setGestureHint(true);
        handImage.setVisibility(View.INVISIBLE);
        textviewTip.setVisibility(View.INVISIBLE);

        resetGestureState();
    }

    public void setGiftParamsWithGuide(int mode, String source, boolean fromSwitch, int action) {
        setGiftParams(mode, source, fromSwitch);
        // handleInitialAction acts on 10, 11 and 12 and ignores every other value.
        initialAction = action;
    }

    @Override
    public void onGestureCancelled() {
        // When a drawing is cancelled, its description and sign are hidden and sending is turned
        // off.
        setGestureHint(true);
        giftDesTv2.setVisibility(View.GONE);
        imageViewSign.setVisibility(View.GONE);
        setEnabled(false);
    }

    @SuppressLint("SetTextI18n")
    public void refreshUserLevel(boolean needUpdateHint) {
        UserSet man = UserSet.instatnce();
        // The loaded level arrives through UserLevelCallback, which holds this dialog and the
        // needUpdateHint flag.
        man.loadUserLevel(getContext(), AppKernelManager.localUser.getAiUserId(), new UserLevelCallback(this, needUpdateHint), true);
    }


    /**
     * The id is used only when it is above 0.
     */
    public void setPendingGift(int giftId, int count) {
        this.pendingGiftId = giftId;
        this.pendingGiftCount = count;
    }

    @Override
    public void dismiss() {
        // Any hand animation stops first. If the outer tab at index 1 is showing, gesture mode is
        // turned off, and the real dismiss plus the return to tab 0 run 50 ms later on a Handler
        // bound to the current thread.
        if (handAnimPlay != null)
            setGestureHint(true);
        if (outPager != null && outPager.getCurrentItem() == 1) {
            setGestureMode(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GiftDialog.super.dismiss();
                    outPager.setCurrentItem(0, false);
                }
            }, 50);
        } else super.dismiss();
    }

    /**
     * Updates the receiver label and the backpack panel if they already exist. Before onCreate the
     * values are only stored, and bindViews picks them up.
     */
    public void setRoomInfo(long roomId, String receiverName, int mode) {
        this.roomId = roomId;
        this.receiverName = receiverName;
        this.sendType = mode;

        if (null != tv_gift_receiver) {
            tv_gift_receiver.setText(receiverName);
        }
        if (beibaoWrap != null)
            beibaoWrap.setReceiver(roomId, receiverName, mode);
    }

    private CircleIndicator circleIndicator;

    /**
     * Takes effect only if called before onCreate, because bindViews is the one place that checks
     * guideStep.
     */
    public void enableGuideStep() {
        guideStep = 1;
    }

    private ValueAnimator animator2;
    private ValueAnimator animator;
    /**
     * A gift expands the description from 0 to 30dp in 150 ms. null collapses it from 30dp to 0
     * and sets it to GONE at the end. Each direction cancels the other, and if the view is already
     * in the target state only the text changes.
     */
    public void showGiftDescription(ZhiboGift gift) {
        if (null != gift) {
            giftDesTv.setText(getGiftDes(gift));
            setupMarqueeText();
            if (animator2 != null && animator2.isRunning()) {
                animator2.cancel();
            }
            if ((animator != null && animator.isRunning()) || giftDesTv.getVisibility() == View.VISIBLE) return;
            animator = ValueAnimator.ofInt(0, LiveUIUtils.dipToPx(getContext(), 30));
            animator.setDuration(150);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams layoutParams = giftDesTv.getLayoutParams();
                        layoutParams.height = (int) animation.getAnimatedValue();
                        giftDesTv.setLayoutParams(layoutParams);
                    }
                });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationEnd(animation);
                    giftDesTv.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            if ((animator2 != null && animator2.isRunning()) || giftDesTv.getVisibility() != View.VISIBLE) return;
            animator2 = ValueAnimator.ofInt(LiveUIUtils.dipToPx(getContext(), 30), 0);
            animator2.setDuration(150);

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    giftDesTv.setVisibility(View.GONE);
                }
            });
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams layoutParams = giftDesTv.getLayoutParams();
                    layoutParams.height = (int) animation.getAnimatedValue();
                    giftDesTv.setLayoutParams(layoutParams);
                }
            });

            animator2.start();
        }
    }

    /**
     * In a dialog opened through a switch, returning to the gift radio tab on a tab that is not a
     * gesture tab posts an EventSwitchGiftDialog carrying the current room and receiver.
     */
    public void switchGiftDialogIfNeeded(Gift current) {
        if (fromSwitch) {
            if (!current.isGestureGift()) {
                EventBus.getDefault().post(new EventSwitchGiftDialog(roomId, receiverName, source, sendType, true, 0));
            }
        }
    }

    /**
     * Runs after each bind and each show, but only when fromSwitch is set. Action 10 moves to a
     * gesture tab (if there are several, the last one wins), 11 opens the backpack, and 12 checks
     * the shop radio button, which then goes through onCheckedChanged.
     */
    public void handleInitialAction() {
        if (fromSwitch) {
            switch (initialAction) {
                case 10:
                    if (gifts != null) {
                        for (int i = 0; i < gifts.size(); i++) {
                            Gift gift = gifts.get(i);
                            if (gift.isGestureGift()) {
                                showGiftTab();

                                outPager.setCurrentItem(i);
                            }
                        }
                    }
                    break;
                case 11:
                    showBeibaoPanel();
                    break;
                case 12:
                    rbShop.setChecked(true);
                    break;
            }
        }
    }

    /**
     * true shows the static hand at 90×110dp and stops any animation. false uses 130×100dp and
     * builds a new frame animation only if none is playing.
     */
    public void setGestureHint(boolean show) {
        ViewGroup.LayoutParams layoutParams = handImage.getLayoutParams();
        int width = LiveUIUtils.dipToPx(getContext(), show ? 90 : 130);
        int height = LiveUIUtils.dipToPx(getContext(), show ? 110 : 100);
        layoutParams.width = width;
        layoutParams.height = height;
        handImage.setLayoutParams(layoutParams);
        if (show) {
            if (handAnimPlay != null) {
                handAnimPlay.stop();
                handAnimPlay.release();
            }
            handImage.clearAnimation();
            handImage.setImageResource(R.mipmap.gesture_hand);
            handImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            textviewTip.setText(R.string.gesture_draw_tip);
            handImage.setVisibility(View.VISIBLE);
            textviewTip.setVisibility(View.VISIBLE);
        } else {
            if (handAnimPlay == null || !handAnimPlay.isPlaying()) {
                handAnimPlay = AnimationDrawablePlay.create()
                        .setImageView(handImage)
                        .setFrames(resid, 15, true)
                        .setAutoPlay(true)
                        .build();
            }
            textviewTip.setText(R.string.gesture_gift_guide);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBigGiftProgress(EventBigGiftProgress event) {
        // Progress for a gift not in any bound grid is ignored.
        GiftGridAdapter gridAdapter = giftAdapterById.get(event.getGiftId());
        if (gridAdapter != null) {
            gridAdapter.updateGiftProgress(event.getGiftId(), event.getProgress());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The gift grid, backpack and shop panels are mutually exclusive; each radio button shows
        // one and hides the other two.
        if (group.getId() == R.id.rg_big_sort) {
            if (checkedId == R.id.rdobtn_gift) {
                giftDesRootLayout.setVisibility(View.VISIBLE);

                beibaoWrap.hide();
                shoppingWrap.setShowing(false);

                if (null != gifts && gifts.size() > 0) {
                    switchGiftDialogIfNeeded(gifts.get(outPager.getCurrentItem()));
                }
            } else if (checkedId == R.id.rdobtn_beibao) {
                giftDesRootLayout.setVisibility(View.GONE);
                beibaoWrap.show3();
                shoppingWrap.setShowing(false);
            } else if (checkedId == R.id.rdobtn_shop) {
                giftDesRootLayout.setVisibility(View.GONE);
                beibaoWrap.hide();
                shoppingWrap.setShowing(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The balance check is a separate if, not part of the else-if chain below.
        if (v.getId() == R.id.tv_u_balance || v.getId() == R.id.tv_recharge_btn) {
            showRechargeDialog(getContext(), UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(getContext(), null, false));
        }
        if (v.getId() == R.id.fly_send_gift) {
            // Without a listener the send tap does nothing. The gift passed on can be null if
            // nothing is selected.
            if (listener == null) {
                return;
            }
            if (selectedGift != null) {
                selectedGift.setGiftCountEnum(selectedGift.getGiftCountEnum());
            }
            if (selectedGift != null && selectedGift.isGestureGift()) {
                // A gesture gift's number is the drawn point count times group_once; for example,
                // 12 points × 3 = 36. The canvas size and points go with it.
                selectedGift.setGiftNum(diyGiftView.getDrawPointsCount() * selectedGift.getGroup_once());
                selectedGift.setDIYCanvasWidth(diyGiftView.getWidth());
                selectedGift.setDIYCanvasHeight(diyGiftView.getHeight());
                selectedGift.setDIYDrawPoints(diyGiftView.getDrawPoints());
            }
            listener.onGiftSent(selectedGift, roomId, sendType);

            // the dialog closes after a gesture gift was sent
            if (selectedGift != null && selectedGift.isGestureGift()) {
                dismiss();
            }
        } else if (v.getId() == R.id.iv_close || v.getId()==R.id.cly_gift_root) {
            dismiss();
        } else if (v.getId() == R.id.tv_clear) {
            diyGiftView.clear();
            diyGiftView.reset();
            imageViewHeart.setSelected(false);
            imageViewShit.setSelected(false);
            imageViewBow.setSelected(false);
        } else if (v.getId() == R.id.iv_model_heart) {
            // Tapping the heart while it is selected clears the canvas; otherwise the heart
            // template is drawn. Either way the other templates are deselected and the hint is
            // hidden.
            if (imageViewHeart.isSelected()) {
                diyGiftView.clear();
                diyGiftView.reset();
            } else {
                diyGiftView.drawHeart();
            }
            imageViewHeart.setSelected(!imageViewHeart.isSelected());
            imageViewShit.setSelected(false);
            imageViewBow.setSelected(false);

            setGestureHint(true);
            handImage.setVisibility(View.INVISIBLE);
            textviewTip.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.iv_model_shit) {
            imageViewHeart.setSelected(false);
            // This button only changes which template is selected; it draws nothing and does not
            // change the hint.
            imageViewShit.setSelected(!imageViewShit.isSelected());
            imageViewBow.setSelected(false);

        } else if (v.getId() == R.id.iv_model_lip) {
            setGestureHint(true);
            handImage.setVisibility(View.INVISIBLE);
            textviewTip.setVisibility(View.INVISIBLE);

            imageViewHeart.setSelected(false);
            imageViewShit.setSelected(false);
            // Works the same way as the heart: a second tap clears the canvas, and the first one
            // draws the lip template.
            if (imageViewBow.isSelected()) {
                diyGiftView.clear();
                diyGiftView.reset();
            } else {
                diyGiftView.drawLip();
            }
            imageViewBow.setSelected(!imageViewBow.isSelected());
        } else if (v.getId() == R.id.tv_gift_sign_tip) {
            GiftSignDesDialog dialog = new GiftSignDesDialog(getContext());
            dialog.show();
        } else if (v.getId() == R.id.rdobtn_beibao) {
            giftDesRootLayout.setVisibility(View.GONE);
            beibaoWrap.show3();
            shoppingWrap.setShowing(false);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check covers onCreate
        // running again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View v = View.inflate(getContext(), R.layout.dialog_gift, null);
        setContentView(v);
        Window window = getWindow();
        View decorView = window.getDecorView();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Transparent bars and layout flags let the content reach behind the system bars.
        // bindViews must run before initWindow because the window setup relies on the inflated
        // content.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
        ru.oleg543.utils.Window.addFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        setFullscreen();
        bindViews(v);
        initWindow();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the pending gift so that a later show does not select it again, then reports the
        // last selection to the listener.
        if (pendingGiftId > 0)
            pendingGiftId = -1;
        if (listener != null) {
            listener.onGiftDialogDismiss(dialog, selectedGift);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftUpdate(GiftBeans giftBeans) {
        // Any GiftBeans event rebuilds the grids, even one this dialog did not ask for. An event
        // with a null list is ignored.
        if (giftBeans != null && null != giftBeans.getGifts()) {
            bindGifts(giftBeans);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendBeibaoGift(GiftBeibaoBean gift) {
        // Uses the catalog gift when one exists; otherwise it builds a minimal gift from the
        // backpack item's id, name and property. The backpack count, number, flag and expiry are
        // then set on the result of clone().
        ZhiboGift transformedGift = GiftMananger.getInstance().getGiftById(gift.getGift_id());
        if (null == transformedGift) {
            transformedGift = new ZhiboGift();
            transformedGift.setGift_id(gift.getGift_id());
            transformedGift.setGift_name(gift.getGift_name());
            transformedGift.setGift_property(gift.getGift_property());
        }
        ZhiboGift copy = (ZhiboGift) transformedGift.clone();
        copy.setBeibaoNum(gift.getGift_num());
        copy.setGiftNum(gift.getGiftNum());
        copy.setBeibao(true);
        copy.setExpire_ts(gift.getExpire_ts());

        if (listener != null) {
            listener.onGiftSent(copy, roomId, sendType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoagBigGift(UriEffectBigInfo bigGiftEvent) {
        // The event's getCount value is used as the gift id, both to find the adapter and to
        // update it.
        GiftGridAdapter adapter = giftAdapterById.get(bigGiftEvent.getCount());
        if (adapter != null) {
            adapter.updateBigGiftById(bigGiftEvent.getCount(), bigGiftEvent.isShown(), bigGiftEvent.getGift());
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Each show resets the selection to the first gift of the first tab with count 1, and
        // moves every pager back to page 0.
        if (selectedGift != null) {
            GiftGridAdapter lastAdapter = giftAdapterMap.get(outerIndex).get(innerIndex);
            if (lastAdapter != null) {
                selectedGift.setChecked(false);
                selectedGift.setGiftCountEnum(GiftCount._0);
                lastAdapter.notifyItemChanged(itemIndex);
            }
            outerIndex = innerIndex = itemIndex = 0;
            GiftGridAdapter currentAdapter = giftAdapterMap.get(0).get(innerIndex);
            selectedGift = currentAdapter.getData().get(itemIndex);
            selectedGift.setChecked(true);
            selectedGift.setGiftCountEnum(GiftCount._1);
            currentAdapter.notifyItemChanged(itemIndex);

            outPager.setCurrentItem(0, false);
            for (ViewPager p : viewpagers) {
                p.setCurrentItem(0, false);
            }

            showGiftDescription(selectedGift);
        }
        // Loads gifts and the balance only after the reset above, then tells the listener, applies
        // the initial action, opens the backpack's first page and reloads the level.
        refreshGifts();

        if (listener != null) {
            listener.onGiftDialogShow(dialog);
        }
        handleInitialAction();

        if (beibaoWrap != null) {
            beibaoWrap.activateFirstPage();
        }

        refreshUserLevel(true);
    }

    public void refreshBalance() {
        try {
            // Reads the stored balance with no callback, broadcasts it, then parses it as a long.
            // Text that cannot be parsed lands in the catch block after the event has already been
            // posted.
            String balanceFromApi = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(getContext(), null, false);
            EventBus.getDefault().post(new UpdateUserAcount(balanceFromApi));
            setBalanceText(Long.valueOf(balanceFromApi));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBalanceText(long balanceFromApi) {
        // The raw number goes through ZhiboCustomUtil.formatCount before it is displayed.
        String balanceText = ZhiboCustomUtil.formatCount(getContext(), balanceFromApi);
        if (null != tv_u_balance) {
            tv_u_balance.setText(balanceText);
            tv_u_balance.invalidate();
        }
    }

    public interface OnGiftDialogListener {

        /**
         * Also called for backpack sends; in that case gift is a copy marked as backpack.
         */
        void onGiftSent(ZhiboGift gift, long roomId, int mode);

        void onGiftDialogShow(DialogInterface dialog);

        void onGiftDialogDismiss(DialogInterface dialog, ZhiboGift selectedGift);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserReCharge(UserPointRet up) {
        // A recharge result reloads the balance through the same callback path.
        loadBalance();
    }


    /**
     * Shows the gift guide and hands each of its three controls to its own listener class,
     * together with the views that class works on.
     */
    public void showGiftGuide() {
        final View guide = findViewById(R.id.giftGuide);
        guide.setVisibility(View.VISIBLE);

        final View guide6 = guide.findViewById(R.id.guide6);
        final View guide7 = guide.findViewById(R.id.guide7);
        View tvSkip = guide.findViewById(R.id.tvSkip);

        tvSkip.setOnClickListener(new GuideSkipListener(this, guide));
        guide6.setOnClickListener(new GuideHideListener(guide7));
        guide7.setOnClickListener(new GuideNextListener(this, guide));
    }


    /**
     * Shows the gift grid and hides the backpack and shop panels without changing which radio
     * button is checked.
     */
    public void showGiftTab() {
        giftDesRootLayout.setVisibility(View.VISIBLE);
        beibaoWrap.hide();
        shoppingWrap.setShowing(false);

        if (null != gifts) {
            gifts.size();
        }
    }

    /**
     * Calls clear() on the canvas only; unlike the clear button, it does not also call reset().
     */
    public void resetGestureState() {
        diyGiftView.clear();
        imageViewHeart.setSelected(false);
        imageViewShit.setSelected(false);
        imageViewBow.setSelected(false);
    }

    /**
     * Does the same as checking the backpack radio button, without changing which radio button is
     * checked.
     */
    public void showBeibaoPanel() {
        giftDesRootLayout.setVisibility(View.GONE);
        beibaoWrap.show3();
        shoppingWrap.setShowing(false);
    }
}
