/*
 * Class that cannot be instantiated, holding one static Handler. For messages whose what is 1000
 * and whose obj is non-null, it casts obj to Runnable and runs it; it ignores every other message.
 */
package com.fenvilin.showlive.anim;

import android.os.Handler;
import android.os.Message;

public class FrameAnimationController {

    /**
     * Created without an explicit looper, so it binds to the looper of the thread that first loads
     * this class.
     */
    private static final Handler handler = new AnimationHandler();

    private FrameAnimationController(){  // 让该类不能够被使用
        throw new UnsupportedOperationException();
    }


    private static class AnimationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000 && msg.obj != null) {
                Runnable r = (Runnable) msg.obj;
                r.run();
            }
        }
    }

}
