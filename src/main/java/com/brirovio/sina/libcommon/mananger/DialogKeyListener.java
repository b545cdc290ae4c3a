/*
 * Stateless singleton dialog key listener that passes every key event to
 * BaseBindingDialogFragment.onDialogKey, whose boolean result tells the dialog whether the key was
 * consumed.
 */
package com.brirovio.sina.libcommon.mananger;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public static final DialogKeyListener INSTANCE = new DialogKeyListener();

    private DialogKeyListener() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return BaseBindingDialogFragment.onDialogKey(dialogInterface, i, keyEvent);
    }
}
