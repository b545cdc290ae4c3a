package com.fenvilin.showlive.fragment;

import android.widget.CompoundButton;

public final class IdLoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final IdLoginFragment fragment;

    public IdLoginCheckedChangeListener(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is the button's new checked state, and the button itself is forwarded as well.
        IdLoginFragment.dispatchPasswordVisibilityChanged(this.fragment, compoundButton, isChecked);
    }
}
