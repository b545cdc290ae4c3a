package com.fenvilin.showlive.cusactlayout;

import com.brirovio.sina.libcommon.crs.game.CrsUserList;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;

class GameLogic$1 implements JNICallBackManager.IJNIListner {
    GameLogic logic;
    @Override
    public void onMessage(boolean b, Object o) {
        // The payload is cast to CrsUserList; any other type throws ClassCastException.
        logic.onUserList((CrsUserList) o);
    }
}
