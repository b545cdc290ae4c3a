/*
 * Forwards editor actions to the SignIUFragment's onPasswordEditorAction and returns its answer:
 * true consumes the action, and false lets the default IME handling run.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SignInEditorActionListener implements TextView.OnEditorActionListener {
    public final SignIUFragment fragment;

    public SignInEditorActionListener(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.fragment.onPasswordEditorAction(textView, i, keyEvent);
    }
}
