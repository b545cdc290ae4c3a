/*
 * Routes click events from the view it is attached to into
 * FirstRechargeWebFragment.dispatchRootClick, passing the stored fragment and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;

public final class FirstRechargeWebClickListener implements View.OnClickListener {
    /**
     * The fragment is held strongly, so it stays reachable for as long as a view keeps this
     * listener.
     */
    public final FirstRechargeWebFragment fragment;

    public FirstRechargeWebClickListener(FirstRechargeWebFragment firstRechargeWebFragment) {
        this.fragment = firstRechargeWebFragment;
    }

    @Override
    public final void onClick(View view) {
        FirstRechargeWebFragment.dispatchRootClick(this.fragment, view);
    }
}
