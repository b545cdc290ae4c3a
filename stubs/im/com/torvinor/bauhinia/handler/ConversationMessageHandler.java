// Stand-in for com.torvinor.bauhinia.handler.ConversationMessageHandler of the IM client library (not in the tree):
// brings the conversation row of a received peer message up to date (text, time, unread count).
package com.torvinor.bauhinia.handler;

import com.torvinor.bauhinia.db.ConversationMessageDB;
import com.torvinor.bauhinia.db.message.Conversation;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.im.IMMessage;

public class ConversationMessageHandler {
    private static final ConversationMessageHandler instance = new ConversationMessageHandler();

    public static ConversationMessageHandler getInstance() {
        return instance;
    }

    // A message the user sees at once (read) or sent does not count as unread.
    public Conversation handleMessage(IMMessage msg, boolean read) {
        ConversationMessageDB db = ConversationMessageDB.getInstance();
        String content = Text.fromRaw(msg.content).text;
        Conversation conv = db.getConversation(msg.sender, msg.receiver);
        int unread = conv == null ? 0 : conv.getUnreadCount();
        if (!read && !msg.isSelf) {
            unread++;
        }
        if (conv == null) {
            conv = new Conversation(msg.sender, msg.receiver, content, msg.timestamp, unread);
            db.saveConversation(conv);
        } else {
            db.updateConversation(content, unread, msg.timestamp, msg.sender, msg.receiver);
            conv = new Conversation(msg.sender, msg.receiver, content, msg.timestamp, unread);
        }
        return conv;
    }
}
