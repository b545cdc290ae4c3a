// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STMobileEffectNative: the beauty and
// sticker renderer. There is no native renderer here: it keeps the beauty settings it is given
// and asks for no detection.
package com.syvavan.stmobile;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class STMobileEffectNative {
    private final Map<Integer, Float> mParams = new HashMap<>();
    private final Map<Integer, Float> mBeautyStrengths = new HashMap<>();
    private final Map<Integer, Integer> mBeautyModes = new HashMap<>();
    private Listener mListener;
    private boolean mCreated;

    public int createInstance(Context context, int mode) {
        mCreated = true;
        return 0;
    }

    public void destroyInstance() {
        mCreated = false;
    }

    public int setParam(int param, float value) {
        mParams.put(param, value);
        return 0;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public long getHumanActionDetectConfig() {
        return 0;
    }

    public long getAnimalDetectConfig() {
        return 0;
    }

    public int setBeautyMode(int param, int mode) {
        mBeautyModes.put(param, mode);
        return 0;
    }

    public int setBeautyParam(int param, float value) {
        mBeautyStrengths.put(param, value);
        return 0;
    }

    public int setBeauty(int param, String path) {
        return mCreated ? 0 : -2;
    }

    public int setBeautyFromBuffer(int param, byte[] buffer, int len) {
        return mCreated ? 0 : -2;
    }

    public int setBeautyStrength(int param, float value) {
        mBeautyStrengths.put(param, value);
        return 0;
    }

    public int removeEffect(int packageId) {
        return 0;
    }

    public interface Listener {
        void packageStateChange(int state, int packageId);

        void greenSegment(int color);
    }
}
