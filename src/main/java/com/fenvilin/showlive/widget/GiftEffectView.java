/*
 * Shows incoming gift notifications in three stacked effect slots, and floats hearts for like
 * events that arrive over the event bus. init builds the slots, the count manager and the bus
 * registration once. showGift first updates the running count for the sender, recipient and gift.
 * It then passes that count to a slot already showing the same gift, or starts the gift on a free
 * slot. setPaused and release act on every slot together, and release undoes the bus registration
 * made in init.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.event.EventLike;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftCountMgr;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.MainSurfaceView;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.GiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.PeriscopeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftEffectView extends MainSurfaceView implements IGiftEffect {

    private GiftEffect[] effects = null;
    private GiftCountMgr giftCountMgr;
    private PeriscopeView periscopeView;
    private boolean paused;
    private boolean initialized = false;

    public GiftEffectView(Context context) {
        super(context);
        init(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean showGift(Context context, long aszFrom, int photoId, long aszTo, String aszFromName,
                          String aszToName, int giftId, int state, int giftCount) {
        // The count goes through updateCount before the pause check, so gifts that arrive while
        // paused still change the stored totals. The returned value is what the slot is given.
        giftCount = giftCountMgr.updateCount(giftId, aszFrom, aszTo, giftCount, false);
        if (paused) {
            return false;
        }
        // syn is never set, so both early paths return false. Only the last line returns true:
        // when all three slots are busy with other gifts, the gift is not shown.
        boolean syn = false;
        boolean bNeedNewPlayer = true;
        int i;
        // Continue an effect that is already showing the same gift
        for (i = 2; i > -1; i--) {
            if (!effects[i].isIdle()) {
                if (effects[i].isSameGift(aszFrom, giftId, aszToName)) {
                    GiftPlayer(context, i, aszFrom, photoId, aszTo, giftId, aszFromName, aszToName, state, giftCount);
                    bNeedNewPlayer = false;
                    break;
                }
            }
        }

        if (!bNeedNewPlayer) {
            return syn;
        }

        // Otherwise play on an idle effect
        for (i = 2; i >= 0; i--) {
            if (effects[i].isIdle()) {// idle
                GiftPlayer(context, i, aszFrom, photoId, aszTo, giftId, aszFromName, aszToName, state, giftCount);
                return false;
            }
        }

        return true;

    }

    private void GiftPlayer(Context context, int nIndex, long aszFrom, int photoId, long aszTo, int giftId,
                           String aszFromName, String aszToName, int state, long giftCount) {

        effects[nIndex].show(context, aszFrom, photoId, aszTo, giftId, aszFromName, aszToName, giftCount, state, false);

    }

    @Override
    public void resetState() {

    }

    /**
     * When raised, the whole view moves up by 60 dp, converted to pixels; otherwise the
     * translation returns to 0.
     */
    @Override
    public void setRaised(boolean raised) {
        int offset = 0;
        if (raised) {
            offset = -60;
        } else {
            offset = 0;
        }
        GiftEffectView.this.setTranslationY(LiveUIUtils.dipToPx(getContext(), offset));
    }

    @Override
    public boolean showGift(Context context, InfoGiftNotify gift) {
        return showGift(context, gift.getAi64UserFrom(), gift.getPhotoId(), gift.getAi64UserTo(), gift.getAszFromName(),
                gift.getAszDestName(), gift.getAiGiftID(), gift.getState(), gift.getAiUseCount());

    }

    @Override
    public void showAwardProp(CrsAwardPropNotify prop) {

    }

    /**
     * Pausing clears each slot's queue but keeps the count record, then passes the flag to every
     * slot; resuming only passes the flag on.
     */
    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (this.paused) {
            stopEffects(false);
        }
        for (GiftEffect gift : effects) {
            gift.setPaused(this.paused);
        }
    }

    @Override
    public void setOverlayMode(boolean overlayMode) {

    }

    /**
     * Runs on the main thread for each like event. The drawing work is posted through postTask and
     * does nothing while getBaseRootView() returns null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkSend(EventLike eventLike) {
        OwnerDraw.prepare();
        postTask(new Runnable() {
            @Override
            public void run() {
                if (getBaseRootView() == null) {
                    return;
                }
                // The heart view is built once at 130 by 250, placed 140 dp from the right and 310
                // dp above the bottom of this view, and reused for later events.
                if (periscopeView == null) {
                    float l = 0f, t = 0f, w = 130f, h = 250f;
                    periscopeView = new PeriscopeView(l, t, w, h);
                    periscopeView.setLeft(getWidth() - OwnerDraw.dpToPx(140f),
                            0);
                    periscopeView
                            .setTop(getHeight() - OwnerDraw.dpToPx(310f),
                                    0);
                    addView(periscopeView);
                }
                periscopeView.emitHeart();
            }
        });


    }

    /**
     * Pausing clears the slot queues before each slot is released, and unregistering balances the
     * register call in init.
     */
    @Override
    public void release() {
        setPaused(true);
        for (int i = 0; i <= 2; i++) {
            effects[i].release();
        }

        EventBusManager.unregister(this);
    }

    /**
     * Clears each slot's pending queue; with clearRecord true it also drops the stored gift
     * counts. Any exception thrown here is swallowed.
     */
    public void stopEffects(boolean clearRecord) {
        try {
            for (int i = 0; i <= 2; i++) {
                effects[i].clearQueue();
            }
            if (clearRecord) {
                if (giftCountMgr != null) {
                    giftCountMgr.clear();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setChatView(boolean chatView) {

    }

    @Override
    public void setGiftType(boolean isBamb) {

    }

    /**
     * OwnerDraw.init runs on every call, but the slots, the count manager and the bus registration
     * are created only the first time, guarded by initialized.
     */
    public void init(Context context) {
        OwnerDraw.init(context);
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }
        effects = new GiftEffect[3];
        // The three slots share every argument except the second, which steps through 85, 150 and
        // 215 to stack them.
        final GiftEffect giftEffect1 = new GiftEffect(context, 15, 85, 190f, 50f, 4);
        final GiftEffect giftEffect2 = new GiftEffect(context, 15, 150, 190f, 50f, 4);
        final GiftEffect giftEffect3 = new GiftEffect(context, 15, 215, 190f, 50f, 4);
        effects[0] = giftEffect1;
        effects[1] = giftEffect2;
        effects[2] = giftEffect3;

        giftCountMgr = new GiftCountMgr();

        EventBusManager.register(this);
    }
}
