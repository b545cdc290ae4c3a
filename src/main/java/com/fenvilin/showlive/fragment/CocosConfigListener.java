package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.game.CocosJavascriptBridge;
import com.fenvilin.showlive.manager.WebGameManager;

/**
 * Stateless, so the shared INSTANCE is used and the constructor is private.
 */
public final class CocosConfigListener implements WebGameManager.OnCocosConfigListener {
    public static final CocosConfigListener INSTANCE = new CocosConfigListener();

    private CocosConfigListener() {
    }

    @Override
    public final void onConfig(String str) {
        // The game reads its config from the bridge when it starts.
        CocosJavascriptBridge.cocosCfg = str;
    }
}
