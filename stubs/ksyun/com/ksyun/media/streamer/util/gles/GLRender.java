// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) GLRender: the streamer's GL thread.
// There is no GL context here: queued events run in order on a thread of its own, and the
// listeners hear onReady when the streamer's preview starts and onReleased when it stops.
package com.ksyun.media.streamer.util.gles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GLRender {
    private final List<GLRenderListener> mListeners = new ArrayList<>();
    private final FboManager mFboManager = new FboManager();
    private final ExecutorService mGLThread = Executors.newSingleThreadExecutor();

    public synchronized void addListener(GLRenderListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(GLRenderListener listener) {
        mListeners.remove(listener);
    }

    public FboManager getFboManager() {
        return mFboManager;
    }

    public void queueEvent(Runnable runnable) {
        mGLThread.execute(runnable);
    }

    public void onReady(final int width, final int height) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (GLRenderListener listener : listeners()) {
                    listener.onReady();
                    listener.onSizeChanged(width, height);
                }
            }
        });
    }

    public void onReleased() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (GLRenderListener listener : listeners()) {
                    listener.onReleased();
                }
            }
        });
    }

    private synchronized List<GLRenderListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    public interface GLRenderListener {
        void onReady();

        void onSizeChanged(int width, int height);

        void onDrawFrame();

        void onReleased();
    }
}
