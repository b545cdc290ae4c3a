/*
 * Draws gift effect animations and like hearts by rendering its own BaseView tree on a plain View.
 * Gifts arrive through showGift or dispatchGift. These build one to four GiftEffect slots from the
 * view height on first use, add to the combo count in GiftCountMgr, and then either replay a busy
 * slot already showing the same gift or start an idle one. While attached, Handler message 1 and
 * postInvalidateDelayed keep redraws coming at OwnerDraw's frame interval. EventLike events from
 * EventBus add hearts to a PeriscopeView that is created on demand under the same root.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.event.EventLike;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.GiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.PeriscopeView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物效果View
 */
public class GiftEffectViewEx extends View implements IGiftEffect {
    // 是否在聊天室中
    private boolean chatView;
    // 礼物计数器
    private GiftCountMgr countMgr;
    // 根视图，所有绘制节点都挂在它下面
    private BaseView rootView;
    // 礼物效果数组
    private GiftEffect[] effects = null;
    // 礼物效果数
    private int effectCount;
    // 是否处于暂停状态,false表示不处于暂停状态
    private boolean paused;
    // 待显示的礼物队列
    private LinkedList<InfoGiftNotify> pendingGifts;
    // Handler用来驱动重绘，消息1触发invalidate()，消息2显示队列中的礼物
    private Handler handler;
    // 是否依附在窗体上,布尔变量
    private boolean attached;
    // 礼物特效是否已经初始化
    private boolean initialized = false;
    // 点赞时显示的潜望镜动画
    private PeriscopeView periscopeView;

    public GiftEffectViewEx(Context context) {
        super(context);
        this.initView(context);
    }

