package com.fenvilin.showlive.manager;

import com.fenvilin.showlive.AppIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Sets up the default EventBus with the generated subscriber index and registers subscribers on it.
 */
public class EventBusManager {

    /**
     * Must run once, before the first EventBus.getDefault(), or the default bus is built without
     * the index.
     */
    public static void init() {
        EventBus.builder().addIndex(new AppIndex()).installDefaultEventBus();
    }

    /** Callers register some objects that have no @Subscribe method (StreamLiveWrap); those stay unregistered. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                // no subscriber methods: nothing to deliver to it
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
