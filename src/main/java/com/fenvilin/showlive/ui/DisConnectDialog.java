package com.fenvilin.showlive.ui;

import android.app.Dialog;

public class DisConnectDialog extends Dialog {

    protected DisConnectDialog() {
        super(null);
    }

    /**
     * Declares no methods and is used only as a type.
     */
    public interface IOnClose {
    }
}
