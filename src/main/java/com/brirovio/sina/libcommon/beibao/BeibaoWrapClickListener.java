/*
 * Routes a click on its view to BeibaoWrap.onCloseClicked, which hides the bag panel and shows the
 * gift dialog's gift tab.
 */
package com.brirovio.sina.libcommon.beibao;

import android.view.View;

public final class BeibaoWrapClickListener implements View.OnClickListener {
    public final BeibaoWrap wrap;

    public BeibaoWrapClickListener(BeibaoWrap beibaoWrap) {
        this.wrap = beibaoWrap;
    }

    @Override
    public final void onClick(View view) {
        this.wrap.onCloseClicked(view);
    }
}
