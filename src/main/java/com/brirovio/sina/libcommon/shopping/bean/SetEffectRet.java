/*
 * The boolean result of setting an effect, which stays false unless filled.
 */
package com.brirovio.sina.libcommon.shopping.bean;

public class SetEffectRet {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
