/*
 * Drives two notice channels on a live-room screen. The first is a queue of level-up and luck
 * messages, shown one at a time inside in_levelup with one shared view Animation. The second is a
 * queue of 500-flagged messages that slide rela_500_di in from the right and out to the left using
 * ObjectAnimators. onUserLevelUpdate and setData add MsgInfo entries and post messages to the
 * Handler; each finished animation then posts the message that starts the next step. The flags
 * startAnimationEnable, isLuck, has500Times and canChangeAnim500 gate those steps, and pause and
 * reset500 empty the queues.
 */
package com.fenvilin.showlive.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.widget.ScrollLayoutUpgradeView;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.TextViewEx;

import java.util.LinkedList;

public class LevelUpLinear {
    /**
     * Root view that supplies every level and luck child view through findViewById, and the view
     * the shared Animation runs on.
     */
    private View in_levelup;
    private RelativeLayout rela_level;
    private ImageView iv_level;
    private TextView level_name;
    private TextView level_level;
    private TextView tv_level;
    private TextViewEx tv_luck;
    private LinearLayout ll_luck;
    private RelativeLayout lv_levelup;
    /**
     * May be null; onUserLevelUpdate writes the formatted exp count into it only when it is set.
     */
    private TextView tv_look_gongxian;
    private Context context;

    /**
     * Loaded once in initAni and reused for every level or luck entry; its end listener posts
     * MSG_OVER, which is what moves msgList forward.
     */
    Animation animation;
    ObjectAnimator animatorOut;
    ObjectAnimator animatorIn;
    /**
     * FIFO of type-1 level-up entries and non-500 type-2 luck entries, popped one per accepted
     * MSG_START.
     */
    LinkedList<MsgInfo> msgList = new LinkedList<MsgInfo>();
    /**
     * FIFO of type-2 entries flagged as 500, popped by the MSG_START_IN_500 and MSG_OVER_OUT_500
     * cases.
     */
    LinkedList<MsgInfo> msgList_500 = new LinkedList<MsgInfo>();
    private boolean bPause = false; // 是否暂停
    private boolean isLuck = false;//是否正在显示幸运消息
    /**
     * False while a level or luck animation runs; MSG_START returns early while it is false, so
     * extra MSG_START posts cannot cut the current entry short.
     */
    private boolean startAnimationEnable = true;
    private final static int MSG_START = 1;
    /**
     * Milliseconds a 500 banner stays in place after sliding in before MSG_OVER_IN_500 runs.
     */
    private final static int MSG_WAIT_TIME = 3000;
    /**
     * True once a 500 banner has been shown; from then on MSG_START_IN_500 does not show entries
     * itself but only starts the slide-out. Only reset500 sets it back to false.
     */
    private boolean has500Times = false;
    /**
     * Set false by the start and end listeners of both 500 animators; set true in MSG_OVER_IN_500
     * and in reset500.
     */
    private boolean canChangeAnim500 = true;

    private final static int MSG_OVER = 2;
    private final static int MSG_START_IN_500 = 3;
    private final static int MSG_OVER_IN_500 = 4;
    private final static int MSG_START_OUT_500 = 5;
    private final static int MSG_OVER_OUT_500 = 6;
    private RelativeLayout rela_500_di;

    /**
     * rela_500_di must be set before any 500 entry is handled, because the Handler calls
     * findViewById on it without a null check.
     */
    public RelativeLayout getRela_500_di() {
        return rela_500_di;
    }

