/*
 * Runnable that calls hideSoftKeyboard on its SignIUFragment each time it runs, so hiding the
 * keyboard can be deferred as a task.
 */
package com.fenvilin.showlive.fragment;

public final class SignInDismissKeyboardRunnable implements Runnable {
    public final SignIUFragment fragment;

    public SignInDismissKeyboardRunnable(SignIUFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.hideSoftKeyboard();
    }
}
