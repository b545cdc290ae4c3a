/*
 * Passes each Integer emitted to this observer to RedBagSendDialog.onTypeChanged, along with two
 * checkboxes and the dialog fixed at construction.
 */
package com.fenvilin.showlive.ui;

import android.widget.CheckBox;

import androidx.lifecycle.Observer;

public final class RedBagSendCheckBoxObserver implements Observer {
    /**
     * cbNormal and cbBerun are captured once, so every later value is applied to these same two
     * CheckBox instances.
     */
    public final CheckBox cbNormal;
    public final CheckBox cbBerun;
    public final RedBagSendDialog dialog;

    public RedBagSendCheckBoxObserver(CheckBox cbNormal, CheckBox cbBerun, RedBagSendDialog redBagSendDialog) {
        this.cbNormal = cbNormal;
        this.cbBerun = cbBerun;
        this.dialog = redBagSendDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        // The Integer is passed boxed, so a null value is not unboxed here.
        RedBagSendDialog.onTypeChanged(this.cbNormal, this.cbBerun, this.dialog, (Integer) obj);
    }
}
