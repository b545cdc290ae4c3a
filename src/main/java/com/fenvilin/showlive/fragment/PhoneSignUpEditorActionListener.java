/*
 * Forwards editor actions to the static PhoneSignUpFragment.forwardEditorAction, together with the
 * stored fragment.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PhoneSignUpEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final PhoneSignUpFragment fragment;

    public PhoneSignUpEditorActionListener(PhoneSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The boolean goes back to the TextView unchanged: true consumes the action, and false
        // lets the default IME handling run.
        return PhoneSignUpFragment.forwardEditorAction(this.fragment, textView, i, keyEvent);
    }
}
