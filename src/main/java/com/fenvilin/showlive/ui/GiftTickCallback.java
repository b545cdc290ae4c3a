/*
 * Relays each message to ZhiboGiftEffect.tick, whose what field is the gift slot index.
 */
package com.fenvilin.showlive.ui;

import android.os.Handler;
import android.os.Message;

class GiftTickCallback implements Handler.Callback {
    ZhiboGiftEffect effect;

    @Override
    public boolean handleMessage(Message msg) {
        effect.tick(msg.what);
        return false;
    }
}
