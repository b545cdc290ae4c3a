/*
 * Passes each clicked view to the SignIUFragment's onFocusRequested, so one instance can serve
 * several views.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class SignInFocusClickListener implements View.OnClickListener {
    public final SignIUFragment fragment;

    public SignInFocusClickListener(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onFocusRequested(view);
    }
}
