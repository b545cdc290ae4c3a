package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the item and seat index fixed when the dialog is built; a confirm takes that user off the
 * seat.
 */
public final class GameMicListDialogClickWithIndex implements CustomDialogUtil.CustomDlgOnClick {
    public final GameSortMicAdapter.GameSortMicItem item;
    public final int index;

    public GameMicListDialogClickWithIndex(GameSortMicAdapter.GameSortMicItem gameSortMicItem, int index) {
        this.item = gameSortMicItem;
        this.index = index;
    }

    @Override
    public final void OnClick(boolean cancelled) {
        if (!cancelled) {
            EventBus.getDefault().post(new EventAudioMic().reportVolume(item.getUserId(), index));
        }
    }
}
