package com.fenvilin.showlive.cusactlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brirovio.sina.libcommon.crs.game.CrsUserInfo;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_101;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_102;
import com.brirovio.sina.libcommon.event.FamilyName;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.FamilyAnchorList;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.fenvilin.showlive.cusactlayout.adapter.DuobaoAdapter;
import com.fenvilin.showlive.cusactlayout.adapter.TuijianAdapter;
import com.fenvilin.showlive.cusactlayout.entity.DuoBaoEntity;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.manager.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity column at the right edge of a live room: the server's activity list
 * (RightListForWeb), the anchors of the anchor's family ("tuijian", TuijianAdapter) and the
 * treasure draws ("duobao", DuobaoAdapter). Opening one of its lists marks the layout open; the
 * room closes it again through hideOpenLayouts.
 */
public class CusActLayout extends FrameLayout {

    /** Which list DuobaoAdapter opened an entry from; 0 is none. */
    public static int openMode = 0;

    private static final long TUIJIAN_REFRESH_MS = 60 * 1000;
    private static final long STATE_UPDATE_DELAY_MS = 1000;
    private static final long DUOBAO_SWITCH_MS = 5 * 1000;

    /** Told when one of the lists opens or closes. */
    public interface OnOpenStateChangedListener {
        void onOpenStateChanged(boolean open);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout column;
    private final ListView rightList;
    private final ListView mlist;
    private final ListView duobaoList;
    private RightListForWeb rightListForWeb;

    private final FamilyAnchorList familyAnchors = new FamilyAnchorList();
    private TuijianAdapter tuijianAdapter;
    private int familyId;
    private long anchorId;

    private final List<DuoBaoEntity> duobaoEntitys = new ArrayList<>();
    private DuobaoAdapter duobaoAdapter;
    private DuobaoInfo_101 duobaoJindu;
    private DuobaoInfo_102 duobaoPiao;
    private boolean duobaoSwitching;
    private boolean stateUpdateQueued;

    private boolean open;
    private boolean notifyOnOpenOnly;
    private OnOpenStateChangedListener openStateListener;

    private View smallHourView;
    private boolean hourListFlag;
    private boolean micLayout;

    public CusActLayout(Context context) {
        this(context, null);
    }

    public CusActLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusActLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        rightList = newList(context);
        mlist = newList(context);
        duobaoList = newList(context);
        mlist.setVisibility(View.GONE);
        duobaoList.setVisibility(View.GONE);
        column.addView(rightList);
        column.addView(mlist);
        column.addView(duobaoList);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    private static ListView newList(Context context) {
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setVerticalScrollBarEnabled(false);
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.unregister(this);
        suspendAll();
        super.onDetachedFromWindow();
    }

    // ---- right-hand activity list ----

    /** Created on first use; creating it requests the list from the server. */
    public RightListForWeb getRightListForWeb() {
        if (rightListForWeb == null) {
            rightListForWeb = new RightListForWeb(getContext(), rightList);
        }
        return rightListForWeb;
    }

    /** Redraws the activity list, e.g. when the game seats change. */
    public void refreshRightList() {
        if (rightListForWeb != null) {
            rightListForWeb.refresh();
        }
    }

    /**
     * Game seats shown above the list (GameLogic); the column is laid out again for them.
     *
     * @param users the seats, a trailing empty entry is the free-seat placeholder
     * @param rows  rows the seats take
     */
    public void setRelaAndListHeight(List<CrsUserInfo> users, int rows) {
        requestLayout();
    }

    public void clearRightSelection() {
        if (rightListForWeb != null) {
            rightListForWeb.setSelected(null);
        }
        setOpen(false);
    }

    // ---- open state ----

    /**
     * @param openOnly true: the listener hears only openings; false: openings and closings
     */
    public void setmOnOpenStateChangedListener(boolean openOnly, OnOpenStateChangedListener listener) {
        this.notifyOnOpenOnly = openOnly;
        this.openStateListener = listener;
    }

