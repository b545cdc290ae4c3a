/*
 * Editor-action listener that passes the text view, action id and key event to
 * PhoneLoginFragment.invokePhoneEditorAction with its stored fragment, returning that method's
 * result as the consumed flag.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PhoneLoginEditorActionListener implements TextView.OnEditorActionListener {
    public final PhoneLoginFragment phoneLoginFragment;

    public PhoneLoginEditorActionListener(PhoneLoginFragment phoneLoginFragment) {
        this.phoneLoginFragment = phoneLoginFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return PhoneLoginFragment.invokePhoneEditorAction(this.phoneLoginFragment, textView, i, keyEvent);
    }
}
