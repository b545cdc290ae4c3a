/*
 * Receives WebGameManager's download-finished callback and passes the resulting GameInfo to the
 * float window's showGameInfo, with no filtering or null check of its own.
 */
package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;

public final class LookRoomDownloadListener implements WebGameManager.DownLoadListener {
    public final LookRoomFloatWnd floatWindow;

    public LookRoomDownloadListener(LookRoomFloatWnd floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public final void onFinish(GameInfo gameInfo) {
        this.floatWindow.showGameInfo(gameInfo);
    }
}
