package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import com.fenvilin.showlive.adapter.GameSortMicAdapter;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

/**
 * Keeps the item and flag fixed when the dialog is built and passes them, with the dialog's
 * boolean result, to handleItemDialogClick.
 */
public final class GameMicListDialogClickWithItem implements CustomDialogUtil.CustomDlgOnClick {
    public final GameSortMicAdapter.GameSortMicItem item;
    public final boolean flag;

    public GameMicListDialogClickWithItem(GameSortMicAdapter.GameSortMicItem gameSortMicItem, boolean z) {
        this.item = gameSortMicItem;
        this.flag = z;
    }

    @Override // com.brirovio.sina.libcommon.utils.CustomDialogUtil.CustomDlgOnClick
    public final void OnClick(boolean z) {
        GameMicListFragment$initView$1.handleItemDialogClick(this.item, this.flag, z);
    }
}
