package com.fenvilin.showlive.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Captures the EditText at construction; each click passes it first, before the clicked view.
 */
public final class TiRenInputClickListener implements View.OnClickListener {
    public final TiRenDialog f$0;
    public final EditText f$1;

    public TiRenInputClickListener(TiRenDialog tiRenDialog, EditText editText) {
        this.f$0 = tiRenDialog;
        this.f$1 = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.f$0.onInputClick(this.f$1, view);
    }
}
