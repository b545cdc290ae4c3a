// Stand-in for com.torvinor.bauhinia.handler.PeerMessageHandler of the IM client library (not in the tree): stores
// the peer messages IMService receives in PeerMessageDB and records the server's answers to those sent.
package com.torvinor.bauhinia.handler;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.im.IMMessage;

public class PeerMessageHandler {
    private static final PeerMessageHandler instance = new PeerMessageHandler();
    private long uid;

    public static PeerMessageHandler getInstance() {
        return instance;
    }

    // The logged-in user.
    public void setUID(long uid) {
        this.uid = uid;
    }

    public long getUID() {
        return uid;
    }

    // Stores the message under its peer and sets its msgLocalID.
    public boolean handleMessage(IMMessage msg) {
        IMessage imsg = new IMessage();
        imsg.sender = msg.sender;
        imsg.receiver = msg.receiver;
        imsg.timestamp = msg.timestamp;
        imsg.setContent(msg.content);
        imsg.isOutgoing = msg.sender == uid;
        boolean ok = PeerMessageDB.getInstance().insertMessage(imsg, imsg.isOutgoing ? msg.receiver : msg.sender);
        msg.msgLocalID = imsg.msgLocalID;
        return ok;
    }

    public void handleMessageACK(IMMessage msg) {
        PeerMessageDB.getInstance().acknowledgeMessage(msg.msgLocalID);
    }

    public void handleMessageFailure(IMMessage msg) {
        PeerMessageDB.getInstance().markMessageFailure(msg.msgLocalID);
    }
}
