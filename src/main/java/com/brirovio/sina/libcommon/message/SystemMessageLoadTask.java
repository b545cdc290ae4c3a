/*
 * Subscription source for the message-load job: on subscribe it calls the activity's
 * queryMessagesSafely with the emitter, and that call emits the queried list.
 */
package com.brirovio.sina.libcommon.message;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SystemMessageLoadTask implements ObservableOnSubscribe {
    public final SystemMessageActivity activity;

    public SystemMessageLoadTask(SystemMessageActivity systemMessageActivity) {
        this.activity = systemMessageActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        this.activity.queryMessagesSafely(observableEmitter);
    }
}
