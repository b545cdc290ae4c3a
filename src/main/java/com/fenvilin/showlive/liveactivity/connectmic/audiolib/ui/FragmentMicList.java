/*
 * Keeps a five-row seat list in step with the voice mic session through EventBus events, and sends
 * the anchor's seat actions back as EventAudioMic requests. A start notice or a snapshot rebuilds
 * the rows from scratch. Single on-mic, off-mic, leave and mute events patch rows in place with
 * MicItem.copyFrom, so the adapter keeps the same list and the same row objects. The list is
 * created before registration and is null until then, which the null checks guard. Each change
 * ends in notifyDataSetChanged.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音房麦位列表: one row per seat (1-based), the user on it and, for the anchor, off-mic and
 * lock buttons (op 3 and the 6010 mute request).
 */
public class FragmentMicList extends Fragment implements OnItemChildClickListener {
    /**
     * Number of seats resetSeats builds; seats beyond micNameIds.length would get an empty name
     * from getMicName.
     */
    private static final int MIC_COUNT = 5;
    private final int[] micNameIds = {
            R.string.mic_1_name,
            R.string.mic_2_name,
            R.string.mic_3_name,
            R.string.mic_4_name,
            R.string.mic_5_name
    };
    /**
     * The adapter is built on this same list, so rows are changed here and then announced with
     * notify calls.
     */
    private List<MicListAdapter.MicItem> micItems;
    private MicListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_mic_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_mic_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // No item animator, so the full-list notifyDataSetChanged calls redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        micItems = new ArrayList<>();
        adapter = new MicListAdapter(R.layout.item_mic_info_ex, micItems, true);
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_put_off_mic, R.id.tv_mute);
        adapter.setOnItemChildClickListener(this);
        // Registered last: sticky events are delivered during register and need the list.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Maps a 0-based index to a seat name; seat numbers are 1-based, so callers pass micIndex - 1,
     * e.g. seat 3 reads micNameIds[2].
     */
    private String getMicName(int index) {
        if (index >= 0 && index < micNameIds.length)
            return getString(micNameIds[index]);
        return "";
    }

    /**
     * Replaces all rows with empty seats numbered 1 to MIC_COUNT; it does not notify the adapter,
     * its callers do.
     */
    private void resetSeats() {
        micItems.clear();
        for (int i = 0; i < MIC_COUNT; i++) {
            micItems.add(new MicListAdapter.MicItem(i + 1, getMicName(i)));
        }
    }

    /** The row of the seat, or null when there is none. */
    private MicListAdapter.MicItem findSeat(int micIndex) {
        // Linear search by 1-based seat number; a snapshot index outside 1 to 5 finds nothing.
        for (MicListAdapter.MicItem item : micItems) {
            if (item.getMicIndex() == micIndex) return item;
        }
        return null;
    }

    /** Empties the seat uid holds, back to its seat name. */
    private void clearMicUser(long uid) {
        if (micItems == null) return;
        for (MicListAdapter.MicItem item : micItems) {
            if (item.getUserId() == uid) {
                // Each row held by uid is emptied; copyFrom keeps the row object the adapter holds
                // and resets it to a fresh empty seat of the same number.
                item.copyFrom(new MicListAdapter.MicItem(item.getMicIndex(), getMicName(item.getMicIndex() - 1)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Not sticky: only notices posted while the page is registered arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        if (notify == null || micItems == null) return;
        micItems.clear();
        // A start shows five empty seats; an end leaves the list with no rows at all.
        if (notify.start) resetSeats();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioConMicInfo(EventAudioConMicInfo info) {
        if (info == null || micItems == null) return;
        // The snapshot replaces the whole seat state: all seats are emptied first, then occupied
        // ones refilled, so a seat missing from the snapshot shows as empty.
        resetSeats();
        if (info.getMicInfos() != null) {
            for (AudioConMicInfo.AudioMicInfo mic : info.getMicInfos()) {
                MicListAdapter.MicItem seat = findSeat(mic.getIndex());
                AudioConMicInfo.UserInfo user = mic.getUserInfo();
                // Skipped: seat numbers with no row, seats with no user, and uid 0.
                if (seat == null || user == null || user.getUid() == 0) continue;
                // The fourth argument is true when the op user recorded for the seat is the local
                // user's id; the mute flag comes from isbCloseMic.
                seat.copyFrom(new MicListAdapter.MicItem(user.getUid(), mic.getIndex(), mic.isbCloseMic(),
                        mic.getOpUser() == AppKernelManager.localUser.getAiUserId(), user.getNickName(),
                        BitmapUtil.getAvatarUrl(user.getUid(), user.getPhoto())));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOnMicNotify(EventUserOnMicNotify notify) {
        if (notify == null || micItems == null) return;
        // Removed so a later register does not replay this move; the current post still reaches
        // every subscriber.
        EventBus.getDefault().removeStickyEvent(notify);
        // Clearing first handles a seat change: user 7 moving from seat 2 to seat 4 leaves seat 2
        // empty before seat 4 is filled.
        clearMicUser(notify.getUserId());
        MicListAdapter.MicItem seat = findSeat(notify.getMicIndex());
        if (seat != null) {
            // A user who has just come on the mic starts unmuted, with the fourth flag set to
            // true; if the seat number has no row, the user is only removed.
            seat.copyFrom(new MicListAdapter.MicItem(notify.getUserId(), notify.getMicIndex(), false, true,
                    notify.getNickName(), BitmapUtil.getAvatarUrl(notify.getUserId(), notify.getPhoto())));
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOffMicNotify(EventUserOffMicNotify notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        // No list check here; clearMicUser returns when the list is null.
        clearMicUser(notify.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserStopConMic(EventUserStopConMic notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        clearMicUser(notify.getUserId());
    }

    /** A user on a seat left the room: the seat is freed (op 3) and emptied. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOffline(RoomUserLeaveEvent user) {
        if (user == null || micItems == null) return;
        // The free request is posted before the local clear, because afterwards the row no longer
        // carries this uid and could not be matched.
        for (MicListAdapter.MicItem item : micItems) {
            if (item.getUserId() == user.getUserId()) {
                EventBus.getDefault().post(new EventAudioMic().reportVolume(user.getUserId(), item.getMicIndex()));
            }
        }
        clearMicUser(user.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioMuteRS(EventAudioMuteRS rs) {
        if (rs == null || micItems == null) return;
        for (MicListAdapter.MicItem item : micItems) {
            // Only the mute flag changes, on every row of that user.
            if (item.getUserId() == rs.getUserId()) item.setMicClosed(rs.isMute());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The uid and seat are read at tap time and captured, so the confirm callback acts on the
        // row that was tapped.
        final long uid = micItems.get(position).getUserId();
        final int micIndex = micItems.get(position).getMicIndex();
        if (view.getId() == R.id.tv_put_off_mic) {
            CustomDialogUtil.showDialog(getContext(), getString(R.string.tishi), getString(R.string.audio_off_mic_tip),
                    getString(R.string.confirm), getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean isRight) {
                            // The request is sent only when the callback's flag is false.
                            if (!isRight) {
                                EventBus.getDefault().post(new EventAudioMic().reportVolume(uid, micIndex));
                            }
                        }
                    }, true);
        } else if (view.getId() == R.id.tv_mute) {
            // The lock label shows on an open seat, so a tap on it closes the seat's mic.
            boolean lock = ((TextView) view).getText().toString().compareToIgnoreCase(getString(R.string.item_btn_lock_mic)) == 0;
            // compareToIgnoreCase gives 0 only for the lock label, case ignored; any other label,
            // such as an unlock label, sends false.
            EventBus.getDefault().post(new EventAudioMic().reportJoin(uid, micIndex, lock));
        }
    }
}
