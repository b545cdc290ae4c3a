/*
 * Queues live-room broadcast banners and plays each one in a small fixed set of slot views stacked
 * in a container: it slides in from the right edge, may hold, then slides off past the left edge.
 * addBroadcast filters new broadcasts into queue. A Handler moves one entry at a time into
 * delayedQueue (message 1) and tries to place the best delayedQueue entry into a free slot
 * (message 2). findFreeSlot inflates a slot view for the broadcast's distype, bindContent fills
 * it, and showBroadcast sizes it and starts the slide-in. Two chained animator listeners run the
 * slide-in and slide-out, and the second calls finishShowing, which frees the slot and schedules
 * the next show.
 */
package com.fenvilin.showlive.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;
import android.view.Gravity;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.WebGameUtil;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

/**
 * Shared state is queue, delayedQueue, the busy flags in showInfos, paused and handler. The
 * Handler is bound to the looper of the thread that constructs this object. The lists are plain
 * ArrayLists with no locking, so every call that touches them must run on that same thread, as the
 * handler callback and the animator listeners do.
 */
public class ViewGiftAwardDanmuContent {
    /**
     * Set through setAwardBlocked. When true, addBroadcast drops award broadcasts inside
     * LookRoomActivity unless they belong to the current room's anchor.
     */
    private boolean awardBlocked;
    /**
     * While true, addBroadcast drops every new broadcast. pause sets it and resume clears it.
     */
    public boolean paused;
    /**
     * Holds only a soft reference to the RelativeLayout that slot views are added to. Its context
     * also supplies the screen width for the slide positions.
     */
    SoftReference containerRef;
    private final Context context;
    /**
     * Incoming broadcasts in arrival order, except that the local AI user's own go to the front.
     * Handler message 1 moves one entry at a time into delayedQueue.
     */
    private final List queue;
    /**
     * Broadcasts that have been prepared and are waiting for a free slot. Message 2 takes its best
     * entry, and pause empties it.
     */
    private final List delayedQueue;
    /**
     * When true, enqueueBroadcast skips the room-user lookup for broadcasts without an identity.
     * It starts false.
     */
    private boolean skipLookup = false;
    /**
     * Number of slots, and so the number of rows banners can occupy at once. The constructor sets
     * it.
     */
    private int slotCount = 2;
    private final String sourceTag;
    /**
     * One entry per slot, sized to slotCount in the constructor. A slot's index is also its row.
     */
    private ShowInfo[] showInfos;
    /**
     * Created on the first loadAnchorAndShow call and reused for every later anchor lookup.
     */
    private OpAnchorInfo anchorInfo;
    /**
     * Drives the two-stage pipeline through messages 1 and 2. It is null after releaseHandler, and
     * every sender outside the callback checks for that.
     */
    Handler handler;
    private RequestOptions requestOptions;
    /**
     * Background frames that bindBigDanmu plays behind every distype 2 banner.
     */
    int[] bgDrawables = {R.drawable.icon_jdy_bg_0, R.drawable.icon_jdy_bg_1, R.drawable.icon_jdy_bg_2, R.drawable.icon_jdy_bg_3,
            R.drawable.icon_jdy_bg_4, R.drawable.icon_jdy_bg_5, R.drawable.icon_jdy_bg_6, R.drawable.icon_jdy_bg_7,
            R.drawable.icon_jdy_bg_8, R.drawable.icon_jdy_bg_9, R.drawable.icon_jdy_bg_10, R.drawable.icon_jdy_bg_11,
            R.drawable.icon_jdy_bg_12, R.drawable.icon_jdy_bg_13, R.drawable.icon_jdy_bg_14, R.drawable.icon_jdy_bg_15,
            R.drawable.icon_jdy_bg_16, R.drawable.icon_jdy_bg_17, R.drawable.icon_jdy_bg_18, R.drawable.icon_jdy_bg_19,
            R.drawable.icon_jdy_bg_20, R.drawable.icon_jdy_bg_21, R.drawable.icon_jdy_bg_22, R.drawable.icon_jdy_bg_23,
            R.drawable.icon_jdy_bg_24, R.drawable.icon_jdy_bg_25, R.drawable.icon_jdy_bg_26, R.drawable.icon_jdy_bg_27,
            R.drawable.icon_jdy_bg_28, R.drawable.icon_jdy_bg_29, R.drawable.icon_jdy_bg_30, R.drawable.icon_jdy_bg_31,
            R.drawable.icon_jdy_bg_32, R.drawable.icon_jdy_bg_33, R.drawable.icon_jdy_bg_34, R.drawable.icon_jdy_bg_35,
            R.drawable.icon_jdy_bg_36, R.drawable.icon_jdy_bg_37, R.drawable.icon_jdy_bg_38, R.drawable.icon_jdy_bg_39,
            R.drawable.icon_jdy_bg_40, R.drawable.icon_jdy_bg_41, R.drawable.icon_jdy_bg_42, R.drawable.icon_jdy_bg_43,
            R.drawable.icon_jdy_bg_44, R.drawable.icon_jdy_bg_45, R.drawable.icon_jdy_bg_46, R.drawable.icon_jdy_bg_47,
            R.drawable.icon_jdy_bg_48, R.drawable.icon_jdy_bg_49, R.drawable.icon_jdy_bg_50, R.drawable.icon_jdy_bg_51,
            R.drawable.icon_jdy_bg_52, R.drawable.icon_jdy_bg_53, R.drawable.icon_jdy_bg_54, R.drawable.icon_jdy_bg_55,
            R.drawable.icon_jdy_bg_56, R.drawable.icon_jdy_bg_57, R.drawable.icon_jdy_bg_58, R.drawable.icon_jdy_bg_59};
    /**
     * Figure frames that bindBigDanmu plays for ordinary, non-SG big banners.
     */
    int[] wkDrawables = {R.drawable.icon_jdy_wk_0, R.drawable.icon_jdy_wk_1, R.drawable.icon_jdy_wk_2, R.drawable.icon_jdy_wk_3,
            R.drawable.icon_jdy_wk_4, R.drawable.icon_jdy_wk_5, R.drawable.icon_jdy_wk_6, R.drawable.icon_jdy_wk_7,
            R.drawable.icon_jdy_wk_8, R.drawable.icon_jdy_wk_9, R.drawable.icon_jdy_wk_10, R.drawable.icon_jdy_wk_11,
            R.drawable.icon_jdy_wk_12, R.drawable.icon_jdy_wk_13, R.drawable.icon_jdy_wk_14, R.drawable.icon_jdy_wk_15,
            R.drawable.icon_jdy_wk_16, R.drawable.icon_jdy_wk_17, R.drawable.icon_jdy_wk_18, R.drawable.icon_jdy_wk_19,
            R.drawable.icon_jdy_wk_20, R.drawable.icon_jdy_wk_21, R.drawable.icon_jdy_wk_22, R.drawable.icon_jdy_wk_23,
            R.drawable.icon_jdy_wk_24, R.drawable.icon_jdy_wk_25, R.drawable.icon_jdy_wk_26, R.drawable.icon_jdy_wk_27,
            R.drawable.icon_jdy_wk_28, R.drawable.icon_jdy_wk_29, R.drawable.icon_jdy_wk_30, R.drawable.icon_jdy_wk_31,
            R.drawable.icon_jdy_wk_32, R.drawable.icon_jdy_wk_33, R.drawable.icon_jdy_wk_34, R.drawable.icon_jdy_wk_35,
            R.drawable.icon_jdy_wk_36, R.drawable.icon_jdy_wk_37, R.drawable.icon_jdy_wk_38, R.drawable.icon_jdy_wk_39,
            R.drawable.icon_jdy_wk_40, R.drawable.icon_jdy_wk_41, R.drawable.icon_jdy_wk_42, R.drawable.icon_jdy_wk_43,
            R.drawable.icon_jdy_wk_44, R.drawable.icon_jdy_wk_45, R.drawable.icon_jdy_wk_46, R.drawable.icon_jdy_wk_47,
            R.drawable.icon_jdy_wk_48, R.drawable.icon_jdy_wk_49, R.drawable.icon_jdy_wk_50, R.drawable.icon_jdy_wk_51,
            R.drawable.icon_jdy_wk_52, R.drawable.icon_jdy_wk_53, R.drawable.icon_jdy_wk_54, R.drawable.icon_jdy_wk_55,
            R.drawable.icon_jdy_wk_56, R.drawable.icon_jdy_wk_57, R.drawable.icon_jdy_wk_58, R.drawable.icon_jdy_wk_59};
    /**
     * Figure frames that bindBigDanmu plays for SG big banners.
     */
    int[] wkBgDrawables = {R.drawable.icon_jdy_wk_bg_1, R.drawable.icon_jdy_wk_bg_2, R.drawable.icon_jdy_wk_bg_3,
            R.drawable.icon_jdy_wk_bg_4, R.drawable.icon_jdy_wk_bg_5, R.drawable.icon_jdy_wk_bg_6,
            R.drawable.icon_jdy_wk_bg_7, R.drawable.icon_jdy_wk_bg_8, R.drawable.icon_jdy_wk_bg_9,
            R.drawable.icon_jdy_wk_bg_10, R.drawable.icon_jdy_wk_bg_11, R.drawable.icon_jdy_wk_bg_12,
            R.drawable.icon_jdy_wk_bg_13, R.drawable.icon_jdy_wk_bg_14, R.drawable.icon_jdy_wk_bg_15,
            R.drawable.icon_jdy_wk_bg_16, R.drawable.icon_jdy_wk_bg_17, R.drawable.icon_jdy_wk_bg_18,
            R.drawable.icon_jdy_wk_bg_19, R.drawable.icon_jdy_wk_bg_20, R.drawable.icon_jdy_wk_bg_21,
            R.drawable.icon_jdy_wk_bg_22, R.drawable.icon_jdy_wk_bg_23, R.drawable.icon_jdy_wk_bg_24,
            R.drawable.icon_jdy_wk_bg_25, R.drawable.icon_jdy_wk_bg_26, R.drawable.icon_jdy_wk_bg_27,
            R.drawable.icon_jdy_wk_bg_28, R.drawable.icon_jdy_wk_bg_29, R.drawable.icon_jdy_wk_bg_30,
            R.drawable.icon_jdy_wk_bg_31, R.drawable.icon_jdy_wk_bg_32, R.drawable.icon_jdy_wk_bg_33,
            R.drawable.icon_jdy_wk_bg_34, R.drawable.icon_jdy_wk_bg_35, R.drawable.icon_jdy_wk_bg_36,
            R.drawable.icon_jdy_wk_bg_37, R.drawable.icon_jdy_wk_bg_38, R.drawable.icon_jdy_wk_bg_39,
            R.drawable.icon_jdy_wk_bg_40, R.drawable.icon_jdy_wk_bg_41, R.drawable.icon_jdy_wk_bg_42,
            R.drawable.icon_jdy_wk_bg_43, R.drawable.icon_jdy_wk_bg_44, R.drawable.icon_jdy_wk_bg_45,
            R.drawable.icon_jdy_wk_bg_46, R.drawable.icon_jdy_wk_bg_47, R.drawable.icon_jdy_wk_bg_48,
            R.drawable.icon_jdy_wk_bg_49, R.drawable.icon_jdy_wk_bg_50, R.drawable.icon_jdy_wk_bg_51,
            R.drawable.icon_jdy_wk_bg_52, R.drawable.icon_jdy_wk_bg_53, R.drawable.icon_jdy_wk_bg_54,
            R.drawable.icon_jdy_wk_bg_55, R.drawable.icon_jdy_wk_bg_56, R.drawable.icon_jdy_wk_bg_57,
            R.drawable.icon_jdy_wk_bg_58, R.drawable.icon_jdy_wk_bg_59, R.drawable.icon_jdy_wk_bg_60,
            R.drawable.icon_jdy_wk_bg_61};
    int[] tiaoDrawables = {R.drawable.tiao_500_0, R.drawable.tiao_500_1, R.drawable.tiao_500_2, R.drawable.tiao_500_3,
            R.drawable.tiao_500_4, R.drawable.tiao_500_5, R.drawable.tiao_500_6, R.drawable.tiao_500_7,
            R.drawable.tiao_500_8, R.drawable.tiao_500_9, R.drawable.tiao_500_10, R.drawable.tiao_500_11,
            R.drawable.tiao_500_12, R.drawable.tiao_500_13, R.drawable.tiao_500_14, R.drawable.tiao_500_15,
            R.drawable.tiao_500_16, R.drawable.tiao_500_17, R.drawable.tiao_500_18, R.drawable.tiao_500_19,
            R.drawable.tiao_500_20, R.drawable.tiao_500_21, R.drawable.tiao_500_22, R.drawable.tiao_500_23,
            R.drawable.tiao_500_24, R.drawable.tiao_500_25, R.drawable.tiao_500_26, R.drawable.tiao_500_27,
            R.drawable.tiao_500_28, R.drawable.tiao_500_29, R.drawable.tiao_500_30, R.drawable.tiao_500_31,
            R.drawable.tiao_500_32, R.drawable.tiao_500_33, R.drawable.tiao_500_34, R.drawable.tiao_500_35,
            R.drawable.tiao_500_36, R.drawable.tiao_500_37, R.drawable.tiao_500_38, R.drawable.tiao_500_39,
            R.drawable.tiao_500_40, R.drawable.tiao_500_41, R.drawable.tiao_500_42, R.drawable.tiao_500_43,
            R.drawable.tiao_500_44, R.drawable.tiao_500_45, R.drawable.tiao_500_46, R.drawable.tiao_500_47,
            R.drawable.tiao_500_48, R.drawable.tiao_500_49, R.drawable.tiao_500_50, R.drawable.tiao_500_51,
            R.drawable.tiao_500_52, R.drawable.tiao_500_53, R.drawable.tiao_500_54, R.drawable.tiao_500_55,
            R.drawable.tiao_500_56, R.drawable.tiao_500_57, R.drawable.tiao_500_58, R.drawable.tiao_500_59};
    int[] huoDrawables = {R.drawable.huo_500_0, R.drawable.huo_500_1, R.drawable.huo_500_2, R.drawable.huo_500_3,
            R.drawable.huo_500_4, R.drawable.huo_500_5, R.drawable.huo_500_6, R.drawable.huo_500_7,
            R.drawable.huo_500_8, R.drawable.huo_500_9, R.drawable.huo_500_10, R.drawable.huo_500_11,
            R.drawable.huo_500_12, R.drawable.huo_500_13, R.drawable.huo_500_14, R.drawable.huo_500_15,
            R.drawable.huo_500_16, R.drawable.huo_500_17, R.drawable.huo_500_18, R.drawable.huo_500_19,
            R.drawable.huo_500_20, R.drawable.huo_500_21, R.drawable.huo_500_22, R.drawable.huo_500_23,
            R.drawable.huo_500_24, R.drawable.huo_500_25, R.drawable.huo_500_26, R.drawable.huo_500_27,
            R.drawable.huo_500_28, R.drawable.huo_500_29, R.drawable.huo_500_30, R.drawable.huo_500_31,
            R.drawable.huo_500_32, R.drawable.huo_500_33, R.drawable.huo_500_34, R.drawable.huo_500_35,
            R.drawable.huo_500_36, R.drawable.huo_500_37, R.drawable.huo_500_38, R.drawable.huo_500_39,
            R.drawable.huo_500_40, R.drawable.huo_500_41, R.drawable.huo_500_42, R.drawable.huo_500_43,
            R.drawable.huo_500_44, R.drawable.huo_500_45, R.drawable.huo_500_46, R.drawable.huo_500_47,
            R.drawable.huo_500_48, R.drawable.huo_500_49, R.drawable.huo_500_50, R.drawable.huo_500_51,
            R.drawable.huo_500_52, R.drawable.huo_500_53, R.drawable.huo_500_54, R.drawable.huo_500_55,
            R.drawable.huo_500_56, R.drawable.huo_500_57, R.drawable.huo_500_58, R.drawable.huo_500_59};
    int[] coinDrawables = {R.drawable.cion_normal500s1, R.drawable.cion_normal500s2, R.drawable.cion_normal500s3,
            R.drawable.cion_normal500s4, R.drawable.cion_normal500s5, R.drawable.cion_normal500s6,
            R.drawable.cion_normal500s7, R.drawable.cion_normal500s8, R.drawable.cion_normal500s9,
            R.drawable.cion_normal500s10, R.drawable.cion_normal500s11, R.drawable.cion_normal500s12,
            R.drawable.cion_normal500s13, R.drawable.cion_normal500s14, R.drawable.cion_normal500s15,
            R.drawable.cion_normal500s16, R.drawable.cion_normal500s17, R.drawable.cion_normal500s18,
            R.drawable.cion_normal500s19, R.drawable.cion_normal500s20, R.drawable.cion_normal500s21,
            R.drawable.cion_normal500s22, R.drawable.cion_normal500s23, R.drawable.cion_normal500s24,
            R.drawable.cion_normal500s25, R.drawable.cion_normal500s26, R.drawable.cion_normal500s27,
            R.drawable.cion_normal500s28, R.drawable.cion_normal500s29, R.drawable.cion_normal500s30,
            R.drawable.cion_normal500s31, R.drawable.cion_normal500s32, R.drawable.cion_normal500s33,
            R.drawable.cion_normal500s34, R.drawable.cion_normal500s35, R.drawable.cion_normal500s36,
            R.drawable.cion_normal500s37, R.drawable.cion_normal500s38, R.drawable.cion_normal500s39,
            R.drawable.cion_normal500s40, R.drawable.cion_normal500s41, R.drawable.cion_normal500s42,
            R.drawable.cion_normal500s43, R.drawable.cion_normal500s44, R.drawable.cion_normal500s45,
            R.drawable.cion_normal500s46, R.drawable.cion_normal500s47, R.drawable.cion_normal500s48,
            R.drawable.cion_normal500s49, R.drawable.cion_normal500s50};
    /**
     * Frames played on iv_danmu_all_room by bindUserCard for the all-room user card.
     */
    int[] allRoomDrawables = {R.drawable.icon_allroom_0, R.drawable.icon_allroom_1, R.drawable.icon_allroom_2,
            R.drawable.icon_allroom_3, R.drawable.icon_allroom_4, R.drawable.icon_allroom_5, R.drawable.icon_allroom_6,
            R.drawable.icon_allroom_7, R.drawable.icon_allroom_8, R.drawable.icon_allroom_9, R.drawable.icon_allroom_10,
            R.drawable.icon_allroom_11, R.drawable.icon_allroom_12, R.drawable.icon_allroom_13,
            R.drawable.icon_allroom_14, R.drawable.icon_allroom_15, R.drawable.icon_allroom_16,
            R.drawable.icon_allroom_17, R.drawable.icon_allroom_18, R.drawable.icon_allroom_19,
            R.drawable.icon_allroom_20, R.drawable.icon_allroom_21, R.drawable.icon_allroom_22,
            R.drawable.icon_allroom_23, R.drawable.icon_allroom_24, R.drawable.icon_allroom_25,
            R.drawable.icon_allroom_26, R.drawable.icon_allroom_27, R.drawable.icon_allroom_28,
            R.drawable.icon_allroom_29, R.drawable.icon_allroom_30, R.drawable.icon_allroom_31,
            R.drawable.icon_allroom_32, R.drawable.icon_allroom_33, R.drawable.icon_allroom_34,
            R.drawable.icon_allroom_35, R.drawable.icon_allroom_36, R.drawable.icon_allroom_37,
            R.drawable.icon_allroom_38, R.drawable.icon_allroom_39, R.drawable.icon_allroom_40,
            R.drawable.icon_allroom_41, R.drawable.icon_allroom_42, R.drawable.icon_allroom_43,
            R.drawable.icon_allroom_44, R.drawable.icon_allroom_45, R.drawable.icon_allroom_46,
            R.drawable.icon_allroom_47, R.drawable.icon_allroom_48, R.drawable.icon_allroom_49,
            R.drawable.icon_allroom_50, R.drawable.icon_allroom_51, R.drawable.icon_allroom_52,
            R.drawable.icon_allroom_53, R.drawable.icon_allroom_54, R.drawable.icon_allroom_55,
            R.drawable.icon_allroom_56, R.drawable.icon_allroom_57, R.drawable.icon_allroom_58,
            R.drawable.icon_allroom_59, R.drawable.icon_allroom_60, R.drawable.icon_allroom_61,
            R.drawable.icon_allroom_62, R.drawable.icon_allroom_63, R.drawable.icon_allroom_64,
            R.drawable.icon_allroom_65, R.drawable.icon_allroom_66, R.drawable.icon_allroom_67,
            R.drawable.icon_allroom_68, R.drawable.icon_allroom_69, R.drawable.icon_allroom_70,
            R.drawable.icon_allroom_71, R.drawable.icon_allroom_72, R.drawable.icon_allroom_73,
            R.drawable.icon_allroom_74};

