/*
 * When an Observable created from it is subscribed, it runs SystemMessageActivity.emitMessages
 * with the emitter, so the message query runs on the subscribing scheduler.
 */
package com.fenvilin.showlive.message;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LoadMessagesSubscriber implements ObservableOnSubscribe {
   public final SystemMessageActivity activity;

   public LoadMessagesSubscriber(SystemMessageActivity activity) {
      this.activity = activity;
   }

   @Override 
   public final void subscribe(ObservableEmitter emitter) {
        this.activity.emitMessages(emitter);
   }
}
