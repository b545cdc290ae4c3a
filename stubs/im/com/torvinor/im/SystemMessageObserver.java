// Stand-in for com.torvinor.im.SystemMessageObserver of the IM client library (not in the tree): told of each system
// message received, on the main thread.
package com.torvinor.im;

import com.torvinor.bauhinia.db.message.SystemMessage;

public interface SystemMessageObserver {
    void onSystemMessage(SystemMessage sm);
}
