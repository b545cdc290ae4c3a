/*
 * Stateless singleton RxJava consumer that casts each emitted value to Integer and passes it to
 * SystemMessageActivity.postNewMsgNotify for posting.
 */
package com.brirovio.sina.libcommon.message;

import io.reactivex.functions.Consumer;

public final class NewMsgNotifyConsumer implements Consumer {
    public static final NewMsgNotifyConsumer INSTANCE = new NewMsgNotifyConsumer();

    private NewMsgNotifyConsumer() {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SystemMessageActivity.postNewMsgNotify((Integer) obj);
    }
}
