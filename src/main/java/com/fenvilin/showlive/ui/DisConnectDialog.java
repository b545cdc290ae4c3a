/*
 * Declares a dialog with an empty close-callback interface and a click listener that dismisses
 * whichever dialog its field holds.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.view.View;

public class DisConnectDialog extends Dialog {

    protected DisConnectDialog() {
        super(null);
    }

    public interface IOnClose {
    }

    static class DismissClickListener implements View.OnClickListener {
        DisConnectDialog dialog;

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }
}
