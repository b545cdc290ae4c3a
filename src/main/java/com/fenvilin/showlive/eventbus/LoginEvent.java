/*
 * Event carrying an int type and an optional Bundle; the one-argument constructor leaves data null
 * until setData supplies it, so getData may return null.
 */
package com.fenvilin.showlive.eventbus;

import android.os.Bundle;

public class LoginEvent {
    private int type;

    private Bundle data;
    public LoginEvent(int type){
        this.type = type;
    }

    public LoginEvent(int type, Bundle data){
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }
}
