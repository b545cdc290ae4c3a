/*
 * Exposes a LinearLayout root through the ViewBinding contract; getRoot returns whatever rootView
 * holds.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityOnlineUserListBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
