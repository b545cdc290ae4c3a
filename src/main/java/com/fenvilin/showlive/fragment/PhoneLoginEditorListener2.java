/*
 * Editor-action listener that passes the text view, action id and key event to
 * PhoneLoginFragment.invokePasswordEditorAction with its stored fragment, returning that result as
 * the consumed flag.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PhoneLoginEditorListener2 implements TextView.OnEditorActionListener {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginEditorListener2(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return PhoneLoginFragment.invokePasswordEditorAction(this.phoneLoginFragment, textView, i, keyEvent);
    }
}
