package com.brirovio.sina.libcommon.widget;

import android.view.View;

/**
 * "Skip" on the gift guide: hides the whole guide and closes the panel.
 */
final class GuideSkipListener implements View.OnClickListener {
    private final GiftDialog dialog;
    private final View guide;

    GuideSkipListener(GiftDialog dialog, View guide) {
        this.dialog = dialog;
        this.guide = guide;
    }

    @Override
    public void onClick(View view) {
        dialog.onHideAllGuide(guide, view);
    }
}
