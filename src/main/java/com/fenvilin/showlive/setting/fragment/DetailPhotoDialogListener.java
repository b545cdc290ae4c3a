/*
 * Forwards the view that a PhotoDialog passes to onPhotoSourceChosen into
 * DetailFrament.onPhotoDialogClick, with the stored fragment. The handler decides from that view
 * which photo source was picked.
 */
package com.fenvilin.showlive.setting.fragment;

import android.view.View;

import com.brirovio.sina.libcommon.widget.PhotoDialog;

public final class DetailPhotoDialogListener implements PhotoDialog.PhotoDialogListener {
    public final DetailFrament detailFragment;

    public DetailPhotoDialogListener(DetailFrament detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onPhotoSourceChosen(View view) {
        DetailFrament.onPhotoDialogClick(detailFragment, view);
    }
}
