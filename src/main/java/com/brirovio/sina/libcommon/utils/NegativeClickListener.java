/*
 * Button handler that reports false to the stored CustomDlgOnClick, then closes the tracked dialog
 * through CustomDialogUtil.dismissDialog; click must be set before a click arrives.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener   {
    CustomDialogUtil.CustomDlgOnClick click;

    @Override public void onClick(DialogInterface dialog, int which) {
        click.OnClick(false);
        CustomDialogUtil.dismissDialog();
    }
}
