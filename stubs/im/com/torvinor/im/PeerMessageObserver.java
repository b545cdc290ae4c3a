// Stand-in for com.torvinor.im.PeerMessageObserver of the IM client library (not in the tree): told of peer messages
// received and of the fate of those sent, on the main thread.
package com.torvinor.im;

public interface PeerMessageObserver {
    void onPeerMessage(IMMessage msg);

    // Written to the server, not yet acknowledged.
    void onPeerMessageSent(IMMessage msg);

    // Could not be sent: no connection, or the connection closed before the server's ack.
    void onPeerMessageFailure(IMMessage msg);

    // The server's ack: error 0 when delivered, 1 when refused (the receiver shields the sender).
    void onPeerMessageACK(IMMessage msg, int error);
}
