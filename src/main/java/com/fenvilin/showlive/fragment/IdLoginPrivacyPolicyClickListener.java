/*
 * Routes clicks to the static IdLoginFragment.onPrivacyPolicyClick, passing the stored fragment
 * because the static handler has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class IdLoginPrivacyPolicyClickListener implements View.OnClickListener {
    public final IdLoginFragment fragment;

    public IdLoginPrivacyPolicyClickListener(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IdLoginFragment.onPrivacyPolicyClick(this.fragment, view);
    }
}
