/*
 * Holds app-wide user preferences behind a lazily created singleton; the vibration flag is
 * read-only here and starts as true.
 */
package com.fenvilin.showlive.controller;

public class UserOption {

    private static UserOption sUserOption;

    private UserOption() {

    }

    public static UserOption getInstance() {
        if (sUserOption == null) {
            sUserOption = new UserOption();
        }
        return sUserOption;
    }

    private boolean isVibrator = true;

    public boolean isVibrator() {
        return isVibrator;
    }
}