    /**
     * True only for distype 0 broadcasts whose system note has type 3, 4, 6 or 100.
     * SelfAnimatorLisnter uses this set to choose the scrolling-text path when the slide-in ends.
     */
    private static boolean isSystemNoticeType(CrsSuperDanmuBroadcast broadcast) {
        return broadcast.getDistype() == 0 && broadcast.getCrsSystemNote() != null && (
                broadcast.getCrsSystemNote().getType() == 3 || broadcast.getCrsSystemNote().getType() == 4
                        || broadcast.getCrsSystemNote().getType() == 6 || broadcast.getCrsSystemNote().getType() == 100) && broadcast.getCrsSystemNote().getType() != 2;
    }

    /**
     * Handles taps on the go button of game-award banners. Anchor info already cached on the
     * broadcast opens the room at once; otherwise the info is loaded first and the room opens when
     * it arrives.
     */
    private void onHeadClick(CrsSuperDanmuBroadcast broadcast, View v) {
        if (broadcast.getObjUserData() != null) {
            this.openAnchorRoom(broadcast);
        } else {
            this.loadAnchorAndShow(broadcast, true);
        }
    }

    /**
     * Opens the web game dialog for the broadcast's game URL and ratio, and only inside
     * LookRoomActivity. Nothing opens when the room's connect-mic logic is a ConnectMicLogic in
     * mic state 2, when the local user's isGameGuide flag is set, or when the broadcast is null.
     */
    private void openGameDialog(CrsSuperDanmuBroadcast broadcast, View v) {
        if (this.context instanceof LookRoomActivity) {
            BaseLookConnectMicLogic baseConnectMicLogic = ((LookRoomActivity)this.context).getmConnectMicLogic();
            if (baseConnectMicLogic instanceof ConnectMicLogic) {
                ConnectMicLogic connectMicLogic = (ConnectMicLogic)baseConnectMicLogic;
                if (connectMicLogic.getMicState() == 2) {
                    return;
                }
            }

            if (!AppKernelManager.localUser.isGameGuide && broadcast != null) {
                WebGameDialog dialog = WebGameDialog.Companion.newInstance(broadcast.getGame_url(), broadcast.getGame_ratio());
                dialog.show(((LookRoomActivity)this.context).getSupportFragmentManager());
            }
        }
    }

