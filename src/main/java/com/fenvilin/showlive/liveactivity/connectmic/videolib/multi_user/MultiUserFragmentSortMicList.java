/*
 * Keeps the mic queue list in step with bus events and turns taps on its rows into requests posted
 * on the bus. Handlers run on the main thread and either add rows by uid, first dropping any
 * earlier row for the same user, or remove rows when a user leaves, goes on mic or cancels, or
 * when the anchor clears the queue. After each change refreshSortCount updates the count label and
 * posts EventSortMicCount, which the setting dialog shows in its title. Registration happens only
 * at the end of onViewCreated, after the adapter and label exist, because sticky events are
 * delivered as soon as the fragment registers.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventCancelSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.SortListAdapter;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiUserFragmentSortMicList extends Fragment implements OnItemChildClickListener, View.OnClickListener {
    private TextView sortCountText;
    /**
     * Backing list handed to the adapter at creation; handlers read and edit it directly, then
     * notify the adapter.
     */
    private List<SortListAdapter.SortMicItem> micItems;
    private SortListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Taken from EventAudioConNotify.getType when the connection notice arrives.
     */
    private int micMode;
    /**
     * Mic type from the last EventAudioConNotify, passed to the adapter as its mic state.
     */
    private int mPutOnNum;


    public static MultiUserFragmentSortMicList newInstance() {
        return new MultiUserFragmentSortMicList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_mic_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_sort_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        micItems = new ArrayList<>();
        adapter = new SortListAdapter(R.layout.item_sort_info, micItems, true);
        recyclerView.setAdapter(adapter);
        // The adapter shows this layout whenever micItems is empty.
        adapter.setEmptyView(R.layout.empty_sort_mic);
        // Only these two row buttons reach onItemChildClick: put-on and remove.
        adapter.addChildClickViewIds(R.id.tv_put_on_mic);
        adapter.addChildClickViewIds(R.id.tv_remove_mic);
        adapter.setOnItemChildClickListener(this);
        view.findViewById(R.id.tv_clear_sort_list).setOnClickListener(this);
        // Must be found before register on the next line, since a sticky event delivered there
        // calls refreshSortCount, which writes to this view.
        sortCountText = view.findViewById(R.id.tv_line_percent);
        EventBusManager.register(this);
        refreshSortCount();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(CrsConnectMicInfoNotify data) {
        if (data == null) return;

        if (data.isConnectMic()) {
            if (data.getSortList() != null) {
                for (CrsConnectMicInfoNotify.SortInfo sortInfo : data.getSortList()) {
                    SortListAdapter.SortMicItem item = new SortListAdapter.SortMicItem(sortInfo.getUid(), sortInfo.getNickName(), sortInfo.getPhoto());
                    // Drops any row with the same uid, so a user already queued moves to the end
                    // rather than appearing twice.
                    removeExistingItem(item);
                    adapter.addData(item);
                    adapter.notifyDataSetChanged();
                    refreshSortCount();
                }
            }
        }
    }

    private void clearSortList() {
        // The queue is not cleared here; rows go only when a later event such as operate type 1
        // arrives.
        EventBus.getDefault().post(new EventAudioMic().reportStart());
    }

    /**
     * Deletes the row at each index whose uid matches and refreshes the count after each deletion.
     */
    private void removeItemByUid(long id) {
        if (micItems != null) {
            for (int i = 0; i < micItems.size(); i++) {
                if (micItems.get(i).getUserId() == id) {
                    adapter.remove(i);
                    refreshSortCount();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOffline(RoomUserLeaveEvent event) {
        removeItemByUid(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        // Skipped until onViewCreated has built the list and adapter.
        if (notify != null && micItems != null && adapter != null) {
            mPutOnNum = notify.getMicType();
            adapter.setMicState(mPutOnNum);
            micMode = notify.getType();
            // A new connection notice empties the queue; rows return only through later sort
            // events.
            micItems.clear();
            adapter.notifyDataSetChanged();
            refreshSortCount();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserOnMicNotify(EventUserOnMicNotify notify) {
        if (notify == null) return;

        removeItemByUid(notify.getUserId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAnchorOperatorRS(EventAnchroOperatorRS rs) {
        if (rs == null) return;

        // Removing the sticky copy means the operation is applied once and not replayed when the
        // fragment registers again.
        EventBus.getDefault().removeStickyEvent(rs);
        // 1: clear the whole sort list, 7: remove a single user from it
        switch (rs.getOperateType()) {
            case 1:
                micItems.clear();
                adapter.notifyDataSetChanged();
                refreshSortCount();
                break;
            case 7:
                removeItemByUid(rs.getUserId());
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventSortListNotify(CrsSortListNotify notify) {
        if (notify == null) return;
        // Consumed once, unlike CrsConnectMicInfoNotify, which stays sticky.
        EventBus.getDefault().removeStickyEvent(notify);
        if (notify.getSortList() != null) {
            for (CrsSortListNotify.SortInfo info : notify.getSortList()
            ) {
                SortListAdapter.SortMicItem micItem = new SortListAdapter.SortMicItem(info.getUid(), info.getNickName(), info.getPhoto());
                removeExistingItem(micItem);
                adapter.addData(micItem);
                // Since any earlier row for this uid was removed and the new one was appended,
                // this is normally the last index.
                int position = adapter.getData().indexOf(micItem);
                adapter.notifyDataSetChanged();
                adapter.notifyItemChanged(position);
                refreshSortCount();
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventCancelSortMicNotify notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        if (micItems != null) {
            for (int i = 0; i < micItems.size(); i++) {
                if (notify.getUid() == micItems.get(i).getUserId()) {
                    adapter.remove(i);
                    refreshSortCount();
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventSortMicNotify notify) {
        if (notify == null) return;
        EventBus.getDefault().removeStickyEvent(notify);
        if (micItems != null) {
            SortListAdapter.SortMicItem micItem = new SortListAdapter.SortMicItem(notify.getUid(), notify.getNickName(), notify.getPhoto());
            removeExistingItem(micItem);
            adapter.addData(micItem);
            adapter.notifyDataSetChanged();
            refreshSortCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVedioConnectMic(CrsSet9MicModeRQNotify notify) {
        // When free on-mic is set, the adapter hides the put-on buttons.
        adapter.setPutOnHidden(notify.isFreeOnMic());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBusManager.unregister(this);
    }

    /**
     * Uses the iterator's remove so that deleting during the loop does not throw
     * ConcurrentModificationException. The adapter is not notified here; callers notify it after
     * adding the replacement row.
     */
    private void removeExistingItem(SortListAdapter.SortMicItem micItem) {
        if (micItems != null) {
            for (ListIterator<SortListAdapter.SortMicItem> iterator = micItems.listIterator(); iterator.hasNext(); ) {
                SortListAdapter.SortMicItem item = iterator.next();
                if (item.getUserId() == micItem.getUserId())
                    iterator.remove();
            }
        }
    }

    /**
     * With 3 queued rows the label reads "3/10" and EventSortMicCount(3) is posted for the
     * dialog's title.
     */
    private void refreshSortCount() {
        synchronized (this) {
            sortCountText.setText(micItems.size() + "/" + "10");
            EventBus.getDefault().post(new EventSortMicCount(micItems.size()));
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.tv_remove_mic) {
            // The remove button posts reportAdd with the row's uid.
            EventBus.getDefault().post(new EventAudioMic().reportAdd(micItems.get(position).getUserId()));
        } else {
            // A non-null user list with no free seats left blocks the put-on request and shows a
            // toast instead of the confirm dialog.
            if (AudioMicUserList.getInstance().getMicUsers() != null && AudioMicUserList.getInstance().getFreeMicCount() <= 0) {

                LiveUIUtils.showShortToast(getContext(), getString(R.string.audio_mic_max_error));
            } else {

                final SortListAdapter.SortMicItem sortItem = micItems.get(position);
                CustomDialogUtil.showDialog(getContext(), getContext().getResources().getString(R.string.tishi),
                        getContext().getResources().getString(R.string.audio_on_mic_tip),
                        getContext().getResources().getString(R.string.confirm),
                        getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                            @Override
                            public void OnClick(boolean is_cancel) {
                                if (!is_cancel) {
                                    // The row was taken when the dialog opened, so later queue
                                    // changes do not change which user is put on mic.
                                    try {
                                        // Posts reportRemove for the captured user; any exception
                                        // thrown while posting is caught and ignored.
                                        EventBus.getDefault().post(new EventAudioMic().reportRemove(sortItem.getUserId()));
                                    } catch (Exception e) {

                                    }

                                }
                            }
                        }, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear_sort_list) {
            clearSortList();
        }
    }
}
