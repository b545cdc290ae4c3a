/*
 * Editor-action listener that passes the text view, action id and key event to
 * ForgetPwdFragment.forwardEditorAction with its stored fragment, and returns that method's result
 * as the consumed flag.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ForgetPwdEditorActionListener implements TextView.OnEditorActionListener {
    public final ForgetPwdFragment forgetPwdFragment;

    public ForgetPwdEditorActionListener(ForgetPwdFragment forgetPwdFragment) {
        this.forgetPwdFragment = forgetPwdFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return ForgetPwdFragment.forwardEditorAction(this.forgetPwdFragment, textView, i, keyEvent);
    }
}
