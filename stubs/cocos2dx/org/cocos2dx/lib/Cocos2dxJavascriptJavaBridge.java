// Stand-in for the cocos2d-x game engine (org.cocos2dx.lib; native, not served)
// Cocos2dxJavascriptJavaBridge: hands a line of script to the game. There is no script engine
// here; the line is only logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString " + value);
        return 0;
    }
}
