/*
 * Shows the seat list of a multi-user mic session and keeps it in step with event bus
 * notifications. The rows in micItems start empty in onViewCreated. A session start fills them
 * with placeholder seats named by position. Later notices update them in place as users join,
 * leave or move and as seats are locked, and each change is followed by an adapter refresh. Most
 * subscribers are sticky and remove the event they handle, so it is not replayed on a later
 * registration. Taps on a row's buttons and on the mute-all text either open a confirmation dialog
 * or post an EventAudioMic request.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user;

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
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.MicListAdapter;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

public class MultiUserFragmentMicList extends Fragment implements OnItemChildClickListener, View.OnClickListener {
    private MicListAdapter adapter;
    /**
     * Entry i is the name of seat i+1, so callers pass micIndex - 1 to getMicName.
     */
    int[] micNameIds = new int[]{
            R.string.mic_1_name,
            R.string.mic_2_name,
            R.string.mic_3_name,
            R.string.mic_4_name,
            R.string.mic_5_name,
            R.string.mic_6_name,
            R.string.mic_7_name,
            R.string.mic_8_name
    };
    /**
     * The same list instance is handed to the adapter in onViewCreated, so it is changed in place
     * and never reassigned. It is null until onViewCreated runs, which is why several handlers
     * check it.
     */
    private List<MicListAdapter.MicItem> micItems;
    private RecyclerView recyclerView;
    private TextView muteAllText;

    /**
     * Finds the entry whose index equals the seat number and returns its lock flag. A seat missing
     * from the notify counts as unlocked.
     */
    private boolean isMicLocked(CrsAllMicCloseNotify notify, int wheat) {
        for (CrsAllMicCloseNotify.MicInfo item : notify.getMicInfo()) {
            if (wheat == item.getIndex()) {
                return item.isbLockMic();
            }
        }
        return false;
    }

    /**
     * Frees the first seat held by uid by restoring its default name and setting its user id to 0;
     * the closed flag and photo are left as they are. Example: uid on seat 3 gets getMicName(2),
     * the mic_3_name string.
     */
    private void clearMicUser(long uid) {
        if (micItems != null) {
            for (int i = 0; i < micItems.size(); ++i) {
                if (micItems.get(i).getUserId() != uid) {
                    continue;
                }
                int index = micItems.get(i).getMicIndex();
                MicListAdapter.MicItem item = micItems.get(i);
                item.setName(getMicName(index - 1));
                item.setUserId(0);
                // The item is the row itself, so this call mainly serves to refresh the adapter at
                // that row's position.
                updateMicItem(item);
                break;
            }
        }
    }

    /**
     * Matches rows by seat number, copies newItem's fields into the existing row and refreshes
     * only that position. A seat number not in the list is ignored without error.
     */
    private void updateMicItem(MicListAdapter.MicItem newItem) {
        for (int i = 0; i < micItems.size(); ++i) {
            if (newItem.getMicIndex() == micItems.get(i).getMicIndex()) {
                micItems.get(i).copyFrom(newItem);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns null when no row has that seat number.
     */
    private MicListAdapter.MicItem findMicItem(int micIndex) {
        for (MicListAdapter.MicItem item : micItems) {
            if (item.getMicIndex() == micIndex) {
                return item;
            }
        }
        return null;
    }

    public static MultiUserFragmentMicList newInstance() {
        return new MultiUserFragmentMicList();
    }

    /**
     * Seat count for a session type: 2 gives 1, 3 gives 3 and 4 gives 8. Any other type gives 0
     * rows.
     */
    private int getMicCount(int type) {
        switch (type) {
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 8;
        }
        return 0;
    }

    /**
     * An out-of-range index, such as -1 for seat 0, yields an empty name instead of throwing.
     */
    private String getMicName(int index) {
        if (index >= 0 && index < micNameIds.length)
            return getString(micNameIds[index]);
        return "";
    }

    /**
     * Appends without clearing, so callers clear first. Seats are numbered from 1: type 3 adds
     * seats 1 to 3 named mic_1 to mic_3.
     */
    private void addMicItems(int type) {
        int micCount = getMicCount(type);
        for (int i = 0; i < micCount; i++) {
            micItems.add(new MicListAdapter.MicItem(i + 1, getMicName(i)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mute_all_mic:
                // Does nothing unless the "begin_vc" flag is non-zero; the settings fragment
                // writes 1 to it when the host starts a session.
                if (MMKV.defaultMMKV().decodeInt("begin_vc", 0) == 0) {
                    return;
                }
                // The current label sets the direction: the mic_all_mute text posts mute=true and
                // any other text posts false. The label changes only when a CrsAllMicCloseNotify
                // arrives.
                String compText = muteAllText.getText().toString().trim();
                boolean mute = false;
                if (compText.equals(getString(R.string.mic_all_mute))) {
                    mute = true;
                }
                EventBus.getDefault().post(new EventAudioMic().reportMute(mute));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_mic_list_multi_user, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call at the end of onViewCreated.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioCloseRS(CrsLockMicRS rs) {
        // Returns before removing the sticky event, so the event stays on the bus while rows do
        // not exist.
        if (micItems == null) return;
        EventBus.getDefault().removeStickyEvent(rs);
        // Unlike updateMicItem, this loop updates every row with the matching seat number, not
        // just the first.
        for (int i = 0; i < micItems.size(); ++i) {
            if (micItems.get(i).getMicIndex() == rs.getIndex()) {
                micItems.get(i).setMicClosed(rs.isbState());
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioConMicInfo(CrsConnectMicInfoNotify notify) {
        if (notify == null) {
            return;
        }
        // Removed before the checks below, so an ignored notify is not delivered again either.
        EventBus.getDefault().removeStickyEvent(notify);
        if (!notify.isConnectMic()) {
            return;
        }
        if (notify.getMicInfo() == null) {
            return;
        }
        // Seats missing from the list are added with their default name. Seats with a non-zero
        // user are filled in. Existing seats with user 0 are left unchanged.
        for (CrsConnectMicInfoNotify.MicInfo info : notify.getMicInfo()) {
            int index = info.getIndex();
            MicListAdapter.MicItem item = findMicItem(index);
            if (item == null) {
                micItems.add(new MicListAdapter.MicItem(index, getMicName(info.getIndex() - 1)));
            }
            if (info.getUserId() != 0) {
                // Looked up again because a row just added above is not held in item.
                item = findMicItem(index);
                item.setUserId(info.getUserId());
                item.setMicIndex(info.getIndex());
                item.setMicClosed(info.isbCloseMic());
                item.setOperatedBySelf(info.getOpUser() == AppKernelManager.localUser.getAiUserId());
                item.setName(info.getUserName());
                item.setPhotoUrl(BitmapUtil.getAvatarUrl(info.getUserId(), info.getPhoto()));
            }
            // One delayed full refresh is queued per seat in the notify, and each redraws the
            // whole list 200 ms later.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        if (notify == null) {
            return;
        }
        if (micItems != null && adapter != null) {
            micItems.clear();
            if (notify.start) {
                addMicItems(notify.getMicType());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioMuteRS(EventAudioMuteRS rs) {
        if (rs == null || micItems == null) return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioMuteRS(CrsAllMicCloseNotify rs) {
        if (rs == null || micItems == null) return;
        EventBus.getDefault().removeStickyEvent(rs);
        boolean lock;
        for (MicListAdapter.MicItem mic : micItems) {
            if (mic != null) {
                lock = isMicLocked(rs, mic.getMicIndex());
                mic.setMicClosed(lock);
                if (lock) {
                    mic.setUserId(0);
                    mic.setName(getMicName(mic.getMicIndex() - 1));
                }
            }
        }
        adapter.notifyDataSetChanged();
        // bState true shows the unmute text and false the mute text. onClick reads this text to
        // choose the direction of the next mute-all request.
        muteAllText.setText(rs.isbState() ? R.string.mic_all_unmute : R.string.mic_all_mute);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOffMicNotify(EventUserOffMicNotify notify) {
        if (notify == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(notify);
        clearMicUser(notify.getUserId());
        // Also removes the user from the shared AudioMicUserList, so a later onUserPosChange
        // rebuild does not put them back.
        AudioMicUserList.getInstance().removeUser(notify.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOffline(RoomUserLeaveEvent user) {
        if (micItems != null && user != null) {
            for (MicListAdapter.MicItem item : micItems) {
                if (item.getUserId() == user.getUserId()) {
                    EventBus.getDefault().post(new EventAudioMic().reportVolume(user.getUserId(), item.getMicIndex()));
                    clearMicUser(user.getUserId());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserOnMicNotify(EventUserOnMicNotify notify) {
        EventBus.getDefault().removeStickyEvent(notify);
        if (notify == null) return;
        MicListAdapter.MicItem item;
        // The seat held by this user is freed before the target seat row is overwritten, so the
        // user ends up on a single seat.
        item = new MicListAdapter.MicItem(notify.getUserId(), notify.getMicIndex(), false, true);
        clearMicUser(notify.getUserId());
        // Matching is by seat number. If that seat is not in the list, the user is left with no
        // seat.
        updateMicItem(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserStopConMic(EventUserStopConMic micPos) {
        if (micPos == null) return;
        EventBus.getDefault().removeStickyEvent(micPos);
        clearMicUser(micPos.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserPosChange(CrsMicChangeRQNotify negify) {
        MicListAdapter.MicItem item;
        EventBus.getDefault().removeStickyEvent(negify);
        List<AudioMicUserList.MicUser> users = AudioMicUserList.getInstance().getMicUsers();
        if (micItems != null) {
            micItems.clear();
            adapter.notifyDataSetChanged();
        }
        if (micItems == null || micItems.size() == 0) {
            // Rows follow the order returned by getMicUsers, not seat order.
            for (AudioMicUserList.MicUser user : users) {
                item = new MicListAdapter.MicItem(user.getMicIndex(), getMicName(user.getMicIndex() - 1));
                // Seats with user id 0, or whose user is missing from the room's user map, keep
                // only the default name. Other occupied seats take their nickname and photo from
                // the room's user map.
                UserLiveInRoom luser = user.getUserId() != 0 ? AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(user.getUserId()) : null;
                if (luser != null) {
                    item = new MicListAdapter.MicItem(user.getUserId(), user.getMicIndex(), user.isMicClosed(), user.getOpUser() == AppKernelManager.localUser.getAiUserId(), luser.getUserNickName(), BitmapUtil.getAvatarUrl(luser.getUserId(), luser.getPhotoNum()));
                }
                micItems.add(item);
                // As in onEventAudioConMicInfo, one delayed full refresh is queued per added row.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_mic_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // With no animator, notifyItemChanged redraws rows without a change animation.
        recyclerView.setItemAnimator(null);
        micItems = new ArrayList<>();
        adapter = new MicListAdapter(R.layout.item_mic_info_ex, micItems, true);
        recyclerView.setAdapter(adapter);
        // Only these two child views are routed to onItemChildClick.
        adapter.addChildClickViewIds(R.id.tv_put_off_mic);
        adapter.addChildClickViewIds(R.id.tv_mute);
        adapter.setOnItemChildClickListener(this);
        muteAllText = view.findViewById(R.id.tv_mute_all_mic);
        muteAllText.setOnClickListener(this);
        EventBusManager.register(this);
    }

    @Override
    public void onItemChildClick(
            @NonNull BaseQuickAdapter<?, ?> adapter,
            @NonNull View view,
            int position
    ) {
        long uid = micItems.get(position).getUserId();
        int wheat = micItems.get(position).getMicIndex();
        switch (view.getId()) {
            case R.id.tv_put_off_mic:
                CustomDialogUtil.showDialog(getContext(),
                        getContext().getResources().getString(R.string.tishi),
                        getContext().getResources().getString(R.string.audio_off_mic_tip),
                        getContext().getResources().getString(R.string.confirm),
                        getContext().getResources().getString(R.string.cancel),
                        new MicConfirmCallback(uid, wheat), true);
                break;
            case R.id.tv_mute:
                boolean lock = ((TextView) view).getText().toString().compareToIgnoreCase(getString(R.string.item_btn_lock_mic)) == 0;
                EventBus.getDefault().post(new EventAudioMic().reportJoin(uid, wheat, lock));
                break;
        }
    }
}
