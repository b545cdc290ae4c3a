/*
 * Keeps the end-side drawer's anchor list for one family: switchFamily records which family and
 * anchor to show, loadMoreAnchors fetches them once per switch, and showAnchors puts the result
 * into a new TuijianAdapter on the ListView. The pendingLoad flag ties these together:
 * switchFamily and setPendingLoad raise it, loadMoreAnchors lowers it when it sends a request, and
 * setPendingLoad also sets familyId to 0 so nothing loads until the next switch. Bus registration
 * runs from construction to the lifecycle's onDestroy, and each EventOpenFamilyList opens the
 * drawer.
 */
package com.fenvilin.showlive.liveactivity.tuijian;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.FamilyAnchorList;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.fenvilin.showlive.cusactlayout.adapter.TuijianAdapter;
import com.fenvilin.showlive.eventbus.EventOpenFamilyList;
import com.fenvilin.showlive.manager.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The family drawer of the look room: the anchors of the current anchor's family, loaded when the
 * drawer opens. It listens on the bus while its lifecycle lives.
 */
public class AnchorFamilyWrap implements DefaultLifecycleObserver {
    /**
     * Kept as a plain View; showAnchors only fills it when it is a ListView.
     */
    private final View listView;
    /**
     * One instance reused for every load; its list is cleared before each fill.
     */
    private final FamilyAnchorList familyAnchors = new FamilyAnchorList();
    /**
     * Set later through setDrawerLayout; until then toggleDrawer does nothing.
     */
    private DrawerLayout drawerLayout;
    private TuijianWrap tuijianWrap;
    private int familyId;
    private long anchorId;
    // True while the family changed and the drawer has not loaded it yet.
    private boolean pendingLoad = true;

    public AnchorFamilyWrap(View listView, Lifecycle lifecycle) {
        this.listView = listView;
        lifecycle.addObserver(this);
        // Registers at once rather than in a lifecycle callback; onDestroy is the matching
        // unregister.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFamily(EventOpenFamilyList event) {
        toggleDrawer(1);
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setTuijianWrap(TuijianWrap tuijianWrap) {
        this.tuijianWrap = tuijianWrap;
    }

    public TuijianWrap getTuijianWrap() {
        return tuijianWrap;
    }

    public TuijianWrap getFamilyView() {
        return tuijianWrap;
    }

    /**
     * 1 opens the drawer, anything else closes it.
     */
    public void toggleDrawer(int open) {
        if (drawerLayout == null) {
            return;
        }
        if (open == 1) {
            drawerLayout.openDrawer(Gravity.END);
        } else {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    public void switchFamily(int familyId, long anchorId) {
        this.familyId = familyId;
        this.anchorId = anchorId;
        // Only marks the load; the request goes out on the next loadMoreAnchors call.
        pendingLoad = true;
    }

    /**
     * No family to show: the list is emptied and the next open loads again.
     */
    public void setPendingLoad() {
        familyId = 0;
        pendingLoad = true;
        showAnchors(null);
    }

    public void loadMoreAnchors() {
        // Example: after switchFamily(12, 900) the first call loads family 12 and a second call
        // returns at once until the next switch; familyId 0 never loads.
        if (!pendingLoad || familyId == 0) {
            return;
        }
        pendingLoad = false;
        // Captured so onData drops a reply when familyId has changed since the request was sent.
        final int requestFamilyId = familyId;
        IHttpClient.create().setUrl(Contants.URL_FAMILYID)
                .addIntParam("familyid", familyId)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .setListener(new URLListner<ZhuboInfo>() {
                    @Override
                    public ZhuboInfo parse(String str) {
                        try {
                            return GsonTools.fromJson(str, ZhuboInfo.class);
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    @Override
                    public void onData(ZhuboInfo info) {
                        if (requestFamilyId != familyId) {
                            return;
                        }
                        showAnchors(info);
                    }
                }).execute2();
    }

    private void showAnchors(ZhuboInfo info) {
        familyAnchors.getLstFamily().clear();
        // A null reply or a null list leaves the drawer empty.
        if (info != null && info.info != null) {
            familyAnchors.getLstFamily().addAll(info.info);
        }
        // A new adapter is built on each fill, given anchorId along with the family list.
        if (listView instanceof ListView) {
            ((ListView) listView).setAdapter(new TuijianAdapter(listView.getContext(), familyAnchors, anchorId));
        }
    }

    public void setOffset(int offset) {
        if (tuijianWrap != null) {
            tuijianWrap.updateOffset(offset);
        }
    }

    public void reset() {
        // Closes the drawer, then empties the list and clears the family, so nothing is shown or
        // loaded until switchFamily is called again.
        toggleDrawer(0);
        setPendingLoad();
    }
}
