// Stand-in for the cocos2d-x game engine (org.cocos2dx.lib; native, not served) CocosHelper: runs a
// game from its asset path inside a container. There is no native engine here, so no game is
// drawn; it keeps the engine's state, and the events queued for the GL thread run, in order, on a
// thread of their own while a game is started.
package org.cocos2dx.lib;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CocosHelper {
    private final Activity mActivity;
    private final FrameLayout mContainer;
    private ExecutorService mGLThread;
    private String mAssetPath;
    private boolean mPaused;

    public CocosHelper(Activity activity, FrameLayout container) {
        mActivity = activity;
        mContainer = container;
    }

    public synchronized void start(String assetPath) {
        mAssetPath = assetPath;
        mPaused = false;
        if (mGLThread == null) {
            mGLThread = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void pause() {
        mPaused = true;
    }

    public synchronized void resume() {
        mPaused = false;
    }

    public synchronized void destroy() {
        if (mGLThread != null) {
            mGLThread.shutdown();
            mGLThread = null;
        }
        mAssetPath = null;
    }

    public synchronized void runOnGLThread(Runnable runnable) {
        if (mGLThread != null) {
            mGLThread.execute(runnable);
        }
    }
}
