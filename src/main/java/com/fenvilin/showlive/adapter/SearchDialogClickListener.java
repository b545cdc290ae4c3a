/*
 * Dialog callback that keeps only an adapter reference and hands the dialog's boolean result,
 * unchanged, to the adapter's onNotificationChecked.
 */
package com.fenvilin.showlive.adapter;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

public final class SearchDialogClickListener implements CustomDialogUtil.CustomDlgOnClick {
    public final SearchAdapter adapter;

    public SearchDialogClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void OnClick(boolean confirmed) {
        this.adapter.onNotificationChecked(confirmed);
    }
}
