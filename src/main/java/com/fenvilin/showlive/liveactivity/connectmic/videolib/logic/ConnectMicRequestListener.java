/*
 * Pairs one received connect-mic request with the logic object, so that when the dialog reports
 * the user's action type, the logic gets both that type and the original request through
 * onConnectMicRequest.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.ReciveConnectMicRQDialog;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRQ;

public final class ConnectMicRequestListener implements ReciveConnectMicRQDialog.IOnMicReciveListner {
    public final CrsAnchorConnectMicRQ crsAnchorConnectMicRQ;
    public final AnchorConnectMicLogic logic;
    public ConnectMicRequestListener(AnchorConnectMicLogic anchorConnectMicLogic, CrsAnchorConnectMicRQ request) {
        logic = anchorConnectMicLogic;
        crsAnchorConnectMicRQ=request;
    }

    @Override
    public final void onReceive(int actionType) {
        logic.onConnectMicRequest(crsAnchorConnectMicRQ,actionType);
    }
}
