// Stand-in for com.torvinor.im.IMMessage of the IM client library (not in the tree): a peer message as it goes over
// the wire to and from the IM server (content is the raw JSON of a Text, timestamp in seconds).
package com.torvinor.im;

public class IMMessage {
    public int msgLocalID;
    public long msgId;
    public long sender;
    public long receiver;
    public int timestamp;
    public String content;
    // The message was sent by the logged-in user.
    public boolean isSelf;
}
