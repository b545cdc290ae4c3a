package org.com.faceunity.wrap;

import com.faceunity.wrapper.faceunity;

class FaceUnityView$5 implements Runnable {
    FaceUnityView view;
    String path;

    @Override
    public void run() {
        // Frees the old sticker; onDrawFrame then loads the new path lazily.
        if (view.stickerItem != 0) {
            faceunity.fuDestroyItem(view.stickerItem);
            view.stickerItem = 0;
        }
        view.stickerPath = path;
    }
}
