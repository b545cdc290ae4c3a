// Stand-in for the FaceUnity SDK JNI class (com.faceunity.wrapper.faceunity; native, not served).
// There is no native beauty engine here: items are created and keep their parameters, and a frame
// passes through unchanged (the input texture is handed back).
package com.faceunity.wrapper;

import java.util.HashMap;
import java.util.Map;

public class faceunity {
    private static final Map<Integer, Map<String, Double>> sItems = new HashMap<>();
    private static int sNextItem;
    private static boolean sSetup;

    public static synchronized int fuSetup(byte[] v3data, byte[] ardata, byte[] authdata) {
        sSetup = v3data != null;
        return sSetup ? 1 : 0;
    }

    public static synchronized int fuCreateItemFromPackage(byte[] data) {
        if (!sSetup || data == null) {
            return 0;
        }
        sItems.put(++sNextItem, new HashMap<String, Double>());
        return sNextItem;
    }

    public static synchronized int fuItemSetParam(int item, String name, double value) {
        Map<String, Double> params = sItems.get(item);
        if (params == null) {
            return 0;
        }
        params.put(name, value);
        return 1;
    }

    public static synchronized int fuDualInputToTexture(byte[] img, int tex, int flags, int w, int h, int frameId, int[] items) {
        return tex;
    }

    public static synchronized void fuDestroyItem(int item) {
        sItems.remove(item);
    }

    public static synchronized void fuOnDeviceLost() {
    }

    public static synchronized void fuOnCameraChange() {
    }
}
