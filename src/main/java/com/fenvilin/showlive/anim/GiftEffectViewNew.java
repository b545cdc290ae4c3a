/*
 * Spreads gift notifications over three banner slots and queues those no slot can take.
 * dispatchGift() records the count and attaches any award that arrived first. It then tries a
 * playing slot with the same sender, gift and receiver, then an idle slot, and otherwise queues
 * the gift with its count. Each slot posts GiftEndEvent when its exit finishes, and onGiftEnd()
 * re-dispatches the oldest queued gift with its saved count. Awards are matched the same way: a
 * playing slot with the same gift shows one at once, and the rest wait in pendingAwards.
 */
package com.fenvilin.showlive.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.GiftEndEvent;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftCountMgr;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;

import java.util.Iterator;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;

public class GiftEffectViewNew implements IGiftEffect {
    private final View rootView;
    int baseBottomMargin=0;
    private GiftCountMgr countMgr;
    private boolean paused;
    /**
     * Slots are searched from this count minus one down to 0. The value is 3 at start and in
     * portrait and 2 in landscape, so slot 2 is skipped in landscape.
     */
    private int visibleSlots;
    private GiftAnimation[] animations = null;


    boolean landscape;

    @Override
    public void setGiftType(boolean isGuard) {
    }

    public GiftEffectViewNew(ViewStub viewStubGiftEffect) {
        rootView = viewStubGiftEffect.inflate();
        // default bottom margin of the gift area
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        baseBottomMargin = layoutParams.bottomMargin;
        // onGiftEnd() depends on this registration; release() undoes it.
        EventBusManager.register(this);
        initAnimations();
    }


    private final LinkedList<InfoGiftNotify> pendingGifts = new LinkedList<>();
    /**
     * Count already recorded for each gift in pendingGifts, in the same order.
     */
    private final LinkedList<Integer> pendingCounts = new LinkedList<>();
    /**
     * Set by onGiftEnd() while a queued gift is dispatched again, so its count is not added twice.
     */
    private Integer queuedCount = null;
    private final LinkedList<CrsAwardPropNotify> pendingAwards = new LinkedList<>();
    private boolean busy = false;


    /**
     * The count is recorded before the paused check, so gifts arriving while paused add to the
     * totals but show nowhere.
     */
    private void dispatchGift( InfoGiftNotify giftNotify) {
        // attach an award that arrived before its gift
        Iterator<CrsAwardPropNotify> iterator = pendingAwards.iterator();
        while (iterator.hasNext()) {
            CrsAwardPropNotify awardPropNotify = iterator.next();
            if (awardPropNotify.getSrcuid() == giftNotify.getAi64UserFrom() &&
                    awardPropNotify.getPropid() == giftNotify.getAiGiftID() &&
                    awardPropNotify.getDestuid() == giftNotify.getAi64UserTo()) {
                giftNotify.setCrsAwardPropNotify(awardPropNotify);
                iterator.remove();
            }
        }

        boolean showed = false;
        long uid = giftNotify.getAi64UserFrom();
        long toUid = giftNotify.getAi64UserTo();

        int giftId = giftNotify.getAiGiftID();
        //(eGiftId,uid,to_uid,count)
        int writeGiftCount = queuedCount != null ? queuedCount : countMgr.addGiftCount(giftNotify.getAiGiftID(), giftNotify.getAi64UserFrom(), giftNotify.getAi64UserTo(),
                giftNotify.getAiUseCount(), true);
        // Cleared at once so the stored count applies only to the gift onGiftEnd() handed over.
        queuedCount = null;
        if (paused) return;
        // a slot already playing the same gift takes it first
        for (int i = visibleSlots - 1; i > -1; i--) {
            if (animations[i].isPlaying() && animations[i].isSameGift(uid, giftId, toUid)) {
                showGiftAt(i, giftNotify, writeGiftCount);
                showed = true;
                break;
            }
        }
        if (showed) return;
        for (int i = visibleSlots - 1; i >= 0; i--) {
            if (animations[i].isIdle()) {
                showGiftAt(i, giftNotify, writeGiftCount);
                return;
            }
        }
        // Both queues are appended together so that index i of one matches index i of the other.
        pendingGifts.add(giftNotify);
        pendingCounts.add(writeGiftCount);
    }

    private void clearBusy() {
        busy = false;
    }




    private void showGiftAt(int index, InfoGiftNotify giftNotify, int count) {
        animations[index].show(giftNotify,count);
    }


    @Override
    public void resetState() {
        clearBusy();
    }


    /**
     * Raises the gift area by 60 when set, else uses the default bottom margin.
     */
    @Override
    public void setRaised(boolean bjopengShengfu) {
        // The 60 is added as raw pixels to the margin read at construction: a base of 24 gives 84,
        // and false restores 24.
        int power = (bjopengShengfu ? 60 : 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.bottomMargin = baseBottomMargin + power;
        rootView.setLayoutParams(layoutParams);
    }
    @Override
    public boolean showGift(Context context, InfoGiftNotify notify) {
        dispatchGift(notify);
        return false;
    }

    @Override
    public void setPaused(boolean b) {
        paused = b;
        if (paused) {
            resetAll(true);
        }
        if (animations==null)return;
        for (GiftAnimation animation : animations) {
            animation.onModeChanged(paused);
        }
    }

    @Override
    public void setOverlayMode(boolean landscape) {
        this.landscape = landscape;
        visibleSlots = landscape ? 2 : 3;
    }

    public void resetAll(boolean remove) {
        try {
            if (animations!=null) {
                for (GiftAnimation animation : animations) {
                    animation.reset();
                }
            }
            // remove also wipes the recorded totals, so later counts start afresh.
            if (remove && countMgr != null) {
                countMgr.clear();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each of the three banner views gets its own GiftAnimation, bound before any show().
     */
    public void initAnimations() {
        countMgr = new GiftCountMgr();
        int[] resIds = new int[]{R.id.gitme1, R.id.gitme2, R.id.gitme3};
        visibleSlots = 3;
        animations = new GiftAnimation[3];
        for (int i = 0; i < animations.length; i++) {
            animations[i] = new GiftAnimation();
            animations[i].bindView(rootView.findViewById(resIds[i]));
        }

    }

    @Subscribe
    public void onGiftEnd(GiftEndEvent giftEndEvent) {
        if (pendingGifts.size() > 0) {
            InfoGiftNotify giftNotify = pendingGifts.remove(0);
            queuedCount = pendingCounts.remove(0);
            dispatchGift(giftNotify);
        }
    }




    @Override
    public void release() {
        setPaused(true);
        clearBusy();
        EventBusManager.unregister(this);
    }


    @Override
    public void showAwardProp(CrsAwardPropNotify crsAwardPropNotify) {
        boolean showed = false;
        for (int i = visibleSlots - 1; i > -1; i--) {
            if (animations[i].isPlaying() && animations[i].isSameGift(crsAwardPropNotify.getSrcuid(), crsAwardPropNotify.getPropid(), crsAwardPropNotify.getDestuid())) {
                animations[i].getGiftNotify().setCrsAwardPropNotify(crsAwardPropNotify);
                animations[i].showAward();
                showed = true;
                break;
            }
        }
        if (showed) return;
        pendingAwards.add(crsAwardPropNotify);
    }
}
