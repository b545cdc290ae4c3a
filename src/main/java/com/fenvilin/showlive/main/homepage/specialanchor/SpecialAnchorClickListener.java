/*
 * Forwards clicks to the wrap's onViewClick; updateLeft attaches it to the left header slot, so
 * clicks dispatch the left anchor.
 */
package com.fenvilin.showlive.main.homepage.specialanchor;

import android.view.View;

public final class SpecialAnchorClickListener implements View.OnClickListener {
    public final SpecialAnchorWrap wrap;

    public SpecialAnchorClickListener(SpecialAnchorWrap wrap) {
        this.wrap = wrap;
    }

    @Override
    public final void onClick(View view) {
        this.wrap.onViewClick(view);
    }
}
