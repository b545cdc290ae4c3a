// Stand-in for com.torvinor.bauhinia.db.message.Conversation of the IM client library (not in the tree): one row of
// the conversation list (table conversation_message, read and written by the project's SQLConversationMessageDB).
package com.torvinor.bauhinia.db.message;

public class Conversation {
    private long sender;
    private long receiver;
    private String content;
    private long time;
    private int unreadCount;

    public Conversation() {
    }

    public Conversation(long sender, long receiver, String content, long time, int unreadCount) {
        this.sender = sender;
        this.receiver = receiver;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
