/*
 * When a dialog it is registered on is shown, clears CustomDialogUtil.showing, so further show
 * requests are no longer blocked.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.DialogInterface;

class ShowResetListener implements DialogInterface.OnShowListener  {
    @Override public void onShow(DialogInterface dialog) {
        CustomDialogUtil.showing = false;
    }
}
