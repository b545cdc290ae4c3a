/*
 * Button handler that reports true to the stored CustomDlgOnClick, then closes the tracked dialog
 * through CustomDialogUtil.dismissDialog; click must be non-null.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    CustomDialogUtil.CustomDlgOnClick click;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        click.OnClick(true);
        CustomDialogUtil.dismissDialog();
    }
}
