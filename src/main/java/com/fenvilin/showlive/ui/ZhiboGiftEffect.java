/*
 * Animates incoming gift notices in three on-screen slots, each a FrameLayout paired with a
 * GiftEffectInfo at the same index, and shows the combo count as rows of digit lists. addGift
 * either merges a gift into a slot already showing the same sender, gift and recipient, or claims
 * a free slot and calls showGiftInSlot. From then on, each slot is driven by delayed Handler
 * messages whose what is the slot index and which reach tick, stepping the slot through TRANS,
 * SCALE and ALPAH until it fades out. init must run before any gift is added, and setPaused or
 * release stops every chain.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftCountMgr;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import norvitec.info.UserLiveInRoom;

public class ZhiboGiftEffect implements IGiftEffect {
    private View rootView;
    private Context context;
    /**
     * Sender user id to the avatar view last used for that sender; entries are written in
     * showGiftInSlot.
     */
    private Map<Long, SimpleDraweeView> userHeads;
    private ViewStub stub;
    /**
     * Parallel to infos: index 0..2 is the slot, and the same index is used as the Handler message
     * code.
     */
    private FrameLayout[] layouts;
    private int[] layoutIds;
    /**
     * Per-slot state: phase type, queued counts in alCount, running total icount, idle tick
     * counter ictrl, plus sender, gift and recipient used to merge repeats.
     */
    private GiftEffectInfo[] infos;
    private boolean initialized;
    /**
     * Set by setPaused; while true, addGift, showGiftInSlot and tick return early, so pending tick
     * chains end at their next message.
     */
    private boolean released;
    private Handler handler;
    /**
     * Counting store fed by addGift; its returned value replaces the first count queued into a
     * newly claimed slot.
     */
    private GiftCountMgr countMgr;
    boolean giftType;
    /**
     * When true, addGift only uses slots 1 and 2, never slot 0.
     */
    private boolean dualSlot;

    //渐变隐藏
    private void fadeOut(final FrameLayout layout, final int index) {
        // Fades the slot out over 5 ms and, when the fade ends, hides it, clears its digit views
        // and calls Init on its info.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        //设置动画监听
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding is done in the end callback so the slot stays visible until the fade
                // completes.
                layout.setVisibility(View.INVISIBLE);

                LinearLayout linearLayout = (LinearLayout) layouts[index].findViewById(R.id.linear_gift_count);
                linearLayout.removeAllViews();
                infos[index].Init();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alphaAnimation.setDuration(5);
        alphaAnimation.setFillAfter(true);
        layout.startAnimation(alphaAnimation);
    }

    /**
     * Runs one step of a slot's phase machine and schedules the next step on the handler. TRANS
     * takes the first queued count as the total; SCALE adds each further queued count, for example
     * queued 1 then 5 shows 1, then 6 after 320 ms; ALPAH waits idle and fades once its counter
     * passes 70.
     */
    final void tick(final int idx) {
        FrameLayout layout = layouts[idx];
        GiftEffectInfo giftEffectInfo = infos[idx];

        // The lookups above run first, so idx must be 0..2 and init must have run even when
        // paused.
        if (released) {
            return;
        }

        GiftEffectInfo.TYPE etype = giftEffectInfo.type;
        long delayMills = 0;

        if (etype == GiftEffectInfo.TYPE.TRANS) {
            giftEffectInfo.type = GiftEffectInfo.TYPE.SCALE;
            // The queue must be non-empty here; showGiftInSlot only starts a slot after addGift
            // queued a count.
            int icount = giftEffectInfo.alCount.get(0);
            giftEffectInfo.icount = icount;
            showScale(layout, giftEffectInfo.icount, icount);
            giftEffectInfo.alCount.remove(0);
            // 320 ms matches the scale animation length, so the next step starts when the pop
            // ends.
            delayMills = 320;
            handler.sendEmptyMessageDelayed(idx, delayMills);
            return;
        }

        if (giftEffectInfo.type == GiftEffectInfo.TYPE.SCALE) {
            if (giftEffectInfo.alCount.size() == 0) {
                giftEffectInfo.type = GiftEffectInfo.TYPE.ALPAH;
                // Evaluates to 10 ms, the same interval as each idle tick below.
                delayMills = 370 - 360;
                handler.sendEmptyMessageDelayed(idx, delayMills);
            } else {
                giftEffectInfo.type = GiftEffectInfo.TYPE.SCALE;
                int count = giftEffectInfo.alCount.get(0);
                giftEffectInfo.icount += count;
                // A queued zero is passed as -1 for the second argument; the drawn value is the
                // running total either way.
                showScale(layout, giftEffectInfo.icount, count == 0 ? -1 : count);
                giftEffectInfo.alCount.remove(0);
                delayMills = 370;
                handler.sendEmptyMessageDelayed(idx, delayMills);
            }

            return;
        }

        if (giftEffectInfo.type == GiftEffectInfo.TYPE.ALPAH) {
            if (giftEffectInfo.alCount.size() == 0) {
                // With 10 ms between idle ticks, the fade starts after 71 empty ticks, at least
                // about 710 ms after the last count.
                if (++giftEffectInfo.ictrl > 70) {
                    fadeOut(layout, idx);
                } else {
                    delayMills = 10;
                    handler.sendEmptyMessageDelayed(idx, delayMills);
                }
            } else {
                // A new count arrived while idling: the idle counter restarts and the next tick,
                // with no delay, shows it as a SCALE step.
                giftEffectInfo.ictrl = 0;
                giftEffectInfo.type = GiftEffectInfo.TYPE.SCALE;
                delayMills = 0;
                handler.sendEmptyMessageDelayed(idx, delayMills);
            }

            return;
        }

    }

    //显示缩放动画
    private void showScale(final FrameLayout layout, int count, int fromcount) {
        // The digit row is redrawn with the new total, then its container pops from 1.6x to 1.0x
        // around its centre.
        LinearLayout countLayout = (LinearLayout) layout.findViewById(R.id.lv_gift_count);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.linear_gift_count);
        drawCount(count, linearLayout);

        ScaleAnimation scaleAnim = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnim.setDuration(320);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        scaleAnim.setFillAfter(true);

        //动画监听
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //开始动画
        countLayout.startAnimation(scaleAnim);

    }

    private void showTranslate(final FrameLayout layout, final int idx) {
        // Slides the slot in from one full parent width to the left to its resting place over 500
        // ms, the same delay as the slot's first tick.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translateAnimation.setDuration(500);
        //开始动画
        layouts[idx].startAnimation(translateAnimation);

    }

    //更新计数
    private void updateCount(int idx, int add, int total) {
        UtilLog.e("test", "" + idx);
        LinearLayout linearLayout = (LinearLayout) layouts[idx].findViewById(R.id.linear_gift_count);
        drawCount(total, linearLayout);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void setRaised(boolean raised) {
        if (null == rootView) {
            return;
        }
        int marginTop = 0;
        if (raised) {
            // Raised mode shifts the whole gift area up by 60 dp through translation, so the
            // layout itself stays unchanged.
            marginTop = -60;
        } else {
            marginTop = 0;
        }
        rootView.setTranslationY(LiveUIUtils.dipToPx(rootView.getContext(), marginTop));
    }

    @Override
    public boolean showGift(Context context, InfoGiftNotify giftNotify) {
        // init is idempotent, so calling it on every notice only inflates the views for the first
        // gift.
        this.init();
        return addGift(context, giftNotify.getAi64UserFrom(), giftNotify.getAi64UserTo(),
                giftNotify.getAszFromName(), giftNotify.getAszDestName(), giftNotify.getAiGiftID(),
                giftNotify.getApszGiftName(), giftNotify.getAiUseCount());

    }

    @Override
    public void showAwardProp(CrsAwardPropNotify notify) {

    }

    @Override
    public void setPaused(boolean isPaused) {
        // Pausing also clears every slot; resuming only clears the flag, and slots restart on the
        // next addGift.
        released = isPaused;
        if (isPaused) {
            this.reset(false);
        }
    }

    @Override
    public void setOverlayMode(boolean isOverlay) {

    }


    //增加礼物动画

    public boolean addGift(Context context, long luid, long toUid, String fromName, String destName, int igid, String pszGiftName, int icount) {

        // Counted before the released check, so gifts arriving while paused are still tallied.
        countMgr.addGiftCount(igid, luid, toUid, icount, false);
        if (released) {
            return false;
        }

        int minidx = 0;
        if (dualSlot) {
            minidx = 1;
        }

        int i;
        GiftEffectInfo giftEffectInfo = null;
        boolean bfind = false;
        // Searches from slot 2 down, so the same sender, gift and recipient keep stacking in one
        // slot instead of opening another.
        for (i = 2; i >= minidx; --i) {
            giftEffectInfo = infos[i];

            if (giftEffectInfo.type != GiftEffectInfo.TYPE.NO && giftEffectInfo.luid == luid && giftEffectInfo.igid == igid && giftEffectInfo.destName.equals(destName)) {
                bfind = true;
                break;
            }
        }

        if (bfind) {
            // During SCALE the total is redrawn immediately; in other phases the count is queued
            // for tick to pick up.
            if (giftEffectInfo.type == GiftEffectInfo.TYPE.SCALE) {
                updateCount(i, icount, giftEffectInfo.icount + icount);
                giftEffectInfo.icount += icount;
            } else {
                giftEffectInfo.alCount.add(icount);
            }
            return false;
        }

        // In dual mode a gift with no matching slot is dropped when both usable slots are busy.
        if (dualSlot && (infos[2].type != GiftEffectInfo.TYPE.NO && infos[1].type != GiftEffectInfo.TYPE.NO)) {
            //如果上面两个都被占用 那么丢弃当前礼物
            return true;
        }

        // Claims the highest-numbered free slot. If none is free, the loop ends with
        // giftEffectInfo set to the lowest slot, which is busy, so the check below shows nothing.
        for (i = 2; i >= minidx; --i) {
            giftEffectInfo = infos[i];
            if (giftEffectInfo.type == GiftEffectInfo.TYPE.NO) {
                if (giftEffectInfo.alCount.size() == 0) {
                    icount = countMgr.addGiftCount(igid, luid, toUid, icount, false);
                }

                giftEffectInfo.alCount.add(icount);
                giftEffectInfo.luid = luid;
                giftEffectInfo.igid = igid;
                giftEffectInfo.destName = destName;
                break;
            }
        }

        bfind = false;
        if (dualSlot || infos[0].type != GiftEffectInfo.TYPE.NO) {
            if (infos[1].type != GiftEffectInfo.TYPE.NO && infos[2].type != GiftEffectInfo.TYPE.NO) {
                bfind = true;
            }
        }
        // Still NO only when a free slot was claimed above, with i as its index.
        if (giftEffectInfo.type == GiftEffectInfo.TYPE.NO) {
            showGiftInSlot(context, i, luid, toUid, igid, fromName, destName, pszGiftName, icount);
        }

        return bfind;
    }

    /**
     * Fills a freshly claimed slot and starts its chain; infos[idx].alCount must already hold at
     * least one count.
     */
    public void showGiftInSlot(Context context, int idx, long luid, long toUid, int igid, String fromName, String destName, String pszGiftName, long icount) {
        if (released) {
            return;
        }

        // Marked TRANS before any view work, so a repeat gift arriving now is queued rather than
        // claiming a second slot.
        infos[idx].type = GiftEffectInfo.TYPE.TRANS;
        FrameLayout layout = layouts[idx];
        UtilLog.e("SetGiftInfo", "" + idx);
        layout.setVisibility(View.VISIBLE);
        TextViewEx tv_receive_name = (TextViewEx) layout.findViewById(R.id.tv_receive_name);
        TextViewEx tv_user_name = (TextViewEx) layout.findViewById(R.id.tv_user_name);
        RelativeLayout linear_gift_count = (RelativeLayout) layout.findViewById(R.id.rela_gift_count);
        FrameLayout.LayoutParams layParamsCount = (FrameLayout.LayoutParams) linear_gift_count.getLayoutParams();
        layParamsCount.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layParamsCount.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The count block starts at about 53.6% of screen width, just right of the info panel,
        // which is about 54.4% wide from a 5 dp margin.
        layParamsCount.leftMargin = (int) (LiveUIUtils.getScreenWidth(null) * 0.5361111f);
        layParamsCount.topMargin = LiveUIUtils.dipToPx(this.context, 15);
        linear_gift_count.setLayoutParams(layParamsCount);
        LinearLayout rl_gift_info = (LinearLayout) layout.findViewById(R.id.rl_gift_info);
        FrameLayout.LayoutParams layParamsRl = (FrameLayout.LayoutParams) rl_gift_info.getLayoutParams();
        layParamsRl.width = (int) (LiveUIUtils.getScreenWidth(null) * 0.54444444f);
        layParamsRl.height = LiveUIUtils.dipToPx(this.context, 50);
        layParamsRl.leftMargin = LiveUIUtils.dipToPx(this.context, 5);
        layParamsRl.topMargin = LiveUIUtils.dipToPx(this.context, 15);
        rl_gift_info.setLayoutParams(layParamsRl);
        // Gifts to the local user get a highlighted background, and the recipient name is replaced
        // by the string resource for "you".
        if (toUid == AppKernelManager.localUser.getAiUserId()) {
            rl_gift_info.setBackgroundResource(R.drawable.zhibo_gift_bg_user);
            destName = context.getString(R.string.you);
        } else {
            rl_gift_info.setBackgroundResource(0);
        }
        tv_receive_name.setText(destName);
        ImageView iv_gift_img = (ImageView) layout.findViewById(R.id.iv_gift_img);
        final SimpleDraweeView riv_user_head = (SimpleDraweeView) layout.findViewById(R.id.riv_user_head);

        tv_user_name.setShadowLayer(Color.parseColor("#ffffff"), 3f, 2f, 2, Color.parseColor("#7e6ff2"));
        tv_user_name.setText(fromName);//用户名
        ImageView iv_user_top_rank = (ImageView) layout.findViewById(R.id.iv_user_top_rank);
        Drawable drawable_guizu = GuizuUtil.getInstance(this.context).getRoomDrawable(luid);
        if (drawable_guizu != null) {
            iv_user_top_rank.setVisibility(View.VISIBLE);
            iv_user_top_rank.setBackground(drawable_guizu);
        } else {
            iv_user_top_rank.setVisibility(View.GONE);
        }
        userHeads.put(luid, riv_user_head);
        layout.setAlpha(1.0f);
        // Avatar source: a sender missing from the room's user map is fetched asynchronously,
        // otherwise photo number 0 uses a default image except for the id from getAllocUserId, and
        // any other number builds an avatar URL.
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(luid);
        if(user==null){
            UserSet.instatnce().loadUserInfo(context, luid, new UserSet.IUserlisnter() {
                @Override
                public void onStateError(String error) {
                }

                @Override
                public void onSuc(UserInfo info) {
                    String url = BitmapUtil.getAvatarUrl(Long.valueOf(info.data.user_id), Integer.valueOf(info.data.photo_num));
                    FrescoUtil.loadImageWithAutoPlay(url, riv_user_head, false);
                }
            });
        }else{
            if(user.getPhotoNum()==0){
                if(luid!= LogicCenter.getInstance().getAllocUserId()) {
                    GlideUtils.loadResWithOptions(riv_user_head, R.mipmap.default_cover, true);
                }else{
                    // For that id, the string returned by getRoomPassword is used as the image
                    // URL.
                    String url=LogicCenter.getInstance().getRoomPassword();
                    GlideUtils.loadUrlWithOptions(riv_user_head, url, true);
                }
            }
            else{
                String url= BitmapUtil.getAvatarUrl(luid,user.getPhotoNum());
                GlideUtils.loadUrlWithOptions(riv_user_head,url,true);
            }
        }

        iv_gift_img.setImageBitmap(GifUtil.getGiftBitmap(igid));

        showTranslate(layout, idx);
        LinearLayout linearLayout = (LinearLayout) layouts[idx].findViewById(R.id.linear_gift_count);
        // Shows the first queued count now; tick takes the same value as the total when the 500 ms
        // slide ends.
        int icount1 = (int) infos[idx].alCount.get(0);
        drawCount(icount1, linearLayout);

        handler.sendEmptyMessageDelayed(idx, 500);


    }

    /**
     * Empties every slot's queue, reinitialises its info and hides it; with fullCtrl the count
     * store is cleared as well. Any exception, for example when init has not yet created the
     * arrays, is caught and ignored.
     */
    public void reset(boolean fullCtrl) {
        try {
            for (int i = 0; i <= 2; ++i) {
                GiftEffectInfo pInfo = infos[i];
                pInfo.alCount.clear();

                if (pInfo.alCount.size() <= 0) {
                    pInfo.Init();
                    layouts[i].setAlpha(0.0f);
                }
            }
            if (fullCtrl) {
                if (countMgr != null) {
                    countMgr.clear();
                }
            }
        } catch (Exception e) {


        }
    }

    //获取数字 图像
    public void drawCount(int count, LinearLayout linearLayout) {
        // Builds one non-scrollable ListView per decimal digit and scrolls each to the row equal
        // to its digit; for example 305 yields three lists at rows 3, 0 and 5.
        String countstr = String.valueOf(count);
        // Previous digits are removed first, so a shorter total leaves no stale digits behind.
        linearLayout.removeAllViews();
        for (int i = 0; i < countstr.length(); i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View list_item = inflater.inflate(R.layout.listview, null);
            ListView listView = (ListView) list_item.findViewById(R.id.lv_list);
            listView.setAdapter(new LiwuAdapter(context));
            LinearLayout.LayoutParams layParamsRl = new LinearLayout.LayoutParams(LiveUIUtils.dipToPx(this.context, 18), LiveUIUtils.dipToPx(this.context, 25));
            layParamsRl.leftMargin = listView.getWidth() * i;
            linearLayout.addView(listView, layParamsRl);
            //禁止listview滚动
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return true;
                }
            });


            listView.setSelection(Integer.valueOf(countstr.substring(i, i + 1)));
        }

    }


    /**
     * Runs only once; stub and layoutIds must already be set, with layoutIds holding three ids
     * inside the stub's layout. All three slots start fully transparent.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        rootView = stub.inflate();
        rootView.setDrawingCacheEnabled(false);
        infos = new GiftEffectInfo[]{new GiftEffectInfo(), new GiftEffectInfo(), new GiftEffectInfo()};
        userHeads = new HashMap<>();
        layouts = new FrameLayout[3];
        for (int i = 0; i < 3; ++i) {
            layouts[i] = (FrameLayout) rootView.findViewById(layoutIds[i]);
            layouts[i].setAlpha(0.0f);
        }
        countMgr = new GiftCountMgr();
    }

    @Override
    public void release() {
        // Release is a pause: tick chains end, slots are cleared and new gifts are ignored until
        // setPaused(false).
        setPaused(true);
    }

    @Override
    public void setGiftType(boolean giftType) {
        this.giftType = giftType;
    }
}
