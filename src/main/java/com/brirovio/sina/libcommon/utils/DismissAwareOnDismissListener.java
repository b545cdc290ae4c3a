/*
 * On dismiss, clears CustomDialogUtil's showing flag and dialog slot as its inline listener does,
 * and calls dismiss on the dialog only when listener is set.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.DialogInterface;

class DismissAwareOnDismissListener implements DialogInterface.OnDismissListener  {
    CustomDialogUtil.DismissListener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        CustomDialogUtil.showing = false;
        CustomDialogUtil.currentDialog = null;
        if(listener != null) {
            dialog.dismiss();
        }
    }
}
