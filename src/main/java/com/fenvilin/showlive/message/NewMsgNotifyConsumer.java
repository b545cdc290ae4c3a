/*
 * A single stateless consumer that posts each received value to the default EventBus as an
 * EventNewMsgNotify.
 */
package com.fenvilin.showlive.message;

import com.brirovio.sina.libcommon.event.EventNewMsgNotify;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class NewMsgNotifyConsumer implements Consumer {
   public static final NewMsgNotifyConsumer INSTANCE;

   private NewMsgNotifyConsumer() {
   }

   @Override 
   public final void accept(Object o) {
        // The cast requires every emitted value to be an Integer; markAllRead emits 0, and any
        // other type would throw ClassCastException.
        EventBus.getDefault().post(new EventNewMsgNotify((Integer)o));
   }

   static {
      INSTANCE = new NewMsgNotifyConsumer();
   }
}
