/*
 * Exposes an ExtendConstraintLayout root through the ViewBinding interface; getRoot returns the
 * stored root field.
 */
package com.fenvilin.databinding;

import androidx.viewbinding.ViewBinding;

import com.fenvilin.showlive.videochat.ui.ExtendConstraintLayout;

public final class VideoCallFragmentBinding implements ViewBinding {

    private ExtendConstraintLayout root;

    @Override
    public ExtendConstraintLayout getRoot() {
        return root;
    }
}
