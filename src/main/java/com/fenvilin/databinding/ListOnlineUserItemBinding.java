/*
 * Implements ViewBinding, with getRoot returning the stored LinearLayout under its own type.
 */
package com.fenvilin.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ListOnlineUserItemBinding implements ViewBinding {


    private LinearLayout root;

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
