package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

/**
 * Keeps the item and index fixed when the dialog is built and passes them, with the dialog's
 * boolean result, to handleIndexDialogClick.
 */
public final class GameMicListDialogClickWithIndex implements CustomDialogUtil.CustomDlgOnClick {
    public final GameSortMicAdapter.GameSortMicItem item;
    public final int index;

    public GameMicListDialogClickWithIndex(GameSortMicAdapter.GameSortMicItem gameSortMicItem, int i) {
        this.item = gameSortMicItem;
        this.index = i;
    }

    @Override // com.brirovio.sina.libcommon.utils.CustomDialogUtil.CustomDlgOnClick
    public final void OnClick(boolean z) {
        GameMicListFragment$initView$1.handleIndexDialogClick(this.item, this.index, z);
    }
}
