/*
 * Mirrors the mic queue in a list fed by EventBus: a snapshot and join notices append users, while
 * on-mic notices, cancel notices and anchor results take them out, and a session notice empties
 * it. Every change goes through addItem, removeItemByUid or a clear followed by refreshSortCount,
 * so the count text and the posted EventSortMicCount follow the list size. Anchor taps only post
 * requests; the list changes when the reply events come back.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventCancelSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音房排麦列表: the users queued for a seat; the anchor puts one on the mic (op 2) or clears the
 * queue (op 1). The queue size goes out as EventSortMicCount for the dialog title.
 */
public class FragmentSortMicList extends Fragment implements OnItemChildClickListener, View.OnClickListener {
    /**
     * The adapter is built on this list, and refreshSortCount reads its size right after
     * adapter.addData.
     */
    private List<SortListAdapter.SortMicItem> micItems;
    private SortListAdapter adapter;
    private TextView sortCountText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_mic_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_sort_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        micItems = new ArrayList<>();
        // The audio queue has no removal of a single user, so the remove button stays hidden.
        adapter = new SortListAdapter(R.layout.item_sort_info, micItems, false);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter while the queue has no rows.
        adapter.setEmptyView(R.layout.empty_sort_mic);
        adapter.addChildClickViewIds(R.id.tv_put_on_mic);
        adapter.setOnItemChildClickListener(this);
        view.findViewById(R.id.tv_clear_sort_list).setOnClickListener(this);
        sortCountText = view.findViewById(R.id.tv_line_percent);
        // Registered last: sticky events are delivered during register and touch the list.
        EventBusManager.register(this);
        // Called after register so the first count already includes any users the sticky snapshot
        // added, and shows 0/10 when there are none.
        refreshSortCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void addItem(long uid, String name, int photo) {
        SortListAdapter.SortMicItem micItem = new SortListAdapter.SortMicItem(uid, name, photo);
        // Any earlier entry of the same uid is removed first, so a user is listed once and a
        // repeat moves to the end: queue A, B plus A again gives B, A.
        removeItemByUid(uid);
        adapter.addData(micItem);
        refreshSortCount();
    }

    private void removeItemByUid(long uid) {
        if (micItems == null) return;
        // A ListIterator removes during the walk without a ConcurrentModificationException; all
        // entries of uid go, and the list is notified even when none matched.
        for (ListIterator<SortListAdapter.SortMicItem> iterator = micItems.listIterator(); iterator.hasNext(); ) {
            if (iterator.next().getUserId() == uid) iterator.remove();
        }
        adapter.notifyDataSetChanged();
        refreshSortCount();
    }

    private void refreshSortCount() {
        // The capacity shown is a fixed 10; it is not read from the session.
        sortCountText.setText(micItems.size() + "/" + "10");
        // Posted on each add, remove and clear, so addItem, which also removes, posts twice.
        EventBus.getDefault().post(new EventSortMicCount(micItems.size()));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo info) {
        // Snapshot users are appended without a clear; addItem keeps duplicates out, but users
        // missing from the snapshot stay in the list.
        if (info == null || info.getSortInfos() == null) return;
        for (AudioConMicInfo.AudioSortInfo sortInfo : info.getSortInfos()) {
            addItem(sortInfo.getUid(), sortInfo.nickName, sortInfo.photo);
        }
    }

    /** A mic session started or ended: the queue starts empty. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        if (notify == null || micItems == null) return;
        micItems.clear();
        adapter.notifyDataSetChanged();
        refreshSortCount();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserOnMicNotify(EventUserOnMicNotify notify) {
        if (notify == null) return;
        // Leaves the sticky event in place; only this user's queue entry is removed.
        removeItemByUid(notify.getUserId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAnchorOperatorRS(EventAnchroOperatorRS rs) {
        if (rs == null) return;
        // Removed at once so the result is not replayed on the next register; operate types other
        // than 1 and 7 change nothing.
        EventBus.getDefault().removeStickyEvent(rs);
        // 1: the whole queue was cleared, 7: one user was taken out of it
        if (rs.getOperateType() == 1) {
            micItems.clear();
            adapter.notifyDataSetChanged();
            refreshSortCount();
        } else if (rs.getOperateType() == 7) {
            removeItemByUid(rs.getUserId());
        }
    }

    /**
     * Both handlers share the name onEventAudioMuteRS; EventBus routes by parameter type, so this
     * one gets only cancel-queue notices.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventCancelSortMicNotify notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        removeItemByUid(notify.getUid());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventSortMicNotify notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        // A join notice appends the user, or moves them to the end if already listed.
        addItem(notify.getUid(), notify.getNickName(), notify.getPhoto());
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
        // The seat check runs only when AudioMicUserList has a user list; with no free seat the
        // tap stops at a toast and no dialog opens.
        if (AudioMicUserList.getInstance().getMicUsers() != null && AudioMicUserList.getInstance().getFreeMicCount() <= 0) {
            LiveUIUtils.showShortToast(getContext(), getString(R.string.audio_mic_max_error));
            return;
        }
        // Read at tap time, so the confirm callback targets the user who was tapped even if the
        // list changes while the dialog is open.
        final long uid = micItems.get(position).getUserId();
        CustomDialogUtil.showDialog(getContext(), getString(R.string.tishi), getString(R.string.audio_on_mic_tip),
                getString(R.string.confirm), getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean is_cancel) {
                        // Sends the on-mic request only when the flag is false.
                        if (!is_cancel) {
                            EventBus.getDefault().post(new EventAudioMic().reportRemove(uid));
                        }
                    }
                }, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear_sort_list) {
            // Only a request: the rows stay until an EventAnchroOperatorRS with type 1 clears
            // them.
            EventBus.getDefault().post(new EventAudioMic().reportStart());
        }
    }
}
