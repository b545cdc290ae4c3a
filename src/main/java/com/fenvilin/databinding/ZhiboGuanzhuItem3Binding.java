/*
 * Exposes a RatioFrameLayout root through the ViewBinding interface by returning the stored root
 * field.
 */
package com.fenvilin.databinding;

import androidx.viewbinding.ViewBinding;

import com.draromex.widget.layout.RatioFrameLayout;

public final class ZhiboGuanzhuItem3Binding implements ViewBinding {

    private RatioFrameLayout root;

    @Override
    public RatioFrameLayout getRoot() {
        return root;
    }
}
