/*
 * Queues incoming danmu broadcasts and animates each one across a RelativeLayout parent, using
 * four display slots and four vertical tracks. addDanmu filters a broadcast and appends it to
 * normalQueue, and the handler moves entries one at a time into systemQueue through enqueueDanmu.
 * From there tryShowDanmu takes the best entry: allocSlot inflates a layout for its distype,
 * findFreeSlot picks a track, and showDanmu binds and sizes the view, then slides it in from the
 * right edge. SelfAnimatorLisnter starts a second slide toward the left edge, and
 * SelfAnimatorLisnter2 ends in finishDanmu, which tears down per-type animations, recycles the
 * slot and posts the next handler message. All steps share the two queues, the showInfos array and
 * the handler without any locking, and cancelAnimations, resume and release control the flow from
 * outside.
 */
package com.fenvilin.showlive.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.util.GlideUtils;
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

import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

/**
 * 弹幕内容管理和动画
 */

public class ViewDanmuContent {
    /**
     * Set by cancelAnimations and cleared by resume. While it is true, addDanmu drops every new
     * broadcast, but entries already in normalQueue are kept.
     */
    public boolean stopped;
    /**
     * Held softly. showDanmu attaches views only while this still resolves, and both showDanmu and
     * recycleSlot read its context, which getScreenWidth casts to an Activity.
     */
    SoftReference<RelativeLayout> layoutRef;
    /**
     * Handled by moving one entry, the one pickNextIndex chooses, from normalQueue into
     * systemQueue.
     */
    private final static int MSG_CMD_DANMU_REFRESH = 1; // 普通弹幕队列
    /**
     * Handled by trying to put the best systemQueue entry on screen, or by pulling from
     * normalQueue when systemQueue is empty.
     */
    private final static int MSG_CMD_DANMU_SYSTEM = 2;  // 展示队列

    /**
     * Unbounded intake list filled by addDanmu; exactly one entry leaves per MSG_CMD_DANMU_REFRESH
     * message that finds it non-empty.
     */
    private final List<CrsSuperDanmuBroadcast> normalQueue;
    /**
     * Holds every broadcast passed through enqueueDanmu, with or without a system note. An entry
     * leaves only when tryShowDanmu succeeds for it, or when cancelAnimations clears the whole
     * list.
     */
    private final List<CrsSuperDanmuBroadcast> systemQueue;

    /**
     * Four display slots. A slot is taken while its busy flag is set and owns its inflated layout
     * until recycleSlot. Slot indices and track indices both run from 0 to 3 but are independent:
     * a slot's type field records which track it occupies.
     */
    private final ShowInfo[] showInfos = new ShowInfo[4];
    private final Context context;
    private final String roomId;
    /**
     * When true and the context is a LookRoomActivity, addDanmu drops award broadcasts whose aid
     * differs from LogicCenter's alloc user id.
     */
    private boolean filterAward;
    /** Set by the 1-to-1 video call screen. Stored only: the tracks are laid out alike in every mode. */
    private boolean landscape;
    private boolean videoCallMode;
    /**
     * Created on first use in loadAnchorThenEnter and reused for every later load.
     */
    private OpAnchorInfo anchorInfo;

    /**
     * The handler field is built during construction with Handler(Callback), which binds to the
     * calling thread's Looper. The object therefore has to be created on a thread that has one.
     */
    public ViewDanmuContent(Context context, RelativeLayout parent, String roomId) {
        this.layoutRef = new SoftReference<>(parent);
        normalQueue = new ArrayList<>();
        systemQueue = new ArrayList<>();
        this.context = context;
        for (int i = 0; i < 4; i++) {
            showInfos[i] = new ShowInfo();
        }
        this.roomId = roomId;
    }

    /**
     * 60 frames, played on iv_chuansong_bg by bindBigDanmu for distype 2 broadcasts.
     */
    int[] chuansongBgFrames = {
            R.drawable.icon_jdy_bg_0,
            R.drawable.icon_jdy_bg_1,
            R.drawable.icon_jdy_bg_2,
            R.drawable.icon_jdy_bg_3,
            R.drawable.icon_jdy_bg_4,
            R.drawable.icon_jdy_bg_5,
            R.drawable.icon_jdy_bg_6,
            R.drawable.icon_jdy_bg_7,
            R.drawable.icon_jdy_bg_8,
            R.drawable.icon_jdy_bg_9,
            R.drawable.icon_jdy_bg_10,
            R.drawable.icon_jdy_bg_11,
            R.drawable.icon_jdy_bg_12,
            R.drawable.icon_jdy_bg_13,
            R.drawable.icon_jdy_bg_14,
            R.drawable.icon_jdy_bg_15,
            R.drawable.icon_jdy_bg_16,
            R.drawable.icon_jdy_bg_17,
            R.drawable.icon_jdy_bg_18,
            R.drawable.icon_jdy_bg_19,
            R.drawable.icon_jdy_bg_20,
            R.drawable.icon_jdy_bg_21,
            R.drawable.icon_jdy_bg_22,
            R.drawable.icon_jdy_bg_23,
            R.drawable.icon_jdy_bg_24,
            R.drawable.icon_jdy_bg_25,
            R.drawable.icon_jdy_bg_26,
            R.drawable.icon_jdy_bg_27,
            R.drawable.icon_jdy_bg_28,
            R.drawable.icon_jdy_bg_29,
            R.drawable.icon_jdy_bg_30,
            R.drawable.icon_jdy_bg_31,
            R.drawable.icon_jdy_bg_32,
            R.drawable.icon_jdy_bg_33,
            R.drawable.icon_jdy_bg_34,
            R.drawable.icon_jdy_bg_35,
            R.drawable.icon_jdy_bg_36,
            R.drawable.icon_jdy_bg_37,
            R.drawable.icon_jdy_bg_38,
            R.drawable.icon_jdy_bg_39,
            R.drawable.icon_jdy_bg_40,
            R.drawable.icon_jdy_bg_41,
            R.drawable.icon_jdy_bg_42,
            R.drawable.icon_jdy_bg_43,
            R.drawable.icon_jdy_bg_44,
            R.drawable.icon_jdy_bg_45,
            R.drawable.icon_jdy_bg_46,
            R.drawable.icon_jdy_bg_47,
            R.drawable.icon_jdy_bg_48,
            R.drawable.icon_jdy_bg_49,
            R.drawable.icon_jdy_bg_50,
            R.drawable.icon_jdy_bg_51,
            R.drawable.icon_jdy_bg_52,
            R.drawable.icon_jdy_bg_53,
            R.drawable.icon_jdy_bg_54,
            R.drawable.icon_jdy_bg_55,
            R.drawable.icon_jdy_bg_56,
            R.drawable.icon_jdy_bg_57,
            R.drawable.icon_jdy_bg_58,
            R.drawable.icon_jdy_bg_59};

    /**
     * 60 frames, played on iv_wukong by bindBigDanmu when the broadcast is not SG.
     */
    int[] wukongFrames = {
            R.drawable.icon_jdy_wk_0,
            R.drawable.icon_jdy_wk_1,
            R.drawable.icon_jdy_wk_2,
            R.drawable.icon_jdy_wk_3,
            R.drawable.icon_jdy_wk_4,
            R.drawable.icon_jdy_wk_5,
            R.drawable.icon_jdy_wk_6,
            R.drawable.icon_jdy_wk_7,
            R.drawable.icon_jdy_wk_8,
            R.drawable.icon_jdy_wk_9,
            R.drawable.icon_jdy_wk_10,
            R.drawable.icon_jdy_wk_11,
            R.drawable.icon_jdy_wk_12,
            R.drawable.icon_jdy_wk_13,
            R.drawable.icon_jdy_wk_14,
            R.drawable.icon_jdy_wk_15,
            R.drawable.icon_jdy_wk_16,
            R.drawable.icon_jdy_wk_17,
            R.drawable.icon_jdy_wk_18,
            R.drawable.icon_jdy_wk_19,
            R.drawable.icon_jdy_wk_20,
            R.drawable.icon_jdy_wk_21,
            R.drawable.icon_jdy_wk_22,
            R.drawable.icon_jdy_wk_23,
            R.drawable.icon_jdy_wk_24,
            R.drawable.icon_jdy_wk_25,
            R.drawable.icon_jdy_wk_26,
            R.drawable.icon_jdy_wk_27,
            R.drawable.icon_jdy_wk_28,
            R.drawable.icon_jdy_wk_29,
            R.drawable.icon_jdy_wk_30,
            R.drawable.icon_jdy_wk_31,
            R.drawable.icon_jdy_wk_32,
            R.drawable.icon_jdy_wk_33,
            R.drawable.icon_jdy_wk_34,
            R.drawable.icon_jdy_wk_35,
            R.drawable.icon_jdy_wk_36,
            R.drawable.icon_jdy_wk_37,
            R.drawable.icon_jdy_wk_38,
            R.drawable.icon_jdy_wk_39,
            R.drawable.icon_jdy_wk_40,
            R.drawable.icon_jdy_wk_41,
            R.drawable.icon_jdy_wk_42,
            R.drawable.icon_jdy_wk_43,
            R.drawable.icon_jdy_wk_44,
            R.drawable.icon_jdy_wk_45,
            R.drawable.icon_jdy_wk_46,
            R.drawable.icon_jdy_wk_47,
            R.drawable.icon_jdy_wk_48,
            R.drawable.icon_jdy_wk_49,
            R.drawable.icon_jdy_wk_50,
            R.drawable.icon_jdy_wk_51,
            R.drawable.icon_jdy_wk_52,
            R.drawable.icon_jdy_wk_53,
            R.drawable.icon_jdy_wk_54,
            R.drawable.icon_jdy_wk_55,
            R.drawable.icon_jdy_wk_56,
            R.drawable.icon_jdy_wk_57,
            R.drawable.icon_jdy_wk_58,
            R.drawable.icon_jdy_wk_59,
    };

