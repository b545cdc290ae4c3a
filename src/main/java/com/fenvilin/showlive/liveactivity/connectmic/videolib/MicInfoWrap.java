/*
 * Keeps the list of mic seats for a live room and shows it in a RecyclerView through
 * MicInfoAdapter. init stores the parent view, mode and activity, builds the seat list, sets up
 * and places the RecyclerView, then registers for EventBus; release clears the list and
 * unregisters. Server notifications (mic on, locks, seat swaps, prop exp) and media events
 * (volume, first video frame, fps) change seat entries in place and redraw the affected rows. In
 * mode 3 there are three fixed seats at position index - 1; other modes take the incoming list as
 * it is. Most methods use the adapter or RecyclerView, so they need init to have run first;
 * onMicOn, resetMicByUserId and updatePropExp lock on the instance.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.fragment.LookRoomFloatWnd;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventVideoFirst;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.MicPositionUtil;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilWindow;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicInfoWrap {

    /**
     * Seat entries in display order; null until fillMicInfoList first runs, and entries may be
     * null, which every loop here checks.
     */
    private List<CrsConnectMicInfoNotify.MicInfo> micInfoList;

    /**
     * Returns null for a missing or empty list; otherwise index goes straight to List.get, so it
     * must be between 0 and size - 1.
     */
    public CrsConnectMicInfoNotify.MicInfo getMicInfo(int index) {
        if (micInfoList == null || micInfoList.size() == 0) {
            return null;
        }
        return micInfoList.get(index);
    }

    private RecyclerView recyclerView;
    private MicInfoAdapter adapter;

    public MicInfoAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets each seat's lock flag from the notification, matched by seat index, and resets a locked
     * seat with a fresh entry for the same index. Needs the adapter, because the whole list is
     * redrawn at the end.
     */
    public void updateLockState(CrsAllMicCloseNotify notify) {
        if (micInfoList != null) {
            ListIterator<CrsConnectMicInfoNotify.MicInfo> it = micInfoList.listIterator();
            while (it.hasNext()) {
                CrsConnectMicInfoNotify.MicInfo content = it.next();
                if (content != null) {
                    // A seat the notification does not list comes back false, so it ends up
                    // unlocked.
                    boolean lock = isMicLocked(notify, content.getIndex());
                    content.setbLockMic(lock);
                    if (lock) {
                        content.resetMicInfo(new CrsConnectMicInfoNotify.MicInfo(content.getIndex()));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties only the first seat whose user id equals uid; if no seat matches, nothing changes
     * and no row is redrawn.
     */
    public void resetMicByUserId(long uid) {
        synchronized (MicInfoWrap.this) {
            if (micInfoList == null) {
                return;
            }
            int micIndex = 1;
            int index = -1;
            for (int i = 0; i < micInfoList.size(); i++) {
                if (micInfoList.get(i) != null) {
                    if (micInfoList.get(i).getUserId() == uid) {
                        index = i;
                        micIndex = micInfoList.get(i).getIndex();
                        break;
                    }
                }
            }

            if (index != -1) {
                // Removing and then adding at the same position keeps the list size and the order
                // of the other seats; the new entry keeps the seat index.
                micInfoList.remove(index);
                micInfoList.add(index, new CrsConnectMicInfoNotify.MicInfo(micIndex));
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Linear search: the first notification entry with the same seat index decides, and an index
     * not in the list counts as unlocked.
     */
    private boolean isMicLocked(CrsAllMicCloseNotify notify, int index) {
        List<CrsAllMicCloseNotify.MicInfo> infos = notify.getMicInfo();
        for (CrsAllMicCloseNotify.MicInfo info : infos) {
            if (info.getIndex() == index) {
                return info.isbLockMic();
            }
        }
        return false;
    }

    /**
     * Weak so this object does not keep the activity reachable; get() can return null once the
     * activity is gone.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Inside LookRoomActivity the list is drawn in the floating window's RecyclerView; elsewhere
     * it uses rv_mic_info under parentView. It must run after parentView, micMode and micInfoList
     * are set, as init does.
     */
    private void setupRecyclerView() {
        Activity activity = activityRef.get();
        if (activity instanceof LookRoomActivity) {
            LookRoomFloatWnd wnd = (LookRoomFloatWnd) ((LookRoomActivity) activity).getLookFloat();
            recyclerView = (wnd.getRecyclerView2());
        } else {
            recyclerView = parentView.findViewById(R.id.rv_mic_info);
        }

        recyclerView.bringToFront();
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);

        // The layout manager takes its context from parentView, so parentView is needed even when
        // the floating window's RecyclerView is used.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(parentView.getContext(), LinearLayoutManager.VERTICAL, false);

        adapter = new MicInfoAdapter(activity, micInfoList);
        adapter.refresh(activity, micMode, micInfoList);
        // With no item animator, the many notifyItemChanged calls (such as one per seat on each
        // volume event) redraw rows in place without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // Needs recyclerView assigned above, since it rewrites that view's layout params.
        updateRecyclerPosition();

        adapter.setOnItemClickListener(new MicInfoItemClickListener(activity));
    }

    // A tap on an unlocked seat either selects that seat or starts connecting to the mic.
    static void onMicItemClick(Activity activity, CrsConnectMicInfoNotify.MicInfo info, int position) {
        if (activity instanceof LookRoomActivity && info != null && !info.isbLockMic()) {
            LookRoomActivity lookRoomActivity = (LookRoomActivity) activity;
            BaseLookConnectMicLogic logic = lookRoomActivity.getmConnectMicLogic();
            // With mic state 2, the post carries the 1-based seat: a tap on position 0 posts
            // EventMicClick(1) with that seat's user id.
            if (logic instanceof ConnectMicLogic && ((ConnectMicLogic) logic).getMicState() == 2) {
                EventBus.getDefault().post(new EventMicClick(position + 1).setUserId(info.getUserId()));
            } else {
                lookRoomActivity.connnectMic(-1);
            }
        }
    }

    /**
     * Places the list by its top and left margins from MicPositionUtil for the current mode; the
     * cast requires the RecyclerView's parent to be a RelativeLayout.
     */
    private void updateRecyclerPosition() {
        Point point = MicPositionUtil.getMicPosition(activityRef.get(), micMode);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(point.x, point.y, 0, 0);
        recyclerView.setLayoutParams(params);
    }

    /**
     * 3 selects the fixed three-seat layout; any other value uses the incoming seat list as given.
     */
    private int micMode;

    /**
     * The list object is created once and then only cleared and refilled, never replaced, so it
     * stays the same list that was handed to the adapter.
     */
    private void fillMicInfoList(int micMode, List<CrsConnectMicInfoNotify.MicInfo> micInfos) {

        if (micInfoList == null) {
            micInfoList = new ArrayList<>();
        }

        // Mode 3 starts over from empty seats 1 to 3, then puts each incoming seat at index - 1. For
        // example, a seat with index 2 replaces position 1. Incoming indexes must be 1 to 3.
        if (micMode == 3) {
            micInfoList.clear();
            micInfoList.add(new CrsConnectMicInfoNotify.MicInfo(1));
            micInfoList.add(new CrsConnectMicInfoNotify.MicInfo(2));
            micInfoList.add(new CrsConnectMicInfoNotify.MicInfo(3));

            if (micInfos != null) {
                for (CrsConnectMicInfoNotify.MicInfo info : micInfos) {
                    // Each incoming index must be 1 to 3, or remove throws; removing before adding
                    // keeps exactly three seats.
                    micInfoList.remove(info.getIndex() - 1);
                    micInfoList.add(info.getIndex() - 1, info);
                }
            }
        } else {
            micInfoList.clear();
            // Other modes copy the incoming seats in their given order; with no seats given, the
            // list gets one empty seat with index 1.
            List<CrsConnectMicInfoNotify.MicInfo> temp = micInfoList;
            if (micInfos != null) {
                temp.addAll(micInfos);
            } else {
                temp.add(new CrsConnectMicInfoNotify.MicInfo(1));
            }
        }

    }

    /**
     * Does no setup; init has to run before any method that uses the adapter or the RecyclerView.
     */
    public MicInfoWrap() {

    }

    /**
     * Seat swaps are applied only in mode 3 and only after init; the adapter does the swap, and
     * this list is not reordered here.
     */
    public void onMicChange(CrsMicChangeRQNotify notify) {
        if (micMode == 3 && adapter != null) {
            adapter.swapMics(notify);
        }
    }

    /**
     * Clearing fpsDetected lets the next high-fps event move the list again after a later init;
     * the adapter and RecyclerView are kept.
     */
    public void release() {
        if (micInfoList != null) {
            micInfoList.clear();
        }
        fpsDetected = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }
    }

    /** Same as {@link #changeMicMode(int, List)}: rebinds the seats for the given mode. */
    public void update(int micMode, List<CrsConnectMicInfoNotify.MicInfo> micInfos) {
        changeMicMode(micMode, micInfos);
    }

    /** The seat list, or null before init; {@link #refresh()} rebinds it. */
    public MicInfoWrap getMicView() {
        return adapter == null ? null : this;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Empties the seats when the connection ends; the view stays, hidden, for the next init. */
    public void reset() {
        if (recyclerView != null) {
            hide();
        } else if (micInfoList != null) {
            micInfoList.clear();
        }
    }

    /** Frees the seat held by uid. */
    public void removeUser(long uid) {
        resetMicByUserId(uid);
    }

    /** Mute state of the seat with the given seat index (0 is the anchor). */
    public void setMuteState(boolean mute, int index) {
        if (micInfoList == null || adapter == null) {
            return;
        }
        for (int i = 0; i < micInfoList.size(); i++) {
            CrsConnectMicInfoNotify.MicInfo info = micInfoList.get(i);
            // Only the first seat with that index is changed and redrawn.
            if (info != null && info.getIndex() == index) {
                info.setbCloseMic(mute);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Video fill rate and maximum zoom asked for by the connect-mic logic. They are only kept:
     * the seat views of this list draw the video unscaled.
     */
    private float videoFillRate = 1f;
    private float videoMaxZoom = 1f;

    /**
     * Stores both values and then redraws every row; nothing else in this class reads them.
     */
    public void setVideoScale(float fillRate, float maxZoom) {
        videoFillRate = fillRate;
        videoMaxZoom = maxZoom;
        refresh();
    }

    /**
     * Not an EventBus subscriber: callers must pass the event in, and the work happens in
     * onVideoFirstFrame.
     */
    public void onVideoFirst(EventVideoFirst first) {
        onVideoFirstFrame(first);
    }

    /**
     * Not an EventBus subscriber: callers pass the event in, and onAudioVolume does the work.
     */
    public void onVolume(EventAudioVolume volume) {
        onAudioVolume(volume);
    }

    /**
     * Clears the seats and hides the view without notifying the adapter; changeMicMode later shows
     * it again, refills it and redraws everything. Needs recyclerView, so it must follow init.
     */
    public void hide() {
        if (micInfoList != null) {
            micInfoList.clear();
        }
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fields are set before fillMicInfoList and setupRecyclerView because both read them. The
     * registration check keeps a repeated init from registering twice.
     */
    public void init(Activity activity, View parent, int micMode, List<CrsConnectMicInfoNotify.MicInfo> micInfos) {
        this.parentView = parent;
        this.micMode = micMode;
        this.activityRef = new WeakReference<>(activity);
        fillMicInfoList(micMode, micInfos);
        setupRecyclerView();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    /**
     * Puts a new seat at position micIndex - 1 for the user in the notification, with prop exp 0.
     * Needs init, and micIndex from 1 to size + 1.
     */
    public void onMicOn(CrsOnMicNotify notify) {

        synchronized (MicInfoWrap.this) {
            int micIndex = notify.getMicIndex();
            CrsConnectMicInfoNotify.MicInfo info = new CrsConnectMicInfoNotify.MicInfo(notify.getMicIndex());

            info.setIndex(notify.getMicIndex());
            CrsConnectMicInfoNotify.MicInfo.MicUser user = new CrsConnectMicInfoNotify.MicInfo.MicUser();
            user.setUid(notify.getUid());
            user.setNickName(notify.getNickName());
            user.setPhoto(notify.getPnum());
            user.setPropExp(0);

            info.setUserInfo(user);

            // Example: with 3 seats, micIndex 2 replaces position 1 and redraws it; with 1 seat,
            // micIndex 2 is inserted at position 1 as a new row.
            boolean replaced = micInfoList.size() > micIndex - 1;
            if (replaced) {
                micInfoList.remove(micIndex - 1);
            }

            micInfoList.add(micIndex - 1, info);
            if (replaced) {
                adapter.notifyItemChanged(micIndex - 1);
            } else {
                adapter.notifyItemInserted(micIndex - 1);
            }
        }
    }

    /**
     * Only the first seat with that index changes, and unlike updateLockState it is not reset. i
     * counts null entries as well, so it stays equal to the list position.
     */
    public void setMicLocked(int index, boolean lock) {
        if (micInfoList != null) {
            int i = 0;
            ListIterator<CrsConnectMicInfoNotify.MicInfo> it = micInfoList.listIterator();
            while (it.hasNext()) {
                CrsConnectMicInfoNotify.MicInfo content = it.next();
                if (content != null) {
                    if (content.getIndex() == index) {
                        content.setbLockMic(lock);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Looks up laid-out rows by child index and posts the 0-based index of the first row under the
     * point: a touch on the second row posts EventMicClick(1).
     */
    public boolean hitTestMic(float x, float y) {
        if (recyclerView == null) {
            return false;
        }

        for (int i = 0; i < adapter.getItemCount(); i++) {
            View v = recyclerView.getChildAt(i);
            if (v != null && UtilWindow.isPointVisible(v, (int) x, (int) y)) {
                EventBus.getDefault().post(new EventMicClick(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Layout root given to init; it provides rv_mic_info outside LookRoomActivity and the context
     * for the layout manager.
     */
    private View parentView;

    /**
     * Every seat held by the AI user is changed and redrawn, not only the first; a non-null seat
     * must have user info.
     */
    public void setAiVideoMuted(boolean aiVideoMuted) {
        if (adapter != null && micInfoList != null) {
            for (int i = 0; i < micInfoList.size(); i++) {
                if (micInfoList.get(i) != null) {
                    if (micInfoList.get(i).getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId()) {
                        micInfoList.get(i).setMuteVideo(aiVideoMuted);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }

    }

    /**
     * Latch: after a high-fps event is seen, later fps events are ignored until release.
     */
    boolean fpsDetected = false;

    /**
     * Runs on the main thread. Low-fps events are handled every time with topOffset 0; the first
     * high one sets topOffset to -3, moves the list and sets the latch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVidoeFps(EventVideoFPS fps) {
        if (fpsDetected) {
            return;
        }

        if (fps.isHighFps()) {
            fpsDetected = true;
        }

        MicPositionUtil.topOffset = fps.isHighFps() ? -3 : 0;
        updateRecyclerPosition();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A total volume below 20 clears speaking for every seat. Otherwise a volume uid is read as a
     * seat number (uid 1 is position 0), and uid 0 as the AI user. An out-of-range uid matches
     * no seat, so the other entries are still checked.
     */
    public void onAudioVolume(EventAudioVolume volume) {
        UtilLog.e("volumeEvent", "volumeEvent=" + volume.getTotalVolume());
        // Reads the adapter's seat list, so init must have run. Each non-null seat is redrawn on
        // every event, whether its state changed or not.
        List<CrsConnectMicInfoNotify.MicInfo> infos = adapter.getMicInfos();
        IRtcEngineEventHandler.AudioVolumeInfo[] volumes = volume.getVolumes();
        if (infos == null) {
            return;
        }

        for (int i = 0; i < infos.size(); i++) {
            CrsConnectMicInfoNotify.MicInfo info = infos.get(i);
            if (info != null) {
                long uid = info.getUserId();

                // A failure while checking one seat is printed and skipped; that row is still
                // redrawn and the loop goes on.
                try {
                    if (volume.getTotalVolume() < 20) {
                        info.setSpeaking(false);
                    } else {
                        boolean speaking = false;
                        for (int j = 0; j < volumes.length; j++) {
                            // Example with 3 seats: a volume entry with uid 2 compares this seat's
                            // user with the user at position 1, so only that seat is marked
                            // speaking.
                            if ((volumes[j].uid == 0 && uid == AppKernelManager.localUser.getAiUserId()) || (volumes[j].uid >= 1 && volumes[j].uid <= infos.size() && uid == infos.get(volumes[j].uid - 1).getUserInfo().getUid())) {
                                speaking = true;
                            }
                        }
                        info.setSpeaking(speaking);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The event uid is a 1-based seat number: uid 2 marks position 1 as showing its first frame; a
     * uid outside 1 to size matches no seat.
     */
    public void onVideoFirstFrame(EventVideoFirst first) {
        List<CrsConnectMicInfoNotify.MicInfo> infos = adapter.getMicInfos();
        if (infos == null) {
            return;
        }

        for (int i = 0; i < infos.size(); i++) {
            if (first.getUid() - 1 == i) {
                infos.get(i).setFirstFrameShow(true);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * micIndex must be 1 or more and the list must exist. Mute-self ends up false only when
     * closing a seat that someone other than the AI user closed; opening, or an AI-user close,
     * gives true.
     */
    public void setMicClosed(boolean closed, int micIndex) {
        if (micInfoList.size() > micIndex - 1) {
            CrsConnectMicInfoNotify.MicInfo info = micInfoList.get(micIndex - 1);
            info.setbCloseMic(closed);
            info.setMuteSelf(!(closed && info.getOpUser() != AppKernelManager.localUser.getAiUserId()));
            adapter.notifyItemChanged(micIndex - 1);
        }
    }

    /**
     * Shows the list again after hide, moves it only when the mode really changes, then refills
     * the seats and rebinds the adapter to the new mode and list. Needs init.
     */
    public void changeMicMode(int micMode, List<CrsConnectMicInfoNotify.MicInfo> micInfos) {
        if (recyclerView.getVisibility() == View.INVISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        boolean changed = micMode != this.micMode;
        this.micMode = micMode;

        if (changed) {
            updateRecyclerPosition();
        }
        fillMicInfoList(this.micMode, micInfos);
        adapter.refresh(activityRef.get(), this.micMode, micInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Every seat held by that uid gets the new exp and is redrawn; it holds the same lock as
     * onMicOn and resetMicByUserId.
     */
    public void updatePropExp(CrsConnectMicPropexpNotify notify) {
        synchronized (MicInfoWrap.this) {
            if (adapter == null || micInfoList == null) {
                return;
            }
            for (int i = 0; i < micInfoList.size(); i++) {
                if (micInfoList.get(i) != null) {
                    CrsConnectMicInfoNotify.MicInfo.MicUser user = micInfoList.get(i).getUserInfo();
                    if (user.getUid() == notify.getUid()) {
                        user.setPropExp(notify.getExp());
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
