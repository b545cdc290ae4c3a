/*
 * Forwards the view clicked in a GenderDialog to DetailFrament.onGenderPicked with the stored
 * fragment. That handler tells the choices apart by the view.
 */
package com.fenvilin.showlive.setting.fragment;

import android.view.View;

import com.fenvilin.showlive.ui.GenderDialog;

public final class DetailGenderListener implements GenderDialog.GenderListener {
    public final DetailFrament detailFragment;

    public DetailGenderListener(DetailFrament detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onAction(View view) {
        DetailFrament.onGenderPicked(detailFragment, view);
    }
}