    public GiftEffectViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public GiftEffectViewEx(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * 根据礼物信息尝试显示礼物特效动画
     * @param fromId 送礼物用户id
     * @param fromPhotoId 送礼物用户头像id
     * @param destId 要显示礼物的用户id
     * @param destName 要显示礼物的用户name
     * @param giftId 礼物id
     * @param giftName 礼物name
     * @param giftCount 礼物数量
     * @return 没有可用的特效位时返回true，已显示或处于暂停状态时返回false
     */
    private boolean tryShowGift(Context context, long fromId, int fromPhotoId, long destId, String fromName, String destName, int giftId, String giftName, int giftCount, int paySources, boolean super_gift) {
        // 累计该礼物的连击数量
        int count = this.countMgr.addCount(giftId, fromId, destId, giftCount, super_gift);
        // The count is added before this check, so gifts that arrive while paused still raise the
        // total that a later gift of the same combo shows.
        if (this.paused) {
            return false;
        } else {
            // 循环从大到小遍历n个礼物动画
            boolean sameEffectExit = false;
            // Both searches run from the highest index down, so when several slots qualify, the
            // one with the largest index is used.
            for (int i = this.effectCount - 1; i > -1; --i) {
                // 查找正在显示同一礼物的特效，形成连击
                if (this.effects[i].isBusy() && this.effects[i].isSameGift(fromId, giftId, destName)) {
                    // A busy slot for the same sender, gift and destName is replayed with the new
                    // count instead of taking a second slot.
                    sameEffectExit = true;
                    this.playEffect(context, i, fromId, fromPhotoId, destId, giftId, fromName, destName, paySources, count, super_gift);
                    break;
                }
            }
            if (sameEffectExit) {
                return false;
            }
            //不存在连击
            for (int i = this.effectCount - 1; i >= 0; --i) {
                // Reached only when no slot shows this gift. Returning false here and true below
                // means true only when every slot is busy with other gifts.
                if (this.effects[i].isIdle()) {
                    // 找到空闲的特效位，显示礼物
                    this.playEffect(context, i, fromId, fromPhotoId, destId, giftId, fromName, destName, paySources, count, super_gift);
                    return false;
                }
            }
            // 若都没找到则返回true
            return true;
        }
    }

    /**
     * 根据视图高度初始化1到4个GiftEffect礼物特效位，已初始化则直接返回
     */
    private boolean initEffects(Context context) {
        // The flag is raised before the slots are built. releaseEffects and resetState lower it
        // again, so the next dispatch rebuilds the slots from the height at that moment.
        if (this.initialized) {
            return true;
        } else {
            this.initialized = true;
            this.bringToFront();
            // Holds the height minus 50 dp. If dpToPx returned 50 and 65 here, a 400-pixel height
            // gives 350, and 350/65 = 5, which is clamped to 4. A height of 0 gives a negative
            // value, which is clamped to 1.
            float width = (float)this.getHeight() - OwnerDraw.dpToPx(50.0F);
            this.effectCount = (int)(width / OwnerDraw.dpToPx(65.0F));
            if (this.effectCount > 4) {
                this.effectCount = 4;
            } else if (this.effectCount < 1) {
                this.effectCount = 1;
            }
            this.effects = new GiftEffect[this.effectCount];
            int variateValue = 0;
            for(int i = this.effectCount - 1; i >= 0; --i) {
                // Index effectCount-1 gets variateValue 0, and each lower index gets 65 less in
                // the third argument. If pxToDp(width) is 350, indexes 3 to 0 get 300, 235, 170
                // and 105.
                this.effects[i] = new GiftEffect(context, 15, (int) OwnerDraw.pxToDp(width) - variateValue * 65 - 50, 190.0F, 50.0F, 4);
                this.effects[i].attach(this);
                this.effects[i].setRaised(this.chatView);
                ++variateValue;
            }

            return true;
        }
    }
    // 释放所有礼物特效
    private void releaseEffects() {
        if (this.effects == null) {
            return;
        } else {
            // Walks effectCount entries, which is the array length that initEffects built.
            for(int i = 0; i <= this.effectCount - 1; ++i) {
                this.effects[i].release();
            }

            this.effects = null;
            this.initialized = false;
        }
    }
    // 在指定的特效位播放礼物动画
    private void playEffect(Context context, int index, long fromId, int fromPhotoId, long destId, int giftId, String fromName, String destName, int paySource, long showGiftCount, boolean super_gift) {
        this.effects[index].show(context, fromId, fromPhotoId, destId, giftId, fromName, destName, showGiftCount, paySource, super_gift);
    }

    private void showNextQueued() {
        // Reads the head of the queue without removing it.
        if (this.pendingGifts.size() > 0) {
            InfoGiftNotify infoGiftNotify = this.pendingGifts.get(0);
            this.dispatchGift(this.getContext(), infoGiftNotify, false);
        }
    }

    @Override
    public void resetState() {
        this.releaseEffects();
        // releaseEffects returns early when effects is null and leaves the flag untouched, so this
        // line forces it to false in that case too.
        this.initialized = false;
    }

    @Override
    public void setRaised(boolean raised) {
        int distance = 0;
        if(raised) {
            // A raised view is shifted up by 60 dp. Otherwise the translation goes back to 0.
            distance = -60;
        }
        setTranslationY(LiveUIUtils.dipToPx(getContext(), distance));
    }

    @Override
    public boolean showGift(Context context, InfoGiftNotify infoGiftNotify) {
        // Returns tryShowGift's result: true only when no slot could take the gift, and false when
        // paused.
        return this.dispatchGift(context, infoGiftNotify, true);
    }

    @Override
    public void showAwardProp(CrsAwardPropNotify notify) {
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
        // Pausing empties every slot queue and the combo counts, while unpausing restores neither.
        // Before initEffects there are no slots, so only the flag is stored, and tryShowGift
        // checks it.
        if (paused) {
            this.clearEffects(true);
        }

        GiftEffect[] effects = this.effects;
        if (effects == null) {
            return;
        }
        for (GiftEffect effect : effects) {
            effect.setPaused(this.paused);
        }

    }

    @Override
    public void setOverlayMode(boolean mode) {
    }

    public void setChatView(boolean chatView) {
        this.chatView = chatView;
    }
    // 分发礼物，必要时先初始化礼物特效位
    public boolean dispatchGift(Context context, InfoGiftNotify infoGiftNotify, boolean isNotify) {
        // Slots are built on the first gift using getHeight() at that moment, so a gift that
        // arrives before layout produces a single slot.
        this.initEffects(context);
        long fromId = infoGiftNotify.getAi64UserFrom();
        int fromPhotoId = infoGiftNotify.getPhotoId();
        long destId = infoGiftNotify.getAi64UserTo();
        String fromName = infoGiftNotify.getAszFromName();
        String destName = infoGiftNotify.getAszDestName();
        int giftId = infoGiftNotify.getAiGiftID();
        String giftName = infoGiftNotify.getApszGiftName();
        int giftCount = infoGiftNotify.getAiUseCount();
        int paySource = infoGiftNotify.getState();
        // isSecret is passed through as the super_gift flag.
        return this.tryShowGift(context, fromId, fromPhotoId, destId, fromName, destName, giftId, giftName, giftCount, paySource, infoGiftNotify.isSecret());
    }

    @Override
    public void setGiftType(boolean isAwardProp) {
    }
    // 向根视图添加子节点
    public void addViewToRoot(BaseView view) {
        this.rootView.addChild(view);
    }

    public void clearEffects(boolean clearBox) {
        try {
            GiftEffect[] effects = this.effects;
            if (effects != null) {
                for (GiftEffect effect : effects) {
                    effect.clearQueue();
                }
            }

            // With clearBox false, only the slot queues are emptied and the combo counts stay.
            if (clearBox && this.countMgr != null) {
                this.countMgr.clear();
            }

            // Redraws at once so the cleared slots disappear. Any exception in this block is
            // swallowed.
            this.invalidate();
        } catch (Exception e) {
        }

    }
    // 对象依附到了某个窗体上
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Removes the tick sent by initView so only one message 1 is pending. After it fires,
        // later frames come from onDraw's postInvalidateDelayed.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval());
    }
    // 将视图从窗口分离。 只有在视图仍然附加到窗口时调用此方法.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        // The isRegistered checks here and on attach keep register and unregister paired across
        // repeated attach/detach cycles.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        this.handler.removeMessages(1);
    }
    // 绘制根视图，并扣除绘制耗时后安排下一次重绘
    @Override
    protected void onDraw(Canvas canvas) {
        // While detached nothing is drawn and no next frame is scheduled, so the redraw chain
        // stops until the next attach.
        if(!attached) {
            return;
        }
        try {
            long pauseTime = System.currentTimeMillis();
            this.rootView.draw(canvas);
            pauseTime = System.currentTimeMillis() - pauseTime;
            OwnerDraw.onFrameDrawn();
            // The next frame waits for the interval minus this frame's draw time. For example, an
            // interval of 33 ms and a draw of 8 ms schedules the next frame in 25 ms.
            this.postInvalidateDelayed(OwnerDraw.getFrameInterval() - pauseTime);
            if (!this.rootView.isActive()) {
                OwnerDraw.onIdle();
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLinkSend(EventLike event) {
        // Calls OwnerDraw.resume before adding a heart, so drawing continues even if onDraw last
        // reported idle.
        OwnerDraw.resume();
        runSafely(new Runnable() {
            @Override
            public void run() {
                if (GiftEffectViewEx.this.periscopeView == null) {
                    // Created once, on the first like. Its position comes from the view size at
                    // that moment: 140 dp from the right edge and 310 dp above the bottom. Later
                    // size changes do not move it.
                    GiftEffectViewEx.this.periscopeView = new PeriscopeView(0.0F, 0.0F, 130.0F, 250.0F);
                    GiftEffectViewEx.this.periscopeView.setLeft(GiftEffectViewEx.this.getWidth() - OwnerDraw.dpToPx(140.0F), 0);
                    GiftEffectViewEx.this.periscopeView.setTop(GiftEffectViewEx.this.getHeight() - OwnerDraw.dpToPx(310.0F), 0);
                    GiftEffectViewEx.this.addViewToRoot(GiftEffectViewEx.this.periscopeView);
                }

                GiftEffectViewEx.this.periscopeView.emitHeart();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The root takes the measured size, so child nodes lay out against the view bounds rather
        // than the initial 10 by 10.
        this.rootView.setWidth(this.getMeasuredWidth(), 0);
        this.rootView.setHeight(this.getMeasuredHeight(), 0);
    }

    public void runSafely(Runnable r) {
        // Runs the task immediately on the calling thread, which is the main thread for
        // onLinkSend.
        r.run();
    }

    public void initView(Context context) {
        OwnerDraw.init(context);
        this.pendingGifts = new LinkedList<>();
        // 根视图
        this.rootView = new BaseView(0.0F, 0.0F, 10.0F, 10.0F);
        // 实例化一个礼物计数器
        this.countMgr = new GiftCountMgr();
        // 用消息驱动重绘的handler
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    case 1:
                        GiftEffectViewEx.this.invalidate();
                        break;
                    case 2:
                        // Message 2 shows the gift at the head of pendingGifts.
                        GiftEffectViewEx.this.showNextQueued();
                }

                return false;
            }
        });
        // 先来处理一个消息
        this.handler.sendEmptyMessageDelayed(1, OwnerDraw.getFrameInterval());
        // 把handler交给OwnerDraw
        OwnerDraw.addHandler(this.handler);
        // Registers during construction. onAttachedToWindow checks isRegistered, so attaching does
        // not register a second time.
        EventBus.getDefault().register(this);
    }

    public boolean handleTouch(float touchX, float touchY) {
        Rect rect = UtilWindow.getViewRect(this);
        // Converts window coordinates into view-local ones. For example, a touch at (300, 900) on
        // a view whose rect starts at (0, 600) becomes (300, 300).
        touchX -= (float) rect.left;
        touchY -= (float) rect.top;
        BaseView v = OwnerDraw.findViewAt(touchX, touchY);
        if (v != null) {
            Object data = v.getTag();
            if (data != null) {
                // The node's tag object itself is posted as the event, and true tells the caller
                // the touch was consumed.
                EventBus.getDefault().post(data);
                return true;
            }
        }

        return false;
    }

    @Override
    public void release() {
        // Pausing first empties the queues and counts. The view then unregisters and releases the
        // slots, which resets initialized so a later gift would rebuild them.
        this.setPaused(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.releaseEffects();
    }
}
