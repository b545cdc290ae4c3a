/*
 * Routes clicks to the SignIUFragment's onPrivacyTermsClick, passing the clicked view through so
 * the handler knows which view fired.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class SignInPrivacyTermsClickListener implements View.OnClickListener {
    public final SignIUFragment fragment;

    public SignInPrivacyTermsClickListener(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onPrivacyTermsClick(view);
    }
}
