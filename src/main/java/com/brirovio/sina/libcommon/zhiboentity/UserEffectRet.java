/*
 * Holds an effect request result: a success flag, the effect id and a long expiry value, all read
 * through getters.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class UserEffectRet {
    private boolean result;
    private int effect_id;
    private long expirt_ts;

    public boolean isResult() {
        return result;
    }

    public int getEffect_id() {
        return effect_id;
    }

    public long getExpirt_ts() {
        return expirt_ts;
    }
}
