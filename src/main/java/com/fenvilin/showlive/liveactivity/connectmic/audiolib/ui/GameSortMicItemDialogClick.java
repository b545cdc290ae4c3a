package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the item fixed when the dialog is built; a confirm asks for that user to go on the mic.
 */
public final class GameSortMicItemDialogClick implements CustomDialogUtil.CustomDlgOnClick {
    public final GameSortMicAdapter.GameSortMicItem item;

    public GameSortMicItemDialogClick(GameSortMicAdapter.GameSortMicItem gameSortMicItem) {
        this.item = gameSortMicItem;
    }

    @Override
    public final void OnClick(boolean cancelled) {
        if (!cancelled) {
            // Only a confirm (cancelled false) reaches this post. A failure is swallowed so the dialog
            // callback never throws.
            try {
                EventBus.getDefault().post(new EventAudioMic().reportRemove(item.getUserId()));
            } catch (Exception e) {
                // 忽略发送失败
            }
        }
    }
}
