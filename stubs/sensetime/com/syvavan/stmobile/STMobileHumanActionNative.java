// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STMobileHumanActionNative: face and
// body detection. There is no native detector here: models are taken as loaded and params kept,
// and no face or body is ever found.
package com.syvavan.stmobile;

import android.content.res.AssetManager;

import com.syvavan.stmobile.model.STHumanAction;

import java.util.HashMap;
import java.util.Map;

public class STMobileHumanActionNative {
    private final Map<Integer, Float> mParams = new HashMap<>();
    private boolean mCreated;

    public int createInstanceFromAssetFile(String assetModelPath, int config, AssetManager assetManager) {
        mCreated = true;
        return 0;
    }

    public int addSubModelFromAssetFile(String assetModelPath, AssetManager assetManager) {
        return mCreated ? 0 : -2;
    }

    public int setParam(int type, float value) {
        mParams.put(type, value);
        return 0;
    }

    public int nativeHumanActionDetectPtr(byte[] imgData, int imageFormat, long detectConfig, int rotate,
            int imageWidth, int imageHeight) {
        return mCreated ? 0 : -2;
    }

    public long getNativeHumanActionResultPtr() {
        return 0;
    }

    public STHumanAction getNativeHumanAction() {
        return new STHumanAction();
    }
}
