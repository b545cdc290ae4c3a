/*
 * Forwards a click to the TiRenDialog instance method onInputClick, passing the EditText bound at
 * construction and the clicked view.
 */
package com.fenvilin.showlive.ui;

import android.view.View;
import android.widget.EditText;

public final class TiRenInputClickListener implements View.OnClickListener {
    public final TiRenDialog dialog;
    /**
     * Bound once, so each click hands the dialog this same EditText no matter which view was
     * clicked.
     */
    public final EditText editText;

    public TiRenInputClickListener(TiRenDialog tiRenDialog, EditText editText) {
        this.dialog = tiRenDialog;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onInputClick(this.editText, view);
    }
}
