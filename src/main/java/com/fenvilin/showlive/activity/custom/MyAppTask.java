/*
 * Runnable that, when run, calls initDeferredLibraries on the MyApp instance it holds.
 */
package com.fenvilin.showlive.activity.custom;

public final class MyAppTask implements Runnable {
    public final MyApp app;

    public MyAppTask(MyApp myApp) {
        this.app = myApp;
    }

    @Override
    public final void run() {
        this.app.initDeferredLibraries();
    }
}
