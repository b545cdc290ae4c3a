/*
 * Routes clicks to the SignIUFragment's onServiceTermsClick, passing the clicked view through so
 * the handler knows which view fired.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class SignInServiceTermsClickListener implements View.OnClickListener {
    public final SignIUFragment fragment;

    public SignInServiceTermsClickListener(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onServiceTermsClick(view);
    }
}
