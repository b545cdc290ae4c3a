/*
 * Event carrying one visibility flag; its false default is always overwritten by the constructor.
 */
package com.fenvilin.showlive.eventbus;

public class SoftinputState {

    boolean visible = false;
    public SoftinputState(boolean vis){
        visible = vis;
    }


    public boolean getVisible(){
        return visible;
    }
}
