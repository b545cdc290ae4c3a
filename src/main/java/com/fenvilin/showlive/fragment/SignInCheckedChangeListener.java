package com.fenvilin.showlive.fragment;

import android.widget.CompoundButton;

public final class SignInCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SignIUFragment fragment;

    public SignInCheckedChangeListener(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is the new checked state, not the previous one, and the button is passed along
        // too.
        this.fragment.onPasswordVisibilityChanged(compoundButton, isChecked);
    }
}
