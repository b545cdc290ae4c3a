// Stand-in for OkGo (com.lzy.okgo, not served) Progress: how far a download has come.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;

    public Progress copy() {
        Progress progress = new Progress();
        progress.fraction = fraction;
        progress.currentSize = currentSize;
        progress.totalSize = totalSize;
        return progress;
    }
}
