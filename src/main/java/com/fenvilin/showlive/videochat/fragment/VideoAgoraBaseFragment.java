/*
 * Lets several call fragments share one engine worker thread. onCreate starts the thread if it is
 * absent and counts the new user. onDestroyView asks the subclass to leave its channel while the
 * thread exists. onDestroy lowers the count and stops the thread when the count reaches zero. The
 * counter is changed only under the class lock.
 */
package com.fenvilin.showlive.videochat.fragment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.AgroraIDWrap;
import com.zalveren.agora.MyEngineEventHandler;
import com.zalveren.agora.WorkerThread;

import io.agora.rtc2.RtcEngine;

/**
 * Base for fragments that share one static WorkerThread holding the RtcEngine. The thread is
 * started in onCreate and stopped in onDestroy once no instance still uses it.
 */
public abstract class VideoAgoraBaseFragment extends Fragment {
    private static WorkerThread workerThread;

    /** Number of created fragments that still use the shared worker thread. */
    private static int workerThreadUsers;

    /**
     * Id of the custom video track a subclass creates; VideoCallFragment sets it in joinChannel.
     */
    protected int customTrackId;

    /**
     * Signals exit, waits for the thread to end, then clears the field so a later
     * startWorkerThread builds a new thread. An interrupt during join is printed, and the field is
     * still cleared.
     */
    public synchronized void stopWorkerThread() {
        // Throws if no thread is running, which is why onDestroy checks for null first.
        workerThread.exit();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        workerThread = null;
    }

    /**
     * Requires the fragment to be attached, since getActivity is null otherwise.
     */
    public Application getApplication2() {
        return getActivity().getApplication();
    }

    public synchronized WorkerThread getWorkerThread() {
        return workerThread;
    }

    /**
     * Creates and starts a thread with the app id only when none exists, so later fragments reuse
     * the first one's. waitForReady runs on the calling thread before onCreate goes on.
     */
    public synchronized void startWorkerThread() {
        if (workerThread == null) {
            Application application = getApplication2();
            workerThread = new WorkerThread(
                    application, AgroraIDWrap.getAppId(requireContext()));
            workerThread.start();
            workerThread.waitForReady();
        }
    }

    /**
     * Inverts the flag: enabled true unmutes the local audio stream, and false mutes it.
     */
    public void setAudioEnabled(boolean enabled) {
        getRtcEngine().muteLocalAudioStream(!enabled);
    }

    final protected MyEngineEventHandler getEventHandler() {
        return getWorkerThread().getEventHandler();
    }

    /**
     * Throws NullPointerException once the thread has been stopped, because getWorkerThread then
     * returns null.
     */
    protected RtcEngine getRtcEngine() {
        return getWorkerThread().getRtcEngine();
    }

    final protected WorkerThread requireWorkerThread() {
        return getWorkerThread();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread is started before the count rises, so it already exists when subclass
        // onCreate code after super.onCreate runs.
        startWorkerThread();
        synchronized (VideoAgoraBaseFragment.class) {
            workerThreadUsers++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_call_fragment, container, false);
    }

    protected abstract void leaveChannel();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Skips leaveChannel when the thread has already been stopped.
        if (requireWorkerThread() != null) {
            leaveChannel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (VideoAgoraBaseFragment.class) {
            // Example: two fragments raise the count to 2; the first onDestroy leaves 1 and keeps
            // the thread, and the second reaches 0 and stops it. The clamp to 0 keeps an extra
            // call from driving the count negative.
            if (--workerThreadUsers <= 0) {
                workerThreadUsers = 0;
                if (requireWorkerThread() != null) {
                    stopWorkerThread();
                }
            }
        }
    }
}
