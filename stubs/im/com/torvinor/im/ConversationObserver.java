// Stand-in for com.torvinor.im.ConversationObserver of the IM client library (not in the tree): told of each
// conversation row that a message created or changed, on the main thread.
package com.torvinor.im;

import com.torvinor.bauhinia.db.message.Conversation;

public interface ConversationObserver {
    void onConversation(Conversation conversation);
}
