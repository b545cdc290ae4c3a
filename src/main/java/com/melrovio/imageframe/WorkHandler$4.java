package com.melrovio.imageframe;

import java.util.ArrayList;

/**
 * Creates the proxy list once; an existing list is left untouched.
 */
class WorkHandler$4 implements Runnable {
    WorkHandler owner;
    @Override
    public void run() {
        if(null==owner.proxies){
            owner.proxies=new ArrayList<>();
        }
    }
}
