/*
 * Stateless singleton callback; the private constructor limits it to the shared instance, and each
 * result goes unchanged to AnchorRecommendDialog.onRecommendCallback.
 */
package com.fenvilin.showlive.ui;

import com.brirovio.sina.libcommon.zhiboentity.Contants;

public final class AnchorRecommendCallback implements Contants.ICallBack {
    public static final AnchorRecommendCallback instance = new AnchorRecommendCallback();

    private AnchorRecommendCallback() {
    }

    @Override
    public final void OnCallback(Object result) {
        AnchorRecommendDialog.onRecommendCallback(result);
    }
}
