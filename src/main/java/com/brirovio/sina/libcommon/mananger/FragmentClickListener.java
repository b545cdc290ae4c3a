/*
 * Adapts a BaseFragment into a click listener by forwarding each click, with the clicked view, to
 * the static BaseFragment.onRootClick.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public FragmentClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment.onRootClick(this.fragment, view);
    }
}
