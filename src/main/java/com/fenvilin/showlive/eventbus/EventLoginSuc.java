/*
 * Event holding one boolean; getSuccess returns the value passed as fromRegister, and false when
 * built without arguments.
 */
package com.fenvilin.showlive.eventbus;

public class EventLoginSuc {
    private boolean mfromRegister;
    public EventLoginSuc(){

    }

    public EventLoginSuc(boolean fromRegister){
        mfromRegister = fromRegister;
    }

    public boolean getSuccess() {
        return mfromRegister;
    }
}
