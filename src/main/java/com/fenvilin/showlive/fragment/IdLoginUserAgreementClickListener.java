/*
 * Routes clicks to the static IdLoginFragment.onUserAgreementClick, passing the stored fragment
 * because the static handler has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class IdLoginUserAgreementClickListener implements View.OnClickListener {
    public final IdLoginFragment fragment;

    public IdLoginUserAgreementClickListener(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IdLoginFragment.onUserAgreementClick(this.fragment, view);
    }
}
