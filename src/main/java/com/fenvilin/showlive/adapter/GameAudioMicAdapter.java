/*
 * Binds each seat to game_audio_mic_item and hides or shows the add button, the speaking mark and
 * the close control according to whether the seat is taken. onAddClick and onCloseClick forward a
 * tap to the registered listener with the seat's info and the holder's current layout position.
 * They do nothing when no listener is set.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

/**
 * The mic seats of a game room. A null item is a free seat, shown with the add button; a taken
 * seat shows the name, a speaking mark and, where allowed, the close (leave) control.
 */
public class GameAudioMicAdapter extends BaseQuickAdapter<AudioMicAnchorInfo, GameAudioMicAdapter.ViewHolder> {
    /**
     * With the default of true, every taken seat shows the close control.
     */
    private boolean allowCloseForAll = true;
    private OnAddClickListener addClickListener;
    private OnCloseListener closeListener;

    public interface OnAddClickListener {
        void onAdd(AudioMicAnchorInfo anchorInfo, int position);
    }

    public interface OnCloseListener {
        void onClose(AudioMicAnchorInfo anchorInfo, int position);
    }

    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public GameAudioMicAdapter() {
        super(R.layout.game_audio_mic_item);
    }

    /**
     * When false, only the local user's own seat shows the close control.
     */
    public void setAllowCloseForAll(boolean allowCloseForAll) {
        this.allowCloseForAll = allowCloseForAll;
    }

    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, AudioMicAnchorInfo item) {
        boolean taken = item != null;
        holder.setGone(R.id.ivAdd, taken);
        holder.setText(R.id.tvName, taken ? item.anchorName : "");
        // The null check comes first, so isSpeaking is never read for a free seat.
        holder.setGone(R.id.ivAni, !taken || !item.isSpeaking);
        // For example, with allowCloseForAll false and the local user's id 9, a seat with anchorId
        // 7 hides its close control, while a seat with anchorId 9 shows it.
        holder.setGone(R.id.flClose, !taken
                || !(allowCloseForAll || item.anchorId == AppKernelManager.localUser.getAiUserId()));
        // The listener is set even while the button is gone, and for a free seat it carries a null
        // item.
        holder.getView(R.id.ivAdd).setOnClickListener(new GameAudioMicAnchorActionListener(this, item, holder));
        holder.getView(R.id.flClose).setOnClickListener(new GameAudioMicAnchorClickListener(this, item, holder));
    }

    static void onAddClick(GameAudioMicAdapter adapter, AudioMicAnchorInfo anchorInfo, ViewHolder holder, View view) {
        if (adapter.addClickListener != null) {
            // The position is read when the tap happens, not when the row was bound, so it
            // reflects the current layout.
            adapter.addClickListener.onAdd(anchorInfo, holder.getLayoutPosition());
        }
    }

    static void onCloseClick(GameAudioMicAdapter adapter, AudioMicAnchorInfo anchorInfo, ViewHolder holder, View view) {
        if (adapter.closeListener != null) {
            adapter.closeListener.onClose(anchorInfo, holder.getLayoutPosition());
        }
    }
}
