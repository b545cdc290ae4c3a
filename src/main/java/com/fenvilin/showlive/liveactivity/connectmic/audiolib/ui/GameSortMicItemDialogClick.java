package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

/**
 * Keeps the item fixed when the dialog is built and passes it, with the dialog's boolean result,
 * to handleItemDialogClick.
 */
public final class GameSortMicItemDialogClick implements CustomDialogUtil.CustomDlgOnClick {
    public final GameSortMicAdapter.GameSortMicItem item;

    public GameSortMicItemDialogClick(GameSortMicAdapter.GameSortMicItem gameSortMicItem) {
        this.item = gameSortMicItem;
    }

    @Override // com.brirovio.sina.libcommon.utils.CustomDialogUtil.CustomDlgOnClick
    public final void OnClick(boolean z) {
        GameSortMicFragment$initObserver$4.handleItemDialogClick(this.item, z);
    }
}
