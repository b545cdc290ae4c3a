/*
 * Routes clicks to the static IdLoginFragment.onBroadcastProtocolClick, supplying the stored
 * fragment explicitly because the static target has no instance of its own.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class IdLoginBroadcastProtocolClickListener implements View.OnClickListener {
    public final IdLoginFragment fragment;

    public IdLoginBroadcastProtocolClickListener(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IdLoginFragment.onBroadcastProtocolClick(this.fragment, view);
    }
}