    /**
     * 61 frames numbered from 1, played on iv_wukong by bindBigDanmu when the broadcast is SG.
     */
    int[] wukongBgFrames = {
            R.drawable.icon_jdy_wk_bg_1,
            R.drawable.icon_jdy_wk_bg_2,
            R.drawable.icon_jdy_wk_bg_3,
            R.drawable.icon_jdy_wk_bg_4,
            R.drawable.icon_jdy_wk_bg_5,
            R.drawable.icon_jdy_wk_bg_6,
            R.drawable.icon_jdy_wk_bg_7,
            R.drawable.icon_jdy_wk_bg_8,
            R.drawable.icon_jdy_wk_bg_9,
            R.drawable.icon_jdy_wk_bg_10,
            R.drawable.icon_jdy_wk_bg_11,
            R.drawable.icon_jdy_wk_bg_12,
            R.drawable.icon_jdy_wk_bg_13,
            R.drawable.icon_jdy_wk_bg_14,
            R.drawable.icon_jdy_wk_bg_15,
            R.drawable.icon_jdy_wk_bg_16,
            R.drawable.icon_jdy_wk_bg_17,
            R.drawable.icon_jdy_wk_bg_18,
            R.drawable.icon_jdy_wk_bg_19,
            R.drawable.icon_jdy_wk_bg_20,
            R.drawable.icon_jdy_wk_bg_21,
            R.drawable.icon_jdy_wk_bg_22,
            R.drawable.icon_jdy_wk_bg_23,
            R.drawable.icon_jdy_wk_bg_24,
            R.drawable.icon_jdy_wk_bg_25,
            R.drawable.icon_jdy_wk_bg_26,
            R.drawable.icon_jdy_wk_bg_27,
            R.drawable.icon_jdy_wk_bg_28,
            R.drawable.icon_jdy_wk_bg_29,
            R.drawable.icon_jdy_wk_bg_30,
            R.drawable.icon_jdy_wk_bg_31,
            R.drawable.icon_jdy_wk_bg_32,
            R.drawable.icon_jdy_wk_bg_33,
            R.drawable.icon_jdy_wk_bg_34,
            R.drawable.icon_jdy_wk_bg_35,
            R.drawable.icon_jdy_wk_bg_36,
            R.drawable.icon_jdy_wk_bg_37,
            R.drawable.icon_jdy_wk_bg_38,
            R.drawable.icon_jdy_wk_bg_39,
            R.drawable.icon_jdy_wk_bg_40,
            R.drawable.icon_jdy_wk_bg_41,
            R.drawable.icon_jdy_wk_bg_42,
            R.drawable.icon_jdy_wk_bg_43,
            R.drawable.icon_jdy_wk_bg_44,
            R.drawable.icon_jdy_wk_bg_45,
            R.drawable.icon_jdy_wk_bg_46,
            R.drawable.icon_jdy_wk_bg_47,
            R.drawable.icon_jdy_wk_bg_48,
            R.drawable.icon_jdy_wk_bg_49,
            R.drawable.icon_jdy_wk_bg_50,
            R.drawable.icon_jdy_wk_bg_51,
            R.drawable.icon_jdy_wk_bg_52,
            R.drawable.icon_jdy_wk_bg_53,
            R.drawable.icon_jdy_wk_bg_54,
            R.drawable.icon_jdy_wk_bg_55,
            R.drawable.icon_jdy_wk_bg_56,
            R.drawable.icon_jdy_wk_bg_57,
            R.drawable.icon_jdy_wk_bg_58,
            R.drawable.icon_jdy_wk_bg_59,
            R.drawable.icon_jdy_wk_bg_60,
            R.drawable.icon_jdy_wk_bg_61

    };
    int[] tiaoFrames = {
            R.drawable.tiao_500_0,
            R.drawable.tiao_500_1,
            R.drawable.tiao_500_2,
            R.drawable.tiao_500_3,
            R.drawable.tiao_500_4,
            R.drawable.tiao_500_5,
            R.drawable.tiao_500_6,
            R.drawable.tiao_500_7,
            R.drawable.tiao_500_8,
            R.drawable.tiao_500_9,
            R.drawable.tiao_500_10,
            R.drawable.tiao_500_11,
            R.drawable.tiao_500_12,
            R.drawable.tiao_500_13,
            R.drawable.tiao_500_14,
            R.drawable.tiao_500_15,
            R.drawable.tiao_500_16,
            R.drawable.tiao_500_17,
            R.drawable.tiao_500_18,
            R.drawable.tiao_500_19,
            R.drawable.tiao_500_20,
            R.drawable.tiao_500_21,
            R.drawable.tiao_500_22,
            R.drawable.tiao_500_23,
            R.drawable.tiao_500_24,
            R.drawable.tiao_500_25,
            R.drawable.tiao_500_26,
            R.drawable.tiao_500_27,
            R.drawable.tiao_500_28,
            R.drawable.tiao_500_29,
            R.drawable.tiao_500_30,
            R.drawable.tiao_500_31,
            R.drawable.tiao_500_32,
            R.drawable.tiao_500_33,
            R.drawable.tiao_500_34,
            R.drawable.tiao_500_35,
            R.drawable.tiao_500_36,
            R.drawable.tiao_500_37,
            R.drawable.tiao_500_38,
            R.drawable.tiao_500_39,
            R.drawable.tiao_500_40,
            R.drawable.tiao_500_41,
            R.drawable.tiao_500_42,
            R.drawable.tiao_500_43,
            R.drawable.tiao_500_44,
            R.drawable.tiao_500_45,
            R.drawable.tiao_500_46,
            R.drawable.tiao_500_47,
            R.drawable.tiao_500_48,
            R.drawable.tiao_500_49,
            R.drawable.tiao_500_50,
            R.drawable.tiao_500_51,
            R.drawable.tiao_500_52,
            R.drawable.tiao_500_53,
            R.drawable.tiao_500_54,
            R.drawable.tiao_500_55,
            R.drawable.tiao_500_56,
            R.drawable.tiao_500_57,
            R.drawable.tiao_500_58,
            R.drawable.tiao_500_59,
    };

    int[] huoFrames = {
            R.drawable.huo_500_0,
            R.drawable.huo_500_1,
            R.drawable.huo_500_2,
            R.drawable.huo_500_3,
            R.drawable.huo_500_4,
            R.drawable.huo_500_5,
            R.drawable.huo_500_6,
            R.drawable.huo_500_7,
            R.drawable.huo_500_8,
            R.drawable.huo_500_9,
            R.drawable.huo_500_10,
            R.drawable.huo_500_11,
            R.drawable.huo_500_12,
            R.drawable.huo_500_13,
            R.drawable.huo_500_14,
            R.drawable.huo_500_15,
            R.drawable.huo_500_16,
            R.drawable.huo_500_17,
            R.drawable.huo_500_18,
            R.drawable.huo_500_19,
            R.drawable.huo_500_20,
            R.drawable.huo_500_21,
            R.drawable.huo_500_22,
            R.drawable.huo_500_23,
            R.drawable.huo_500_24,
            R.drawable.huo_500_25,
            R.drawable.huo_500_26,
            R.drawable.huo_500_27,
            R.drawable.huo_500_28,
            R.drawable.huo_500_29,
            R.drawable.huo_500_30,
            R.drawable.huo_500_31,
            R.drawable.huo_500_32,
            R.drawable.huo_500_33,
            R.drawable.huo_500_34,
            R.drawable.huo_500_35,
            R.drawable.huo_500_36,
            R.drawable.huo_500_37,
            R.drawable.huo_500_38,
            R.drawable.huo_500_39,
            R.drawable.huo_500_40,
            R.drawable.huo_500_41,
            R.drawable.huo_500_42,
            R.drawable.huo_500_43,
            R.drawable.huo_500_44,
            R.drawable.huo_500_45,
            R.drawable.huo_500_46,
            R.drawable.huo_500_47,
            R.drawable.huo_500_48,
            R.drawable.huo_500_49,
            R.drawable.huo_500_50,
            R.drawable.huo_500_51,
            R.drawable.huo_500_52,
            R.drawable.huo_500_53,
            R.drawable.huo_500_54,
            R.drawable.huo_500_55,
            R.drawable.huo_500_56,
            R.drawable.huo_500_57,
            R.drawable.huo_500_58,
            R.drawable.huo_500_59,
    };