    private void setOpen(boolean open) {
        boolean changed = this.open != open;
        this.open = open;
        if (changed && openStateListener != null && (open || !notifyOnOpenOnly)) {
            openStateListener.onOpenStateChanged(open);
        }
    }

    public boolean isAnyLayoutOpen() {
        return open;
    }

    public boolean hasOpenLayouts() {
        return open || duobaoList.getVisibility() == View.VISIBLE && duobaoAdapter != null && openMode != 0;
    }

    /** Closes whatever list is open; the lists themselves stay in place. */
    public void hideOpenLayouts() {
        openMode = 0;
        setOpen(false);
    }

    // ---- family anchors ("tuijian") ----

    public ListView getMlist() {
        return mlist;
    }

    public void setTuijianVisiable(int visibility) {
        mlist.setVisibility(visibility);
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    /**
     * Loads the other anchors of the family and lists them; the current anchor is marked by
     * TuijianAdapter.
     */
    public void setFamilyInfo(Context context, int familyId, boolean show, long anchorId) {
        this.familyId = familyId;
        this.anchorId = anchorId;
        tuijianAdapter = new TuijianAdapter(context, familyAnchors, anchorId);
        mlist.setAdapter(tuijianAdapter);
        mlist.setVisibility(show ? View.VISIBLE : View.GONE);
        loadFamilyAnchors();
    }

    private void loadFamilyAnchors() {
        if (familyId == 0) {
            return;
        }
        IHttpClient.create().setUrl(Contants.URL_FAMILYID)
                .addIntParam("familyid", familyId)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .setListener(new FamilyListener(this, familyId)).execute2();
    }

    private void onFamilyAnchors(List<ZhuboInfo.AnchorInfo> anchors) {
        familyAnchors.getLstFamily().clear();
        if (anchors != null) {
            familyAnchors.getLstFamily().addAll(anchors);
        }
        if (tuijianAdapter != null) {
            tuijianAdapter.notifyDataSetChanged();
        }
    }

    private static class FamilyListener extends URLListner<ZhuboInfo> {
        private final WeakReference<CusActLayout> ref;
        private final int familyId;

        FamilyListener(CusActLayout layout, int familyId) {
            ref = new WeakReference<>(layout);
            this.familyId = familyId;
        }

        @Override
        public ZhuboInfo parse(String json) {
            try {
                return GsonTools.fromJson(json, ZhuboInfo.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onData(ZhuboInfo info) {
            CusActLayout layout = ref.get();
            if (layout != null && info != null && layout.familyId == familyId) {
                layout.onFamilyAnchors(info.info);
            }
        }
    }

    /** Empties the family list; the argument is the family id it is reset to. */
    public void clearTuijian(int familyId) {
        this.familyId = familyId;
        onFamilyAnchors(null);
    }

    public boolean hasTuijianAnchor() {
        return !familyAnchors.getLstFamily().isEmpty();
    }

    private final Runnable tuijianRefresh = new Runnable() {
        @Override
        public void run() {
            loadFamilyAnchors();
            handler.postDelayed(this, TUIJIAN_REFRESH_MS);
        }
    };

    /** Reloads the family list every minute while there are family anchors. */
    public void scheduleTuijianRefresh(boolean refresh) {
        handler.removeCallbacks(tuijianRefresh);
        if (refresh) {
            handler.postDelayed(tuijianRefresh, TUIJIAN_REFRESH_MS);
        }
    }

    public void stopTuijian() {
        handler.removeCallbacks(tuijianRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyName(FamilyName event) {
        loadFamilyAnchors();
    }

    // ---- treasure draws ("duobao") ----

    public List<DuoBaoEntity> getDuobaoEntitys() {
        return duobaoEntitys;
    }

    public void initDuobaoAdapter(Context context) {
        duobaoAdapter = new DuobaoAdapter(context, duobaoEntitys);
        duobaoList.setAdapter(duobaoAdapter);
    }

    public void setDuobaoVisiable(int visibility) {
        duobaoList.setVisibility(visibility);
    }

    /** Progress of a draw (system note 101). */
    public void setDuobaoJindu(DuobaoInfo_101 info) {
        duobaoJindu = info;
    }

    /** Tickets bought for a draw (system note 102). */
    public void setDuobaoPiao(DuobaoInfo_102 info) {
        duobaoPiao = info;
    }

    /**
     * Redraws the draw list; with init the list is shown when it has entries.
     */
    public void onStateUpdate(boolean init, boolean reload) {
        stateUpdateQueued = false;
        if (init) {
            duobaoList.setVisibility(duobaoEntitys.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (duobaoAdapter != null) {
            duobaoAdapter.notifyDataSetChanged();
        }
    }

    private final Runnable stateUpdate = new Runnable() {
        @Override
        public void run() {
            onStateUpdate(false, false);
        }
    };

    /** Redraws once, a second later, however often it is asked for in between. */
    public void queueStateUpdate() {
        if (!stateUpdateQueued) {
            stateUpdateQueued = true;
            handler.postDelayed(stateUpdate, STATE_UPDATE_DELAY_MS);
        }
    }

    public void resetDisplay() {
        if (duobaoAdapter != null) {
            duobaoAdapter.notifyDataSetChanged();
        }
        duobaoList.setSelection(0);
    }

    private final Runnable duobaoSwitch = new Runnable() {
        @Override
        public void run() {
            if (duobaoEntitys.size() > 1) {
                int next = (duobaoList.getFirstVisiblePosition() + 1) % duobaoEntitys.size();
                duobaoList.smoothScrollToPosition(next);
            }
            handler.postDelayed(this, DUOBAO_SWITCH_MS);
        }
    };

    /** Cycles through the draws every five seconds; restart begins at the first one. */
    public void restartDbSwitch(boolean restart) {
        handler.removeCallbacks(duobaoSwitch);
        if (restart) {
            duobaoList.setSelection(0);
        }
        duobaoSwitching = true;
        handler.postDelayed(duobaoSwitch, DUOBAO_SWITCH_MS);
    }

    public void pauseSwitching() {
        handler.removeCallbacks(duobaoSwitch);
    }

    public void stopSwitching() {
        handler.removeCallbacks(duobaoSwitch);
        duobaoSwitching = false;
    }

    // ---- hour list entry, layout ----

    public void setSmallHourView(View view) {
        smallHourView = view;
        setHourVisible(hourListFlag);
    }

    /** Whether the room shows the hourly ranking entry at all. */
    public void setHourListFlag(boolean show) {
        hourListFlag = show;
        setHourVisible(show);
    }

    public void setHourVisible(boolean visible) {
        if (smallHourView != null) {
            smallHourView.setVisibility(visible && hourListFlag ? View.VISIBLE : View.GONE);
        }
    }

    /** While mics are connected the column moves below the mic seats. */
    public void setMicLayout(boolean connected) {
        micLayout = connected;
        updateLayoutHeight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConnectMic(EventConnectMic event) {
        if (event != null) {
            setMicLayout(event.getConnected());
        }
    }

    public void updateLayoutHeight() {
        int top = micLayout ? getResources().getDisplayMetrics().widthPixels / 2 : 0;
        column.setPadding(column.getPaddingLeft(), top, column.getPaddingRight(), column.getPaddingBottom());
        requestLayout();
    }

    // ---- life cycle ----

    /** Stops every timer; the lists keep their content. */
    public void suspendAll() {
        handler.removeCallbacksAndMessages(null);
        stateUpdateQueued = false;
        duobaoSwitching = false;
    }

    /** Back to the empty state, for the next room. */
    public void reset() {
        suspendAll();
        duobaoEntitys.clear();
        duobaoJindu = null;
        duobaoPiao = null;
        onFamilyAnchors(null);
        familyId = 0;
        openMode = 0;
        setOpen(false);
        if (duobaoAdapter != null) {
            duobaoAdapter.notifyDataSetChanged();
        }
    }
}
