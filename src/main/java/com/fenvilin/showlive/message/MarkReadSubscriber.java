/*
 * When an Observable created from it is subscribed, it runs SystemMessageActivity.emitMarkRead, so
 * marking messages read runs on the subscribing scheduler.
 */
package com.fenvilin.showlive.message;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class MarkReadSubscriber implements ObservableOnSubscribe {
   public final SystemMessageActivity activity;

   public MarkReadSubscriber(SystemMessageActivity activity) {
      this.activity = activity;
   }

   @Override 
   public final void subscribe(ObservableEmitter emitter) {
        this.activity.emitMarkRead(emitter);
   }
}
