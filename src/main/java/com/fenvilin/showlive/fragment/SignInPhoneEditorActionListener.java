/*
 * Forwards editor actions to the SignIUFragment's onPhoneEditorAction and returns its answer: true
 * consumes the action, and false lets the default IME handling run.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SignInPhoneEditorActionListener implements TextView.OnEditorActionListener {
    public final SignIUFragment fragment;

    public SignInPhoneEditorActionListener(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.fragment.onPhoneEditorAction(textView, i, keyEvent);
    }
}
