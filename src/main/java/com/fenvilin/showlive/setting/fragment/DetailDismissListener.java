/*
 * Reports the dismissal of whatever dialog it is set on to DetailFrament.onDialogDismiss, passing
 * the stored fragment and the dismissed DialogInterface.
 */
package com.fenvilin.showlive.setting.fragment;

import android.content.DialogInterface;

public final class DetailDismissListener implements DialogInterface.OnDismissListener {
    public final DetailFrament detailFragment;

    public DetailDismissListener(DetailFrament detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DetailFrament.onDialogDismiss(detailFragment, dialogInterface);
    }
}
