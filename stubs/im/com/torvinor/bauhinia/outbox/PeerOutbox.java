// Stand-in for com.torvinor.bauhinia.outbox.PeerOutbox of the IM client library (not in the tree): hands a stored
// outgoing message (msgLocalID set by PeerMessageDB) to IMService.
package com.torvinor.bauhinia.outbox;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;

public class PeerOutbox {
    private static final PeerOutbox instance = new PeerOutbox();

    public static PeerOutbox getInstance() {
        return instance;
    }

    public void sendMessage(IMessage msg) {
        IMMessage im = new IMMessage();
        im.msgLocalID = msg.msgLocalID;
        im.sender = msg.sender;
        im.receiver = msg.receiver;
        im.timestamp = msg.timestamp;
        im.content = msg.content.toRaw();
        im.isSelf = true;
        IMService.getInstance().sendPeerMessage(im);
    }
}
