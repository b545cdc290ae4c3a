/*
 * Binds one PopupWindow to a click listener so the activity's handler learns which popup the click
 * came from. The popup and activity references are fixed at construction and never change.
 */
package com.fenvilin.showlive.main;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hands the held popup and the clicked view to the activity's handleRegisterPopupClick.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final MainBaseActivity activity;
    public final PopupWindow popupWindow;

    public PopupClickListener(MainBaseActivity mainBaseActivity, PopupWindow popupWindow) {
        this.activity = mainBaseActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleRegisterPopupClick(this.popupWindow, view);
    }
}
