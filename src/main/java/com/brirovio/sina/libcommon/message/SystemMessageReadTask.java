/*
 * Subscription source for the mark-read job: on subscribe it calls the activity's markReadSafely
 * with the emitter, which emits 0 when done.
 */
package com.brirovio.sina.libcommon.message;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SystemMessageReadTask implements ObservableOnSubscribe {
    public final SystemMessageActivity activity;

    public SystemMessageReadTask(SystemMessageActivity systemMessageActivity) {
        this.activity = systemMessageActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        this.activity.markReadSafely(observableEmitter);
    }
}