    int[] coinFrames = {
            R.drawable.cion_normal500s1,
            R.drawable.cion_normal500s2,
            R.drawable.cion_normal500s3,
            R.drawable.cion_normal500s4,
            R.drawable.cion_normal500s5,
            R.drawable.cion_normal500s6,
            R.drawable.cion_normal500s7,
            R.drawable.cion_normal500s8,
            R.drawable.cion_normal500s9,
            R.drawable.cion_normal500s10,
            R.drawable.cion_normal500s11,
            R.drawable.cion_normal500s12,
            R.drawable.cion_normal500s13,
            R.drawable.cion_normal500s14,
            R.drawable.cion_normal500s15,
            R.drawable.cion_normal500s16,
            R.drawable.cion_normal500s17,
            R.drawable.cion_normal500s18,
            R.drawable.cion_normal500s19,
            R.drawable.cion_normal500s20,
            R.drawable.cion_normal500s21,
            R.drawable.cion_normal500s22,
            R.drawable.cion_normal500s23,
            R.drawable.cion_normal500s24,
            R.drawable.cion_normal500s25,
            R.drawable.cion_normal500s26,
            R.drawable.cion_normal500s27,
            R.drawable.cion_normal500s28,
            R.drawable.cion_normal500s29,
            R.drawable.cion_normal500s30,
            R.drawable.cion_normal500s31,
            R.drawable.cion_normal500s32,
            R.drawable.cion_normal500s33,
            R.drawable.cion_normal500s34,
            R.drawable.cion_normal500s35,
            R.drawable.cion_normal500s36,
            R.drawable.cion_normal500s37,
            R.drawable.cion_normal500s38,
            R.drawable.cion_normal500s39,
            R.drawable.cion_normal500s40,
            R.drawable.cion_normal500s41,
            R.drawable.cion_normal500s42,
            R.drawable.cion_normal500s43,
            R.drawable.cion_normal500s44,
            R.drawable.cion_normal500s45,
            R.drawable.cion_normal500s46,
            R.drawable.cion_normal500s47,
            R.drawable.cion_normal500s48,
            R.drawable.cion_normal500s49,
            R.drawable.cion_normal500s50,
    };
    /**
     * 75 frames, played on iv_danmu_all_room by bindUserDanmu for distype 1 broadcasts.
     */
    int[] allRoomFrames = {
            R.drawable.icon_allroom_0,
            R.drawable.icon_allroom_1,
            R.drawable.icon_allroom_2,
            R.drawable.icon_allroom_3,
            R.drawable.icon_allroom_4,
            R.drawable.icon_allroom_5,
            R.drawable.icon_allroom_6,
            R.drawable.icon_allroom_7,
            R.drawable.icon_allroom_8,
            R.drawable.icon_allroom_9,
            R.drawable.icon_allroom_10,
            R.drawable.icon_allroom_11,
            R.drawable.icon_allroom_12,
            R.drawable.icon_allroom_13,
            R.drawable.icon_allroom_14,
            R.drawable.icon_allroom_15,
            R.drawable.icon_allroom_16,
            R.drawable.icon_allroom_17,
            R.drawable.icon_allroom_18,
            R.drawable.icon_allroom_19,
            R.drawable.icon_allroom_20,
            R.drawable.icon_allroom_21,
            R.drawable.icon_allroom_22,
            R.drawable.icon_allroom_23,
            R.drawable.icon_allroom_24,
            R.drawable.icon_allroom_25,
            R.drawable.icon_allroom_26,
            R.drawable.icon_allroom_27,
            R.drawable.icon_allroom_28,
            R.drawable.icon_allroom_29,
            R.drawable.icon_allroom_30,
            R.drawable.icon_allroom_31,
            R.drawable.icon_allroom_32,
            R.drawable.icon_allroom_33,
            R.drawable.icon_allroom_34,
            R.drawable.icon_allroom_35,
            R.drawable.icon_allroom_36,
            R.drawable.icon_allroom_37,
            R.drawable.icon_allroom_38,
            R.drawable.icon_allroom_39,
            R.drawable.icon_allroom_40,
            R.drawable.icon_allroom_41,
            R.drawable.icon_allroom_42,
            R.drawable.icon_allroom_43,
            R.drawable.icon_allroom_44,
            R.drawable.icon_allroom_45,
            R.drawable.icon_allroom_46,
            R.drawable.icon_allroom_47,
            R.drawable.icon_allroom_48,
            R.drawable.icon_allroom_49,
            R.drawable.icon_allroom_50,
            R.drawable.icon_allroom_51,
            R.drawable.icon_allroom_52,
            R.drawable.icon_allroom_53,
            R.drawable.icon_allroom_54,
            R.drawable.icon_allroom_55,
            R.drawable.icon_allroom_56,
            R.drawable.icon_allroom_57,
            R.drawable.icon_allroom_58,
            R.drawable.icon_allroom_59,
            R.drawable.icon_allroom_60,
            R.drawable.icon_allroom_61,
            R.drawable.icon_allroom_62,
            R.drawable.icon_allroom_63,
            R.drawable.icon_allroom_64,
            R.drawable.icon_allroom_65,
            R.drawable.icon_allroom_66,
            R.drawable.icon_allroom_67,
            R.drawable.icon_allroom_68,
            R.drawable.icon_allroom_69,
            R.drawable.icon_allroom_70,
            R.drawable.icon_allroom_71,
            R.drawable.icon_allroom_72,
            R.drawable.icon_allroom_73,
            R.drawable.icon_allroom_74,
    };

    /**
     * Loads anchor info for the broadcast's aid asynchronously and caches it in the broadcast's
     * objUserData, so a later avatar click can call enterAnchorRoom without loading again. With
     * enterNow false it only prefetches, as enqueueDanmu does for transfer-gate broadcasts. With
     * true, as bindAvatarClick passes, it enters the room once the data arrives. A null result and
     * any error are ignored, leaving the broadcast unchanged.
     */
    public void loadAnchorThenEnter(CrsSuperDanmuBroadcast broadcast, boolean enterNow) {
        if (anchorInfo == null) anchorInfo = new OpAnchorInfo();
        ILoadAnchorListener listener = new ILoadAnchorListener() {
            @Override
            public void onData(ZhuboInfo.AnchorInfo zhuboInfo) {
                if (zhuboInfo == null) {
                    return;
                }
                broadcast.setObjUserData(zhuboInfo);
                if (enterNow) {
                    enterAnchorRoom(broadcast);
                }
            }

            @Override
            public void onError(String errString) {

            }
        };

        anchorInfo.loadInfo(broadcast.getAid(), listener);
    }

    /**
     * One display slot. busy marks it taken from tryShowDanmu until recycleSlot. status is set to
     * 1 when the slot is shown, and findFreeSlot only counts busy slots with status 1. type is the
     * track index from findFreeSlot, distype is the broadcast's display type, and area is the
     * rectangle showDanmu computed.
     */
    public static class ShowInfo {
        int status = 0;
        boolean busy = false;
        FrameLayout layout = null;
        Rect area;
        int type;
        int distype;

        public int getStatus() {
            return status;
        }

        public FrameLayout getLayout() {
            return layout;
        }

        /**
         * Returns the track index held in type, not the distype.
         */
        public int getType2() {
            return type;
        }

