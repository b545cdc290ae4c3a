/*
 * Implements ViewBinding by returning its stored ConstraintLayout from getRoot, typed so callers
 * need no cast.
 */
package com.fenvilin.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutVideoCallNotificationTopBinding implements ViewBinding {

    private ConstraintLayout root;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
