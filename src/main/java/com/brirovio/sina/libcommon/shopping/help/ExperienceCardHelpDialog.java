/*
 * A one-button AlertDialog showing a fixed string resource; pressing OK only closes it.
 */
package com.brirovio.sina.libcommon.shopping.help;

import android.app.AlertDialog;
import android.content.Context;


/**
 * Explains experience cards (the shop's help page text).
 */
public class ExperienceCardHelpDialog {
    private final AlertDialog dialog;

    public ExperienceCardHelpDialog(Context context) {
        // Built once from the context in the constructor, so show can be called again on the same
        // instance.
        dialog = new AlertDialog.Builder(context)
                .setMessage(com.brirovio.sina.libcommon.R.string.card_failed_to_use)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
