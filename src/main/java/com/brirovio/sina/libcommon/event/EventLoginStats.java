package com.brirovio.sina.libcommon.event;

/**
 * The login state changed: login is true after a sign-in, false after a logout; signTypeUnset
 * tells whether no sign-in type is set (a guest).
 */
public class EventLoginStats {
    private boolean login;
    private boolean signTypeUnset;

    public EventLoginStats(boolean signTypeUnset, boolean login) {
        this.signTypeUnset = signTypeUnset;
        this.login = login;
    }

    public boolean getSuccess() {
        return login;
    }

    public boolean isLogin() {
        return login;
    }
}