    public void setRela_500_di(RelativeLayout rela_500_di) {
        this.rela_500_di = rela_500_di;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_IN_500:
                    try {
                        // With a banner already shown, a new 500 entry is not displayed here. If
                        // the banner has finished its wait, animatorOut is started, and its end
                        // posts MSG_OVER_OUT_500, which pops and shows the next entry.
                        if (has500Times) {
                            // 如果当前在显示500，并且可以切换到500的动画，才切换动画
                            if (canChangeAnim500 && msgList_500.size() > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (animatorOut == null) {
                                        setAnimatorOut();
                                    }
                                    animatorOut.start();
                                } else {
                                    MsgInfo msginfo = msgList_500.removeFirst();
                                    boolean is500 = msginfo.isIf500Times();
                                    if (msginfo.getType() == 2 && is500) {
                                        String strDefault = (String) msginfo.getObj();
                                        TextViewEx tv_500_di = (TextViewEx) rela_500_di.findViewById(R.id.tv_500_di);
                                        tv_500_di.stopScrolling();
                                        tv_500_di.setText(strDefault);
                                        rela_500_di.setBackgroundResource(R.mipmap.iv_500_di_bg);
                                        rela_500_di.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Returning keeps this case from falling through into MSG_OVER_IN_500.
                            return;
                        }
                        // First banner: pop it, show it and slide it in; setting has500Times then
                        // sends later arrivals through the branch above.
                        if (msgList_500.size() > 0) {
                            MsgInfo msginfo = msgList_500.removeFirst();
                            boolean is500 = msginfo.isIf500Times();
                            // setData adds only type-2 entries with the flag set to msgList_500,
                            // so this check passes for every entry it queues.
                            if (msginfo.getType() == 2 && is500) {
                                String strDefault = (String) msginfo.getObj();
                                TextViewEx tv_500_di = (TextViewEx) rela_500_di.findViewById(R.id.tv_500_di);
                                tv_500_di.stopScrolling();
                                tv_500_di.setText(strDefault);
                                rela_500_di.setBackgroundResource(R.mipmap.iv_500_di_bg);
                                rela_500_di.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (animatorIn == null) {
                                        setAnimationIn();
                                    }
                                    animatorIn.start();
                                }
                                has500Times = true;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        UtilLog.e("uplevel", "[1]");
                        e.printStackTrace();
                    }
                    // 出错后按 MSG_OVER_IN_500 继续处理
                case MSG_OVER_IN_500:
                    try {
                        // Runs once the banner has stayed MSG_WAIT_TIME; if more entries wait it
                        // slides out now, otherwise the banner stays until the next
                        // MSG_START_IN_500 starts the slide-out.
                        canChangeAnim500 = true;
                        if (msgList_500.size() > 0) {
                            // Below Lollipop nothing happens here, because the older path already
                            // swaps the text in MSG_START_IN_500.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (animatorOut == null) {
                                    setAnimatorOut();
                                }
                                animatorOut.start();
                            }
                        }
                    } catch (Exception e) {
                        UtilLog.e("uplevel", "[2]");
                        e.printStackTrace();
                    }
                    break;

                case MSG_OVER_OUT_500:
                    try {
                        // Posted when animatorOut ends or is cancelled. It pops at most one entry,
                        // resets it to full width and slides it in; with an empty queue the banner
                        // stays hidden.
                        if (msgList_500.size() > 0) {
                            MsgInfo msginfo = msgList_500.removeFirst();
                            boolean is500 = msginfo.isIf500Times();
                            if (msginfo.getType() == 2 && is500) {
                                String strDefault = (String) msginfo.getObj();
                                TextViewEx tv_500_di = (TextViewEx) rela_500_di.findViewById(R.id.tv_500_di);
                                tv_500_di.stopScrolling();
                                tv_500_di.setText(strDefault);
                                rela_500_di.setBackgroundResource(R.mipmap.iv_500_di_bg);
                                rela_500_di.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (animatorIn == null) {
                                        setAnimationIn();
                                    }
                                    animatorIn.start();
                                }
                                has500Times = true;
                            }
                        }
                    } catch (Exception e) {
                        UtilLog.e("uplevel", "[3]");
                        e.printStackTrace();
                    }
                    break;

                case MSG_OVER:

                    // After an entry's animation ends, start the next queued entry, or else clear
                    // the level icon's background.
                    if (msgList.size() > 0) {
                        handler.sendEmptyMessageDelayed(MSG_START, 0);
                    } else {
                        iv_level.setBackgroundResource(0);
                    }
                    break;
                case MSG_START:
                    // The running entry's end posts MSG_OVER, which posts MSG_START again, so an
                    // entry skipped here stays queued rather than lost.
                    if (!startAnimationEnable) {
                        break;
                    }
                    if (msgList.size() > 0) {
                        // Closed before popping, so a second MSG_START that arrives before the
                        // animation's start callback cannot pop another entry.
                        startAnimationEnable = false;
                        MsgInfo msginfo = msgList.removeFirst();
                        // Type 1 entries come from onUserLevelUpdate and carry a levelUpInfo; type
                        // 2 entries come from setData and carry the text as a String.
                        if (msginfo.getType() == 1) {
                            levelUpInfo lvinfo = (levelUpInfo) msginfo.getObj();
                            long userid = lvinfo.getUserId();
                            level_name.setText(lvinfo.getNickName());
                            level_level.setText(lvinfo.getLevel());
                            rela_level.setVisibility(View.VISIBLE);
                            ll_luck.setVisibility(View.GONE);
                            // Parses back the decimal string that onUserLevelUpdate built from an
                            // int base; the == comparisons below unbox it.
                            Integer type = Integer.valueOf(lvinfo.getLevelBase());
                            // Notify type 1 uses the level-specific text background and can feed
                            // the upgrade scroller; any other type uses the default text
                            // background.
                            if(lvinfo.getType() == 1) {
                                iv_level.setBackgroundResource(UtilUserLevel.getLevelIconRes(type));
                                tv_level.setBackgroundResource(UtilUserLevel.getLevelTextBgRes(type));
                                // Only the three base levels tested below add a scroller entry,
                                // tagged 6, 7 or 8, and only when isChannelFeatureH is false.
                                // scrollLayoutUpgradeView must be set for these bases.
                                if(!ChannelUtil.isChannelFeatureH(context)) {
                                    if (type == Constant.BASE_LEVEL_RED_SIX) {
                                        scrollLayoutUpgradeView.setVisibility(View.VISIBLE);
                                        scrollLayoutUpgradeView.addUpgrade(lvinfo.getNickName(), lvinfo.getLevel() + "",userid, 6);
                                    } else if (type == Constant.BASE_LEVEL_BLACK_GOLD_SEVEN) {
                                        scrollLayoutUpgradeView.setVisibility(View.VISIBLE);
                                        scrollLayoutUpgradeView.addUpgrade(lvinfo.getNickName(), lvinfo.getLevel() + "",userid, 7);
                                    } else if (type == Constant.BASE_LEVEL_XUKONG_EIGHT) {
                                        scrollLayoutUpgradeView.setVisibility(View.VISIBLE);
                                        scrollLayoutUpgradeView.addUpgrade(lvinfo.getNickName(), lvinfo.getLevel() + "",userid, 8);
                                    }
                                }
                            } else {
                                iv_level.setBackgroundResource(UtilUserLevel.getLevelIconRes(type));
                                tv_level.setBackgroundResource(UtilUserLevel.getDefaultLevelTextBgRes(type));
                            }
                            in_levelup.startAnimation(animation);
                        } else if (msginfo.getType() == 2) {
                            // 暂停时不显示
                            if (bPause) {
                                // No animation runs for a skipped luck entry, so the gate must be
                                // reopened and MSG_OVER posted here, or the queue would stall.
                                startAnimationEnable = true;
                                handler.sendEmptyMessage(MSG_OVER);
                                break;
                            }
                            String strText = (String) msginfo.getObj();
                            long fromUid = msginfo.getFromId();
                            tv_luck.setText(strText);
                            rela_level.setVisibility(View.GONE);
                            ll_luck.setVisibility(View.VISIBLE);
                            // The background depends on whether the sender id matches the local
                            // user's id.
                            if (fromUid != AppKernelManager.localUser.getAiUserId()) {
                                ll_luck.setBackgroundResource(R.drawable.zhibo_levelup_bg_author);
                            } else {
                                ll_luck.setBackgroundResource(R.drawable.zhibo_levelup_bg_user);
                            }
                            in_levelup.startAnimation(animation);
                            // startAnimation only schedules the animation, so onAnimationStart
                            // runs later and sees this flag and keeps ll_luck visible. setData
                            // also reads it to skip posting MSG_START while a luck entry plays.
                            isLuck = true;
                        }
                    }
                    break;
            }
        }
    };
    private ScrollLayoutUpgradeView scrollLayoutUpgradeView;

    public ScrollLayoutUpgradeView getScrollLayoutUpgradeView() {
        return scrollLayoutUpgradeView;
    }

    public void setScrollLayoutUpgradeView(ScrollLayoutUpgradeView scrollLayoutUpgradeView) {
        this.scrollLayoutUpgradeView = scrollLayoutUpgradeView;
    }

    /**
     * Binds the child views from in_levelup and builds the shared animation; rela_500_di and
     * scrollLayoutUpgradeView stay null until their setters are called.
     */
    public LevelUpLinear(RelativeLayout lv_levelup, TextView tv_look_gongxian, View in_levelup, Context context) {
        this.context = context;
        this.lv_levelup = lv_levelup;
        this.tv_look_gongxian = tv_look_gongxian;
        this.in_levelup = in_levelup;
        bPause = false;
        level_name = (TextView) in_levelup.findViewById(R.id.tv_level_name);
        level_level = (TextView) in_levelup.findViewById(R.id.tv_level_level);
        tv_level = (TextView) in_levelup.findViewById(R.id.tv_level);

        tv_luck = (TextViewEx) in_levelup.findViewById(R.id.tv_luck);
        rela_level = (RelativeLayout) in_levelup.findViewById(R.id.rela_level);
        iv_level = (ImageView) in_levelup.findViewById(R.id.iv_level);

        ll_luck = (LinearLayout) in_levelup.findViewById(R.id.ll_luck);

        initAni();
    }

    /**
     * Empties msgList, hides both child layouts and clears their animations, then drops all 500
     * state through reset500. The animation running on in_levelup itself is not cleared.
     */
    private void clear() {
        msgList.clear();
        rela_level.clearAnimation();
        ll_luck.clearAnimation();
        rela_level.setVisibility(View.GONE);
        ll_luck.setVisibility(View.GONE);
        reset500();
    }

    /**
     * 初始化动画
     */
    private void initAni() {
        // onAnimationStart closes the gate and picks the visible layout from isLuck.
        // onAnimationEnd reopens the gate, hides both layouts, resets isLuck and posts MSG_OVER to
        // continue the queue.
        animation = AnimationUtils.loadAnimation(context, R.anim.zhibo_levelup_list);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startAnimationEnable = false;
                if (isLuck) {
                    rela_level.setVisibility(View.GONE);
                    ll_luck.setVisibility(View.VISIBLE);
                } else {
                    rela_level.setVisibility(View.VISIBLE);
                    ll_luck.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimationEnable = true;
                rela_level.setVisibility(View.GONE);
                ll_luck.setVisibility(View.GONE);
                if (isLuck) {
                    isLuck = false;
                }
                handler.sendEmptyMessage(MSG_OVER);
            }
        });
        // Both animators are built once here; the Handler's null checks rebuild them only if they
        // are absent.
        setAnimationIn();
        setAnimatorOut();
    }

    private void setAnimationIn() {
        // Slides from one screen width right of the final spot to 0 over 1000 ms; a
        // 1080-pixel-wide screen gives translationX 1080 to 0.
        animatorIn = ObjectAnimator.ofFloat(rela_500_di, "translationX",
                LiveUIUtils.getScreenWidth(context), 0f);
        animatorIn.setDuration(1000);
        animatorIn.setTarget(rela_500_di);
        animatorIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rela_500_di.setTranslationX(value);
            }
        });
        animatorIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Stops MSG_START_IN_500 from starting a slide-out while the slide-in is still
                // running.
                canChangeAnim500 = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The text starts scrolling only after the banner has stopped, and the wait timer
                // starts at the same moment; a cancel posts the timer without starting the scroll.
                TextViewEx tv_500_di = (TextViewEx) rela_500_di.findViewById(R.id.tv_500_di);
                tv_500_di.startScrollNow();
                handler.sendEmptyMessageDelayed(MSG_OVER_IN_500, MSG_WAIT_TIME);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                handler.sendEmptyMessageDelayed(MSG_OVER_IN_500, MSG_WAIT_TIME);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void setAnimatorOut() {
        // Mirrors the slide-in toward the left edge; 1080 wide moves translationX from 0 to -1080
        // in 1000 ms.
        animatorOut = ObjectAnimator.ofFloat(rela_500_di, "translationX", 0f, -LiveUIUtils.getScreenWidth(context));
        animatorOut.setTarget(rela_500_di);
        animatorOut.setDuration(1000);
        animatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rela_500_di.setTranslationX(value);
            }
        });
        animatorOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Scrolling stops before the banner moves away.
                TextViewEx tv_500_di = (TextViewEx) rela_500_di.findViewById(R.id.tv_500_di);
                tv_500_di.stopScrolling();
                handler.sendEmptyMessage(MSG_START_OUT_500);
                canChangeAnim500 = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the banner and removes its background before the posted MSG_OVER_OUT_500
                // runs and shows the next entry at translationX from the screen width.
                canChangeAnim500 = false;
                handler.sendEmptyMessage(MSG_OVER_OUT_500);
                // 复原原始状态
                rela_500_di.setVisibility(View.GONE);
                rela_500_di.setBackgroundResource(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canChangeAnim500 = false;
                handler.sendEmptyMessage(MSG_OVER_OUT_500);
                // 复原原始状态
                rela_500_di.setVisibility(View.GONE);
                rela_500_di.setBackgroundResource(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void onUserLevelUpdate(CrsLevelChangeNotify body) {

        // Dropped entirely while paused: neither the exp text nor the queue is updated.
        if(bPause) return;
        int nType = body.getType();
        long uid = body.getUid();// 用户id
        String name = body.getName();// 用户昵称
        int base = body.getBase();
        int level = body.getLevel();// 等级
        Long fengcai = body.getExp();
        int effect = body.getEffect();// 特效开关（1：开）

        //魅力值部分
        if(nType == 2 && uid == LogicCenter.getInstance().getAllocUserId() && tv_look_gongxian != null){
            UtilLog.e("fengcainum",fengcai + "");
            // Boxed exp is turned into text with String.valueOf before formatting.
            String formatCount = ZhiboCustomUtil.formatCountVariantN(context, String.valueOf(fengcai));
            tv_look_gongxian.setText(formatCount);
        }

        // Only effect 1 queues an animation. Base and level are stored as decimal strings, so base
        // 6 becomes "6" and is parsed back in MSG_START.
        if (effect == 1) {
            levelUpInfo lvinfo = new levelUpInfo();
            lvinfo.setType(nType);
            lvinfo.setUserId(uid);
            lvinfo.setNickName(name);
            lvinfo.setLevelBase(base + "");
            lvinfo.setLevel(level + "");
            MsgInfo msginfo = new MsgInfo();
            msginfo.setType(1);
            msginfo.setObj(lvinfo);
            msgList.add(msginfo);
            UtilLog.e("levelup", "level=" + lvinfo.toString());
            // If an entry is already animating, this MSG_START returns early, and the running
            // entry's MSG_OVER picks this one up later.
            handler.sendEmptyMessageDelayed(MSG_START, 0);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        // Clears queued work without changing bPause, so later updates are queued again as usual.
        clear();
    }

    /**
     * 是否暂停
     */
    public void pause(boolean paused) {
        // While true, onUserLevelUpdate drops updates and MSG_START skips luck entries, but
        // setData still queues them.
        bPause = paused;
        clear();
    }

    /**
     * 重置500相关状态
     */
    public void reset500() {
        // The queue is emptied before the animators are cancelled. A cancelled animator's listener
        // posts MSG_OVER_IN_500 or MSG_OVER_OUT_500, and with the queue empty those messages find
        // nothing to show.
        if (msgList_500 != null) {
            msgList_500.clear();
        }
        if (animatorIn != null) {
            animatorIn.cancel();
        }
        if (animatorOut != null) {
            animatorOut.cancel();
        }
        has500Times = false;
        canChangeAnim500 = true;
        if (rela_500_di != null) {
            rela_500_di.setVisibility(View.GONE);
            rela_500_di.setBackgroundResource(0);
        }
    }

    /**
     * 设置消息信息
     */
    public void setData(long fromId, String strText, boolean is500Times) {
        MsgInfo msginfo = new MsgInfo();
        msginfo.setType(2);
        msginfo.setFromId(fromId);
        msginfo.setObj(strText);
        msginfo.setIf500Times(is500Times);
        if (!is500Times) {
            msgList.add(msginfo);
        } else {
            msgList_500.add(msginfo);
            // Every 500 entry posts MSG_START_IN_500, which either shows it as the first banner or
            // starts the slide-out of the current one.
            handler.sendEmptyMessage(MSG_START_IN_500);
        }

        if (!is500Times) {
            if (isLuck) {
                return;
            }
            handler.sendEmptyMessage(MSG_START);
        }
    }

    /**
     * One level change from onUserLevelUpdate; type is the notify type, and levelBase and level
     * hold the decimal strings of the int values.
     */
    class levelUpInfo {
        int type;
        long userid;
        String nickName;
        String levelBase;
        String level;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelBase() {
            return levelBase;
        }

        public void setLevelBase(String levelBase) {
            this.levelBase = levelBase;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getUserId() {
            return userid;
        }

        public void setUserId(long userid) {
            this.userid = userid;
        }

        @Override
        public String toString() {
            return "levelUpInfo{" +
                    "abyType=" + type +
                    ", userid=" + userid +
                    ", strNickName='" + nickName + '\'' +
                    ", levelBase='" + levelBase + '\'' +
                    ", level='" + level + '\'' +
                    '}';
        }
    }

    /**
     * One queued notice; type 1 holds a levelUpInfo in obj, and type 2 holds the text String plus
     * fromid and the 500 flag set by setData.
     */
    class MsgInfo {
        int type;
        Object obj;
        private boolean if500Times;
        long fromid;

        public long getFromId() {
            return fromid;
        }

        public void setFromId(long fromid) {
            this.fromid = fromid;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isIf500Times() {
            return if500Times;
        }

        public void setIf500Times(boolean if500times) {
            this.if500Times = if500times;
        }

        @Override
        public String toString() {
            return "MsgInfo{" +
                    "type=" + type +
                    ", obj=" + obj +
                    ", if500Times=" + if500Times +
                    ", fromid=" + fromid +
                    '}';
        }
    }
}
