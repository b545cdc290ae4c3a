package com.fenvilin.showlive.cusactlayout;

import com.brirovio.sina.libcommon.crs.game.CrsUserInfo;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;

class GameLogic$2 implements JNICallBackManager.IJNIListner {
    GameLogic logic;
    @Override
    public void onMessage(boolean b, Object o) {
        // The payload is cast to CrsUserInfo; any other type throws ClassCastException.
        logic.onUserEnter((CrsUserInfo) o);
    }
}
