// Stand-in for com.torvinor.bauhinia.db.message.SystemMessage of the IM client library (not in the tree): a notice
// from the IM server to one user, kept in table system_message (time in seconds, isRead 0 or 1).
package com.torvinor.bauhinia.db.message;

public class SystemMessage {
    public long uid;
    public int type;
    public String content;
    public String href;
    public String owner;
    public long time;
    public int isRead;

    @Override
    public String toString() {
        return "SystemMessage{uid=" + uid + ", type=" + type + ", content=" + content + ", href=" + href + ", time=" + time + "}";
    }
}
