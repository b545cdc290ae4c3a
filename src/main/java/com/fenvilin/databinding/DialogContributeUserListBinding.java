/*
 * Exposes a RelativeLayout root through the ViewBinding interface and holds no child view
 * references.
 */
package com.fenvilin.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogContributeUserListBinding implements ViewBinding {
    private RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
