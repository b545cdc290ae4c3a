/*
 * Lists anchors of one type fetched page by page, with pull-to-refresh and load-more through
 * SmartRefreshLayout. load sends the request with type, page, user id and token;
 * AnchorListListener parses the reply and hands it to onAnchors, which replaces the rows on page 1
 * and appends on later pages, skipping the local user. The invite button posts an EventAudioMic
 * for the row's anchor, an EventReloadAnchorList reloads from page 1, and an EventAnchroOperatorRS
 * only rebinds the rows. Bus registration spans onViewCreated to onDestroyView.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventReloadAnchorList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicAnchorListAdapter;
import com.fenvilin.showlive.manager.EventBusManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the anchor's connect-mic dialog: the anchors of one kind (0 all, 1 family, 2
 * followed), paged, each with an invite button that asks the anchor to connect mic (5656).
 */
public class FragmentAnchorList extends Fragment implements OnItemChildClickListener {
    private static final String ARG_TYPE = "type";

    /**
     * Read from the arguments in onCreate; stays 0 when no arguments were given.
     */
    private int type;
    /**
     * The last page that arrived, not the last one requested; load more asks for page + 1, so a
     * failed reply leaves it unchanged and the next load more retries the same page.
     */
    private int page = 1;
    /**
     * Shared with the adapter by reference; onAnchors changes it in place and then notifies, so it
     * is never replaced.
     */
    private final List<ZhuboInfo.AnchorInfo> anchors = new ArrayList<>();
    private MicAnchorListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    public static FragmentAnchorList newInstance(int type) {
        FragmentAnchorList fragment = new FragmentAnchorList();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            type = getArguments().getInt(ARG_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anchor_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_anchor_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MicAnchorListAdapter(R.layout.item_mic_anchor_list, anchors);
        adapter.addChildClickViewIds(R.id.tv_connect_mic);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new FragmentAnchorRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new FragmentAnchorLoadMoreListener(this));
        EventBusManager.register(this);
        // Page 1 loads every time the view is made, so a rebuilt view fetches the list again.
        load(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        load(1);
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        load(page + 1);
    }

    /**
     * The page parameter shadows the field; the field only changes when a reply arrives, in
     * onAnchors.
     */
    private void load(int page) {
        IHttpClient.create().setUrl(Contants.URL_FAMILYID)
                .addIntParam("type", type)
                .addIntParam("page", page)
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .setListener(new AnchorListListener(this, page)).execute2();
    }

    private void onAnchors(int page, List<ZhuboInfo.AnchorInfo> list) {
        // Drops a reply that arrives before onViewCreated has set up the list.
        if (adapter == null) return;
        // Both spinners stop on every reply, failed ones included, so neither stays running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null list, from a failed parse or an empty info, keeps the current rows and page.
        if (list == null) return;
        this.page = page;
        // Example: with pages 1 and 2 shown, a refresh reply for page 1 clears both and sets page
        // back to 1.
        if (page == 1) anchors.clear();
        // The anchor does not invite itself.
        for (ZhuboInfo.AnchorInfo anchor : list) {
            if (anchor.id != AppKernelManager.localUser.getAiUserId()) anchors.add(anchor);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.tv_connect_mic) {
            // Action 2 with startMic set sends the invite (5656) to the anchor given as role.
            EventBus.getDefault().post(new EventAudioMic().reportHeld().setRole((int) anchors.get(position).id));
        }
    }

    /**
     * Sticky, so the last result posted before registering is delivered at once and the rows
     * rebind to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAnchorOperatorRS(EventAnchroOperatorRS event) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadAnchorList(EventReloadAnchorList event) {
        load(1);
    }

    private static class AnchorListListener extends URLListner<ZhuboInfo> {
        /**
         * The request holds the fragment weakly, so a pending reply does not keep a closed
         * fragment alive; once the fragment is collected, onData does nothing.
         */
        private final WeakReference<FragmentAnchorList> ref;
        /**
         * The page this request asked for, carried to onAnchors so each reply reports its own page
         * even when requests overlap.
         */
        private final int page;

        AnchorListListener(FragmentAnchorList fragment, int page) {
            ref = new WeakReference<>(fragment);
            this.page = page;
        }

        @Override
        public ZhuboInfo parse(String str) {
            try {
                // Any parse exception yields null, which onAnchors treats as no data.
                return GsonTools.fromJson(str, ZhuboInfo.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onData(ZhuboInfo info) {
            FragmentAnchorList fragment = ref.get();
            if (fragment != null) fragment.onAnchors(page, info == null ? null : info.info);
        }
    }
}
