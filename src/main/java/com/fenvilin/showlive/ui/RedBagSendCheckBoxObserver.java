package com.fenvilin.showlive.ui;

import android.widget.CheckBox;

import androidx.lifecycle.Observer;

public final class RedBagSendCheckBoxObserver implements Observer {
    public final CheckBox f$0;
    public final CheckBox f$1;
    public final RedBagSendDialog f$2;

    public RedBagSendCheckBoxObserver(CheckBox checkBox, CheckBox checkBox2, RedBagSendDialog redBagSendDialog) {
        this.f$0 = checkBox;
        this.f$1 = checkBox2;
        this.f$2 = redBagSendDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Argument order matters: both CheckBoxes have the same type, so swapping them still
        // compiles but changes which box the handler treats as which.
        RedBagSendDialog.onTypeChanged(this.f$0, this.f$1, this.f$2, (Integer) obj);
    }
}
