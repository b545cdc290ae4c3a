package com.fenvilin.showlive.cusactlayout;

import com.brirovio.sina.libcommon.crs.game.CrsUserChat;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;

class GameLogic$3 implements JNICallBackManager.IJNIListner {
    GameLogic logic;
    @Override
    public void onMessage(boolean b, Object o) {
        // The payload is cast to CrsUserChat; any other type throws ClassCastException.
        logic.onChat((CrsUserChat) o);
    }
}
