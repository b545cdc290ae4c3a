/*
 * Shows the recommended backgrounds in a grid with single selection and a confirm button, posting
 * EventAudioBackground events on the default EventBus. onViewCreated starts with an empty adapter
 * and calls loadRecommendedBackgrounds. SelfDataLoad parses the response as a JSON list of
 * AudioBackgroundBean and passes it to updateList. Unlike the self tab, there is no add tile,
 * upload or delete. The confirm event carries the local user's AI user id instead of the item's
 * own user id.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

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
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.beans.AudioBackgroundBeans;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentSystemBg extends Fragment implements OnItemChildClickListener,
        View.OnClickListener {
    public static FragmentSystemBg newInstance() {
        return new FragmentSystemBg();
    }

    private AudioBackgroundAdapter adapter;
    private List<AudioBackgroundBeans.AudioBackgroundBean> beanList;
    private AudioBackGroundDataWrap dataWrap;
    private TextView setBackgroundView;
    private MicAnchorBackgroundDialog anchorDialog;

    /**
     * Called once from onViewCreated; nothing in this class reloads the list afterwards.
     */
    private void initData() {
        dataWrap.loadRecommendedBackgrounds(new SelfDataLoad(new WeakReference<>(this)));
    }



    /**
     * An empty result keeps whatever the grid already shows, which after creation is the empty
     * initial list; a non-empty one replaces it.
     */
    private void updateList(List<AudioBackgroundBeans.AudioBackgroundBean> data) {
        if (data.size() > 0) {
            adapter.replaceData(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_audio_bg, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_main_content);
        LinearLayoutManager layoutManager = new WrapGridLayoutManager(getContext(),3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        // The list starts empty, so no tile can be tapped until the load returns.
        beanList = new ArrayList<>();
        adapter = new AudioBackgroundAdapter(R.layout.item_audio_background, beanList,true);
        recyclerView.setAdapter(adapter);



        dataWrap = new AudioBackGroundDataWrap();
        initData();
        adapter.addChildClickViewIds(R.id.sdv_bg_thunder);
        adapter.setOnItemChildClickListener(this);
        setBackgroundView = view.findViewById(R.id.tv_set_background);
        setBackgroundView.setOnClickListener(this);
    }

    /**
     * This is the self tab's toggle, applied to every tile. Tapping the selected tile clears it
     * and posts change status 2. Tapping another tile moves the selection and posts 1. With
     * nothing selected, the tapped tile becomes selected and 1 is posted. Unlike the self tab, the
     * confirm button's enabled state is never changed.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AudioBackgroundBeans.AudioBackgroundBean b = this.adapter.getItem(position);
        AudioBackgroundBeans.AudioBackgroundBean selected = null;
        int i = 0;
        int changedSelected = 0;
        int changedCurrent = 0;
        // Selection stays on one item because each tap clears the previously found one before
        // setting the next.
        for (AudioBackgroundBeans.AudioBackgroundBean b2 : beanList) {
            if (b2.isSelected()) {
                changedSelected = i;
                selected = b2;
                break;
            }
            i++;
        }
        if (selected != null) {
            selected.setSelected(false);
            b.setSelected(selected != b);
            changedCurrent = position;
            this.adapter.notifyItemChanged(changedSelected);
            int changeStatus = selected == b ? 2 : 1;
            EventBus.getDefault().post(new EventAudioBackground(b.getPhoto_type(),b.getShowUrl(),b.getUser_id(), false).setChangeStatus(changeStatus));
        } else {
            EventBus.getDefault().post(new EventAudioBackground(b.getPhoto_type(),b.getShowUrl(),b.getUser_id(), false).setChangeStatus(1));
            b.setSelected(true);
            changedCurrent = position;
        }

        this.adapter.notifyItemChanged(changedCurrent);
    }

    public void setAnchorDialog(MicAnchorBackgroundDialog anchorDialog) {
        this.anchorDialog = anchorDialog;
    }

    /**
     * Posts the selected background with the last flag true, then dismisses the host dialog if it
     * is set; with nothing selected only the dismiss runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_background:
                AudioBackgroundBeans.AudioBackgroundBean temp = null;
                for (AudioBackgroundBeans.AudioBackgroundBean b : beanList) {
                    if (b.isSelected()) {
                        temp = b;
                        break;
                    }
                }
                if (temp != null) {
                    EventBus.getDefault().post(new EventAudioBackground(temp.getPhoto_type(), temp.getShowUrl(), AppKernelManager.localUser.getAiUserId(), true));
                }
                if (anchorDialog != null) {
                    anchorDialog.dismiss();
                }

                break;


        }
    }

    /**
     * parse returns a List, or null when GsonTools fails. onData casts and forwards it. Any
     * exception, such as a null list or a collected fragment, is swallowed and the grid stays as
     * it was.
     */
    static class SelfDataLoad extends URLListner {

        WeakReference<FragmentSystemBg> owner;

        public SelfDataLoad(WeakReference<FragmentSystemBg> owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onData(Object data) {
            try {
                owner.get().updateList((List<AudioBackgroundBeans.AudioBackgroundBean>) data);

            } catch (Exception e) {

            }
        }

        @Override
        public Object parse(String result) {
            try {
                return GsonTools.jsonToList(result, AudioBackgroundBeans.AudioBackgroundBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
