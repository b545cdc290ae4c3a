/*
 * Forwards editor actions from the text field to the static
 * IdLoginFragment.dispatchPasswordEditorAction, together with the stored fragment.
 */
package com.fenvilin.showlive.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class IdLoginEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final IdLoginFragment fragment;

    public IdLoginEditorActionListener(IdLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The fragment's boolean goes straight back to the TextView: true marks the action as
        // consumed, false lets the default IME handling run.
        return IdLoginFragment.dispatchPasswordEditorAction(this.fragment, textView, i, keyEvent);
    }
}
