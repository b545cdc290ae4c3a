package com.brirovio.sina.libcommon.widget;

import android.view.View;

/**
 * A tap on the last gift guide step hides the guide and closes the panel.
 */
final class GuideNextListener implements View.OnClickListener {
    private final GiftDialog dialog;
    private final View guide;

    GuideNextListener(GiftDialog dialog, View guide) {
        this.dialog = dialog;
        this.guide = guide;
    }

    @Override
    public void onClick(View view) {
        dialog.onHideGuide(guide, view);
    }
}
