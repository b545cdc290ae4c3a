/*
 * Bridge object handed to a WebView so that page JavaScript can close the activity dialog that
 * hosts the page. It holds the dialog only weakly.
 */
package com.fenvilin.showlive.info;

import android.webkit.JavascriptInterface;

import com.fenvilin.showlive.ui.RoomHuoDongDialog;

import java.lang.ref.WeakReference;

public class JSLocal_kingkr_obj {

    /**
     * Weak reference so the bridge, which the WebView keeps alive, does not keep a dismissed
     * dialog in memory.
     */
    WeakReference<RoomHuoDongDialog> mRoomHuoDongDialogWeakReference;

    public JSLocal_kingkr_obj(WeakReference<RoomHuoDongDialog> webGuardiansListActivityWeakReference) {
        this.mRoomHuoDongDialogWeakReference = webGuardiansListActivityWeakReference;

    }

    /**
     * The annotation is what makes this method callable from page script; if the dialog has
     * already been collected, the call does nothing.
     */
    @JavascriptInterface
    public void closeWeb() {
        if (mRoomHuoDongDialogWeakReference.get() != null) {
            mRoomHuoDongDialogWeakReference.get().dismiss();
        }
    }
}