        public boolean isBusy() {
            return busy;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public void setArea(Rect area) {
            this.area = area;
        }

        public void setLayout(FrameLayout layout) {
            this.layout = layout;
        }

        public void setDistype(int distype) {
            this.distype = distype;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Drives both queues one message at a time. A display attempt that fails leaves its entry in
     * systemQueue and posts nothing, so the next try waits for another message, such as the one
     * finishDanmu posts when a slot frees up. A successful show posts nothing either, so remaining
     * entries move on the next addDanmu, enqueueDanmu or finishDanmu message.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CMD_DANMU_REFRESH: // normal队列
                    // pickNextIndex returns 0 on an empty list without reading it, so it is the
                    // size check below that ends the step.
                    int nextIndex = pickNextIndex(normalQueue);
                    if (normalQueue.size() == 0) {
                        break;
                    }
                    CrsSuperDanmuBroadcast broadcast = normalQueue.get(nextIndex);
                    normalQueue.remove(nextIndex);
                    // enqueueDanmu puts the entry into systemQueue and posts MSG_CMD_DANMU_SYSTEM,
                    // which makes the display attempt.
                    enqueueDanmu(broadcast);
                    break;

                case MSG_CMD_DANMU_SYSTEM:  // 展示队列
                    if (systemQueue.size() > 0) {
                        int index = pickNextIndex(systemQueue);
                        CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = systemQueue.get(index);
                        // The entry is removed only on success. When no slot is free it stays for
                        // a later attempt.
                        boolean succ = tryShowDanmu(crsSuperDanmuBroadcast);
                        if (succ) {
                            systemQueue.remove(index);
                        }
                    } else if (normalQueue.size() > 0) {
                        // Refills systemQueue from normalQueue when systemQueue is empty, so one
                        // chain of messages can drain both lists an entry at a time.
                        handler.sendEmptyMessage(MSG_CMD_DANMU_REFRESH);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Reached from SelfAnimatorLisnter2 when the exit slide ends; id is the slot index. Per-type
     * animations are stopped before the slot is recycled. requestNext runs outside the try, so a
     * failure in either step still moves the queue on.
     */
    private void finishDanmu(final FrameLayout view, CrsSuperDanmuBroadcast broadcast, final int id) {
        try {
            prepareDanmuView(view, broadcast);
            recycleSlot(showInfos[id]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestNext();
    }

    /**
     * The background of rela_noty_dong must be an AnimationDrawable, or the cast throws.
     */
    private void startNotyAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int slot) {
        LinearLayout rlyNotyDong = (LinearLayout) layout.findViewById(R.id.rela_noty_dong);
        AnimationDrawable animation = (AnimationDrawable) rlyNotyDong.getBackground();
        animation.start();
    }

    /**
     * The background of zj_500_icon_ubb must be an AnimationDrawable, or the cast throws.
     */
    private void startIconAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast, int slot) {
        ImageView icon = (ImageView) layout.findViewById(R.id.zj_500_icon_ubb);
        AnimationDrawable animation = (AnimationDrawable) icon.getBackground();
        animation.start();
    }

    /**
     * Cancels and clears only a view Animation attached to the row, and returns quietly when none
     * is attached.
     */
    private void stopNotyAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        LinearLayout lnNotyDong = (LinearLayout) layout.findViewById(R.id.rela_noty_dong);
        Animation animation = lnNotyDong.getAnimation();
        if (animation != null) animation.cancel();
        lnNotyDong.clearAnimation();
    }

    /**
     * The same teardown, applied to the icon view that big system notes use.
     */
    private void cancelIconAnim(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        ImageView ivIcon = (ImageView) layout.findViewById(R.id.zj_500_icon_ubb);
        Animation animation = ivIcon.getAnimation();
        if (animation != null) animation.cancel();
        ivIcon.clearAnimation();
    }

    /**
     * The note content is URL-decoded as UTF-8 and then parsed as HTML. A null content or a
     * malformed escape is caught and leaves the text empty. Returns 0, so showDanmu takes the item
     * width from its own measurement.
     */
    private int bindSystemNote(FrameLayout layout, CrsSuperDanmuBroadcast broadcast) {
        TextViewEx contentView = layout.findViewById(R.id.tv_contect);
        contentView.setSpeed(5);
        CharSequence text = "";
        try {
            text = Html.fromHtml(URLDecoder.decode(broadcast.getCrsSystemNote().getContent(), "utf-8"), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int type = 3;
        contentView.setText(text, type);

        return 0;
    }

    /**
     * Lays out the slot's view on track type and starts the 5000 ms entry slide. slot indexes
     * showInfos, and type is the track that findFreeSlot chose.
     */
    private void showDanmu(final CrsSuperDanmuBroadcast broadcast, final int slot, int type) {
        final ShowInfo showInfo = showInfos[slot];
        final FrameLayout view = showInfo.getLayout();
        // allocSlot leaves the layout null in some cases: a distype-0 broadcast whose note is
        // missing or of an unlisted type, or an unlisted distype. The slot is then freed and the
        // next message posted without showing anything.
        if (view == null) {
            showInfo.setBusy(false);
            requestNext();
            return;
        }
        // The view is attached only while detached and while the parent is still referenced. The
        // RelativeLayout.LayoutParams casts below depend on that parent.
        if (view.getParent() == null) {
            if (layoutRef != null && layoutRef.get() != null) {
                layoutRef.get().addView(view);
            }
        }
        // Every binder in this class returns 0, so in each sized branch below itemWidth ends up as
        // the measured width.
        int itemWidth = bindDanmuView(broadcast, view);
        // Read before any measure in this call. For a view freshly inflated by allocSlot it is
        // still 0, and only the fallback distype-0 branches use it.
        int width = view.getMeasuredWidth();
        // The track index times 65 dp; for example, track 2 sits 130 dp below the parent's top.
        final int top = topOffset(type);
        long duration = 0;
        // Big danmu get a fixed 350×100 dp size, with the content and animated background
        // stretched to match. The character image is sized 217×125 dp and pushed 200 dp right and
        // 10 dp up, so it overhangs the banner.
        if (broadcast.getDistype() == 2) {
            view.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 350), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 100), View.MeasureSpec.EXACTLY));
            if (itemWidth == 0) {
                itemWidth = view.getMeasuredWidth();
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, top, 0, 0);
            view.setLayoutParams(lp);
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) view.findViewById(R.id.rly_danmu_content).getLayoutParams();
            lp1.width = LiveUIUtils.dipToPx(context, 350);
            lp1.height = LiveUIUtils.dipToPx(context, 100);
            view.findViewById(R.id.rly_danmu_content).setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) view.findViewById(R.id.iv_chuansong_bg).getLayoutParams();
            lp2.width = LiveUIUtils.dipToPx(context, 350);
            lp2.height = LiveUIUtils.dipToPx(context, 100);
            view.findViewById(R.id.iv_chuansong_bg).setLayoutParams(lp2);

            FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) view.findViewById(R.id.iv_wukong).getLayoutParams();
            lp3.width = LiveUIUtils.dipToPx(context, 217);
            lp3.height = LiveUIUtils.dipToPx(context, 125);
            lp3.setMargins(LiveUIUtils.dipToPx(this.context, 200), -LiveUIUtils.dipToPx(context, 10), 0, 0);
            view.findViewById(R.id.iv_wukong).setLayoutParams(lp3);
            // The content view's scroll duration. It reaches the listener only as its delay field;
            // see the listener setup below.
            duration = getTextDuration(view);
        } else if (broadcast.getDistype() == 1) {
            view.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 350), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 75), View.MeasureSpec.EXACTLY));
            if (itemWidth == 0) {
                itemWidth = view.getMeasuredWidth();
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, top, 0, 0);
            view.setLayoutParams(lp);
            duration = getTextDuration(view);
        } else if (broadcast.getDistype() == 4) {
            view.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 350), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 75), View.MeasureSpec.EXACTLY));
            if (itemWidth == 0) {
                itemWidth = view.getMeasuredWidth();
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, top, 0, 0);
            view.setLayoutParams(lp);

            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) view.findViewById(R.id.iv_award_bg).getLayoutParams();
            lp2.width = LiveUIUtils.dipToPx(context, 350);
            lp2.height = LiveUIUtils.dipToPx(context, 75);
            view.findViewById(R.id.iv_award_bg).setLayoutParams(lp2);
            duration = getTextDuration(view);
        } else if (broadcast.getDistype() == 0) {
            if (broadcast.getCrsSystemNote() != null) {
                int systemType = broadcast.getCrsSystemNote().getType();
                // Big system notes (types 3, 4, 6 and 100, as in isBigNotice) get a 256×55 dp
                // banner with a 192×16 dp text area indented 40 dp.
                if (systemType == 3 || systemType == 4 || systemType == 6 || systemType == 100) {
                    view.measure(View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 256), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 55), View.MeasureSpec.EXACTLY));
                    if (itemWidth == 0) {
                        itemWidth = view.getMeasuredWidth();
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    lp.setMargins(0, top, 0, 0);
                    view.setLayoutParams(lp);
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.tv_contect).getLayoutParams();
                    lp1.width = LiveUIUtils.dipToPx(context, 192);
                    lp1.height = LiveUIUtils.dipToPx(context, 16);
                    view.findViewById(R.id.tv_contect).setLayoutParams(lp1);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) view.findViewById(R.id.rela_500_content_ubb).getLayoutParams();
                    lp2.width = LiveUIUtils.dipToPx(context, 192);
                    lp2.height = LiveUIUtils.dipToPx(context, 16);
                    lp2.setMargins(LiveUIUtils.dipToPx(context, 40), 0, 0, 0);
                    lp2.addRule(RelativeLayout.START_OF);
                    view.findViewById(R.id.rela_500_content_ubb).setLayoutParams(lp2);
                    duration = getTextDuration(view);
                } else {
                    // Other system notes, type 2 included, are neither measured nor given a top
                    // margin here. Their width, height and centred target come from whatever
                    // measurement the view already has.
                    itemWidth = width;
                }
            } else {
                itemWidth = width;
            }
        } else if (broadcast.getDistype() == 3) {
            {
                String nickName = broadcast.getFname();
                String honorName = broadcast.getGcontent();
                float icon = GuizuUtil.getInstance(context).getGuizuIconDrawable(broadcast.getIdentity()) == null ? 0 : LiveUIUtils.dipToPx(context, 20);
                float margin = LiveUIUtils.dipToPx(context, 32);
                float priceLenth = LiveUIUtils.measureTextWidth(nickName, LiveUIUtils.dipToPx(context, 12));
                float contentLenth = LiveUIUtils.measureTextWidth(honorName, LiveUIUtils.dipToPx(context, 12));
                float _64 = LiveUIUtils.dipToPx(context, 192);
                float headWidth = icon + priceLenth + margin;
                // 内容宽度不小于昵称一行的宽度，且不超过 192dp
                if (_64 > headWidth && headWidth > contentLenth) {
                    contentLenth = headWidth;
                } else if (!(_64 > contentLenth && contentLenth > headWidth)) {
                    contentLenth = _64;
                }

                // The width is 256 dp minus 192 dp plus the text width, which is 64 dp of chrome
                // around the text. Content of 150 px at 1 px per dp gives a 214 px banner, 44 dp
                // tall.
                view.measure(View.MeasureSpec.makeMeasureSpec((int) (LiveUIUtils.dipToPx(context, 256) - _64 + contentLenth), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(LiveUIUtils.dipToPx(context, 44), View.MeasureSpec.EXACTLY));
                if (itemWidth == 0) {
                    itemWidth = view.getMeasuredWidth();
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.setMargins(0, top, 0, 0);
                view.setLayoutParams(lp);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.tv_contect).getLayoutParams();
                lp1.setMargins(LiveUIUtils.dipToPx(context, 22),
                        0,
                        0,
                        0);

                lp1.width = (int) (contentLenth);
                lp1.addRule(RelativeLayout.END_OF);
                view.findViewById(R.id.tv_contect).setLayoutParams(lp1);

                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) view.findViewById(R.id.iv_all_room_bg).getLayoutParams();
                // The background spans the text plus 22 dp on each side (150 px of text gives 194
                // px). It sits 20 dp in from the left, on the bottom edge.
                lp2.width = lp1.width + LiveUIUtils.dipToPx(context, 22) * 2;
                lp2.leftMargin = LiveUIUtils.dipToPx(context, 20);
                lp2.bottomMargin = LiveUIUtils.dipToPx(context, 1);
                lp2.gravity = Gravity.BOTTOM;
                view.findViewById(R.id.iv_all_room_bg).setLayoutParams(lp2);

                duration = getTextDuration(view);
            }
        } else {
            // Game, noble and other distypes are measured at their natural size. itemWidth is 1.5
            // times that width with integer division, so 201 px gives 301. The view gets fresh
            // wrap-content params that carry the track margin.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (itemWidth == 0) {
                itemWidth = view.getMeasuredWidth() * 3 / 2;
            }
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.setMargins(0, top, 0, 0);
            view.setLayoutParams(lp1);
        }
        int height = view.getMeasuredHeight();
        // 开始轨迹动画
        int screenWidth = getScreenWidth(this.layoutRef.get().getContext());
        // The target x centres the view and is clamped at 0 when the view is wider than the
        // screen. A 700 px view on a 1080 px screen stops at 190.
        int dstX = Math.max((screenWidth - view.getMeasuredWidth()) / 2, 0);
        // The slide starts at x equal to the screen width, so the view enters from just past the
        // right edge.
        final ObjectAnimator trackAnim = ObjectAnimator.ofFloat(view, "translationX", screenWidth, dstX);
        long trackDuration = 5000;
        trackAnim.setDuration(trackDuration);

        // The occupied area runs from x 0 to itemWidth and covers the measured height below the
        // track top.
        showInfo.setArea(new Rect(0, top, itemWidth, height + top));
        showInfo.setType(type);
        trackAnim.setInterpolator(new LinearInterpolator());
        SelfAnimatorLisnter listerner;
        // The listener's duration parameter receives trackDuration, so the exit slide also lasts
        // 5000 ms; the text scroll duration computed above lands in its delay field. dstX becomes
        // the start of the exit slide.
        trackAnim.addListener(listerner = new SelfAnimatorLisnter(broadcast, itemWidth, view, this,
                slot, trackDuration, dstX, duration));
        trackAnim.start();
        // The tag on tv_contect holds the slot's current animator so cancelAnimations can end it.
        // animateTranslate overwrites it, and recycleSlot clears it.
        view.findViewById(R.id.tv_contect).setTag(trackAnim);
    }

    /**
     * Exit slide with no start delay.
     */
    private void animateTrail(CrsSuperDanmuBroadcast broadcast, int slot, FrameLayout view, long duration, int width, int startX, int itemWidth) {
        animateTranslate(broadcast, slot, view, duration, width, startX, itemWidth, 0);
    }

    /**
     * Slides from startX to minus the view's measured width, so the banner finishes entirely past
     * the left edge; a 700 px view moves from 190 to -700. The end listener holds the view and
     * this object softly, and calls finishDanmu.
     */
    private void animateTranslate(CrsSuperDanmuBroadcast broadcast, int slot, FrameLayout view, long duration, int width, int startX, int itemWidth, long delay) {
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationX", startX, 0 - width);

        translateAnim.setInterpolator(new LinearInterpolator());
        translateAnim.setDuration(duration);
        translateAnim.setStartDelay(delay);
        SelfAnimatorLisnter2 listerner1 = new SelfAnimatorLisnter2(broadcast, itemWidth, new SoftReference<>(view), new SoftReference<>(this), slot);
        translateAnim.addListener(listerner1);
        translateAnim.start();
        view.findViewById(R.id.tv_contect).setTag(translateAnim);
    }

    /**
     * Joins the entry slide to the exit slide. It holds its view and owner strongly for the life
     * of the entry animator. width is itemWidth, and startX is the centred x where the entry
     * stopped.
     */
    private static class SelfAnimatorLisnter implements Animator.AnimatorListener {
        CrsSuperDanmuBroadcast broadcast;
        int width, slot, startX;
        long duration, delay;
        FrameLayout layout;
        ViewDanmuContent owner;

        public SelfAnimatorLisnter(CrsSuperDanmuBroadcast broadcast, int width, FrameLayout view, ViewDanmuContent owner, int slot, long duration, int startX, long delay) {
            this.broadcast = broadcast;
            this.width = width;
            this.layout = view;
            this.owner = owner;
            this.slot = slot;
            this.duration = duration;
            this.startX = startX;
            this.delay = delay;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Starts the per-type extras, such as frame animations, as the banner begins to move.
            owner.startDanmuAnim(layout, broadcast, slot);
        }

        private void recordError(Exception e) {
            e.printStackTrace();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try {
                // For big, whole-room and room danmu and big system notes, text that needs
                // scrolling starts 1100 ms after the entry ends. The exit slide starts at once
                // with no delay, so scrolling and exit run together. Other types go straight to
                // the exit slide.
                if (broadcast.getDistype() == 2 ||
                        broadcast.getDistype() == 1 ||
                        broadcast.getDistype() == 3
                        || isBigNotice(broadcast)) {
                    TextViewEx tvContent = layout.findViewById(R.id.tv_contect);
                    long scrollDuration = tvContent.getDuration(3);
                    // A duration of zero or less schedules no scroll.
                    if (scrollDuration > 0) {
                        tvContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvContent.startScrollNow();
                            }
                        }, 1100);
                    }
                    owner.animateTranslate(broadcast, slot, layout, duration, layout.getMeasuredWidth(), startX, width, 0);
                } else if (broadcast.getDistype() == 4) {
                    owner.animateTrail(broadcast, slot, layout, duration, layout.getMeasuredWidth(), startX, width);
                } else {
                    owner.animateTrail(broadcast, slot, layout, duration, layout.getMeasuredWidth(), startX, width);
                }
            } catch (Exception e) {
                recordError(e);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Ends the exit slide by handing the slot back through finishDanmu. Any exception raised there
     * is swallowed.
     */
    private static class SelfAnimatorLisnter2 implements Animator.AnimatorListener {
        CrsSuperDanmuBroadcast broadcast;
        int width, slot;
        SoftReference<FrameLayout> layoutRef;
        SoftReference<ViewDanmuContent> ownerRef;

        public SelfAnimatorLisnter2(CrsSuperDanmuBroadcast broadcast, int width, SoftReference<FrameLayout> view, SoftReference<ViewDanmuContent> owner, int slot) {
            this.broadcast = broadcast;
            this.width = width;
            this.layoutRef = view;
            this.ownerRef = owner;
            this.slot = slot;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            try {
                ownerRef.get().finishDanmu(layoutRef.get(), this.broadcast, slot);
            } catch (Exception e) {
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * 分配视图槽位和空闲轨道并展示弹幕，没有可用的槽位或轨道时返回 false
     */
    private boolean tryShowDanmu(CrsSuperDanmuBroadcast broadcast) {
        // allocSlot inflates a fresh layout into the chosen slot before the track is picked.
        final int slot = allocSlot(broadcast);
        if (slot != -1) {
            ShowInfo showInfo = showInfos[slot];
            // 找出空闲位置
            int freeSlot = findFreeSlot(slot);
            if (freeSlot != -1) {
                // busy and status are set before showDanmu, which gives the slot straight back if
                // it has no layout.
                showInfo.setBusy(true);
                showInfo.setStatus(1);
                showDanmu(broadcast, slot, freeSlot);
                return true;
            }
        }
        return false;
    }

    /**
     * The null check covers calls made after release has dropped the handler.
     */
    private void requestNext() {
        if (handler != null) handler.sendEmptyMessage(MSG_CMD_DANMU_SYSTEM);
    }

    /**
     * id is the broadcast's game id; openGameCenter decides when a tap is ignored.
     */
    private void bindPlayClick(View tvOpen, int id) {
        tvOpen.setOnClickListener(v -> onGameItemClick(id, v));
    }

    public void onGameItemClick(int id, View v) {
        openGameCenter(id, v);
    }

    /**
     * The icon starts hidden. It is shown only when the broadcast has an identity and GuizuUtil
     * returns a top icon for it.
     */
    private void bindRankIcon(ImageView imageView, CrsSuperDanmuBroadcast broadcast) {
        imageView.setVisibility(View.GONE);
        if (broadcast.getIdentity() == null) {
            return;
        }
        Drawable topIcon = GuizuUtil.getInstance(context).getTopIconDrawable(broadcast.getIdentity());
        if (topIcon != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(topIcon);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks are wired only inside LookRoomActivity. An SG broadcast ignores taps. Otherwise,
     * cached anchor info enters the room at once, and missing info is loaded first.
     */
    private void bindAvatarClick(ImageView imageView, CrsSuperDanmuBroadcast broadcast) {
        if (context instanceof LookRoomActivity) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (broadcast.isSG()) {
                        return;
                    }
                    if (broadcast.getObjUserData() != null) {
                        enterAnchorRoom(broadcast);
                    } else {
                        loadAnchorThenEnter(broadcast, true);
                    }
                }
            });
        }
    }

    /**
     * Tracks are spaced 65 dp apart, so track 3 is offset 195 dp.
     */
    private int topOffset(int type) {
        return type * LiveUIUtils.dipToPx(context, 65);
    }

    /**
     * Overwrites gcontent with the award text for the broadcast's index only when that text is
     * non-empty. gname is overwritten only when the gift id is known; otherwise the broadcast
     * keeps its own values.
     */
    private void fillGiftInfo(CrsSuperDanmuBroadcast broadcast) {
        String giftInfo = GiftMananger.getInstance().getAwardContent(broadcast.getIndex());
        if (!TextUtils.isEmpty(giftInfo)) {
            broadcast.setGcontent(giftInfo);
        }
        ZhiboGift gift = GiftMananger.getInstance().getGiftById(broadcast.getGid());
        if (gift != null) {
            broadcast.setGname(gift.getGift_name());
        }
    }

    /**
     * 按优先级顺序查找没有被其他弹幕占用的轨道，全部占用时返回 -1
     */
    private int findFreeSlot(int slot) {
        // A track counts as taken when another busy slot with status 1 has it as its type; the
        // caller's own slot is skipped. Tracks are tried in the order 2, 3, 1, 0, so with slots 0
        // and 1 busy on tracks 2 and 3, track 1 is returned. With four tracks and at most three
        // other slots, the first loop always finds a track.
        final int[] prires = {2, 3, 1, 0};
        boolean conflict = false;
        int i, j;
        int alloc = -1;
        for (i = 0; i < prires.length; i++) {
            conflict = false;
            for (j = 0; j < prires.length; j++) {
                if (prires[j] == slot) continue;
                ShowInfo compare = showInfos[prires[j]];
                if (!compare.busy) continue;
                if (compare.getType2() == prires[i] && compare.getStatus() == 1) {
                    conflict = true;
                    break;
                }
            }
            if (!conflict) {
                alloc = prires[i];
                break;
            }
        }
        if (alloc == -1) {
            conflict = false;
            for (j = 0; j < prires.length; j++) {
                if (prires[j] == slot) continue;
                ShowInfo compare = showInfos[prires[j]];
                if (!compare.busy) continue;
                if (compare.getType2() == prires[0] && compare.getStatus() == 1) {
                    conflict = true;
                    break;
                }
            }
            if (!conflict) {
                alloc = prires[0];
            }
        }

        return alloc;
    }

    /**
     * Expects info to still hold its layout. The view is moved to x equal to the screen width
     * before detaching, so it cannot flash mid-screen. The layout reference is dropped so
     * allocSlot inflates a fresh one next time, and any AnimationDrawablePlay array that
     * bindUserDanmu or bindBigDanmu stored in the view's tag is stopped.
     */
    private void recycleSlot(ShowInfo info) {
        info.setBusy(false);
        FrameLayout view = info.getLayout();
        view.setTranslationX(getScreenWidth(layoutRef.get().getContext()));// 别展示过程中露出来
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        info.setLayout(null);
        view.findViewById(R.id.tv_contect).setTag(null);
        Object tag = view.getTag();
        if (tag != null) {
            AnimationDrawablePlay[] plays = (AnimationDrawablePlay[]) tag;
            if (plays.length > 0) {
                for (AnimationDrawablePlay p : plays) {
                    if (p != null) p.stop();
                }
            }
        }
    }

    /**
     * Requires the context to be a LookRoomActivity and objUserData to hold the loaded AnchorInfo;
     * returns false when no info is cached. A local user whose highest manage level is 240 or 220
     * switches room inside the current activity. Any other user gets a new room screen through
     * LookRoomActivity.start.
     */
    private boolean enterAnchorRoom(final CrsSuperDanmuBroadcast broadcast) {
        ZhuboInfo.AnchorInfo info = (ZhuboInfo.AnchorInfo) broadcast.getObjUserData();
        if (info == null || context == null) {
            return false;
        }
        LookRoomActivity mActivity = ((LookRoomActivity) context);
        int anchorLevel = GuizuUtil.getInstance(mActivity).getMaxManageLevel(AppKernelManager.localUser.getManage());
        if (anchorLevel != 240 && anchorLevel != 220) { // 管理员就是要求跳转房间
            LookRoomActivity.start(mActivity, mActivity.getWindow().getDecorView(), info, 3);
        } else {
            mActivity.switchRoom(info, false);
        }
        return true;
    }

    /**
     * Returns the index of the highest priority, keeping the earliest index among equal priorities
     * other than 2; an empty list, or one where every priority is 0 or below, gives 0. Ties at
     * priority 2 compare the note type with the entry just before, not with the current best. For
     * priorities [1,2,2], types 5 then 3 pick index 1, types 3 then 5 pick index 2, and equal
     * types pick the later one. Both compared entries need a system note.
     */
    private int pickNextIndex(List<CrsSuperDanmuBroadcast> queue) {
        int bak = 0;
        int level = 0;
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getPriority() > level) {
                level = queue.get(i).getPriority();
                bak = i;
            } else if ((queue.get(i).getPriority() == level) && (queue.get(i).getPriority() == 2)) {
                // 同为优先级 2 时比较与前一条的系统消息类型
                if (queue.get(i).getCrsSystemNote().getType() >= queue.get(i - 1).getCrsSystemNote().getType()) {
                    bak = i;
                } else {
                    bak = i - 1;
                }
                level = queue.get(bak).getPriority();
            }
        }
        return bak;
    }

    /**
     * The scroll duration of tv_contect as TextViewEx reports it, using the same argument 3 that
     * the binders pass to setText.
     */
    private long getTextDuration(FrameLayout view) {
        return ((TextViewEx) view.findViewById(R.id.tv_contect)).getDuration(3);
    }

    /**
     * The context must be an Activity. Returns the display width in pixels, using getSize from API
     * 13 and the older getWidth below that.
     */
    private int getScreenWidth(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
        return display.getWidth();
    }

    /**
     * The width of the view's current text in its own paint, without padding.
     */
    private float measureTextWidth(TextView tv) {
        Paint paint = tv.getPaint();
        return paint.measureText(tv.getText().toString());
    }

    /**
     * 准备展示弹幕
     */
    private void enqueueDanmu(CrsSuperDanmuBroadcast broadcast) {
        // Both branches end in systemQueue and post a display attempt. A broadcast without a note
        // or an identity takes its identity from the local user's room map, keyed by fid, unless
        // fid is 0 or 10000. Transfer-gate broadcasts also prefetch anchor info, so an avatar tap
        // can enter the room straight away.
        if (broadcast.getCrsSystemNote() != null) {
            systemQueue.add(broadcast);
            requestNext();
        } else {
            long fid = broadcast.getFid();
            if (broadcast.getIdentity() == null && fid != 0 && fid != 10000L) {
                UserLiveInRoom liveInfo = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(fid);
                if (liveInfo != null) {
                    broadcast.setIdentity(liveInfo.getIdentitys());
                }
            }
            systemQueue.add(broadcast);
            requestNext();

            if (broadcast.isTransferGate()) {
                loadAnchorThenEnter(broadcast, false);
            }
        }
    }

    /**
     * allocSlot, showDanmu, bindDanmuView, startDanmuAnim and prepareDanmuView test the same type
     * set of 3, 4, 6 and 100 inline, so a change here must be made in all of them too.
     */
    private static boolean isBigNotice(CrsSuperDanmuBroadcast broadcast) {
        if (broadcast.getDistype() != 0) return false;
        if (broadcast.getCrsSystemNote() == null) return false;
        int type = broadcast.getCrsSystemNote().getType();
        if (type == 3 || type == 4 || type == 6 || type == 100) return true;
        return false;
    }

    /**
     * Acts only inside LookRoomActivity. Besides the mic-state check, a tap does nothing for a
     * local user flagged isGameGuide. Otherwise the game centre page opens and the current room
     * activity finishes.
     */
    private void openGameCenter(int gameId, View v) {
        if (context instanceof LookRoomActivity) {
            BaseLookConnectMicLogic mConnectMicLogic = ((LookRoomActivity) context).getmConnectMicLogic();
            if (mConnectMicLogic instanceof ConnectMicLogic) {
                int anchorStatus = ((ConnectMicLogic) mConnectMicLogic).getMicState();
                if (anchorStatus == 2) { // 连麦状态不可操作
                    return;
                }
            }
            if (!AppKernelManager.localUser.isGameGuide) {
                WebActivity.openGameCenter(context, gameId);
                ((LookRoomActivity) context).finish();
            }
        }
    }

    public boolean isFilterAward() {
        return filterAward;
    }

    /**
     * Drops pending messages and the handler. Afterwards addDanmu, resume and requestNext post
     * nothing, although animations already running still finish and recycle their slots.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Sets stopped, empties systemQueue and ends the current animator of each busy slot. end()
     * jumps an animator to its end and fires onAnimationEnd. An ended entry slide therefore still
     * starts its exit slide, and an ended exit slide recycles the slot and posts the next message.
     * normalQueue is left as it is, so that message can still pull from it, and resume can pick up
     * from it later.
     */
    public void cancelAnimations() {
        stopped = true;
        systemQueue.clear();
        for (ShowInfo show : showInfos) {
            // A busy slot always holds a layout here, because showDanmu clears busy when it finds
            // none, and recycleSlot clears both together.
            if (show != null && show.busy) {
                View tvContent = show.getLayout().findViewById(R.id.tv_contect);
                ObjectAnimator anim = tvContent.getTag() == null ? null : (ObjectAnimator) tvContent.getTag();
                if (anim != null && anim.isRunning()) {
                    anim.end();
                }
            }
        }
    }

    /**
     * Called when the entry slide starts. Type-2 notes start their row animation, big notes start
     * their icon animation, and big danmu call onDanmuBound with true. The prize, room and
     * whole-room handlers do nothing in this class.
     */
    public void startDanmuAnim(FrameLayout view, CrsSuperDanmuBroadcast broadcast, int slot) {
        switch (broadcast.getDistype()) {
            case 0:
                if (broadcast.getCrsSystemNote() != null) {
                    int type = broadcast.getCrsSystemNote().getType();
                    if (type == 2) {
                        startNotyAnim(view, broadcast, slot);
                    } else if (type == 3 || type == 4 || type == 6 || type == 100) {
                        startIconAnim(view, broadcast, slot);
                    }
                }
                break;
            case 2:
                startBigDanmu(view, broadcast);
                break;
            case 4:
                onPrizeShow(view, broadcast, slot);
                break;
            case 3:
                onType3Show(view, broadcast);
                break;
            case 1:
                onAllRoomShow(view, broadcast);
                break;

            default:
        }
    }

    public void onPrizeShow(FrameLayout view, CrsSuperDanmuBroadcast broadcast, int slot) {
    }

    public void onType3Show(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
    }

    public void onAllRoomShow(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
    }

    public void startBigDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        onDanmuBound(view, true);
    }

    /**
     * Teardown counterpart of startDanmuAnim, called from finishDanmu before the slot is recycled.
     * Each distype is routed the same way, and big danmu call onDanmuBound with false.
     */
    public void prepareDanmuView(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        switch (broadcast.getDistype()) {
            case 0:
                if (broadcast.getCrsSystemNote() != null) {
                    int type = broadcast.getCrsSystemNote().getType();
                    if (type == 2) {
                        stopNotyAnim(view, broadcast);
                    } else if (type == 3 || type == 4 || type == 6 || type == 100) {
                        cancelIconAnim(view, broadcast);
                    }
                }
                break;
            case 2:
                endBigDanmu(view, broadcast);
                break;
            case 4:
                onPrizeEnd(view, broadcast);
                break;

            case 3:
                onPrepareType3(view, broadcast);
                break;
            case 1:
                onAllRoomEnd(view, broadcast);
                break;
            default:
        }
    }

    public void onAllRoomEnd(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
    }

    public void onPrizeEnd(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
    }

    private void onPrepareType3(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
    }

    public void endBigDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        onDanmuBound(view, false);
    }

    /**
     * Clears stopped and posts one refresh. Later entries in normalQueue are pulled one at a time
     * through the display messages.
     */
    public void resume() {
        stopped = false;
        if (this.handler != null && normalQueue.size() > 0) {
            handler.sendEmptyMessage(MSG_CMD_DANMU_REFRESH);
        }
    }

    /**
     * Binds both room danmu (withContent true) and whole-room danmu (withContent false). The
     * avatar is decoded synchronously from ImageLoader's disk cache when present, and loaded
     * asynchronously otherwise. Room danmu get a no-op avatar click and an oval background chosen
     * by identity, falling back to bg_oval_white. Whole-room danmu start the allRoomFrames player
     * and store it in the view tag for recycleSlot to stop. Always returns 0.
     */
    public float bindUserDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast, boolean withContent) {
        ImageView headView = view.findViewById(R.id.user_head_image);
        String url = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());

        // decodeFile returns null when the cached file does not exist, which selects the
        // asynchronous load.
        Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(url).getAbsolutePath());
        if (bitmap != null) {
            headView.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, headView);
        }
        ImageView topRank = view.findViewById(R.id.iv_user_top_rank);
        bindRankIcon(topRank, broadcast);
        ImageView levelIcon = view.findViewById(R.id.user_level_image);
        levelIcon.setImageResource(UtilUserLevel.getCycloIcon(broadcast.getFpl1()));
        TextView levelNum = view.findViewById(R.id.user_level_text);
        levelNum.setText(broadcast.getFpl2() + "");
        TextView nick = view.findViewById(R.id.tv_user_nick);
        nick.setText(broadcast.getFname());
        if (withContent) {
            // 头像点击不做处理
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        float width = LiveUIUtils.dipToPx(view.getContext(), 96);
        float textWidth = measureTextWidth(nick);

        TextViewEx inputTv = view.findViewById(R.id.tv_contect);
        inputTv.setSpeed(5);
        // SG content arrives as URL-encoded HTML and is decoded the way system notes are; plain
        // content is set as it is.
        if (!broadcast.isSG()) {
            inputTv.setText(broadcast.getGcontent(), 3);
        } else {
            CharSequence text = "";
            try {
                text = Html.fromHtml(URLDecoder.decode(broadcast.getGcontent(), "utf-8"), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputTv.setText(text, 3);
        }
        if (withContent) {
            RelativeLayout rlBg = view.findViewById(R.id.danmu_tou_bg);
            Drawable d = GuizuUtil.getInstance(context).getOvalBgDrawable(broadcast.getIdentity());
            if (d == null) {
                d = context.getResources().getDrawable(R.drawable.bg_oval_white);
            }
            rlBg.setBackground(d);
        } else {
            AnimationDrawablePlay[] plays = new AnimationDrawablePlay[1];
            int index = 0;
            ImageView ivBg = view.findViewById(R.id.iv_danmu_all_room);
            plays[index] = AnimationDrawablePlay.create().setImageView(ivBg).setFrames(allRoomFrames, 60, true).start();
            view.setTag(plays);
        }
        return 0;
    }

    /**
     * Game results show the plain content and the sender's avatar. Other prizes show the gift text
     * span and the gift icon. The scrolling text view is filled but hidden, and showDanmu still
     * reads its duration. Returns 0.
     */
    public int bindPrizeDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        TextView nickTv = (TextView) view.findViewById(R.id.content);
        nickTv.setText(broadcast.isGameResult() ? broadcast.getContent() : broadcast.getTextSpan(0, ""));

        GlideUtils.loadWebpRes((ImageView) view.findViewById(R.id.iv_avatar_bg), R.mipmap.room_danmu_1);
        GlideUtils.loadWebpRes((ImageView) view.findViewById(R.id.iv_content_bg), R.mipmap.room_danmu_2);

        if (!broadcast.isGameResult()) {
            GlideUtils.loadBitmapCircle((ImageView) view.findViewById(R.id.danmu_avatar),
                    GifUtil.getGiftIconUrl(broadcast.getGid()));
        } else {
            GlideApp.with(view.findViewById(R.id.danmu_avatar))
                    .load(BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum()))
                    .circleCrop().error(R.mipmap.default_cover_cir).placeholder(R.mipmap.default_cover_cir)
                    .into((ImageView) view.findViewById(R.id.danmu_avatar));
        }
        TextViewEx contentTv = (TextViewEx) view.findViewById(R.id.tv_contect);
        contentTv.setText(broadcast.isGameResult() ? broadcast.getContent() : broadcast.getTextSpan(0, ""), 3, false);
        contentTv.setSpeed(5);
        contentTv.setVisibility(View.GONE);

        return 0;
    }

    /**
     * Ignores everything but distype 2. chuansongBgFrames play on the background. On iv_wukong,
     * ordinary broadcasts play wukongFrames, while SG broadcasts play wukongBgFrames and also get
     * decoded HTML text and the image at sgimgurl. Both players go into the view tag so
     * recycleSlot can stop them, and the avatar click is attached to iv_wukong.
     */
    public void bindBigDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        if (broadcast.getDistype() != 2) return;
        // Logs the whole broadcast as JSON at info level.
        Log.i("jdy", GsonTools.toJson(broadcast));
        AppCompatImageView headView = (RoundImageView) view.findViewById(R.id.user_head_image);
        String url = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());

        Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(url).getAbsolutePath());
        if (bitmap != null) {
            headView.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().displayImage(url, headView);
        }

        AnimationDrawablePlay bgPlay, wukongPlay;
        ImageView ivBg = view.findViewById(R.id.iv_chuansong_bg);

        bgPlay = AnimationDrawablePlay.create().setImageView(ivBg).setFrames(chuansongBgFrames, 60, true).start();

        ImageView ivWukong = view.findViewById(R.id.iv_wukong);
        TextViewEx inputTv = view.findViewById(R.id.tv_contect);
        inputTv.setSpeed(5);
        if (!broadcast.isSG()) {
            inputTv.setText(broadcast.getGcontent(), 3);
            wukongPlay = AnimationDrawablePlay.create().setImageView(ivWukong).setFrames(wukongFrames, 60, true).start();
            view.findViewById(R.id.sdv_sg).setVisibility(View.GONE);
        } else {
            wukongPlay = AnimationDrawablePlay.create().setImageView(ivWukong).setFrames(wukongBgFrames, 60, true).start();
            CharSequence text = "";
            try {
                text = Html.fromHtml(URLDecoder.decode(broadcast.getGcontent(), "utf-8"), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputTv.setText(text, 3);
            FrescoUtil.loadImage(broadcast.getSgimgurl(), (SimpleDraweeView) view.findViewById(R.id.sdv_sg));
        }
        inputTv.setShadowLayer(-1, 2, 1, 1, Color.BLACK);

        view.setTag(new AnimationDrawablePlay[]{bgPlay, wukongPlay});
        bindAvatarClick(ivWukong, broadcast);

        ImageView topRank = view.findViewById(R.id.iv_user_top_rank);
        bindRankIcon(topRank, broadcast);

        ImageView levelIcon = view.findViewById(R.id.user_level_image);
        levelIcon.setImageResource(UtilUserLevel.getCycloIcon(broadcast.getFpl1()));
        ((TextView) view.findViewById(R.id.user_level_text)).setText(broadcast.getFpl2() + "");
        ((TextView) view.findViewById(R.id.tv_user_nick)).setText(broadcast.getFname());
    }

    /**
     * Does nothing in this class. It is called with true as a big danmu starts and with false as
     * it ends.
     */
    public void onDanmuBound(FrameLayout view, boolean start) {
    }

    /**
     * Fills the inflated layout for the broadcast's distype. Distype 5, and distype-0 broadcasts
     * that are not big notices (type 2 included), fall through to bindGameDanmu. Unlisted distypes
     * bind nothing. Every path returns 0.
     */
    public int bindDanmuView(CrsSuperDanmuBroadcast broadcast, FrameLayout view) {
        switch (broadcast.getDistype()) {
            case 0:
                if (broadcast.getCrsSystemNote() != null) {
                    int type = broadcast.getCrsSystemNote().getType();
                    if (type == 3 || type == 4 || type == 6 || type == 100) {
                        return bindSystemNote(view, broadcast);
                    }
                }
                break;
            case 1:
                return (int) bindUserDanmu(view, broadcast, false);
            case 2:
                bindBigDanmu(view, broadcast);
                return 0;
            case 3:
                return (int) bindUserDanmu(view, broadcast, true);
            case 4:
                return bindPrizeDanmu(view, broadcast);
            case 5:
                break;
            case 6:
                return bindNobleDanmu(view, broadcast);
            case 7:
                return bindStartDanmu(view, broadcast);
            default:
                return 0;
        }
        return bindGameDanmu(view, broadcast);
    }

    /**
     * A repeat limit of -1 loops the marquee forever, and setSelected(true) is what lets a
     * TextView marquee run without focus. The play button opens the game centre for the
     * broadcast's game id.
     */
    public int bindGameDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        TextView intro = view.findViewById(R.id.tv_contect);
        intro.setText(broadcast.getTextSpan(0, ""));
        GlideUtils.loadWebpRes((ImageView) view.findViewById(R.id.iv_game_left), R.mipmap.room_game_1);
        GlideUtils.loadWebpRes((ImageView) view.findViewById(R.id.iv_game_content), R.mipmap.room_game_2);
        ImageView btnPlay = view.findViewById(R.id.iv_start_game);
        GlideUtils.loadWebpRes(btnPlay, R.mipmap.room_game_btn);
        intro.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        intro.setMarqueeRepeatLimit(-1);
        intro.setSelected(true);
        bindPlayClick(btnPlay, broadcast.getGameId());
        return 0;
    }

    /**
     * Sender fid 1 uses avatar_lose as both placeholder and error image; every other fid uses
     * default_cover_cir.
     */
    public int bindStartDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        TextView intro = view.findViewById(R.id.tv_contect);
        intro.setText(broadcast.getContent());

        ImageView ivIcon = view.findViewById(R.id.ivIconStart);
        String url = BitmapUtil.getAvatarUrl(broadcast.getFid(), broadcast.getFpnum());
        GlideApp.with(ivIcon).load(url)
                .circleCrop().error(broadcast.getFid() == 1 ? R.mipmap.avatar_lose : R.mipmap.default_cover_cir)
                .placeholder(broadcast.getFid() != 1 ? R.mipmap.default_cover_cir : R.mipmap.avatar_lose)
                .into(ivIcon);
        return 0;
    }

    /**
     * Game ids 1 to 5 map to the five noble level strings, and any other id is shown as its
     * number. The welcome template receives the level, then the anchor name.
     */
    public int bindNobleDanmu(FrameLayout view, CrsSuperDanmuBroadcast broadcast) {
        TextView root = view.findViewById(R.id.tv_contect);

        String sss = context.getString(R.string.noble_enter_welcome_title);
        String level;
        if (broadcast.getGameId() == 1) {
            level = context.getString(R.string.noble_level_0);
        } else if (broadcast.getGameId() == 2) {
            level = context.getString(R.string.noble_level_1);
        } else if (broadcast.getGameId() == 3) {
            level = context.getString(R.string.noble_level_2);
        } else if (broadcast.getGameId() == 4) {
            level = context.getString(R.string.noble_level_3);
        } else if (broadcast.getGameId() == 5) {
            level = context.getString(R.string.noble_level_4);
        } else {
            level = broadcast.getGameId() + "";
        }

        root.setText(String.format(sss, level, broadcast.getAname()));
        return 0;
    }

    public void setFilterAward(boolean filterAward) {
        this.filterAward = filterAward;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setVideoCallMode(boolean videoCallMode) {
        this.videoCallMode = videoCallMode;
    }

    /**
     * Drops input while stopped and broadcasts of type 1, then applies the award filter. Awards
     * with an index other than -1 get their gift text and name filled before queueing. The
     * broadcast is then appended to normalQueue and a refresh is posted.
     */
    public void addDanmu(CrsSuperDanmuBroadcast broadcast) {
        if (stopped) return;
        if (broadcast.getType() == 1) return;
        if (isFilterAward()) {
            if (broadcast.isAward() && context instanceof LookRoomActivity) {
                if (broadcast.getAid() != LogicCenter.getInstance().getAllocUserId()) {
                    return;
                }
            }
        }
        if (broadcast.isAward() && broadcast.getIndex() != -1) {
            fillGiftInfo(broadcast);
        }
        normalQueue.add(broadcast);
        if (handler != null)
            handler.sendEmptyMessage(MSG_CMD_DANMU_REFRESH);
    }

    /**
     * Returns the lowest-numbered slot that is not busy, or -1 when all four are, after setting
     * its distype and inflating a fresh parentless layout for that distype. It does not mark the
     * slot busy. Some broadcasts leave the slot's existing layout in place: a distype-0 broadcast
     * without a note or with an unlisted note type, or an unlisted distype. After recycleSlot that
     * layout is null, which makes showDanmu skip the broadcast.
     */
    public int allocSlot(CrsSuperDanmuBroadcast broadcast) {
        final int type = broadcast.getDistype();
        int slot = -1;
        for (int i = 0; i < 4; i++) {
            if (showInfos[i].isBusy()) continue;
            showInfos[i].setDistype(type);
            switch (type) {
                case 2:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.zhibo_big_danmu, null));
                    break;
                case 1:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.danmu_all, null));
                    break;
                case 3:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.danmu_room, null));
                    break;
                case 0:
                    if (broadcast.getCrsSystemNote() != null) {
                        int systemType = broadcast.getCrsSystemNote().getType();
                        if (systemType == 2) {
                            showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_system_note_piao, null));
                        } else if (systemType == 3 || systemType == 4 || systemType == 6 || systemType == 100) {
                            showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.zhibo_xitong_ubb_danmu, null));
                        }
                    }
                    break;
                case 5:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.game_danmu_layout, null));
                    break;
                case 7:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.game_noble_enter_danmu, null));
                    break;
                case 6:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.noble_enter_danmu, null));
                    break;
                case 4:
                    showInfos[i].setLayout((FrameLayout) LayoutInflater.from(context).inflate(R.layout.zhongjiang_500_layout, null));
                    break;
            }

            slot = i;
            break;
        }

        return slot;
    }
}
