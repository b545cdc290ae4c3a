/*
 * Shows a bottom sheet listing the user ids that ApplySortMicListManager reports as valid
 * applicants, with each row's name and avatar looked up in the local user's room user map.
 * onViewCreated wires the list, fills it once and registers on the bus; each
 * EventUpdateApplySortMicList then rebuilds the list from the manager until onDestroyView
 * unregisters. The agree and refuse buttons of a row each post an EventAudioMic for that row's
 * uid, and the dialog waits for the manager's update event instead of editing its own list.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventUpdateApplySortMicList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ApplySortMicListManager;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

import java.util.ArrayList;

import norvitec.info.UserLiveInRoom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchor's list of users in the room who applied to connect mic; accept puts the user on the
 * mic (op 2), decline takes it out of the queue (op 7). The list follows ApplySortMicListManager.
 */
public class ApplySortMicListDialog extends DialogFragment implements OnItemChildClickListener {
    /**
     * Created in onViewCreated; refresh and the click handler both use it, so neither may run
     * before the view exists.
     */
    private ApplyAdapter adapter;
    private TextView countText;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog1 style and the bottom gravity below place it as a sheet at the screen's
        // bottom; a tap outside closes it.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_apply_sort_mic_list, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start so the sheet spans the full display width and grows only as tall as
        // its content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countText = view.findViewById(R.id.tv_mic_count_title);
        RecyclerView recyclerView = view.findViewById(R.id.rv_apply_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ApplyAdapter();
        adapter.addChildClickViewIds(R.id.tv_agree, R.id.tv_refuse);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // The first fill happens here; later changes arrive only through
        // onEventUpdateApplySortMicList once registration follows.
        refresh();
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The mirror of registering in onViewCreated, so no refresh reaches countText after the
        // view is gone.
        EventBusManager.unregister(this);
    }

    private void refresh() {
        // A copy of the manager's list is handed over, so later changes to the manager's list do
        // not alter the adapter's data directly; the count below reads this copy, e.g. three
        // applicants give the format argument "3".
        adapter.setList(new ArrayList<>(ApplySortMicListManager.getInstance().getValidList()));
        countText.setText(String.format(getString(R.string.mic_count), adapter.getData().size() + ""));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
        // Rows hold uids, so the item at position is the applicant's id.
        long uid = adapter.getItem(position);
        // Agree posts reportRemove(uid) and refuse posts reportAdd(uid); other buttons in the row
        // are not registered and post nothing.
        if (view.getId() == R.id.tv_agree) {
            EventBus.getDefault().post(new EventAudioMic().reportRemove(uid));
        } else if (view.getId() == R.id.tv_refuse) {
            EventBus.getDefault().post(new EventAudioMic().reportAdd(uid));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateApplySortMicList(EventUpdateApplySortMicList event) {
        refresh();
    }

    static class ApplyAdapter extends BaseQuickAdapter<Long, BaseViewHolder> {
        ApplyAdapter() {
            super(R.layout.item_apply_sort_mic);
        }

        @Override
        protected void convert(BaseViewHolder helper, Long uid) {
            // When the uid is missing from the room's user map, the row falls back to the raw uid
            // as its name and no avatar.
            UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
            helper.setText(R.id.tv_user_name, user != null ? user.getUserNickName() : String.valueOf(uid));
            ((SimpleDraweeView) helper.getView(R.id.sdv_user_head)).setImageURI(user != null ? BitmapUtil.getAvatarUrl(uid, user.getPhotoNum()) : null);
        }
    }
}
