/*
 * On cancel, clears CustomDialogUtil's showing flag and dialog slot, then dismisses the dialog
 * only when listener is set.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.DialogInterface;

class DismissAwareOnCancelListener implements DialogInterface.OnCancelListener {
    CustomDialogUtil.DismissListener listener;
    @Override
    public void onCancel(DialogInterface dialog) {
        CustomDialogUtil.showing = false;
        CustomDialogUtil.currentDialog = null;
        if(listener != null) {
            dialog.dismiss();
        }
    }
}
