package com.melrovio.imageframe;

/**
 * Adds the proxy; proxies must already exist or this throws NullPointerException.
 */
class WorkHandler$2 implements Runnable{
    WorkHandler owner;
    WorkHandler.WorkMessageProxy proxy;
    @Override
    public void run() {
        owner.proxies.add(proxy);
    }
}