    /**
     * Red-bag button handler. It always reloads the anchor info, even when some is cached, and
     * then opens the room.
     */
    private void onGoClick(CrsSuperDanmuBroadcast broadcast, View v) {
        this.loadAnchorAndShow(broadcast, true);
    }

    /**
     * Runs at the end of a show, reached from SelfAnimatorLisnter2 after the slide-out. Errors
     * from release and recycle are caught so that scheduleNext still runs. scheduleNext is what
     * asks for the next broadcast once a slot frees up.
     */
    private void finishShowing(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int position) {
        try {
            this.releaseShow(layout, broadcast);
            this.recycleSlot(this.showInfos[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.scheduleNext();
    }

    /**
     * Starts the frame animation set as the notice container's background. That background must be
     * an AnimationDrawable, or the cast throws.
     */
    private void startNoticeAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int position) {
        LinearLayout view = layout.findViewById(R.id.rela_noty_dong);
        Drawable draw = view.getBackground();
        AnimationDrawable noteAnim = (AnimationDrawable)draw;
        noteAnim.start();
    }

    /**
     * Starts the light frame animation on the winner icon's background, which must be an
     * AnimationDrawable for the cast to succeed.
     */
    private void startWinnerAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int position) {
        ImageView view = layout.findViewById(R.id.zj_500_icon_ubb);
        Drawable draw = view.getBackground();
        AnimationDrawable lightAnim = (AnimationDrawable)draw;
        lightAnim.start();
    }

    public void releaseWinner(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
    }

    /**
     * Cancels and clears any view Animation attached to the notice container. releaseShow calls it
     * before recycleSlot detaches the view.
     */
    private void stopNoticeAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        LinearLayout view = layout.findViewById(R.id.rela_noty_dong);
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        view.clearAnimation();
    }

