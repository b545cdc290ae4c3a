// Stand-in for com.torvinor.im.IMServiceObserver of the IM client library (not in the tree): told of each change of
// IMService's connection state, on the main thread.
package com.torvinor.im;

public interface IMServiceObserver {
    void onConnectState(IMService.ConnectState state);
}
