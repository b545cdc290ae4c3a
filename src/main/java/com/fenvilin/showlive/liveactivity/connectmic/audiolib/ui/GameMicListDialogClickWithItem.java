package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the item and the wanted mic state fixed when the dialog is built; a confirm closes or
 * opens that user's mic seat.
 */
public final class GameMicListDialogClickWithItem implements CustomDialogUtil.CustomDlgOnClick {
    public final GameSortMicAdapter.GameSortMicItem item;
    public final boolean flag;

    public GameMicListDialogClickWithItem(GameSortMicAdapter.GameSortMicItem gameSortMicItem, boolean mute) {
        this.item = gameSortMicItem;
        this.flag = mute;
    }

    @Override
    public final void OnClick(boolean cancelled) {
        // 麦位闭麦
        if (!cancelled) {
            // The seat index comes from the shared mic user list, not the row, and nothing is
            // posted if the user is missing there.
            AudioMicUserList.MicUser micUser = AudioMicUserList.getInstance().findMicUser(item.getUserId());
            if (micUser != null) {
                EventBus.getDefault().post(new EventAudioMic().reportSpeak(item.getUserId(), micUser.getIndex(), flag));
            }
        }
    }
}
