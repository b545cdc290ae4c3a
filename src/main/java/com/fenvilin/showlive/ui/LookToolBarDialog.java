package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * The viewer's tool bar dialog of the room, the counterpart of the anchor's PlayToolBarDialog.
 */
public class LookToolBarDialog extends Dialog {

    public LookToolBarDialog(Context context) {
        super(context);
    }
}
