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

    public GameMicListDialogClickWithIndex(GameSortMicAdapter.GameSortMicItem gameSortMicItem, int i) {
        this.item = gameSortMicItem;
        this.index = i;
    }

    @Override
    public final void OnClick(boolean z) {
        if (!z) {
            EventBus.getDefault().post(new EventAudioMic().reportVolume(item.getUserId(), index));
        }
    }
}
