package org.com.faceunity.wrap;

import com.ixnono.magicfilter.filter.helper.MagicFilterFactory;

class FaceUnityView$8 implements Runnable {
    FaceUnityView view;
    int filterType;

    @Override
    public void run() {
        // Frees the previous filter first; a null from the factory leaves no filter, and
        // initFilterSize then does nothing.
        if (view.magicFilter != null) {
            view.magicFilter.a();
        }
        view.magicFilter = null;
        view.magicFilter = MagicFilterFactory.a(filterType);
        if (view.magicFilter != null) {
            view.magicFilter.d();
        }
        view.initFilterSize();
    }
}
