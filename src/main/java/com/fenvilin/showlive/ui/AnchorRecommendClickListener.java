/*
 * Click listener holding an AnchorRecommendDialog that routes each click, along with the view, to
 * the static AnchorRecommendDialog.handleClick.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class AnchorRecommendClickListener implements View.OnClickListener {
    public final AnchorRecommendDialog dialog;

    public AnchorRecommendClickListener(AnchorRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AnchorRecommendDialog.handleClick(this.dialog, view);
    }
}
