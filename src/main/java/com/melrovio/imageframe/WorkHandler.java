/*
 * Runs a background-priority HandlerThread and forwards each message sent to its Handler to every
 * registered WorkMessageProxy. The proxy list starts as null. The nested runnables create it, add
 * to it and remove from it, and when they are posted through getHandler they run on the worker
 * thread in order with message dispatch. CreateProxiesRunnable has to run before any
 * AddProxyRunnable.
 */
package com.melrovio.imageframe;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.List;
import java.util.ArrayList;

public class WorkHandler extends HandlerThread {

    private Handler handler=null;

    volatile List<WorkMessageProxy>proxies;
    public WorkHandler(){
       super("WorkHandler", Process.THREAD_PRIORITY_BACKGROUND);
        // Start must come first, because getLooper returns null for a thread that is not alive and
        // otherwise waits until the looper is ready.
        start();
       handler=new Handler(getLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Forward every message to all registered proxies
                if(null!= proxies){
                    for(WorkMessageProxy proxy:proxies){
                        proxy.handleMessage(msg);
                    }
                }
            }
        };
    }

    public interface WorkMessageProxy{
        void handleMessage(Message msg);
    }

    public Handler getHandler() {
        return handler;
    }

    static class AddProxyRunnable implements Runnable {
        WorkHandler owner;
        WorkHandler.WorkMessageProxy proxy;
        @Override
        public void run() {
            // Relies on CreateProxiesRunnable having set up the list; on a null list this call
            // throws.
            owner.proxies.add(proxy);
        }
    }

    static class RemoveProxyRunnable implements Runnable {
        WorkHandler owner;
        WorkHandler.WorkMessageProxy proxy;
        @Override
        public void run() {
            owner.proxies.remove(proxy);
        }
    }

    static class CreateProxiesRunnable implements Runnable {
        WorkHandler owner;
        @Override
        public void run() {
            // Creates the list only when it is absent, so running this again keeps proxies that
            // were already added.
            if(null==owner.proxies){
                owner.proxies=new ArrayList<>();
            }
        }
    }
}
