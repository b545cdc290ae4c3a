package com.brirovio.sina.libcommon.widget;

import android.view.View;

/**
 * A tap on a gift guide step hides it and shows the next step.
 */
final class GuideHideListener implements View.OnClickListener {
    private final View next;

    GuideHideListener(View next) {
        this.next = next;
    }

    @Override
    public void onClick(View view) {
        GiftDialog.showNextGuide(next, view);
    }
}
