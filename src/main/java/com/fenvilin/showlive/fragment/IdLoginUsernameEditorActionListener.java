/*
 * Forwards editor actions to the static IdLoginFragment.dispatchUsernameEditorAction, together
 * with the stored fragment.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class IdLoginUsernameEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final IdLoginFragment fragment;

    public IdLoginUsernameEditorActionListener(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The returned boolean reaches the TextView unchanged: true consumes the action, false
        // lets the default IME handling proceed.
        return IdLoginFragment.dispatchUsernameEditorAction(this.fragment, textView, i, keyEvent);
    }
}
