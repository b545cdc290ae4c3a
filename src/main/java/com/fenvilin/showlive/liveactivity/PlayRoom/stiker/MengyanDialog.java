/*
 * Shows the stickers of one type in a five-column grid at the bottom of the screen, read again
 * from StikerManagerServer each time the dialog starts. A tap either posts a saved sticker at
 * once, or asks the server to download it and remembers its id in pendingId. Progress events then
 * fill a percent map by id that the adapter draws. When the remembered id's download ends, that
 * sticker is posted if it now counts as saved. Events are received only between onStart and
 * onStop.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom.stiker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventStikerPecent;
import com.fenvilin.showlive.liveactivity.PlayRoom.StikerManagerServer;
import com.fenvilin.showlive.manager.EventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 萌颜/贴纸 panel of the anchor: the sticker list of one type (0 faces, 1 static backgrounds, 2
 * decorations). A tap on a saved sticker selects it (the StikerBean goes out on the bus); an
 * unsaved one is downloaded first, showing its progress, and selected when the download ends.
 */
public class MengyanDialog extends Dialog implements OnItemClickListener {
    private final StikerManagerServer stikerServer;
    private final int type;
    private final StikerAdapter adapter = new StikerAdapter();
    /**
     * Id of the last tapped sticker that was not yet saved. Only that download selects its sticker
     * when it ends. A later tap on a saved sticker clears it, so an earlier download cannot
     * replace that choice.
     */
    private String pendingId;

    public MengyanDialog(Activity activity, StikerManagerServer stikerServer, int type) {
        super(activity, R.style.dialog1);
        this.stikerServer = stikerServer;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mengyan);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Docked at the bottom, full width, as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.rv_stiker);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StikerInfo info = stikerServer.getStikerInfo(type);
        // A type the server has no list for yet shows an empty grid instead of failing.
        adapter.setList(info == null ? new ArrayList<StikerInfo.StikerBean>() : info.getInfo());
        EventBusManager.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusManager.unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        StikerInfo.StikerBean bean = adapter.getItem(position);
        if (bean.isSaved(getContext())) {
            pendingId = null;
            EventBus.getDefault().post(bean);
        } else {
            pendingId = bean.getE_id();
            stikerServer.downloadIfNeeded(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadProgress(EventStikerPecent event) {
        // A finished id gets null, so its label goes blank. Otherwise the fraction becomes a
        // truncated percent: 0.456 gives 45.
        adapter.progress.put(event.getStickerId(), event.finished ? null : (int) (event.getPercent() * 100));
        adapter.notifyDataSetChanged();
        if (event.finished && event.getStickerId().equals(pendingId)) {
            pendingId = null;
            for (StikerInfo.StikerBean bean : adapter.getData()) {
                if (bean.getE_id().equals(event.getStickerId())) {
                    // The end event alone does not prove the download worked, so the sticker is
                    // posted only when it counts as saved (the flag or the file under stiker/).
                    if (bean.isSaved(getContext())) {
                        EventBus.getDefault().post(bean);
                    }
                    break;
                }
            }
        }
    }

    static class StikerAdapter extends BaseQuickAdapter<StikerInfo.StikerBean, BaseViewHolder> {
        /** Download progress in percent by sticker id, while downloading. */
        final Map<String, Integer> progress = new HashMap<>();

        StikerAdapter() {
            // Starts without data; onStart fills it each time the dialog shows.
            super(R.layout.item_stiker, (List<StikerInfo.StikerBean>) null);
        }

        @Override
        protected void convert(BaseViewHolder helper, StikerInfo.StikerBean item) {
            Glide.with(getContext()).load(item.getE_icon()).into((android.widget.ImageView) helper.getView(R.id.iv_stiker));
            Integer percent = progress.get(item.getE_id());
            // A sticker with no entry in the map shows no text.
            helper.setText(R.id.tv_progress, percent == null ? "" : percent + "%");
        }
    }
}
