// Stand-in for com.torvinor.bauhinia.db.IMessage of the IM client library (not in the tree): a peer message as the
// chat screen shows it and PeerMessageDB stores it (timestamp in seconds, msgLocalID the row id).
package com.torvinor.bauhinia.db;

import com.torvinor.bauhinia.db.message.Text;

public class IMessage {
    public static final int FLAG_ACK = 2;
    public static final int FLAG_FAILURE = 8;

    public int msgLocalID;
    public int flags;
    public long sender;
    public long receiver;
    public Text content;
    public int timestamp;
    public boolean isOutgoing;
    public boolean isFailure;
    public boolean isRead;

    public void setContent(Text content) {
        this.content = content;
    }

    public void setContent(String raw) {
        this.content = Text.fromRaw(raw);
    }

    public boolean isAck() {
        return (flags & FLAG_ACK) != 0;
    }

    public void setAck(boolean ack) {
        flags = ack ? flags | FLAG_ACK : flags & ~FLAG_ACK;
    }
}