    /**
     * Same as stopNoticeAnim, but for the winner icon view.
     */
    private void stopWinnerAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        ImageView view = layout.findViewById(R.id.zj_500_icon_ubb);
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }

        view.clearAnimation();
    }

    public boolean isAwardBlocked() {
        return this.awardBlocked;
    }

    /**
     * Loads anchor info for the broadcast's aid through one shared OpAnchorInfo. A result is
     * cached on the broadcast with setObjUserData, so later taps on the same banner open the room
     * without another load. forceShow decides whether the room opens as soon as data arrives:
     * enqueueBroadcast passes false to prefetch for transfer-gate broadcasts, and the click
     * handlers pass true.
     */
    public void loadAnchorAndShow(CrsSuperDanmuBroadcast broadcast, boolean forceShow) {
        if (this.anchorInfo == null) {
            this.anchorInfo = new OpAnchorInfo();
        }

        this.anchorInfo.loadInfo(broadcast.getAid(), new ILoadAnchorListener() {
            public void onData(ZhuboInfo.AnchorInfo anchorInfo) {
                // A null result, or a call to onError, leaves the broadcast uncached, so the next
                // tap starts a new load.
                if (anchorInfo != null) {
                    broadcast.setObjUserData(anchorInfo);
                    if (forceShow) {
                        ViewGiftAwardDanmuContent.openAnchorRoomStatic(ViewGiftAwardDanmuContent.this, broadcast);
                    }

                }
            }

            public void onError(String msg) {
            }
        });
    }

    /**
     * Drops every pending message and posted callback, then nulls the handler. Afterwards
     * addBroadcast still fills queue, but neither it, resume nor scheduleNext dispatch anything,
     * so no further show starts.
     */
    public void releaseHandler() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
            this.handler = null;
        }

    }

    /**
     * Stops intake and fast-forwards running shows. paused makes addBroadcast drop new broadcasts;
     * delayedQueue is emptied, while queue keeps its entries for resume. For each busy slot, the
     * animator stored in the tv_contect tag is ended. ObjectAnimator.end jumps to the final value
     * and calls onAnimationEnd, so the listener chain moves the show to its next stage instead of
     * freezing it.
     */
    public void pause() {
        this.paused = true;
        this.delayedQueue.clear();
        ShowInfo[] infos = this.showInfos;
        int count = infos.length;

        for(int index = 0; index < count; ++index) {
            ShowInfo showInfo = infos[index];
            if (showInfo != null && showInfo.busy) {
                View contentView = showInfo.getLayout().findViewById(R.id.tv_contect);
                // The tag holds the animator for the slot's current stage. showBroadcast sets it,
                // startMoveAnimator replaces it, and recycleSlot clears it.
                ObjectAnimator animator = contentView.getTag() == null ? null : (ObjectAnimator)contentView.getTag();
                if (animator != null && animator.isRunning()) {
                    animator.end();
                }
            }
        }

    }

    /**
     * Called from SelfAnimatorLisnter.onAnimationStart when the slide-in begins. For distype 0 the
     * note type decides: type 2 starts the notice background animation, and types 3, 4, 6 and 100
     * start the winner light. Distypes 1 to 4 go to their prepare or start method. Every other
     * distype starts nothing.
     */
    public void onShowStart(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int position) {
        switch(broadcast.getDistype()) {
            case 0:
                if (broadcast.getCrsSystemNote() != null) {
                    switch(broadcast.getCrsSystemNote().getType()) {
                        case 2:
                            this.startNoticeAnim(layout, broadcast, position);
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 100:
                            this.startWinnerAnim(layout, broadcast, position);
                        case 5:
                        default:
                            break;
                    }
                }
                break;
            case 1:
                this.prepareAllRoom(layout, broadcast);
                break;
            case 2:
                this.startBigDanmu(layout, broadcast);
                break;
            case 3:
                this.prepareRoom(layout, broadcast);
                break;
            case 4:
                this.prepareWinner(layout, broadcast, position);
        }

    }

    /**
     * These hooks for distypes 1, 4 and 3 have no body, so those distypes start nothing extra at
     * slide-in.
     */
    public void prepareAllRoom(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
    }

    public void prepareWinner(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int position) {
    }

    public void prepareRoom(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
    }

    /**
     * Both the start and the stop for distype 2 go to animateBigDanmu, whose body is empty, so
     * neither one changes the view.
     */
    public void startBigDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        this.animateBigDanmu(layout, true);
    }

    /**
     * Counterpart of onShowStart, run by finishShowing before recycleSlot. It calls the stop or
     * release method that matches the same distype and note type.
     */
    public void releaseShow(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        switch(broadcast.getDistype()) {
            case 0:
                if (broadcast.getCrsSystemNote() != null) {
                    switch(broadcast.getCrsSystemNote().getType()) {
                        case 2:
                            this.stopNoticeAnim(layout, broadcast);
                            break;
                        case 3:
                        case 4:
                        case 6:
                        case 100:
                            this.stopWinnerAnim(layout, broadcast);
                        case 5:
                        default:
                            break;
                    }
                }
                break;
            case 1:
                this.releaseAllRoom(layout, broadcast);
                break;
            case 2:
                this.stopBigDanmu(layout, broadcast);
                break;
            case 3:
                this.releaseRoom(layout, broadcast);
                break;
            case 4:
                this.releaseWinner(layout, broadcast);
        }

    }

    public void releaseAllRoom(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
    }

    private void releaseRoom(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
    }

    public void stopBigDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        this.animateBigDanmu(layout, false);
    }

    /**
     * Clears paused. If queue has entries, it sends message 1 to move one into delayedQueue, which
     * is followed by a slot attempt; each finished show then pulls the next, so the rest drain
     * from there.
     */
    public void resume() {
        this.paused = false;
        if (this.handler != null && this.queue.size() > 0) {
            this.handler.sendEmptyMessage(1);
        }

    }

    /**
     * Fills the user card shared by the all-room banner (isRoom false, distype 1) and the in-room
     * banner (isRoom true, distype 3): avatar, rank badge, level icon and number, nickname,
     * scrolling content and the decoration behind the head. It always returns 0, so showBroadcast
     * uses the measured width instead.
     */
    public float bindUserCard(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, boolean isRoom) {
        ImageView imgAvatar = layout.findViewById(R.id.user_head_image);
        String avatarUrl = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());
        // The avatar is decoded synchronously when the ImageLoader disk cache holds a readable
        // file. BitmapFactory.decodeFile returns null when it cannot decode one, and the loader
        // then fetches the image asynchronously.
        File sourceFile = ImageLoader.getInstance().getDiskCache().get(avatarUrl);
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
        if (bitmap != null) {
            imgAvatar.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(avatarUrl, imgAvatar);
        }

        ImageView topRankView = layout.findViewById(R.id.iv_user_top_rank);
        this.bindRankBadge(topRankView, broadcast);
        ImageView userLevelImg = layout.findViewById(R.id.user_level_image);
        userLevelImg.setImageResource(UtilUserLevel.getLevelDrawable(broadcast.getFpl1()));
        TextView userLevelText = layout.findViewById(R.id.user_level_text);
        userLevelText.setText("" + broadcast.getFpl2());
        TextView nickText = layout.findViewById(R.id.tv_user_nick);
        nickText.setText(broadcast.getFname());
        // The in-room avatar gets a click listener with an empty body, so taps on it do nothing.
        if (isRoom) {
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }

        LiveUIUtils.dipToPx(layout.getContext(), 96.0F);
        measureTextWidth(nickText);

        TextViewEx danmuContent = (TextViewEx)layout.findViewById(R.id.tv_contect);
        danmuContent.setSpeed(5L);
        // SG broadcasts carry URL-encoded HTML in gcontent. It is decoded as UTF-8 and parsed by
        // Html.fromHtml without an image getter or tag handler; if either step throws, the text
        // stays empty. Other broadcasts show gcontent as received.
        if (!broadcast.isSG()) {
            danmuContent.setText(broadcast.getGcontent(), 3);
        } else {
            CharSequence robotText = "";

            try {
                robotText = Html.fromHtml(URLDecoder.decode(broadcast.getGcontent(), "utf-8"), (Html.ImageGetter)null, (Html.TagHandler)null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            danmuContent.setText(robotText, 3);
        }

        // The in-room card takes the identity's noble background, or a white oval when GuizuUtil
        // has none. The all-room card instead plays the allRoomDrawables frames on
        // iv_danmu_all_room. It stores the player array as the layout tag, where recycleSlot finds
        // it and stops it.
        View heroView;
        if (isRoom) {
            heroView = layout.findViewById(R.id.danmu_tou_bg);
            Drawable drawablebg = GuizuUtil.getInstance(this.context).getGuizuBgDrawable(broadcast.getIdentity());
            if (drawablebg != null) {
                heroView.setBackground(drawablebg);
            } else {
                heroView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_oval_white));
            }
        } else {
            heroView = layout.findViewById(R.id.iv_danmu_all_room);
            layout.setTag(new AnimationDrawablePlay[]{AnimationDrawablePlay.create().target((ImageView)heroView).frames(this.allRoomDrawables, 60, true).start()});
        }

        return 0.0F;
    }

    /**
     * Fills the winner banner for distype 4. A tap anywhere on it loads the anchor and opens the
     * room. Game results show their plain content. Other broadcasts get a small or big background,
     * the gift bitmap and the count drawn as digit images. If the gift bitmap is unavailable, the
     * method returns before the avatar and the scrolling text are bound.
     */
    public int bindWinnerDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewGiftAwardDanmuContent.this.loadAnchorAndShow(broadcast, true);
            }
        });
        TextView txtContent = (TextView)layout.findViewById(R.id.content);
        ImageView ivContentBg = (ImageView)layout.findViewById(R.id.iv_content_bg);
        CharSequence content = broadcast.isGameResult() ? broadcast.getContent() : broadcast.getTextSpan(0, "");
        txtContent.setText(content);
        txtContent.setSelected(true);
        if (!broadcast.isGameResult()) {
            if (broadcast.isSmall500()) {
                ivContentBg.setImageResource(R.drawable.danmu_500_bg_small);
            } else {
                ivContentBg.setImageResource(R.drawable.danmu_500_bg_big);
            }

            Bitmap bitmap = GifUtil.getGiftBitmap(broadcast.getGid());
            if (bitmap == null) {
                return 0;
            }

            GlideUtils.loadBitmap(this.context, (ImageView)layout.findViewById(R.id.gift_avatar), bitmap);
            // Counts of 10000 or more skip this block and leave the digit views as inflated. Each
            // digit comes from division and remainder: 1234 gives q=1, b=2, s=3 and g=4, and all
            // four stay visible.
            if (broadcast.getPcount() < 10000) {
                int count = broadcast.getPcount();
                int q = count / 1000;
                int b = count % 1000 / 100;
                int s = count % 100 / 10;
                int g = count % 10;
                ImageView numQ = (ImageView)layout.findViewById(R.id.num1);
                ImageView numB = (ImageView)layout.findViewById(R.id.num2);
                ImageView numS = (ImageView)layout.findViewById(R.id.num3);
                ImageView numG = (ImageView)layout.findViewById(R.id.num4);
                int resQ = this.getDigitDrawable(q);
                int resB = this.getDigitDrawable(b);
                int resS = this.getDigitDrawable(s);
                int resG = this.getDigitDrawable(g);
                numQ.setImageResource(resQ);
                numB.setImageResource(resB);
                numS.setImageResource(resS);
                numG.setImageResource(resG);
                // Leading zero digits are hidden. 520 shows "520", and 52 shows "52".
                if (q == 0) {
                    numQ.setVisibility(View.GONE);
                }
                if (q == 0 && b == 0) {
                    numB.setVisibility(View.GONE);
                }
                // Counts below 10 also hide the tens view. So 7 shows only the units digit, and 0
                // shows a single 0 image.
                if (count < 10) {
                    numS.setVisibility(View.GONE);
                }
            }
        }

        // Glide rejects loads for a destroyed activity, so the avatar is loaded only while
        // isActivityAlive holds.
        ImageView danmuAvatar = layout.findViewById(R.id.danmu_avatar);
        if (isActivityAlive(this.context)) {
            GlideApp.with(danmuAvatar).load(BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum())).circleCrop().error(R.mipmap.default_cover_cir).placeholder(R.mipmap.default_cover_cir).into(danmuAvatar);
        }

        // The scrolling text is bound but hidden. getTextDuration still reads its duration for
        // showBroadcast, which raises the value to at least 500 for this distype.
        TextViewEx danmuContent = (TextViewEx)layout.findViewById(R.id.tv_contect);
        danmuContent.setText(broadcast.isGameResult() ? broadcast.getContent() : broadcast.getTextSpan(0, ""), 3, false);
        danmuContent.setSpeed(5L);
        danmuContent.setVisibility(View.GONE);
        return 0;
    }

    /**
     * Fills the big banner for distype 2 and ignores every other distype. Two frame animations
     * play: the background always uses bgDrawables, and the figure uses wkDrawables for ordinary
     * broadcasts or wkBgDrawables for SG ones. Both players are kept in the layout tag so
     * recycleSlot can stop them. SG broadcasts also decode HTML content and load sgimgurl into
     * sdv_sg, which ordinary broadcasts hide.
     */
    public void bindBigDanmu(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        if (broadcast.getDistype() == 2) {
            Log.i("jdy", GsonTools.toJson(broadcast));
            RoundImageView imgAvatar = layout.findViewById(R.id.user_head_image);
            String avatarUrl = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());
            File sourceFile = ImageLoader.getInstance().getDiskCache().get(avatarUrl);
            Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            if (bitmap != null) {
                imgAvatar.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().displayImage(avatarUrl, imgAvatar);
            }

            // plays[1] is filled in the branch below. recycleSlot skips null entries in any case.
            AnimationDrawablePlay[] plays = new AnimationDrawablePlay[]{AnimationDrawablePlay.create().target(layout.findViewById(R.id.iv_chuansong_bg)).frames(this.bgDrawables, 60, true).start(), null};
            ImageView wukong = layout.findViewById(R.id.iv_wukong);
            TextViewEx danmuContent = (TextViewEx)layout.findViewById(R.id.tv_contect);
            danmuContent.setSpeed(5L);
            CharSequence robotText;
            if (!broadcast.isSG()) {
                danmuContent.setText(broadcast.getGcontent(), 3);
                plays[1] = AnimationDrawablePlay.create().target(wukong).frames(this.wkDrawables, 60, true).start();
                layout.findViewById(R.id.sdv_sg).setVisibility(View.GONE);
            } else {
                plays[1] = AnimationDrawablePlay.create().target(wukong).frames(this.wkBgDrawables, 60, true).start();
                robotText = "";

                try {
                    robotText = Html.fromHtml(URLDecoder.decode(broadcast.getGcontent(), "utf-8"), (Html.ImageGetter)null, (Html.TagHandler)null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                danmuContent.setText(robotText, 3);
                FrescoUtil.loadImage(broadcast.getSgimgurl(), (SimpleDraweeView)layout.findViewById(R.id.sdv_sg));
            }

            danmuContent.setShadowLayer(-1, 2.0F, 1.0F, 1.0F, Color.BLACK);
            // The tag is set after both branches, so it holds both players by the time recycleSlot
            // reads it.
            layout.setTag(plays);
            // The tap target is the animated figure, not the avatar. bindHeadClick attaches a
            // listener only inside LookRoomActivity.
            this.bindHeadClick(wukong, broadcast);
            ImageView topRankView = layout.findViewById(R.id.iv_user_top_rank);
            this.bindRankBadge(topRankView, broadcast);
            ImageView userLevelImg = layout.findViewById(R.id.user_level_image);
            userLevelImg.setImageResource(UtilUserLevel.getLevelDrawable(broadcast.getFpl1()));
            TextView userLevelText = layout.findViewById(R.id.user_level_text);
            userLevelText.setText("" + broadcast.getFpl2());
            TextView nickText = layout.findViewById(R.id.tv_user_nick);
            nickText.setText(broadcast.getFname());
        }

    }

    /**
     * Shows a system note's content, which is URL-encoded HTML, as scrolling text. bindContent
     * calls it only for non-null notes of type 3, 4, 6 or 100. A decode or parse failure leaves
     * the text empty.
     */
    private int bindNoteText(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextViewEx danmuContent = (TextViewEx)layout.findViewById(R.id.tv_contect);
        danmuContent.setSpeed(5L);
        CharSequence robotText = "";

        try {
            robotText = Html.fromHtml(URLDecoder.decode(broadcast.getCrsSystemNote().getContent(), "utf-8"), (Html.ImageGetter)null, (Html.TagHandler)null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        danmuContent.setText(robotText, 3);
        return 0;
    }

    public void animateBigDanmu(FrameLayout layout, boolean show) {
    }

    /**
     * Binds the slot's inflated layout by distype and returns a width hint for showBroadcast.
     * Every bind method here returns 0, so the hint is always 0 and showBroadcast uses the
     * measured width. Distype 0 notes of type 3, 4, 6 and 100 use bindNoteText; other distype 0
     * broadcasts, including those with a null note, and distype 5 leave the switch and end in
     * bindStartGame. Distype 2 falls through to default. Unknown distypes return 0 without
     * binding.
     */
    public int bindContent(CrsSuperDanmuBroadcast broadcast, FrameLayout layout) {
        float nickWidth;
        switch(broadcast.getDistype()) {
            case 0:
                if (broadcast.getCrsSystemNote() != null) {
                    switch(broadcast.getCrsSystemNote().getType()) {
                        case 3:
                        case 4:
                        case 6:
                        case 100:
                            return this.bindNoteText(layout, broadcast);
                    }
                }
                break;
            case 1:
                nickWidth = this.bindUserCard(layout, broadcast, false);
                return (int)nickWidth;
            case 2:
                this.bindBigDanmu(layout, broadcast);
            default:
                return 0;
            case 3:
                nickWidth = this.bindUserCard(layout, broadcast, true);
                return (int)nickWidth;
            case 4:
                return this.bindWinnerDanmu(layout, broadcast);
            case 5:
                break;
            case 6:
                return this.bindNobleWelcome(layout, broadcast);
            case 7:
                return this.bindGameNoble(layout, broadcast);
            case 8:
                return this.bindGameAward(layout, broadcast);
            case 9:
                return this.bindRedBag(layout, broadcast);
        }

        return this.bindStartGame(layout, broadcast);
    }

    /**
     * Fills the game-award banner for distype 8. It shows marquee text that repeats without limit,
     * the sender's avatar, and a go button that opens the anchor's room through onHeadClick.
     */
    public int bindGameAward(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextView tvGo = (TextView)layout.findViewById(R.id.tv_contect);
        tvGo.setText(broadcast.getTextSpan(0, ""));
        tvGo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvGo.setMarqueeRepeatLimit(-1);
        tvGo.setFocusable(true);
        tvGo.setFocusableInTouchMode(true);
        tvGo.setSelected(true);
        tvGo.requestFocus();
        ImageView ivIconStart = (ImageView)layout.findViewById(R.id.ivIconStart);
        String headUrl = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());
        if (isActivityAlive(this.context)) {
            // Sender id 1 gets avatar_lose as both placeholder and error image. Every other sender
            // gets the default round cover.
            GlideApp.with(ivIconStart).load(headUrl).circleCrop().error(broadcast.getFid() == 1L ? R.mipmap.avatar_lose : R.mipmap.default_cover_cir).placeholder(broadcast.getFid() == 1L ? R.mipmap.avatar_lose : R.mipmap.default_cover_cir).into(ivIconStart);
        }

        ImageView ivBg = layout.findViewById(R.id.ivHeadBg);
        TextView tvToRoom = (TextView)layout.findViewById(R.id.tvGo);
        tvToRoom.setOnClickListener((v)->{
            this.onHeadClick(broadcast, v);
        });
        // Zone id 0 means an all-room award, which gets the all-room backgrounds and a visible go
        // button. Any other zone gets the in-room backgrounds and hides the button.
        if (broadcast.getZone_id() == 0L) {
            layout.findViewById(R.id.ivBg).setBackgroundResource(R.drawable.game_award_all_room_bg);
            ivBg.setBackgroundResource(R.drawable.game_award_all_room_head_bg);
            tvToRoom.setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.ivBg).setBackgroundResource(R.drawable.game_award_in_room_bg);
            ivBg.setBackgroundResource(R.drawable.game_award_in_room_head_bg);
            tvToRoom.setVisibility(View.GONE);
        }

        // The button is also hidden when the award's anchor is the current room's anchor, or when
        // the local user's AI id equals that anchor's id.
        if (broadcast.getAid() == LogicCenter.getInstance().getAnchorInfo().id || AppKernelManager.localUser.getAiUserId() == LogicCenter.getInstance().getAnchorInfo().id) {
            tvToRoom.setVisibility(View.GONE);
        }

        return 0;
    }

    /**
     * Fills the start-game banner. It is also bindContent's fallback for distype 0 and 5
     * broadcasts that have no dedicated binder. The game image loads with requestOptions, so
     * game_danmu_new_btn shows while loading and on failure. Tapping the image opens the web game
     * dialog.
     */
    public int bindStartGame(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextViewEx danmuContent = (TextViewEx)layout.findViewById(R.id.tv_contect);
        danmuContent.setText(broadcast.getTextSpan(0, ""), 3, false);
        danmuContent.setSpeed(5L);
        ImageView ivStartGame = layout.findViewById(R.id.iv_start_game);
        GlideUtils.loadImage(this.context, ivStartGame, broadcast.getSgimgurl(), this.requestOptions);
        ImageView danmuAvatar = layout.findViewById(R.id.ivHead);
        if (isActivityAlive(this.context)) {
            GlideApp.with(danmuAvatar).load(BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum())).circleCrop().error(R.mipmap.default_cover_cir).placeholder(R.mipmap.default_cover_cir).into(danmuAvatar);
        }

        danmuContent.setSelected(true);
        this.bindGameClick(ivStartGame, broadcast);
        return 0;
    }

    /**
     * Fills the game noble-entry banner for distype 7. It shows the plain content and the sender's
     * avatar, with the same id 1 image rule as bindGameAward.
     */
    public int bindGameNoble(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextView tvGo = (TextView)layout.findViewById(R.id.tv_contect);
        tvGo.setText(broadcast.getContent());
        ImageView ivIconStart = (ImageView)layout.findViewById(R.id.ivIconStart);
        String headUrl = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());
        if (isActivityAlive(this.context)) {
            GlideApp.with(ivIconStart).load(headUrl).circleCrop().error(broadcast.getFid() == 1L ? R.mipmap.avatar_lose : R.mipmap.default_cover_cir).placeholder(broadcast.getFid() == 1L ? R.mipmap.avatar_lose : R.mipmap.default_cover_cir).into(ivIconStart);
        }

        return 0;
    }

    /**
     * Builds the welcome text from the noble_enter_welcome_title format, filled with a level name
     * and then the anchor name. gameId carries the level here: 1 to 5 map to noble_level_0 to
     * noble_level_4, so 3 gives noble_level_2. Any other value is inserted as its number.
     */
    public int bindNobleWelcome(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextView tvGo = (TextView)layout.findViewById(R.id.tv_contect);
        String contentFormat = this.context.getString(R.string.noble_enter_welcome_title);
        String content;
        if (broadcast.getGameId() == 1L) {
            content = this.context.getString(R.string.noble_level_0);
        } else if (broadcast.getGameId() == 2L) {
            content = this.context.getString(R.string.noble_level_1);
        } else if (broadcast.getGameId() == 3L) {
            content = this.context.getString(R.string.noble_level_2);
        } else if (broadcast.getGameId() == 4L) {
            content = this.context.getString(R.string.noble_level_3);
        } else if (broadcast.getGameId() == 5L) {
            content = this.context.getString(R.string.noble_level_4);
        } else {
            content = String.valueOf(broadcast.getGameId());
        }

        contentFormat = String.format(contentFormat, content, broadcast.getAname());
        tvGo.setText(contentFormat);
        return 0;
    }

    /**
     * Fills the red-bag notice for distype 9. It shows marquee content, an avatar loaded from
     * sgimgurl instead of the sender's avatar URL, and a button that loads the anchor and opens
     * the room.
     */
    public int bindRedBag(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextView txtContent = (TextView)layout.findViewById(R.id.tv_contect);
        txtContent.setText(broadcast.getContent());
        txtContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtContent.setMarqueeRepeatLimit(-1);
        txtContent.setFocusable(true);
        txtContent.setFocusableInTouchMode(true);
        txtContent.setSelected(true);
        txtContent.requestFocus();
        ImageView ivIconStart = (ImageView)layout.findViewById(R.id.ivHead);
        ImageView ivRedBag = (ImageView)layout.findViewById(R.id.ivGo);
        // The button is hidden when the notice belongs to the current room's anchor, or when the
        // local user is an anchor.
        if (broadcast.getAid() == LogicCenter.getInstance().getAnchorInfo().id || LogicCenter.getInstance().isAnchor()) {
            ivRedBag.setVisibility(View.GONE);
        }

        if (isActivityAlive(this.context)) {
            GlideApp.with(ivIconStart).load(broadcast.getSgimgurl()).error(R.drawable.default_cover_cir).placeholder(R.drawable.default_cover_cir).circleCrop().into(ivIconStart);
        }

        ivRedBag.setOnClickListener((v)->{
            this.onGoClick(broadcast, v);
        });
        return 0;
    }

    public void setAwardBlocked(boolean blocked) {
        this.awardBlocked = blocked;
    }

    /**
     * Entry point for new broadcasts. It drops them while paused, and it drops every broadcast of
     * type 1. Award broadcasts are also dropped when awards are blocked and the context is
     * LookRoomActivity, unless they belong to the current room's anchor. Accepted broadcasts are
     * queued, and message 1 is sent to start moving them toward a slot.
     */
    public void addBroadcast(CrsSuperDanmuBroadcast broadcast) {
        if (!this.paused) {
            if (broadcast.getType() != 1) {
                if (!this.isAwardBlocked() || !broadcast.isAward() || !(this.context instanceof LookRoomActivity) || broadcast.getAid() == LogicCenter.getInstance().getAnchorInfo().id) {
                    // An award that has an index gets its gift text and gift name from
                    // GiftMananger before it is queued. Index -1 keeps the values it arrived with.
                    if (broadcast.isAward() && broadcast.getIndex() != -1) {
                        this.fillGiftInfo(broadcast);
                    }

                    // Putting the local user's own broadcast at index 0 lets it win ties in
                    // pickBestIndex, which keeps the earliest of equal priority, except among
                    // priority-2 notes. A higher priority elsewhere in the list still wins.
                    if (broadcast.getFid() == AppKernelManager.localUser.getAiUserId()) {
                        this.queue.add(0, broadcast);
                    } else {
                        this.queue.add(broadcast);
                    }

                    Log.e("ViewGiftAwardDanmuConte", "有数据来了: ");
                    if (this.handler != null) {
                        this.handler.sendEmptyMessage(1);
                    }

                }
            }
        }
    }

    /**
     * Returns the index of the first slot that is not busy, or -1 when all slotCount slots are
     * busy. For the chosen slot it records the distype and inflates a fresh layout for it; the
     * caller marks the slot busy. Views are inflated without a parent, so they have no layout
     * params until showBroadcast adds them to the container.
     */
    public int findFreeSlot(CrsSuperDanmuBroadcast broadcast) {
        int slot = -1;
        int distype = broadcast.getDistype();
        Log.e("ViewGiftAwardDanmuConte", "getShow-------------------------------");

        for(int i = 0; i < this.slotCount; ++i) {
            Log.e("ViewGiftAwardDanmuConte", "getShow: " + this.showInfos[i].busy + " " + i);
            if (!this.showInfos[i].isBusy()) {
                slot = i;
                this.showInfos[i].setDistype(distype);
                switch(distype) {
                    case 0:
                        if (broadcast.getCrsSystemNote() != null) {
                            switch(broadcast.getCrsSystemNote().getType()) {
                                case 2:
                                    this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.layout_system_note_piao, (ViewGroup)null));
                                    break;
                                case 3:
                                case 4:
                                case 6:
                                case 100:
                                    this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.zhibo_xitong_ubb_danmu, (ViewGroup)null));
                                    break;
                                // Note type 5, any other unlisted note type and a null note
                                // inflate nothing, and neither do distypes above 9. The slot's
                                // layout then stays null, and showBroadcast returns without
                                // drawing.
                                case 5:
                            }
                        }
                        break;
                    case 1:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.danmu_all, (ViewGroup)null));
                        break;
                    case 2:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.zhibo_big_danmu, (ViewGroup)null));
                        break;
                    case 3:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.danmu_room, (ViewGroup)null));
                        break;
                    case 4:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.zhongjiang_500_layout, (ViewGroup)null));
                        break;
                    case 5:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.game_danmu_layout, (ViewGroup)null));
                        break;
                    case 6:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.noble_enter_danmu, (ViewGroup)null));
                        break;
                    case 7:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.game_noble_enter_danmu, (ViewGroup)null));
                        break;
                    case 8:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.game_award_danmu, (ViewGroup)null));
                        break;
                    case 9:
                        this.showInfos[i].setLayout((FrameLayout)LayoutInflater.from(this.context).inflate(R.layout.red_bag_notify_layout, (ViewGroup)null));
                }
                break;
            }
        }

        return slot;
    }

    /**
     * Uses two slots by default.
     */
    public ViewGiftAwardDanmuContent(Context context, RelativeLayout containerlayout, String sourceTag) {
        this(context, containerlayout, sourceTag, 2);
    }

    /**
     * The Handler takes the constructing thread's Looper, so this object must be built on a thread
     * that has one, and every message is handled on that thread.
     */
    public ViewGiftAwardDanmuContent(Context context, RelativeLayout containerlayout, String sourceTag, int slotCount) {
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                int pos;
                switch(msg.what) {
                    // Message 1 moves the best entry of queue into enqueueBroadcast. pickBestIndex
                    // returns 0 for an empty list, so the size check that follows is what handles
                    // the empty case.
                    case 1:
                        pos = ViewGiftAwardDanmuContent.pickBestIndexStatic(ViewGiftAwardDanmuContent.this, ViewGiftAwardDanmuContent.getQueue(ViewGiftAwardDanmuContent.this));
                        if (ViewGiftAwardDanmuContent.getQueue(ViewGiftAwardDanmuContent.this).size() == 0) {
                            return false;
                        }

                        CrsSuperDanmuBroadcast broadcast = (CrsSuperDanmuBroadcast)ViewGiftAwardDanmuContent.getQueue(ViewGiftAwardDanmuContent.this).get(pos);
                        ViewGiftAwardDanmuContent.getQueue(ViewGiftAwardDanmuContent.this).remove(pos);
                        ViewGiftAwardDanmuContent.enqueueStatic(ViewGiftAwardDanmuContent.this, broadcast);
                        break;
                    // Message 2 tries to show the best delayedQueue entry and removes it only when
                    // a slot accepted it. When no slot is free, the entry stays until the next
                    // finishShowing sends message 2 again. When delayedQueue is empty, message 2
                    // pulls from queue through message 1, which drains waiting broadcasts one show
                    // at a time.
                    case 2:
                        if (ViewGiftAwardDanmuContent.getDelayedQueue(ViewGiftAwardDanmuContent.this).size() > 0) {
                            pos = ViewGiftAwardDanmuContent.pickBestIndexStatic(ViewGiftAwardDanmuContent.this, ViewGiftAwardDanmuContent.getDelayedQueue(ViewGiftAwardDanmuContent.this));
                            CrsSuperDanmuBroadcast pending = (CrsSuperDanmuBroadcast)ViewGiftAwardDanmuContent.getDelayedQueue(ViewGiftAwardDanmuContent.this).get(pos);
                            boolean succ = ViewGiftAwardDanmuContent.tryShowStatic(ViewGiftAwardDanmuContent.this, pending);
                            if (succ) {
                                ViewGiftAwardDanmuContent.getDelayedQueue(ViewGiftAwardDanmuContent.this).remove(pos);
                            }
                        } else if (ViewGiftAwardDanmuContent.getQueue(ViewGiftAwardDanmuContent.this).size() > 0) {
                            ViewGiftAwardDanmuContent.this.handler.sendEmptyMessage(1);
                        }
                }

                return false;
            }
        });
        // Placeholder and error image for the start-game icon that bindStartGame loads.
        this.requestOptions = RequestOptions.placeholderOf(R.drawable.game_danmu_new_btn).error(R.drawable.game_danmu_new_btn);
        this.containerRef = new SoftReference(containerlayout);
        this.queue = new ArrayList();
        this.delayedQueue = new ArrayList();
        this.context = context;
        this.slotCount = slotCount;
        // One ShowInfo per slot. tryShowInSlot passes each slot index as the row, so slot 1 always
        // sits one row below slot 0.
        this.showInfos = new ShowInfo[slotCount];

        for(int i = 0; i < this.slotCount; ++i) {
            this.showInfos[i] = new ShowInfo();
        }

        this.sourceTag = sourceTag;
    }

    /**
     * Frees a slot after its show. It marks the slot not busy, parks the view one screen width to
     * the right, detaches it and drops it from the slot, so findFreeSlot inflates a new view next
     * time. It then clears the animator tag and stops any frame players that the bind methods
     * stored in the layout tag. The container must still be reachable, because its context gives
     * the screen width.
     */
    private void recycleSlot(ShowInfo info) {
        info.setBusy(false);
        View layout = info.getLayout();
        layout.setTranslationX((float)this.getScreenWidth(((RelativeLayout)this.containerRef.get()).getContext()));
        ViewGroup parent = (ViewGroup)layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }

        info.setLayout((FrameLayout)null);
        View ttc = layout.findViewById(R.id.tv_contect);
        ttc.setTag((Object)null);
        Object tagObj = layout.getTag();
        if (tagObj != null) {
            AnimationDrawablePlay[] plays = (AnimationDrawablePlay[])tagObj;
            if (plays.length > 0) {
                int count = plays.length;

                for(int index = 0; index < count; ++index) {
                    AnimationDrawablePlay play = plays[index];
                    if (play != null) {
                        play.stop();
                    }
                }
            }

        }
    }

    /**
     * Opens the room of the anchor cached on the broadcast and returns true. It returns false when
     * nothing is cached or the context is not LookRoomActivity. Users whose highest manage level
     * from GuizuUtil is 240 or 220 switch the current activity to that room; everyone else starts
     * a new LookRoomActivity from the decor view with argument 3.
     */
    private boolean openAnchorRoom(CrsSuperDanmuBroadcast broadcast) {
        ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo)broadcast.getObjUserData();
        if (anchor != null && this.context != null && this.context instanceof LookRoomActivity) {
            LookRoomActivity activity = (LookRoomActivity)this.context;
            int atype = GuizuUtil.getInstance(activity).getMaxManageLevel(AppKernelManager.localUser.getManage());
            if (atype != 240 && atype != 220) {
                LookRoomActivity.start(activity, activity.getWindow().getDecorView(), anchor, 3);
            } else {
                activity.switchRoom(anchor, false);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps digits 1 to 9 to their images. 0 and any value outside that range give num_0.
     */
    private int getDigitDrawable(int digit) {
        switch(digit) {
            case 1:
                return R.drawable.num_1;
            case 2:
                return R.drawable.num_2;
            case 3:
                return R.drawable.num_3;
            case 4:
                return R.drawable.num_4;
            case 5:
                return R.drawable.num_5;
            case 6:
                return R.drawable.num_6;
            case 7:
                return R.drawable.num_7;
            case 8:
                return R.drawable.num_8;
            case 9:
                return R.drawable.num_9;
            default:
                return R.drawable.num_0;
        }
    }

    // Picks the highest-priority entry; among equal priority-2 system notes the note type decides.
    private int pickBestIndex(List broadcasts) {
        // p is the current best index and maxPriority is its priority; both start at 0. An empty
        // list returns 0, and so does a list whose priorities are all 0 or lower. A strictly
        // higher priority always takes over, and equal priorities other than 2 keep the earlier
        // entry. Example: priorities [1, 3, 3] give index 1.
        int p = 0;
        int maxPriority = 0;

        for(int i = 0; i < broadcasts.size(); ++i) {
            if (((CrsSuperDanmuBroadcast)broadcasts.get(i)).getPriority() > maxPriority) {
                maxPriority = ((CrsSuperDanmuBroadcast)broadcasts.get(i)).getPriority();
            } else {
                if (((CrsSuperDanmuBroadcast)broadcasts.get(i)).getPriority() != maxPriority || ((CrsSuperDanmuBroadcast)broadcasts.get(i)).getPriority() != 2) {
                    continue;
                }

                // Tie on priority 2: this entry's note type is compared with the current best
                // (index p). If this type is smaller, the current best stays the pick. Otherwise
                // this entry wins. Example: all priority 2 with types [4, 3] picks index 0, and
                // types [3, 4] picks index 1. Every priority-2 entry must carry a system note,
                // because its type is read without a null check.
                int type = ((CrsSuperDanmuBroadcast)broadcasts.get(i)).getCrsSystemNote().getType();
                if (type < ((CrsSuperDanmuBroadcast)broadcasts.get(p)).getCrsSystemNote().getType()) {
                    // From index 2 on, a smaller type leaves p unchanged. At index 1, p can only
                    // be 0, so resetting it to 0 keeps the same pick.
                    if (i > 1) {
                        maxPriority = ((CrsSuperDanmuBroadcast)broadcasts.get(p)).getPriority();
                        continue;
                    }

                    maxPriority = ((CrsSuperDanmuBroadcast)broadcasts.get(0)).getPriority();
                    p = 0;
                    continue;
                }

                maxPriority = ((CrsSuperDanmuBroadcast)broadcasts.get(i)).getPriority();
            }

            p = i;
        }

        return p;
    }

    /**
     * Replaces gcontent with GiftMananger's award text for the broadcast's index when that text is
     * non-empty. Sets the gift name when the gift id is known. Otherwise both fields keep the
     * values received.
     */
    private void fillGiftInfo(CrsSuperDanmuBroadcast broadcast) {
        String giftName = GiftMananger.getInstance().getAwardContent(broadcast.getIndex());
        if (!TextUtils.isEmpty(giftName)) {
            broadcast.setGcontent(giftName);
        }

        ZhiboGift gift = GiftMananger.getInstance().getGiftById(broadcast.getGid());
        if (gift != null) {
            broadcast.setGname(gift.getGift_name());
        }

    }

    /**
     * Returns the scrolling duration reported by tv_contect, or 0 when the layout has no such
     * view. showBroadcast passes it on to SelfAnimatorLisnter.
     */
    private long getTextDuration(FrameLayout layout) {
        TextViewEx tt = (TextViewEx)layout.findViewById(R.id.tv_contect);
        return tt == null ? 0L : tt.getDuration(3);
    }

    /**
     * Returns the screen width in pixels of the default display. The context must be an Activity,
     * or the cast throws.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = ((Activity)context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    /**
     * Returns a row's top offset: row times 65dp. Row 0 sits at the top, and row 1 sits 65dp down,
     * which is 195 px at density 3.
     */
    private int getYOffset(int position) {
        return position * LiveUIUtils.dipToPx(this.context, 65.0F);
    }

    private float measureTextWidth(TextView v) {
        TextPaint tp = v.getPaint();
        return tp.measureText(v.getText().toString());
    }

    // Sizes and positions the slot view for its display type, then slides it in from the right edge.
    private void showBroadcast(CrsSuperDanmuBroadcast broadcast, int position, int row) {
        // The slot index selects the ShowInfo, while row sets the vertical placement.
        // tryShowInSlot passes the same value for both.
        ShowInfo info = this.showInfos[position];
        FrameLayout layout = info.getLayout();
        if (layout == null) {
            return;
        }

        // The view must be in the RelativeLayout before the casts to RelativeLayout.LayoutParams
        // below. A view inflated without a parent receives its params from the container when it
        // is added.
        if (layout.getParent() == null) {
            SoftReference container = this.containerRef;
            if (container != null && container.get() != null) {
                ((RelativeLayout)this.containerRef.get()).addView(layout);
            }
        }

        // Binding comes before measuring so that text and images are in place when sizes are
        // computed. The returned hint is 0 in every case, so each branch falls back to the
        // measured width.
        int showWidth = this.bindContent(broadcast, layout);
        broadcast.isRoomDanmu();
        // This is read before any measure call in this method. Only the distype 0 branch keeps it,
        // for note types that branch does not size.
        int measuredWidth = layout.getMeasuredWidth();
        layout.getMeasuredHeight();
        int topMargin = this.getYOffset(row);
        long textDuration;
        // Distype 2 gets a fixed 350 by 100dp banner at the row offset. Its content and background
        // are stretched to that size, and the figure is drawn at 217 by 125dp, 200dp from the left
        // and 10dp above the top.
        if (broadcast.getDistype() == 2) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 350.0F), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 100.0F), View.MeasureSpec.EXACTLY));
            if (showWidth == 0) {
                showWidth = layout.getMeasuredWidth();
            }

            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
            params.setMargins(0, topMargin, 0, 0);
            layout.setLayoutParams(params);
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)layout.findViewById(R.id.rly_danmu_content).getLayoutParams();
            contentParams.width = LiveUIUtils.dipToPx(this.context, 350.0F);
            contentParams.height = LiveUIUtils.dipToPx(this.context, 100.0F);
            layout.findViewById(R.id.rly_danmu_content).setLayoutParams(contentParams);
            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams)layout.findViewById(R.id.iv_chuansong_bg).getLayoutParams();
            bgParams.width = LiveUIUtils.dipToPx(this.context, 350.0F);
            bgParams.height = LiveUIUtils.dipToPx(this.context, 100.0F);
            layout.findViewById(R.id.iv_chuansong_bg).setLayoutParams(bgParams);
            FrameLayout.LayoutParams wukongParams = (FrameLayout.LayoutParams)layout.findViewById(R.id.iv_wukong).getLayoutParams();
            wukongParams.width = LiveUIUtils.dipToPx(this.context, 217.0F);
            wukongParams.height = LiveUIUtils.dipToPx(this.context, 125.0F);
            wukongParams.setMargins(LiveUIUtils.dipToPx(this.context, 200.0F), -LiveUIUtils.dipToPx(this.context, 10.0F), 0, 0);
            layout.findViewById(R.id.iv_wukong).setLayoutParams(wukongParams);
            textDuration = this.getTextDuration(layout);
        } else if (broadcast.getDistype() == 1) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 350.0F), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 75.0F), View.MeasureSpec.EXACTLY));
            if (showWidth == 0) {
                showWidth = layout.getMeasuredWidth();
            }

            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
            params.setMargins(0, topMargin, 0, 0);
            layout.setLayoutParams(params);
            textDuration = this.getTextDuration(layout);
        } else if (broadcast.getDistype() == 4) {
            layout.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 307.0F), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 46.0F), View.MeasureSpec.EXACTLY));
            if (showWidth == 0) {
                showWidth = layout.getMeasuredWidth();
            }

            topMargin = (layout.getMeasuredHeight() + LiveUIUtils.dipToPx(this.context, 10.0F)) * row;
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
            params.setMargins(0, topMargin, 0, 0);
            layout.setLayoutParams(params);
            Log.e("ViewGiftAwardDanmuConte", "\u771f\u6b63\u64ad\u653e\u4e86: " + row + "---------------------------------");
            textDuration = this.getTextDuration(layout);
            if (textDuration < 500L) {
                textDuration = 500L;
            }
        } else if (broadcast.getDistype() == 3) {
            String fname = broadcast.getFname();
            String gcontent = broadcast.getGcontent();
            float identityWidth = GuizuUtil.getInstance(this.context).getIdentityDrawable(broadcast.getIdentity()) != null ? LiveUIUtils.dipToPx(this.context, 20.0F) : 0.0F;
            float avatarWidth = LiveUIUtils.dipToPx(this.context, 32.0F);
            float nameWidth = LiveUIUtils.measureTextWidth(fname, LiveUIUtils.dipToPx(this.context, 12.0F));
            float contentWidth = LiveUIUtils.measureTextWidth(gcontent, LiveUIUtils.dipToPx(this.context, 12.0F));
            float maxWidth = LiveUIUtils.dipToPx(this.context, 192.0F);
            float headerWidth = identityWidth + nameWidth + avatarWidth;
            // The text area is at least as wide as the header and at most maxWidth.
            if (maxWidth > headerWidth && headerWidth > contentWidth) {
                contentWidth = headerWidth;
            } else if (!(maxWidth > contentWidth) || !(contentWidth > headerWidth)) {
                contentWidth = maxWidth;
            }

            // The banner is 256dp minus 192dp plus the chosen text width, which leaves a 64dp
            // frame around the text. With 100dp of text the banner is 164dp wide.
            layout.measure(View.MeasureSpec.makeMeasureSpec((int)(LiveUIUtils.dipToPx(this.context, 256.0F) - maxWidth + contentWidth), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 44.0F), View.MeasureSpec.EXACTLY));
            if (showWidth == 0) {
                showWidth = layout.getMeasuredWidth();
            }

            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
            params.setMargins(0, topMargin, 0, 0);
            layout.setLayoutParams(params);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)layout.findViewById(R.id.tv_contect).getLayoutParams();
            textParams.setMargins(LiveUIUtils.dipToPx(this.context, 22.0F), 0, 0, 0);
            // The text view gets exactly the chosen width, starting 22dp in. The background behind
            // it is that width plus 22dp on each side, 20dp from the left and aligned to the
            // bottom.
            int textWidth = textParams.width = (int)contentWidth;
            textParams.addRule(17);
            layout.findViewById(R.id.tv_contect).setLayoutParams(textParams);
            FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams)layout.findViewById(R.id.iv_all_room_bg).getLayoutParams();
            bgParams.width = textWidth + LiveUIUtils.dipToPx(this.context, 22.0F) * 2;
            bgParams.leftMargin = LiveUIUtils.dipToPx(this.context, 20.0F);
            bgParams.bottomMargin = LiveUIUtils.dipToPx(this.context, 1.0F);
            bgParams.gravity = Gravity.BOTTOM;
            layout.findViewById(R.id.iv_all_room_bg).setLayoutParams(bgParams);
            textDuration = this.getTextDuration(layout);
        } else {
            int distype = broadcast.getDistype();
            textDuration = 0L;
            // Distype 0 notes of type 3, 4, 6 and 100 get a fixed 256 by 55dp banner. It has a 192
            // by 16dp text line and a 192 by 16dp content box placed 40dp in from the left.
            if (distype == 0) {
                if (broadcast.getCrsSystemNote() != null) {
                    int type = broadcast.getCrsSystemNote().getType();
                    if (type == 3 || type == 4 || type == 6 || type == 100) {
                        layout.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 256.0F), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(this.context, 55.0F), View.MeasureSpec.EXACTLY));
                        measuredWidth = showWidth == 0 ? layout.getMeasuredWidth() : showWidth;
                        ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
                        params.setMargins(0, topMargin, 0, 0);
                        layout.setLayoutParams(params);
                        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)layout.findViewById(R.id.tv_contect).getLayoutParams();
                        textParams.width = LiveUIUtils.dipToPx(this.context, 192.0F);
                        textParams.height = LiveUIUtils.dipToPx(this.context, 16.0F);
                        layout.findViewById(R.id.tv_contect).setLayoutParams(textParams);
                        RelativeLayout.LayoutParams ubbParams = (RelativeLayout.LayoutParams)layout.findViewById(R.id.rela_500_content_ubb).getLayoutParams();
                        ubbParams.width = LiveUIUtils.dipToPx(this.context, 192.0F);
                        ubbParams.height = LiveUIUtils.dipToPx(this.context, 16.0F);
                        ubbParams.setMargins(LiveUIUtils.dipToPx(this.context, 40.0F), 0, 0, 0);
                        ubbParams.addRule(16);
                        layout.findViewById(R.id.rela_500_content_ubb).setLayoutParams(ubbParams);
                        textDuration = this.getTextDuration(layout);
                    }
                }

                // Other distype 0 broadcasts are not measured here. They keep the width read
                // before sizing, and their textDuration stays 0.
                showWidth = measuredWidth;
            } else {
                // Distypes 5 to 9 reach this branch. They are measured at their natural size, and
                // their layout params are replaced with new wrap-content ones at the row offset.
                // They carry no text time.
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layout.measure(measureSpec, measureSpec);
                if (showWidth == 0) {
                    showWidth = layout.getMeasuredWidth();
                }

                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, topMargin, 0, 0);
                layout.setLayoutParams(params);
                textDuration = 0L;
            }
        }

        // needPasueAnim broadcasts slide in quickly, over 600 ms, to 20 px from the left, and
        // later hold still. The rest take 5000 ms to reach a point one third of the free width
        // from the left. Example: a 1080 px screen with a 780 px banner gives (1080 - 780) / 3 =
        // 100. A banner wider than the screen starts at 0.
        int duration = broadcast.isNeedPasueAnim() ? 600 : 5000;
        int measuredHeight = layout.getMeasuredHeight();
        int startX = Math.max(broadcast.isNeedPasueAnim() ? 20
                : (this.getScreenWidth(((RelativeLayout)this.containerRef.get()).getContext()) - layout.getMeasuredWidth()) / 3, 0);
        // The slide-in runs from one screen width to startX. SelfAnimatorLisnter later starts the
        // slide-out with the same duration, continuing from startX to minus the banner width.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationX",
                new float[]{(float)this.getScreenWidth(((RelativeLayout)this.containerRef.get()).getContext()), (float)startX});
        if (broadcast.getDistype() == 4) {
            animator.setInterpolator(new AccelerateInterpolator());
        }

        long animDuration = duration;
        animator.setDuration(animDuration);
        // Records where the banner sits in the container: from the top offset, showWidth wide and
        // as tall as the measured height.
        info.setBounds(new Rect(0, topMargin, showWidth, measuredHeight + topMargin));
        info.setPosition(row);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new SelfAnimatorLisnter(broadcast, showWidth, layout, this, position, animDuration, startX, textDuration));
        animator.start();
        // The tag lets pause end this animator. startMoveAnimator replaces it with the slide-out
        // animator later.
        layout.findViewById(R.id.tv_contect).setTag(animator);
    }

    private void startMoveAnimNoDelay(CrsSuperDanmuBroadcast broadcast, int position, FrameLayout layout, long duration, int endx, int startx, int nickWidth) {
        this.startMoveAnimator(broadcast, position, layout, duration, endx, startx, nickWidth, 0L);
    }

    /**
     * Slide-out stage. It moves the banner from startx to minus endx, its own measured width, so
     * it ends fully past the left edge, after an optional start delay. Its listener holds the
     * layout and this object through soft references and calls finishShowing when the animator
     * ends.
     */
    private void startMoveAnimator(CrsSuperDanmuBroadcast broadcast, int position, FrameLayout layout, long duration, int endx, int startx, int nickWidth, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "translationX", new float[]{(float)startx, (float)(0 - endx)});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        ViewGiftAwardDanmuContent.SelfAnimatorLisnter2 l = new ViewGiftAwardDanmuContent.SelfAnimatorLisnter2(broadcast, nickWidth, new SoftReference(layout), new SoftReference(this), position);
        animator.addListener(l);
        animator.start();
        View contentView = layout.findViewById(R.id.tv_contect);
        contentView.setTag(animator);
    }

    /**
     * Second stage after queue. It puts a broadcast into delayedQueue and sends message 2 so a
     * slot is tried. System notes go in unchanged. Other broadcasts without an identity look up
     * the sender in the room's user map and copy its identities, except for sender ids 0 and 10000
     * or when skipLookup is set. Transfer-gate broadcasts also start an anchor load that does not
     * open the room, so a later tap can open it at once.
     */
    private void enqueueBroadcast(CrsSuperDanmuBroadcast broadcast) {
        if (broadcast.getCrsSystemNote() != null) {
            this.delayedQueue.add(broadcast);
            this.scheduleNext();
        } else {
            long userId = broadcast.getFid();
            if (broadcast.getIdentity() == null && userId != 0L && userId != 10000L && !this.skipLookup) {
                UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
                if (user != null) {
                    broadcast.setIdentity(user.getIdentitys());
                }
            }

            this.delayedQueue.add(broadcast);
            this.scheduleNext();
            if (broadcast.isTransferGate()) {
                this.loadAnchorAndShow(broadcast, false);
            }

        }
    }

    /**
     * A tap on the start-game image opens the web game dialog for this broadcast.
     */
    private void bindGameClick(View ivStartGame, CrsSuperDanmuBroadcast broadcast) {
        ivStartGame.setOnClickListener(v -> this.openGameDialog(broadcast, v));
    }

    /**
     * Only inside LookRoomActivity, and only for non-SG broadcasts, does the tap open the anchor's
     * room. It loads the anchor first when none is cached.
     */
    private void bindHeadClick(ImageView imgAvatar, CrsSuperDanmuBroadcast broadcast) {
        if (this.context instanceof LookRoomActivity) {
            imgAvatar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!broadcast.isSG()) {
                        if (broadcast.getObjUserData() != null) {
                            ViewGiftAwardDanmuContent.openAnchorRoomStatic(ViewGiftAwardDanmuContent.this, broadcast);
                        } else {
                            ViewGiftAwardDanmuContent.this.loadAnchorAndShow(broadcast, true);
                        }
                    }
                }
            });
        }

    }

    /**
     * Shows the identity's top-rank icon. The badge stays hidden when there is no identity or
     * GuizuUtil returns no icon.
     */
    private void bindRankBadge(ImageView topRankView, CrsSuperDanmuBroadcast broadcast) {
        topRankView.setVisibility(View.GONE);
        if (broadcast.getIdentity() != null) {
            Drawable drawableUserTop = GuizuUtil.getInstance(this.context).getTopIconDrawable(broadcast.getIdentity());
            if (drawableUserTop == null) {
                topRankView.setVisibility(View.GONE);
            } else {
                topRankView.setVisibility(View.VISIBLE);
                topRankView.setImageDrawable(drawableUserTop);
            }
        }

    }

    /**
     * Returns false for a null context or for an Activity that is finishing or destroyed. Any
     * other context counts as alive.
     */
    private static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * These package-level static methods let the handler callback and the listener classes reach
     * private members and fields of this object.
     */
    static boolean openAnchorRoomStatic(ViewGiftAwardDanmuContent content, CrsSuperDanmuBroadcast danmuInfo) {
        return content.openAnchorRoom(danmuInfo);
    }

    static List getQueue(ViewGiftAwardDanmuContent content) {
        return content.queue;
    }

    static void enqueueStatic(ViewGiftAwardDanmuContent content, CrsSuperDanmuBroadcast broadcast) {
        content.enqueueBroadcast(broadcast);
    }

    static int pickBestIndexStatic(ViewGiftAwardDanmuContent content, List broadcasts) {
        return content.pickBestIndex(broadcasts);
    }

    static List getDelayedQueue(ViewGiftAwardDanmuContent content) {
        return content.delayedQueue;
    }

    /**
     * Sends message 2 so the handler tries to place a delayedQueue entry. It does nothing after
     * releaseHandler.
     */
    private void scheduleNext() {
        Log.e("ViewGiftAwardDanmuConte", "尝试去播放: ");
        if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
        }

    }

    static boolean tryShowStatic(ViewGiftAwardDanmuContent content, CrsSuperDanmuBroadcast broadcast) {
        return content.tryShowInSlot(broadcast);
    }

    static boolean isNoticeBroadcast(CrsSuperDanmuBroadcast broadcast) {
        return isSystemNoticeType(broadcast);
    }

    static void startMoveAnim(ViewGiftAwardDanmuContent content, CrsSuperDanmuBroadcast broadcast, int position, FrameLayout layout, long duration, int endx, int startx, int nickWidth) {
        content.startMoveAnimNoDelay(broadcast, position, layout, duration, endx, startx, nickWidth);
    }

    static void startMoveAnimWithDelay(ViewGiftAwardDanmuContent content, CrsSuperDanmuBroadcast broadcast, int position, FrameLayout layout, long duration, int endx, int startx, int nickWidth, long startDelay) {
        content.startMoveAnimator(broadcast, position, layout, duration, endx, startx, nickWidth, startDelay);
    }

    static void finishShowStatic(ViewGiftAwardDanmuContent content, FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int position) {
        content.finishShowing(layout, broadcast, position);
    }

    /**
     * Places a broadcast in the first free slot and starts its show. It returns false when every
     * slot is busy, so message 2 keeps the broadcast in delayedQueue. The slot is marked busy
     * before showBroadcast runs and stays busy until recycleSlot frees it.
     */
    private boolean tryShowInSlot(CrsSuperDanmuBroadcast broadcast) {
        int position = this.findFreeSlot(broadcast);
        Log.e("ViewGiftAwardDanmuConte", "获取播放的位置: " + position);
        if (position == -1) {
            return false;
        } else {
            ShowInfo info = this.showInfos[position];
            if (position != -1) {
                info.setBusy(true);
                info.setType(1);
                this.showBroadcast(broadcast, position, position);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Holds per-slot state: the inflated banner view, whether a show occupies the slot, and the
     * distype, bounds, type and row of the current show. findFreeSlot reads only the busy flag.
     */
    public static class ShowInfo {
        int type;
        Rect bounds;
        FrameLayout layout;
        boolean busy;
        int distype;
        int position;

        public ShowInfo() {
            this.type = 0;
            this.busy = false;
            this.layout = null;
        }

        public FrameLayout getLayout() {
            return this.layout;
        }

        public boolean isBusy() {
            return this.busy;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        public void setLayout(FrameLayout layout) {
            this.layout = layout;
        }

        public void setDistype(int distype) {
            this.distype = distype;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Slide-in listener. The slide-out starts from its onAnimationEnd, so it carries what that
     * stage needs: the width hint, the slot, the slide duration, startX and the text time.
     */
    private static class SelfAnimatorLisnter implements Animator.AnimatorListener {
        CrsSuperDanmuBroadcast broadcast;
        int width;
        FrameLayout layout;
        ViewGiftAwardDanmuContent content;
        int slot;
        long duration;
        int startX;
        long textDuration;

        public SelfAnimatorLisnter(CrsSuperDanmuBroadcast broadcast, int width, FrameLayout layout, ViewGiftAwardDanmuContent content, int slot, long duration, int startX, long textDuration) {
            this.broadcast = broadcast;
            this.width = width;
            this.layout = layout;
            this.content = content;
            this.slot = slot;
            this.duration = duration;
            this.startX = startX;
            this.textDuration = textDuration;
        }

        private void printError(Exception e) {
            e.printStackTrace();
        }

        /**
         * Runs the per-distype start effects through onShowStart as the banner begins to move in.
         */
        public void onAnimationStart(Animator animation) {
            this.content.onShowStart(this.layout, this.broadcast, this.width);
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            try {
                // Scrolling-text banners are distypes 1, 2 and 3 and system notes of type 3, 4, 6
                // or 100. They start leaving at once, and their text starts scrolling 2 s later if
                // it has a positive duration.
                if (this.broadcast.getDistype() == 2 || this.broadcast.getDistype() == 1 || this.broadcast.getDistype() == 3 || ViewGiftAwardDanmuContent.isNoticeBroadcast(this.broadcast)) {
                    TextViewEx textView = (TextViewEx)this.layout.findViewById(R.id.tv_contect);
                    long time = textView.getDuration(3);
                    if (time > 0L) {
                        textView.postDelayed(new Runnable() {
                            public void run() {
                                textView.startScrollNow();
                            }
                        }, 2000L);
                    }

                    ViewGiftAwardDanmuContent.startMoveAnimWithDelay(this.content, this.broadcast, this.slot, this.layout, this.duration, this.layout.getMeasuredWidth(), this.startX, this.width, 0L);
                } else if (this.broadcast.isNeedPasueAnim()) {
                    TextViewEx textView = (TextViewEx)this.layout.findViewById(R.id.tv_contect);
                    long time = textView.getDuration(3);
                    textView.startScrollNow();
                    long delay = Math.max(time + 1000L, 4000L);
                    textView.postDelayed(new Runnable() {
                        public void run() {
                            ViewGiftAwardDanmuContent.startMoveAnim(SelfAnimatorLisnter.this.content, SelfAnimatorLisnter.this.broadcast, SelfAnimatorLisnter.this.slot, SelfAnimatorLisnter.this.layout, SelfAnimatorLisnter.this.duration, SelfAnimatorLisnter.this.layout.getMeasuredWidth(), SelfAnimatorLisnter.this.startX, SelfAnimatorLisnter.this.width);
                        }
                    }, delay);
                } else {
                    // Any other banner starts leaving as soon as it arrives.
                    ViewGiftAwardDanmuContent.startMoveAnim(this.content, this.broadcast, this.slot, this.layout, this.duration, this.layout.getMeasuredWidth(), this.startX, this.width);
                }
            } catch (Exception e) {
                this.printError(e);
            }

        }

        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * Slide-out listener. When the banner has left, it hands off to finishShowing, which frees the
     * slot and asks for the next show. It holds the layout and the owning object through soft
     * references. Any exception raised during that call, including one from a cleared reference,
     * is swallowed.
     */
    private static class SelfAnimatorLisnter2 implements Animator.AnimatorListener {
        CrsSuperDanmuBroadcast broadcast;
        SoftReference layoutRef;
        SoftReference contentRef;
        int position;
        int width;

        public SelfAnimatorLisnter2(CrsSuperDanmuBroadcast broadcast, int width, SoftReference layoutRef, SoftReference contentRef, int position) {
            this.broadcast = broadcast;
            this.width = width;
            this.layoutRef = layoutRef;
            this.contentRef = contentRef;
            this.position = position;
        }

        public void onAnimationStart(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            try {
                ViewGiftAwardDanmuContent.finishShowStatic((ViewGiftAwardDanmuContent)this.contentRef.get(), (FrameLayout)this.layoutRef.get(), this.broadcast, this.position);
            } catch (Exception e) {
            }

        }

        public void onAnimationCancel(Animator animation) {
        }
    }
}
