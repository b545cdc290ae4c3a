/*
 * Holds one eagerly created instance reached through getInstance; every other method has an empty
 * body or returns a constant: patch returns false and refresh returns -1.
 */
package cn.valratia.patch;

public class KsyPatch {
    private static final KsyPatch ourInstance = new KsyPatch();

    public static KsyPatch getInstance() {
        return ourInstance;
    }

    private KsyPatch() {
    }

    public static void tryPatch() {
    }

    public boolean patch() {
        return false;
    }

    public void enableDebug(boolean b) {
    }

    public void enableSigSegvProtection(boolean b) {
    }

    public int refresh(boolean b) {
        return -1;
    }

    public void clear() {
    }
}
