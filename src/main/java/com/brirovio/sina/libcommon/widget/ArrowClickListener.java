package com.brirovio.sina.libcommon.widget;

import android.view.View;

/**
 * The level arrow of the gift panel opens the user's grade page (GiftDialog.openUserGrade).
 */
final class ArrowClickListener implements View.OnClickListener {
    static final ArrowClickListener instance = new ArrowClickListener();

    private ArrowClickListener() {
    }

    @Override
    public void onClick(View view) {
        GiftDialog.openUserGrade(view);
    }
}
