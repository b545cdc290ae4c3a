package com.melrovio.imageframe;

/**
 * Removes the proxy; throws NullPointerException if proxies was never created.
 */
class WorkHandler$3 implements Runnable{
    WorkHandler owner;
    WorkHandler.WorkMessageProxy proxy;
    @Override
    public void run() {
        owner.proxies.remove(proxy);
    }
}
