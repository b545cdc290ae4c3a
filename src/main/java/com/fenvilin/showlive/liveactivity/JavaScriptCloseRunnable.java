/*
 * Wraps a call to exitFullScreen on the given WebActivity JavaScript interface as a Runnable, so
 * it can run wherever a Runnable is accepted.
 */
package com.fenvilin.showlive.liveactivity;

public final class JavaScriptCloseRunnable implements Runnable {
    public final WebActivity.JavaScriptInterface jsInterface;

    public JavaScriptCloseRunnable(WebActivity.JavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        jsInterface.exitFullScreen();
    }
}
