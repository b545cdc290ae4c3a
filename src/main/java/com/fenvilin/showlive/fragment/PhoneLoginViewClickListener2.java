/*
 * Click listener that hands the clicked view, with the fragment stored at construction, to the
 * static PhoneLoginFragment.invokeShowBroadcastPolicy.
 */
package com.fenvilin.showlive.fragment;

import android.view.View;

public final class PhoneLoginViewClickListener2 implements View.OnClickListener {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginViewClickListener2(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginFragment.invokeShowBroadcastPolicy(this.phoneLoginFragment, view);
    }
}
